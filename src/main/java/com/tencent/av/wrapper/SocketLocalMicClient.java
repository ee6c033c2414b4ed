package com.tencent.av.wrapper;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Socket;

public class SocketLocalMicClient {
    private static String TAG = "avdev " + "HttpLocalMicClient";
    Socket mSocket;
    Thread threadListen = null;
    boolean mQuit = false;
    MicDataRecv mCallback;
    /**
     * Must equal the port SocketLocalMicServer listens on.
     */
    private static final int PORT = 9988;
    public interface MicDataRecv {
        void onRecvDataFromServer(final byte[] byteData, final int nLength);
        void onServerClose();
    }
    InputStream mInputStream;
    public void ConnectMaster(MicDataRecv callback) {
        mCallback = callback;

        mQuit = false;

        threadListen = new Thread(new Runnable() {
            public void run() {
                try {
                    // One 2048-byte buffer is reused for every read, so the callback must copy or
                    // consume the bytes before returning, since the next read overwrites them.
                    final int nLengthMax = 2048;
                    byte[] bytes = new byte[nLengthMax];
                    int nLength = 0;
                    try {
                        mSocket = new Socket("127.0.0.1", PORT);
                        mInputStream =  mSocket.getInputStream();
                    } catch(IOException e) {
                        e.printStackTrace();
                        Log.e(TAG, "ConnectMaster:"+ e.getStackTrace());
                        if (mCallback != null) {
                            mCallback.onServerClose();
                        }
                        return;
                    }
                    Log.e(TAG, "avdev Recv ConnectMaster success!!!!!");
                    BufferedInputStream bis = new BufferedInputStream(mInputStream);
                    DataInputStream dis = new DataInputStream(bis);

                    while (!mQuit) {
                        // Reads whatever has arrived, up to 2048 bytes; TCP keeps no message
                        // boundaries, so one read can hold part of one posted buffer or pieces of
                        // several. A return of -1 means the server closed the connection.
                        nLength = dis.read(bytes);
                        if( mCallback != null ) {
                            if (nLength > 0) {
                                mCallback.onRecvDataFromServer(bytes, nLength);
                            } else {
                                Log.e(TAG, "recv from server length<=0 break Listening!!!!!");
                                mCallback.onServerClose();
                            }
                        }
                        if (nLength <= 0) {
                            mQuit = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG, "avdev Recv From Server:" + e.toString());
                }
                Log.e(TAG, "avdev threadListen quit!!!!!");
            }
        });
        threadListen.start(); //监听线程开始工作
    }

    public void LeaveMaster() {
        try {
                Log.e(TAG, "avdev LeaveMaster");
                if (mInputStream != null) {
                   mInputStream.close();
                   mInputStream = null;
                }
                if(mSocket != null) {
                   mSocket.close();
                   mSocket = null;
                }
                mQuit = true;
                // An interrupt alone does not unblock a socket read, but closing the socket above
                // does; the current-thread check lets onServerClose call LeaveMaster from the
                // listener thread itself.
                if (threadListen != null && threadListen.isAlive() && threadListen != Thread.currentThread()) {
                    threadListen.interrupt();
                }
                threadListen = null;
            Log.e(TAG, "avdev LeaveMaster end");
        } catch(IOException e) {
            e.printStackTrace();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }
}
