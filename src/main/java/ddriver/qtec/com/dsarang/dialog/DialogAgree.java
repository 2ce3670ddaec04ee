/*
 * Shows a dimmed dialog with a title and a WebView that loads a fixed terms page; its single OK
 * button closes it. The title passed to the constructor is set once the layout has been inflated
 * in onCreate.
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

public class DialogAgree extends Dialog
{
    private TextView m_tv_title = null;
    private String m_str_path;
    private String m_str_title;
    private WebView m_wv_agree;

    private View.OnClickListener mLeftClickListener;
    private View.OnClickListener mRightClickListener;

    public DialogAgree(Context context, String title, String path)
    {
        super(context);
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
        // Darkens whatever is behind the dialog to 80% of full dim.
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(AppResources.layout.dialog_agree);

        m_tv_title = (TextView) findViewById(AppResources.id.tv_dlg_title);

        m_wv_agree = (WebView) findViewById(AppResources.id.wv_agree);
        m_wv_agree.getSettings().setDefaultTextEncodingName("UTF-8");
        // A plain WebViewClient keeps links the user taps inside this WebView instead of handing
        // them to a browser app.
        m_wv_agree.setWebViewClient(new WebViewClient());
        m_wv_agree.loadUrl("http://terms.example:8001/rider/terms");

        m_tv_title.setText(m_str_title);
        findViewById(AppResources.id.btn_dlg_ok).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // OK only dismisses; nothing reports acceptance back to the caller.
                dismiss();
            }
        });
    }
}
