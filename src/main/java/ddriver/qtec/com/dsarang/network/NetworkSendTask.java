package ddriver.qtec.com.dsarang.network;

import android.os.AsyncTask;
import android.os.Handler;

import java.io.OutputStream;

/**
 * Writes one frame to the socket off the UI thread, then hands the handler "" on success or the
 * error text on failure.
 */
public class NetworkSendTask extends AsyncTask<Void, Void, String>
{
    private final Handler mHandler;
    private final byte[] mSend;
    private final OutputStream mOstream;

    public NetworkSendTask(Handler handler, byte[] bSend, OutputStream ostream)
    {
        mHandler = handler;
        mSend = bSend;
        mOstream = ostream;
    }

    /**
     * The stream is neither closed nor owned here, so it stays open for the next frame.
     */
    @Override
    protected String doInBackground(Void... params)
    {
        try
        {
            mOstream.write(mSend);
            mOstream.flush();
            return "";
        }
        catch (Exception e)
        {
            // Using String.valueOf means an exception without a message gives "null", never "",
            // which would read as success.
            return String.valueOf(e.getMessage());
        }
    }

    @Override
    protected void onPostExecute(String result)
    {
        // what is always 0. The receiver tells success by an empty obj.
        mHandler.obtainMessage(0, result).sendToTarget();
    }
}
