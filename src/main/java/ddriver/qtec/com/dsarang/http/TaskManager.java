/*
 * Runs HTTP GETs on the AsyncTask background thread and delivers the body to up to two handlers on
 * the UI thread. doInBackground opens each non-null URL through Util.getServerUrl with 10 s
 * connect and read timeouts and reads the body as UTF-8. onPostExecute wraps the result in a
 * Message whose what identifies the procedure.
 */
package ddriver.qtec.com.dsarang.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import ddriver.qtec.com.dsarang.util.Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * GETs each URL, and the handler (and post, when given) gets the last response text, with what
 * set to proc.ordinal(); a failed request gives "".
 */
public class TaskManager extends AsyncTask<URL, Integer, String> {
    private final static int TIMEOUT_CONNECT = 10000;
    private final static int TIMEOUT_READ = 10000;
    private final static String CHARSET_NAME = "UTF-8";

    private Procedure proc;
    private Handler handler;
    private Handler post;

    public TaskManager(Procedure proc, Handler handler, boolean bloding, boolean bnodata, boolean bresult) {
        this(proc, handler, null, bloding, bnodata, bresult);
    }

    public TaskManager(Procedure proc, Handler handler, Handler post, boolean bloding, boolean bnodata, boolean bresult) {
        this.proc = proc;
        this.handler = handler;
        this.post = post;
    }

    @Override
    public String doInBackground(URL... param) {
        String result = "";
        try {
            // URLs are fetched in turn and each overwrites result, so only the last body survives.
            // A failure on any of them ends the loop and yields "" even if earlier ones succeeded.
            for (URL url : param) {
                if (url != null) {
                    Log.d("TaskURL", url.toString());
                    HttpURLConnection conn = (HttpURLConnection) Util.getServerUrl(url).openConnection();
                    conn.setConnectTimeout(TIMEOUT_CONNECT);
                    conn.setReadTimeout(TIMEOUT_READ);
                    conn.setDefaultUseCaches(false);
                    conn.setRequestMethod("GET");
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), CHARSET_NAME));
                    StringBuilder recv = new StringBuilder();
                    String line;
                    while ((line = br.readLine()) != null) {
                        // readLine drops line ends, so each line gets "\n" back, including the
                        // last: a body "OK" yields "OK\n".
                        recv.append(line).append("\n");
                    }
                    br.close();
                    result = recv.toString();
                }
            }
        } catch (Exception e) {
            Log.e("TaskManager", proc.name() + " : " + e.toString());
            result = "";
        }
        return result;
    }

    @Override
    public void onPostExecute(String result) {
        for (Handler target : new Handler[] { handler, post }) {
            if (target != null) {
                // Each target gets a fresh Message, since one Message cannot be queued twice. The
                // what code follows the Procedure enum order, so reordering its constants changes
                // the codes receivers see.
                Message msg = new Message();
                msg.what = proc.ordinal();
                msg.obj = result;
                target.sendMessage(msg);
            }
        }
    }
}
