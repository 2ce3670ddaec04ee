/*
 * Shows the phone terms page in a dimmed, translucent, full-screen dialog with OK and cancel
 * buttons and no title view. The caller's two listeners handle the buttons, and because back is
 * ignored the dialog stays up until one of them, or the caller, dismisses it.
 */
package ddriver.qtec.com.dsarang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import ddriver.qtec.com.dsarang.AppResources;

public class DialogAgreePhone extends Dialog
{
    private WebView m_wv_agree;

    private View.OnClickListener mLeftClickListener;
    private View.OnClickListener mRightClickListener;

    public DialogAgreePhone(Context context, View.OnClickListener singleListener, View.OnClickListener rightListener)
    {
        // Theme_Translucent_NoTitleBar gives a transparent background without the system title
        // bar.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        mLeftClickListener = singleListener;
        mRightClickListener = rightListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Dim
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(AppResources.layout.dialog_agree_phone);

        m_wv_agree = (WebView) findViewById(AppResources.id.wv_agree);
        m_wv_agree.getSettings().setDefaultTextEncodingName("UTF-8");
        m_wv_agree.setWebViewClient(new WebViewClient());
        m_wv_agree.loadUrl("http://terms.example:8001/rider/terms/riderphone.htm");
        // The first constructor listener is wired to OK and the second to cancel.
        findViewById(AppResources.id.btn_dlg_ok).setOnClickListener(mLeftClickListener);
        findViewById(AppResources.id.btn_dlg_cancel).setOnClickListener(mRightClickListener);
    }

    @Override
    public void onBackPressed()
    {
        // Consumes back presses without calling super, so the dialog is not cancelled.
        return;
    }
}
