/*
 * Shows an agreement page in a WebView inside a translucent dialog. The public constructor fills
 * in the layout, title, procedure and the KB_URL_ITEM URL, driver id and proxy code, and the
 * protected one lets subclasses pass their own. OK dismisses the dialog and sends the procedure
 * through HttpManager with the calling activity as event receiver; cancel only dismisses.
 */
package ddriver.qtec.com.dsarang.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.http.HttpManager;
import ddriver.qtec.com.dsarang.http.IHttpEvent;
import ddriver.qtec.com.dsarang.http.Procedure;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.util.Util;

/**
 * Shows the KB agreement and pledge page from KB_URL_ITEM; agreeing reports it to the server
 * with ie_KB_RequestInfo_4 (_isCheck=1), whose reply goes to the activity.
 */
public class Dialog_agreement extends Dialog
{
    private final Activity mActivity;
    private final HttpManager mHttp;
    private final int mLayout;
    private final String mTitle;
    private final Procedure mProc;
    private final String mUrl;
    private final String mDriverId;
    private final String mProxyCode;

    public Dialog_agreement(Activity activity, HttpManager http, DataManager data)
    {
        // The KB_URL_ITEM values are read now, at construction, not when the dialog is shown.
        this(activity, http, AppResources.layout.dialog_agreement, "계약체결동의", Procedure.ie_KB_RequestInfo_4,
                data.KB_URL_ITEM.URL, data.KB_URL_ITEM.driver_id, data.KB_URL_ITEM.proxy_code);
    }

    protected Dialog_agreement(Activity activity, HttpManager http, int layout, String title, Procedure proc,
                               String url, String driverId, String proxyCode)
    {
        // A full-screen translucent theme with no title bar, so the layout draws its own title
        // text.
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        mActivity = activity;
        mHttp = http;
        mLayout = layout;
        mTitle = title;
        mProc = proc;
        mUrl = url;
        mDriverId = driverId;
        mProxyCode = proxyCode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(mLayout);

        ((TextView) findViewById(AppResources.id.tv_dlg_title)).setText(mTitle);
        WebView wv = (WebView) findViewById(AppResources.id.wv_agree);
        wv.getSettings().setDefaultTextEncodingName("UTF-8");
        // With a WebViewClient set, links followed inside the page load in this WebView instead of
        // opening another app.
        wv.setWebViewClient(new WebViewClient());
        wv.loadUrl(mUrl);

        findViewById(AppResources.id.btn_dlg_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The activity must implement IHttpEvent or this cast throws. _Type is "0" only
                // for proxy code "D01", so "D02" gives "1"; a null proxy code throws here.
                mHttp.send((IHttpEvent) mActivity, mProc, false, false, false,
                        new String[]{"_RPda=" + Util.getPhoneNumber(mActivity), "_IP=" + mDriverId,
                                "_Type=" + (mProxyCode.equals("D01") ? "0" : "1"), "_isCheck=1"});
            }
        });
        findViewById(AppResources.id.btn_dlg_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
