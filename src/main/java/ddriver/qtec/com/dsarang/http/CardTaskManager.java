/*
 * POSTs a form-encoded body to each given URL as an AsyncTask, reads the reply as UTF-8 text and
 * hands it to a Handler as a Message whose what is the Procedure ordinal and whose obj is the
 * reply text. The repeat flag decides failure handling: when true the task gives up at once with
 * an empty string, and when false it waits and tries the whole request again.
 */
package ddriver.qtec.com.dsarang.http;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import ddriver.qtec.com.dsarang.util.Util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public class CardTaskManager extends AsyncTask<URL, Integer, String> {
    /**
     * With repeat false, the first failure sleeps and bumps retry from 0 to 1, and the second
     * failure sees 1 >= 1 and returns "", so there are two attempts in all.
     */
    private final static int RECONNECT_COUNT = 1;
    private final static int TIMEOUT_CONNECT = 10000;
    private final static int TIMEOUT_READ = 10000;
    private final static int RECONNECT_SLEEP = 10000;//밀리세컨드 10초
    private final static String CHARSET_NAME = "UTF-8";
    private boolean repeat;
    private Handler post;
    private Procedure proc;
    private String body;

    @Override
    public String doInBackground(URL... param) {
        // With several URLs only the last reply is kept; with none, the result is an empty string.
        String result = "";
        int retry = 0;
        HttpURLConnection conn = null;
        do {
            try {
                // A retry starts this loop over, so URLs that already succeeded are requested
                // again.
                for (URL url : param) {
                    if (url != null) {
                        Log.d("CardTaskURL", url.toString() + "");
                        conn = (HttpURLConnection) Util.getServerUrl(url).openConnection();
                        conn.setConnectTimeout(TIMEOUT_CONNECT);
                        conn.setReadTimeout(TIMEOUT_READ);
                        conn.setDefaultUseCaches(false);
                        conn.setDoInput(true);
                        conn.setDoOutput(true);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-type","application/x-www-form-urlencoded");
                        conn.connect();

                        StringBuffer httpParam = new StringBuffer();
                        // Appending a null body sends the four characters "null".
                        httpParam.append(body);
                        OutputStreamWriter outStrWriter = new OutputStreamWriter(conn.getOutputStream(), CHARSET_NAME);
                        PrintWriter out = new PrintWriter(outStrWriter);
                        out.write(httpParam.toString());
                        out.flush();
                        InputStreamReader response = new InputStreamReader(conn.getInputStream(), CHARSET_NAME);
                        BufferedReader br = new BufferedReader(response);
                        StringBuilder recv = new StringBuilder();
                        String line;
                        while((line = br.readLine()) !=null){
                            // Every line gets a newline, so a non-empty reply always ends with
                            // one, whatever terminator the server used.
                            recv.append(line + "\n");
                        }
                        result = recv.toString();
                        br.close();
                        out.close();
                        conn.disconnect();
                    }
                }
                return result;
            } catch (Exception e) {
                // the failed request's connection is closed before any retry
                if (conn != null) {
                    conn.disconnect();
                }
                try {
                    // repeat true means no retry: the failure is reported as an empty reply.
                    if (repeat) {
                        return "";
                    }
                    // Waits RECONNECT_SLEEP, 10 seconds, before the next attempt.
                    Thread.sleep(RECONNECT_SLEEP);
                } catch (InterruptedException ie) {
                }
                if (retry++ >= RECONNECT_COUNT) {
                    return "";
                }
            }
        } while(true);
    }

    /**
     * This constructor sets repeat to true, so such tasks make one attempt only.
     */
    public CardTaskManager(Procedure proc, Handler post, String body) {
        this.proc = proc;
        this.post = post;
        this.body = body;
        this.repeat = true;
    }
    public CardTaskManager(Procedure proc, boolean repeat, Handler post, String body) {
        this.proc = proc;
        this.post = post;
        this.body = body;
        this.repeat = repeat;
    }

    @Override
    public void onPostExecute(String result) {
        // doInBackground never returns null, so failures still reach the handler, as an empty
        // string.
        if (result != null) {
            if (post != null) {
                Message msg = new Message();
                // The ordinal lets the receiver map the number back with Procedure.values().
                msg.what = proc.ordinal();
                msg.obj = result;
                post.sendMessage(msg);
            }
        }
    }
}
