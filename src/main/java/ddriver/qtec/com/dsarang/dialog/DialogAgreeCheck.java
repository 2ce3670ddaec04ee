/*
 * Shows a full-screen, translucent, dimmed dialog with a title, the same fixed terms page in a
 * WebView, and OK and cancel buttons. The dialog does not close itself: the two listeners the
 * caller supplies decide what each button does, and the back key is ignored, so the user has to
 * choose through them.
 */
package ddriver.qtec.com.dsarang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.AppResources;

public class DialogAgreeCheck extends Dialog
{
    private TextView m_tv_title = null;
    private String m_str_path;
    private String m_str_title;
    private WebView m_wv_agree;

    private View.OnClickListener mLeftClickListener;
    private View.OnClickListener mRightClickListener;

    public DialogAgreeCheck(Context context, String title, String path, View.OnClickListener singleListener, View.OnClickListener rightListener)
    {
        // The translucent no-title theme lets the layout and the dim cover the screen without a
        // system title bar.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);

        mLeftClickListener = singleListener;
        mRightClickListener = rightListener;
        m_str_path = path;
        m_str_title = title;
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

        setContentView(AppResources.layout.dialog_agree_check);

        m_tv_title = (TextView) findViewById(AppResources.id.tv_dlg_title);

        m_wv_agree = (WebView) findViewById(AppResources.id.wv_agree);
        m_wv_agree.getSettings().setDefaultTextEncodingName("UTF-8");
        m_wv_agree.setWebViewClient(new WebViewClient());
        m_wv_agree.loadUrl("http://terms.example:8001/rider/terms");

        m_tv_title.setText(m_str_title);
        // The constructor's first listener goes to OK and the second to cancel; a null listener
        // leaves that button doing nothing.
        findViewById(AppResources.id.btn_dlg_ok).setOnClickListener(mLeftClickListener);
        findViewById(AppResources.id.btn_dlg_cancel).setOnClickListener(mRightClickListener);
    }

    @Override
    public void onBackPressed()
    {
        // Swallows the back key so the dialog can't be closed without a button choice.
        return;
    }
}
