/*
 * Shows a notice made of a title, a date line, a body that scrolls and one confirm button. The
 * constructor stores the texts and the listener, and onCreate inflates the layout, fills the views
 * and then turns matching text in the body into clickable links. Linkifying must come after the
 * body text is set, because links attach to the text present at that moment.
 */
package ddriver.qtec.com.dsarang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.text.util.Linkify;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.AppResources;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
* 공지사항 다이얼로그
*/

public class DialogNotice extends Dialog {

    private TextView m_tv_def_title;
    private TextView m_tv_def_date;
    private TextView m_tv_def_contents;
    private Button m_btn_private_close;
    /**
     * Only m_btn_def_set is looked up in onCreate. It shows the fixed confirm label and runs the
     * listener passed in as the "left" one.
     */
    private Button m_btn_def_set;

    private String mTitle;
    private String mContent;
    private String mDate;
    private String mStrLeft;

    private View.OnClickListener mLeftClickListener;

    public DialogNotice(Context context, String strTitle, String strGreeting, String strDate, View.OnClickListener aLeftClickListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mTitle = strTitle;
        mContent = strGreeting;
        mDate = strDate;
        mStrLeft = "확인";
        mLeftClickListener = aLeftClickListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(AppResources.layout.dialog_notice);

        m_tv_def_title = (TextView) findViewById(AppResources.id.tv_dlg_title);
        m_tv_def_date = (TextView) findViewById(AppResources.id.tv_dlg_date);
        m_tv_def_contents = (TextView) findViewById(AppResources.id.tv_dlg_body);
        m_btn_def_set = (Button) findViewById(AppResources.id.btn_dlg_ok);

        m_tv_def_title.setText(mTitle);
        m_tv_def_date.setText(mDate);
        m_tv_def_contents.setText(mContent);
        // Once a link is found, Linkify swaps this for LinkMovementMethod, which extends
        // ScrollingMovementMethod, so the body can still scroll as well as take link taps.
        m_tv_def_contents.setMovementMethod(new ScrollingMovementMethod());
        m_btn_def_set.setText(mStrLeft);
        m_btn_def_set.setOnClickListener(mLeftClickListener);

        // This has to follow setText, because a later setText would replace the text together with
        // its links.
        setPhoneLink();
    }

    /**
     * Fixed strings in the body become links. Linkify.ALL runs first, as it clears the links
     * already there, and adds the generic links; the fixed ones follow.
     */
    private void setPhoneLink() {
        // Returning an empty string discards the matched text. Linkify then finds no scheme prefix
        // and prepends the first scheme, so each link's target becomes exactly the scheme string
        // passed with its pattern.
        Linkify.TransformFilter telFilter = new Linkify.TransformFilter() {
            @Override
            public String transformUrl(Matcher match, String url) {
                return "";
            }
        };

        // These are regular expressions used as literal search strings. Every match in the body
        // receives the link registered for its pattern below.
        Pattern pattern01 = Pattern.compile("010-0000-0001");
        Pattern pattern02 = Pattern.compile("053-000-0002");
        Pattern pattern03 = Pattern.compile("053-000-0003");
        Pattern pattern04 = Pattern.compile("053-000-0004");
        Pattern pattern05 = Pattern.compile("053-000-0005");
        Pattern pattern07 = Pattern.compile("agency.example");
        Pattern pattern08 = Pattern.compile("https://m.kbinsure.co.kr:8543/MG109020003.ecs");

        Linkify.addLinks(m_tv_def_contents, Linkify.ALL);

        Linkify.addLinks(m_tv_def_contents, pattern01, "tel:01000000001", null, telFilter);
        Linkify.addLinks(m_tv_def_contents, pattern02, "tel:0530000002", null, telFilter);
        Linkify.addLinks(m_tv_def_contents, pattern03, "tel:0530000003", null, telFilter);
        Linkify.addLinks(m_tv_def_contents, pattern04, "tel:0530000004", null, telFilter);
        Linkify.addLinks(m_tv_def_contents, pattern05, "tel:0530000005", null, telFilter);
        Linkify.addLinks(m_tv_def_contents, pattern07, "http://agency.example", null, telFilter);
        Linkify.addLinks(m_tv_def_contents, pattern08, "https://m.kbinsure.co.kr:8543/MG109020003.ecs", null, telFilter);
    }
}
