/*
 * Owns the single TCP connection to the server. connect() closes any old socket, opens a new one
 * with keep-alive, a 10 s connect timeout and a 15 s read timeout, then starts a reader thread
 * that repeatedly reads an 8-byte head and hands it to ReceiveManager.onRead. Writes are handed to
 * a NetworkSendTask, whose error text comes back through NetworkSendHandler. A read, send or
 * connect failure closes the socket and is reported to ErrorManager; nulling mSocket on close
 * makes isConnected false, which stops further sends and keeps a single failure from being
 * reported twice.
 */
package ddriver.qtec.com.dsarang.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import ddriver.qtec.com.dsarang.manager.AppManager;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

public class SocketManager implements Runnable {

    static final String TAG = SocketManager.class.getSimpleName();

    Socket mSocket;

    InputStream mIstream;

    OutputStream mOstream;

    AppManager mApp;

    ReceiveManager mRecv;

    ErrorManager mError;

    Thread mThread;

    /**
     * Loop flag for the reader; disConnect clears it, and the reader checks it once per head read.
     */
    boolean bRunningThread = false;

    static final int HEAD_SIZE = 8;

    private static SocketManager mThis = null;

    /**
     * The most partial reads that read() accepts for one buffer before giving up.
     */
    static final int ATTEMPT_CNT = 10;

    static final int CONNECT_TIMEOUT = 1000 * 10;

    /**
     * A read that waits longer than this throws, and the reader thread ends with a read error.
     */
    static final int READ_TIMEOUT = 1000 * 15;

    private void sendError(String strFunction, Exception e, ErrorManager.ErrorType type) {

        // Reports only while a socket is open; disConnect then nulls it, so a second error from
        // the same failure is only logged.
        if (isConnected()) {
            disConnect();
            mError.sendError(type);
        }

        Log(strFunction, e.getMessage() + " Type : " + type.name());

    }

    private void sendError(String strFunction, String strMessage, ErrorManager.ErrorType type) {

        if (isConnected()) {
            disConnect();
            mError.sendError(type);
        }

        Log(strFunction, strMessage + " Type : " + type.name());

    }

    private void Info(String strFunction, String strMessage) {

        Log.i(TAG, "Function :: " + strFunction + " ============> Message = " + strMessage);

    }

    private void Log(String strFunction, String strMessage) {

        Log.e(TAG, "Function :: " + strFunction + " ============> Message = " + strMessage);

    }

    public static SocketManager getInstance() {

        if (mThis == null) {
            mThis = new SocketManager();
            mThis.init();
        }
        return mThis;

    }

    private void init() {

        mApp = AppManager.getInstance();
        mRecv = ReceiveManager.getInstance();
        mError = ErrorManager.getInstance();

    }

    private void socketClose() {
        try {

            // The finally block nulls all three references even if a close throws, so isConnected
            // turns false.
            if (mIstream != null)
                mIstream.close();
            if (mOstream != null)
                mOstream.close();
            if (mSocket != null)
                mSocket.close();

        } catch (Exception e) {
            Log("socketClose", e.getMessage());
        } finally {
            mIstream = null;
            mOstream = null;
            mSocket = null;
        }
    }

    private boolean socketCreate(String sIP, int nPort) {
        try {

            InetSocketAddress socketAddress = new InetSocketAddress(sIP, nPort);
            // A fresh Socket is made per attempt; if connect throws, mSocket stays set but
            // unconnected, so sendError here only logs and connect() makes the report.
            mSocket = new Socket();
            mSocket.setKeepAlive(true);
            mSocket.setSoTimeout(READ_TIMEOUT);
            mSocket.connect(socketAddress, CONNECT_TIMEOUT);
            mIstream = mSocket.getInputStream();
            mOstream = mSocket.getOutputStream();

        } catch (Exception e) {
            sendError("socketCreate", e, ErrorManager.ErrorType.CONNECT_SOCKET);

        }
        return isConnected();
    }

    private void threadStart() {
        bRunningThread = true;
        mThread = new Thread(this);
        mThread.start();

    }

    private void threadStop() {
        // Only the flag is cleared; a reader blocked in read() ends when socketClose makes that
        // read throw, and since mSocket is then null its failure is only logged.
        bRunningThread = false;

    }

    public boolean connect(String sIP, int nPort) {

        Info("connect", "");
        // Any previous connection is closed first, so only one socket is held at a time.
        disConnect();
        if (socketCreate(sIP, nPort)) {
            threadStart();
            return true;
        } else {
            disConnect();
            mError.sendError(ErrorManager.ErrorType.CONNECT_SOCKET);
            return false;
        }

    }

    public void disConnect() {

        Info("disConnect()", "");
        threadStop();
        socketClose();

    }

    public boolean isConnected() {

        if (mSocket == null) {
            return false;
        }
        // Socket.isConnected stays true after the peer closes, so a lost link is noticed only when
        // a read or write fails.
        return mSocket.isConnected();
    }

    public byte[] read(int nLen) {
        if (!isConnected()) {
            Log("read", "Not Connected!!");
            return null;
        }

        int nRead = 0;
        int nOffset = 0;
        int nTry = 0;
        byte[] bReceived = null;

        try {
            bReceived = new byte[nLen];
            // Loops until nLen bytes are in; an 8-byte head arriving as 3+3+2 counts two partial
            // reads and is returned on the third read.
            while (nOffset < nLen) {
                nRead = mIstream.read(bReceived, nOffset, nLen - nOffset);
                if (nRead > 0) // SUCCESS, NUMBER OF BYTES ARE GT 0
                {
                    nOffset += nRead;
                    if (nOffset == nLen) {
                        break;
                    } else {
                        nTry++;

                        // The 11th partial read gives up with null.
                        if (nTry > ATTEMPT_CNT) {
                            Log("TEST", "getData tri time over");
                            return null;
                        }
                    }
                } else if (nRead == 0) {
                    Log("TEST", "nRead = 0");
                } else { // FAIL, DISCONNECTED
                    Log("TEST", "Socket Error : " + nRead + " Received : " + nOffset + "len : " + nLen);
                    return null;
                }

            }
            return bReceived;

        } catch (Exception e) {
            Log("read", e.toString());
            return null;
        }

    }

    @Override
    public void run() {
        try {
            // a reader replaced by a later connect stops, and leaves the new socket alone
            while (bRunningThread && mThread == Thread.currentThread()) {
                Thread.yield();
                byte[] bHead = null;
                bHead = read(HEAD_SIZE);
                if (bHead == null)
                    throw new Exception();
                mRecv.onRead(bHead);
            }
        } catch (Exception e) {
            // A reader already replaced by a newer connect reports nothing, so its failure cannot
            // close the new socket.
            if (mThread == Thread.currentThread())
                sendError("run", e, ErrorManager.ErrorType.READ_SOCKETERROR);

        }

    }

    public boolean send(byte[] bSend) {

        boolean bSuccess = false;
        try {
            if (bSend == null) {
                Log("send", "Empty Buffer!");
                return bSuccess;
            }
            if (!isConnected()) {
                Log("send", "Not Connected!!");
                return bSuccess;
            }
            if (mOstream == null) {
                return bSuccess;
            }

            // The write runs on a task, so true means only that the task was started; a write
            // failure arrives later through NetworkSendHandler.
            NetworkSendTask networkSendTask = new NetworkSendTask(NetworkSendHandler, bSend, mOstream);
            networkSendTask.execute();
            bSuccess = true;

        } catch (Exception e) {
            sendError("send", e, ErrorManager.ErrorType.SEND_SOCKETERROR);

        }

        return bSuccess;

    }

    /**
     * Runs on the looper of the thread that created this SocketManager; msg.obj carries the task's
     * error text, and an empty string means success.
     */
    private Handler NetworkSendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String strMsg = msg.obj.toString();
            if (strMsg.equals("")) {
                // 오류 메시지가 없으면 무시한다
            } else {
                sendError("send", msg.obj.toString(), ErrorManager.ErrorType.SEND_SOCKETERROR);
            }

        }
    };
}
