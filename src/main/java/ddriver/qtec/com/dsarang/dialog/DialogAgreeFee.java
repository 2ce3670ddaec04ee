/*
 * Follows the same pattern as the other agreement dialogs, but loads the fee terms page and allows
 * zooming. A dimmed, translucent, full-screen dialog shows the title and the page and passes OK
 * and cancel taps to the two listeners given to the constructor. It ignores the back key, so it
 * stays open until a listener or the caller dismisses it.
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

public class DialogAgreeFee extends Dialog
{
    private TextView m_tv_title = null;
    private String m_str_path;
    private String m_str_title;
    private WebView m_wv_agree;

    private View.OnClickListener mLeftClickListener;
    private View.OnClickListener mRightClickListener;

    public DialogAgreeFee(Context context, String title, String path, View.OnClickListener singleListener, View.OnClickListener rightListener)
    {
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

        setContentView(AppResources.layout.dialog_agree_fee);

        m_tv_title = (TextView) findViewById(AppResources.id.tv_dlg_title);

        m_wv_agree = (WebView) findViewById(AppResources.id.wv_agree);
        m_wv_agree.getSettings().setDefaultTextEncodingName("UTF-8");
        m_wv_agree.setWebViewClient(new WebViewClient());
        m_wv_agree.loadUrl("http://terms.example:8001/rider/terms/riderfee.htm");
        // Pinch zoom is enabled, while setDisplayZoomControls(false) hides the on-screen zoom
        // buttons.
        m_wv_agree.getSettings().setBuiltInZoomControls(true);
        m_wv_agree.getSettings().setDisplayZoomControls(false);

        m_tv_title.setText(m_str_title);
        // OK runs the first constructor listener and cancel the second; neither closes the dialog
        // by itself.
        findViewById(AppResources.id.btn_dlg_ok).setOnClickListener(mLeftClickListener);
        findViewById(AppResources.id.btn_dlg_cancel).setOnClickListener(mRightClickListener);
    }

    @Override
    public void onBackPressed()
    {
        // Back is ignored, which leaves the buttons as the only way out.
        return;
    }
}
