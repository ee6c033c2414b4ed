/*
 * Runs a loopback TCP server on port 9988 that fans out byte buffers to every connected client.
 * OpenMicServer binds the socket and starts a thread that accepts connections and appends each
 * one, with its output stream, to a list guarded by objDeviceList. SendDataToClient writes each
 * buffer to all listed clients and drops any whose write fails. CloseMicServer sets the quit flag,
 * closes the listening socket to end the accept loop, then closes and clears all clients.
 */
package com.tencent.av.wrapper;

import android.content.Context;
import android.util.Log;

import com.tencent.av.utils.QLog;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class SocketLocalMicServer {
    private static final String TAG = "avdev " + "MicServer";
    /**
     * Static, so the flag is shared by every instance of this class.
     */
    private static boolean mQuit = false;
    private boolean mInit = false;
    private ServerSocket ss = null;

    private static class ClientDevice  {
        public Socket s;
        public OutputStream os;
    }
    private List<ClientDevice> mListClientDevice = new ArrayList<ClientDevice>();
    /**
     * Lock for mListClientDevice, which the accept thread adds to while SendDataToClient and
     * CloseMicServer read from and remove from it.
     */
    private final Object objDeviceList = new Object();

    private static final int PORT = 9988;

    void SendDataToClient(byte[] byteData){
        synchronized (objDeviceList) {
            for (int i = 0; i < mListClientDevice.size(); i++) {
                try {
                    mListClientDevice.get(i).os.write(byteData);
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(TAG, "avdev SendDataToClient error: mListClientDevice="+mListClientDevice.size());
                    try {
                        // The post-decrement removes index i and steps i back so the loop's
                        // increment revisits the same slot: with three clients and a failure at
                        // index 1, i becomes 0, then 1, which now holds the former third client.
                        mListClientDevice.remove(i--).s.close();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }


    //// start Socket Server
    private Thread threadListen = null;
    public void OpenMicServer(Context context) {
        QLog.e(TAG, 1, " OpenMicServer");
        // Init
        try {
            ss = new ServerSocket(PORT, 10, InetAddress.getByName("127.0.0.1"));               //创建服务器套接字，指定端口和同时等待接收的连接数目
        } catch (IOException e) {
            QLog.e(TAG, 1, " OpenMicServer failed");
            e.printStackTrace();
            // On bind failure no accept thread is started and the method returns silently, so
            // callers get no error.
            return ;
        }
        QLog.e(TAG, 1, " OpenMicServer ss.getInetAddress()" + ss.getInetAddress());
        mQuit = false;
        // Listen
        threadListen = new Thread(new Runnable() {
            public void run() {
                try {
                    while (!mQuit) {          //一直循环操作等待用户连接
                        QLog.e(TAG, 1, " Socket Accept");
                        // Closing ss in CloseMicServer makes this call throw, ending the thread
                        // through the catch below.
                        Socket s = ss.accept();          //阻塞等待用户连接
                        // A connection that arrives after shutdown has begun is not added to the
                        // list.
                        if(mQuit) {
                            QLog.e(TAG, 1, " Socket Accept mQuit");
                            return ;
                        }
                        // Accept one device.
                        ClientDevice client = new ClientDevice();
                        client.s =  s;
                        client.os =  client.s.getOutputStream();
                        QLog.e(TAG, 1, " "
                                + "new Socket, s="+client.s.toString() +", ss="+ss.toString());
                        synchronized (objDeviceList) {
                            mListClientDevice.add(client);
                        }
                    }
                    QLog.e(TAG, 1, " Socket mQuit = true");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        threadListen.start(); //监听线程开始工作
    }

    public void CloseMicServer() {
        mQuit = true;
        //stop listen socket.
        if( ss != null ) {
            try {
                ss.close();
                ss = null;
            } catch (IOException e1) {
                ss = null;
                e1.printStackTrace();
            }
        }

        // An interrupt alone does not wake a blocked accept; closing ss above is what stops it.
        if (threadListen != null && threadListen.isAlive() ){
            threadListen.interrupt();
        }

        //Stop client connected.
        synchronized (objDeviceList) {
            for (int i = 0; i < mListClientDevice.size(); i++) {
                try {
                    mListClientDevice.get(i).s.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            mListClientDevice.clear();
        }

        QLog.e(TAG,1, "CloseMicServer complete");
    }
}
