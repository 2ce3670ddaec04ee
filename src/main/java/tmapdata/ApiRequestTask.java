/*
 * Background thread that runs one blocking HTTP job, chosen by the type given to the constructor.
 * Type 0 authenticates the API key and reports to a ResultCallback payload. Type 1 sends a
 * statistics call for a category string and leaves the outcome in StatsClient.statsSucceeded. Any
 * other type pings a fixed URL whose query comes from a HashMap payload. Types 0 and 1 build their
 * URLs from StatsClient.baseUrl, which the first TMapManager sets. StatsClient.sendStatistics
 * starts a type 1 task and joins it before reading the flag.
 */
package tmapdata;

import android.net.Uri;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Set;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import callback.ResultCallback;
import org.json.JSONObject;
import org.xml.sax.SAXException;
import state.ApiState;

/**
 * Runs its HTTP work on the new thread, so callers either join it (statistics) or get the result
 * through the callback (authentication).
 */
public final class ApiRequestTask extends Thread {
    public final int type;

    /**
     * Holds the ResultCallback for type 0, the category String for type 1, and a HashMap of query
     * parameters for any other type.
     */
    public final Object payload;

    public ApiRequestTask(int type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (type) {
            case 0: {
                // API key authentication
                ResultCallback resultCallback = (ResultCallback) this.payload;
                StringBuilder sb = new StringBuilder();
                // Both carrier modes build the same URL. When neither flag is set, the task
                // returns without ever calling the callback.
                if (ApiState.opCarrier) {
                    sb.append(StatsClient.baseUrl);
                    sb.append("auth/android?format=json&appKey=");
                    sb.append(ApiState.apiKey);
                } else {
                    if (!ApiState.pickatCarrier) {
                        return;
                    }
                    sb.append(StatsClient.baseUrl);
                    sb.append("auth/android?format=json&appKey=");
                    sb.append(ApiState.apiKey);
                }
                // Both flags only decide whether the network request is skipped; neither path that
                // skips it calls the callback.
                boolean cached = false;
                boolean reuseStoredKey = false;
                String storedKey = null;
                try {
                    // A valid in-memory AppKeyCache wins: its key is copied into ApiState and the
                    // stored preferences are not read.
                    if (AppKeyCache.getInstance(ApiState.context.getApplicationContext()).valid) {
                        ApiState.tmapEnabled = true;
                        ApiState.apiKey = AppKeyCache.getInstance(ApiState.context.getApplicationContext()).appKey;
                        cached = true;
                    } else {
                        // Opens the same "APP_KEY" preferences file that TMapManager opens, for
                        // the case where this runs before that assignment.
                        if (ApiState.prefs == null) {
                            ApiState.prefs = ApiState.context.getSharedPreferences("APP_KEY", 0);
                        }
                        storedKey = ApiState.prefs.getString("appKey", "");
                        String storedDate = ApiState.prefs.getString("appKeyDate", "");
                        String storedCount = ApiState.prefs.getString("appKeyCount", "");
                        String today = new SimpleDateFormat("yyyyMMdd").format(Long.valueOf(System.currentTimeMillis()));
                        // a key stored today with a count above 20 is reused without a request
                        if (storedDate.equals(today)
                                && (storedCount != null && storedCount.length() > 0 ? Integer.parseInt(storedCount) : 0) > 20) {
                            // Example: appKeyDate equal to today and appKeyCount "21" reuses the
                            // key. "20" or an empty count (read as 0) sends a request. A
                            // non-numeric count throws NumberFormatException, which the empty
                            // catch swallows, so a request is sent.
                            reuseStoredKey = true;
                        }
                    }
                } catch (Exception e) {
                }
                // Marks the singleton valid with the stored key, so later tasks and new
                // TMapManager instances take the cached branch.
                if (reuseStoredKey) {
                    try {
                        ApiState.tmapEnabled = true;
                        AppKeyCache.getInstance(ApiState.context.getApplicationContext()).valid = true;
                        AppKeyCache.getInstance(ApiState.context.getApplicationContext()).appKey = storedKey;
                    } catch (Exception e) {
                    }
                    cached = true;
                }
                if (cached) {
                    return;
                }
                String message = null;
                HttpURLConnection httpURLConnection = null;
                try {
                    try {
                        httpURLConnection = (HttpURLConnection) new URL(sb.toString()).openConnection();
                        httpURLConnection.setRequestMethod("GET");
                        // Only status 200 counts as success. ApiState.markAuthenticated runs
                        // before the callback receives "OK", and the finally block still
                        // disconnects after this return.
                        if (httpURLConnection.getResponseCode() == 200) {
                            ApiState.markAuthenticated();
                            resultCallback.onResult("OK");
                            return;
                        }
                        // For any other status the error body is read whole. It is expected to be
                        // JSON with error.message; when that is missing or unparsable, a fixed
                        // failure text is reported instead.
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpURLConnection.getErrorStream()));
                        StringBuffer stringBuffer = new StringBuffer();
                        while (true) {
                            String line = bufferedReader.readLine();
                            if (line == null) {
                                break;
                            }
                            stringBuffer.append(line);
                        }
                        bufferedReader.close();
                        try {
                            Log.e("TMapData", "connection = " + stringBuffer.toString());
                            message = new JSONObject(stringBuffer.toString()).getJSONObject("error").getString("message");
                        } catch (Exception e) {
                        }
                        resultCallback.onResult(message == null || message.equals("")
                                ? "ApiKey 인증에 실패 했습니다."
                                : message);
                    } catch (Exception e) {
                        // Connection, stream or callback failures report the exception message,
                        // which can be null.
                        resultCallback.onResult(e.getMessage());
                        e.printStackTrace();
                    }
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                return;
            }
            case 1: {
                // statistics call
                String url = StatsClient.baseUrl + "invokeStatistics?version=1&format=xml&invokeCate=" + (String) this.payload + "&invokeResult=su";
                HttpURLConnection httpURLConnection = null;
                try {
                    httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
                    httpURLConnection.setRequestMethod("GET");
                    httpURLConnection.setRequestProperty("appKey", ApiState.apiKey);
                    // The flag becomes true only when the first result element's text is exactly
                    // "success". Otherwise it stays false, as sendStatistics set it before
                    // starting this thread.
                    if (httpURLConnection.getResponseCode() != 200) {
                        StatsClient.statsSucceeded = false;
                    } else {
                        InputStream inputStream = httpURLConnection.getInputStream();
                        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
                        try {
                            // Turns off DOCTYPE declarations. A parser that does not know the
                            // feature throws here, and parsing then goes on with its defaults.
                            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
                        } catch (ParserConfigurationException e) {
                        }
                        // A missing result element or an empty element throws
                        // NullPointerException, which the generic catch turns into false.
                        if (factory.newDocumentBuilder().parse(inputStream).getElementsByTagName("result").item(0).getFirstChild().getNodeValue().equals("success")) {
                            StatsClient.statsSucceeded = true;
                        }
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                            }
                        }
                    }
                } catch (SAXException e) {
                    StatsClient.statsSucceeded = false;
                } catch (Exception e) {
                    StatsClient.statsSucceeded = false;
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
                return;
            }
            default: {
                // Each payload entry becomes a query parameter, encoded by Uri.Builder. HashMap
                // order decides the parameter order. A non-String value throws ClassCastException
                // before the try block, which ends the thread.
                Uri.Builder buildUpon = Uri.parse("https://pagead2.googlesyndication.com/pagead/gen_204?id=gmob-apps").buildUpon();
                HashMap hashMap = (HashMap) this.payload;
                for (String key : (Set<String>) hashMap.keySet()) {
                    buildUpon.appendQueryParameter(key, (String) hashMap.get(key));
                }
                String uri = buildUpon.build().toString();
                try {
                    HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(uri).openConnection();
                    try {
                        // getResponseCode performs the request. Any 2xx code passes silently;
                        // other codes are only logged, and no result reaches the caller.
                        int responseCode = httpURLConnection.getResponseCode();
                        if (responseCode < 200 || responseCode >= 300) {
                            // The builder capacity is the URI length plus room for the fixed text
                            // and the code digits. It is only a sizing hint.
                            Log.w("HttpUrlPinger", new StringBuilder(String.valueOf(uri).length() + 65).append("Received non-success response code ").append(responseCode).append(" from pinging URL: ").append(uri).toString());
                        }
                    } finally {
                        httpURLConnection.disconnect();
                    }
                } catch (IndexOutOfBoundsException e) {
                    String message = e.getMessage();
                    Log.w("HttpUrlPinger", new StringBuilder(((String.valueOf(uri).length() + 32) + String.valueOf(message).length())).append("Error while parsing ping URL: ").append(uri).append(". ").append(message).toString(), e);
                } catch (IOException | RuntimeException e) {
                    String message = e.getMessage();
                    Log.w("HttpUrlPinger", new StringBuilder(((String.valueOf(uri).length() + 27) + String.valueOf(message).length())).append("Error while pinging URL: ").append(uri).append(". ").append(message).toString(), e);
                }
                return;
            }
        }
    }
}
