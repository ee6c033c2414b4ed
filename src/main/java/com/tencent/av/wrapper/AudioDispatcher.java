/*
 * Connects the native audio layer to a loopback mic relay built from SocketLocalMicServer and
 * SocketLocalMicClient, through one shared lazily created instance. On the server side, mic
 * buffers posted through OnPostMic are copied to every connected client. On the client side,
 * received bytes go to the native onRecvData, and when the server connection ends the client is
 * torn down and the native onRemoteServerClosed is called. Server and client each hold their own
 * socket and are started and stopped independently.
 */
package com.tencent.av.wrapper;

import android.content.Context;

import com.tencent.av.utils.QLog;

public class AudioDispatcher {
    private static AudioDispatcher s_instance = null;

    public static AudioDispatcher getInstance() {
        if (s_instance == null) {
            s_instance = new AudioDispatcher();
        }
        return s_instance;
    }

    private Context mContext = null;
    public int setContext(Context pContext) {
        mContext = pContext;
        QLog.e("avdev AudioDispatcher", 1, " setContext" );
        return 0;
    }
    ////Server
    public int startServer() {
        QLog.e("avdev AudioDispatcher", 1, " startServer" );
        socketLocalMicServer.OpenMicServer(mContext);
        return 0;
    }
    public int stopServer() {
        socketLocalMicServer.CloseMicServer();
        return 0;
    }
    private SocketLocalMicServer socketLocalMicServer = new SocketLocalMicServer();

    //// Client
    public int startClient() {
        QLog.e("avdev client AudioDispatcher", 1, " startClient" );
        // Closes any earlier connection's stream and socket before a new listener thread is
        // started.
        socketLocalMicClient.LeaveMaster();
        socketLocalMicClient.ConnectMaster(new SocketLocalMicClient.MicDataRecv() {
            @Override
            public void onRecvDataFromServer(final byte[] byteData, final int nLength) {
                onRecvData(byteData, nLength);
            }
            @Override
            public void onServerClose() {
                QLog.e("avdev client AudioDispatcher", 1, " onServerClose" );
                // Runs on the client's listener thread; LeaveMaster skips interrupting the thread
                // it is called from, so calling it here is allowed.
                socketLocalMicClient.LeaveMaster();
                onRemoteServerClosed();
            }
        });
        return 0;
    }
    public int stopClient() {
        socketLocalMicClient.LeaveMaster();
        return 0;
    }
    private SocketLocalMicClient socketLocalMicClient = new SocketLocalMicClient();

    ////Server
    // data from micphone
    public int OnPostMic(byte[] Data) {
        socketLocalMicServer.SendDataToClient(Data);
        return 0;
    }

    public int OnLocalMicData() {
        return 0;
    }
    private native void onServerStateChange(int State);
    private native void onRecvData(byte[] byteData, int nLength);
    private native void onRemoteServerClosed();


}
