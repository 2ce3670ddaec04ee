/*
 * Uploads files over FTP with Apache Commons Net as an AsyncTask and reports to an IFTPEvent
 * delegate through a Handler. The constructor stores connection settings, and execute(File...)
 * connects, logs in, sets the transfer mode and stores each file under one remote folder. Events
 * are what 0 before the start, 1 with arg1 set to the index of each stored file, and 2 with arg1 1
 * for success or 0 for failure.
 */
package ddriver.qtec.com.dsarang.ftp;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class FTPManagerThread extends AsyncTask<File, Integer, Boolean> {

    private IFTPEvent mDelegate;

    public FTPManagerThread(IFTPEvent delegate, String Host, int Port, String Id, String Pass, String localFile, boolean isPassive) {
        mDelegate = delegate;
        mFtpClient = new FTPClient();
        mDir = localFile;
        mHostName = Host;
        mPort = Port;
        mId = Id;
        mPassword = Pass;
        mBPassiveMode = isPassive;
    }

    /**
     * Field initializers run before the constructor body regardless of where they appear, so the
     * values set in the constructor win.
     */
    FTPClient mFtpClient = null;
    String mHostName;
    int mPort;
    String mId;
    String mPassword;
    String mDir="";
    boolean mBPassiveMode;

    /**
     * Remote folder for every upload; a local file a.jpg is stored as /DSKBBohum/a.jpg.
     */
    private String SetTypeDir()
    {
        return "DSKBBohum";
    }

    @Override
    public void onPreExecute() {
        Message msg = new Message();
        msg.what = 0;
        mHandler.sendMessage(msg);
        super.onPreExecute();
    }

    @Override
    public Boolean doInBackground(File... params) {
        try{
            if (mFtpClient == null){
                mFtpClient = new FTPClient();
            }

            mFtpClient.connect(mHostName,mPort);

            if (!mFtpClient.isConnected()) return false;

            boolean isLogin = false;
            isLogin = mFtpClient.login(mId, mPassword);

            if (isLogin){
                if(mBPassiveMode)
                {
                    mFtpClient.enterLocalPassiveMode();
                }else
                {
                    mFtpClient.enterLocalActiveMode();
                }
                // 1048576 bytes is 1 MiB of transfer buffer.
                mFtpClient.setBufferSize(1048576);
                // Binary mode sends bytes unchanged instead of converting line endings.
                mFtpClient.setFileType(FTP.BINARY_FILE_TYPE);
                // Null entries are skipped without a progress event, so for [a, null, b] the
                // indexes reported are 0 and 2.
                for (int i = 0; i < params.length; i++) {
                    File file = params[i];
                    if (file != null) {
                        FileInputStream in = new FileInputStream(file);

                        String endFilename = "/" + SetTypeDir() + "/" + file.getName();
                        boolean stored;
                        try {
                            stored = mFtpClient.storeFile(endFilename, in);
                        } finally {
                            in.close();
                        }
                        // a store the server refuses (no folder, no permission) fails the upload
                        if (!stored) return false;

                        publishProgress(i);
                    }

                }
                // Nulling the client after logout stops the finally block from disconnecting a
                // second time.
                if(mFtpClient !=null){
                    mFtpClient.logout();
                    mFtpClient.disconnect();
                    mFtpClient=null;
                }


            }else{
                return false;
            }
        }catch (Exception e){
            // Any failure, including a missing local file or a dropped connection, turns into a
            // false result.
            return false;
        }finally {
            // a connection left open by a refused login or store, or by an error, is closed
            if (mFtpClient != null && mFtpClient.isConnected()) {
                try {
                    mFtpClient.disconnect();
                } catch (IOException e) {
                }
            }
        }
        // Also reached after a successful login when no files were passed, which counts as
        // success.
        return true;
    }

    @Override
    public void onProgressUpdate(Integer... values) {
        Message msg = new Message();
        msg.what = 1;
        msg.arg1 = values[0];
        mHandler.sendMessage(msg);
        super.onProgressUpdate(values);
    }

    @Override
    public void onPostExecute(Boolean result) {
        Message msg = new Message();
        msg.what = 2;
        msg.arg1 = (result)?1:0;
        mHandler.sendMessage(msg);
    }

    /**
     * A Handler built without a Looper binds to the thread creating this object, so construction
     * must happen on a thread with a Looper such as the main thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            if (mDelegate != null){
                if (msg.what == 2){
                    // On the final event, start or progress messages still queued are dropped so
                    // none reach the delegate after the result.
                    mHandler.removeMessages(0);
                    mHandler.removeMessages(1);
                }

                // arg2 is never set by any message here, so it always arrives as 0.
                mDelegate.onReceiveEvent(msg.what, msg.arg1, msg.arg2);
            }
        }
    };

}
