/*
 * Callback for parsed HTTP replies; its constant holds the HttpManager singleton.
 */
package ddriver.qtec.com.dsarang.http;

import android.os.Message;

public interface IHttpEvent {
    static HttpManager mHttp = HttpManager.getInstance();
    void onReceiveEvent(Message msg, Procedure proc);
}
