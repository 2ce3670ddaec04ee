/*
 * A general alert dialog with one, two or three buttons, a title, an optional body text and an
 * optional caller-supplied view. Each constructor only stores texts, listeners and three layout
 * flags. onCreate then inflates the layout, shows or hides the left and centre button areas from
 * those flags, fills in the texts and listeners, and inserts the extra view when one was given.
 * Nothing is applied to the screen until the dialog is first shown.
 */
package ddriver.qtec.com.dsarang.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.AppResources;

/*
* 기본 다이얼로그
*/

public class DialogDefault extends Dialog {
    /**
     * View references are looked up in onCreate and stay null until then, so no method may touch
     * them before the dialog is shown.
     */
    private TextView m_tv_def_title = null;
    private TextView m_tv_def_contents = null;
    /**
     * The right-hand label goes on btn_dlg_ok and the left-hand label on btn_dlg_cancel, so "set"
     * means the right button and "close" the left one.
     */
    private Button m_btn_def_set = null;
    private Button m_btn_def_center = null;
    private Button m_btn_private_close = null;
    /**
     * Texts are held here until onCreate copies them into the views. The left and centre texts are
     * empty strings whenever those buttons are hidden.
     */
    private String mTitle;
    private String mContent;
    private String mStrLeft;
    private String mStrCenter;
    private String mStrRight;
    private View mView;
    private LinearLayout m_lay_dlg_center = null;

    /**
     * A listener stays null for any button its constructor does not offer, such as the left one in
     * single mode or the centre one without centre mode.
     */
    private View.OnClickListener mLeftClickListener;
    private View.OnClickListener mCenterClickListener;
    private View.OnClickListener mRightClickListener;

    /**
     * Single mode hides the left button, centre mode shows the middle button, and view mode
     * inserts mView into the body container.
     */
    private boolean m_is_single;
    private boolean m_is_center_view;
    private boolean m_is_view;

    /**
     * The default is 0, and only the value 1 changes anything: it enlarges the title and body text
     * in onCreate.
     */
    private int m_Size = 0;

    /**
     * Spacer views between the buttons, shown or hidden together with the buttons they separate.
     */
    private View mViewEmpty;
    private View mViewCenterEmpty;

    /**
     * The title defaults to a fixed notice text and the single right button to a fixed confirm
     * label, so only the body and its click handler vary.
     */
    public DialogDefault(Context context, String strGreeting, View.OnClickListener aRightClickListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mTitle = "알림";
        mContent = strGreeting;
        mStrLeft = "";
        mStrRight = "확인";
        mRightClickListener = aRightClickListener;
        m_is_single = true;
        m_is_center_view = false;
        mStrCenter = "";
        m_is_view = false;
    }

    public DialogDefault(Context context, String strTitle, String strGreeting, View.OnClickListener aRightClickListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mTitle = strTitle;
        mContent = strGreeting;
        mStrLeft = "";
        mStrRight = "확인";
        mRightClickListener = aRightClickListener;
        m_is_single = true;
        m_is_center_view = false;
        mStrCenter = "";
        m_is_view = false;
    }

    public DialogDefault(Context context, String strTitle, String strGreeting, String rightStr, View.OnClickListener aRightClickListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mTitle = strTitle;
        mContent = strGreeting;
        mStrLeft = "";
        mStrRight = rightStr;
        mRightClickListener = aRightClickListener;
        m_is_single = true;
        m_is_center_view = false;
        mStrCenter = "";
        m_is_view = false;
    }

    /**
     * This is the two-button form: m_is_single is false, so the left button and its spacer are
     * shown, and the centre button stays hidden.
     */
    public DialogDefault(Context context, String strTitle, String strGreeting, String leftStr, String rightStr, View.OnClickListener aLeftClickListener, View.OnClickListener aRightClickListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        m_is_single = false;
        mTitle = strTitle;
        mContent = strGreeting;
        mStrLeft = leftStr;
        mStrRight = rightStr;
        mLeftClickListener = aLeftClickListener;
        mRightClickListener = aRightClickListener;
        m_is_center_view = false;
        mStrCenter = "";
        m_is_view = false;
    }

    /**
     * This is the three-button form, the only one without an extra view that sets centre mode, so
     * the middle button, its spacer and its container all appear.
     */
    public DialogDefault(Context context, String strTitle, String strGreeting, String leftStr, String centerStr, String rightStr, View.OnClickListener aLeftClickListener, View.OnClickListener aCenterClickListener, View.OnClickListener aRightClickListener) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mTitle = strTitle;
        mContent = strGreeting;
        mStrLeft = leftStr;
        mStrCenter = centerStr;
        mStrRight = rightStr;
        mLeftClickListener = aLeftClickListener;
        mCenterClickListener = aCenterClickListener;
        mRightClickListener = aRightClickListener;
        m_is_single = false;
        m_is_center_view = true;
        m_is_view = false;
    }

    /**
     * The view forms mirror the plain ones but set m_is_view and keep the view, which onCreate
     * adds to the body container. The view must not already have a parent, since Android's addView
     * throws in that case.
     */
    public DialogDefault(Context context, String strGreeting, View.OnClickListener aRightClickListener, View _mView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mTitle = "알림";
        mContent = strGreeting;
        mStrLeft = "";
        mStrRight = "확인";
        mRightClickListener = aRightClickListener;
        m_is_single = true;
        m_is_center_view = false;
        mStrCenter = "";
        m_is_view = true;
        mView = _mView;
    }

    public DialogDefault(Context context, String strTitle, String strGreeting, View.OnClickListener aRightClickListener, View _mView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mTitle = strTitle;
        mContent = strGreeting;
        mStrLeft = "";
        mStrRight = "확인";
        mRightClickListener = aRightClickListener;
        m_is_single = true;
        m_is_center_view = false;
        mStrCenter = "";
        m_is_view = true;
        mView = _mView;
    }

    public DialogDefault(Context context, String strTitle, String strGreeting, String rightStr, View.OnClickListener aRightClickListener, View _mView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mTitle = strTitle;
        mContent = strGreeting;
        mStrLeft = "";
        mStrRight = rightStr;
        mRightClickListener = aRightClickListener;
        m_is_single = true;
        m_is_center_view = false;
        mStrCenter = "";
        m_is_view = true;
        mView = _mView;
    }

    /**
     * Passing size 1 gives the larger title and body text; any other value keeps the layout's
     * sizes.
     */
    public DialogDefault(Context context, String strTitle, String strGreeting, String rightStr, View.OnClickListener aRightClickListener, View _mView, int size) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mTitle = strTitle;
        mContent = strGreeting;
        mStrLeft = "";
        mStrRight = rightStr;
        mRightClickListener = aRightClickListener;
        m_is_single = true;
        m_is_center_view = false;
        mStrCenter = "";
        m_is_view = true;
        mView = _mView;
        m_Size = size;
    }

    public DialogDefault(Context context, String strTitle, String strGreeting, String leftStr, String rightStr, View.OnClickListener aLeftClickListener, View.OnClickListener aRightClickListener, View _mView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        m_is_single = false;
        mTitle = strTitle;
        mContent = strGreeting;
        mStrLeft = leftStr;
        mStrRight = rightStr;
        mLeftClickListener = aLeftClickListener;
        mRightClickListener = aRightClickListener;
        m_is_center_view = false;
        mStrCenter = "";
        m_is_view = true;
        mView = _mView;
    }

    public DialogDefault(Context context, String strTitle, String strGreeting, String leftStr, String rightStr, View.OnClickListener aLeftClickListener, View.OnClickListener aRightClickListener, View _mView, int size) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        m_is_single = false;
        mTitle = strTitle;
        mContent = strGreeting;
        mStrLeft = leftStr;
        mStrRight = rightStr;
        mLeftClickListener = aLeftClickListener;
        mRightClickListener = aRightClickListener;
        m_is_center_view = false;
        mStrCenter = "";
        m_is_view = true;
        mView = _mView;
        m_Size = size;
    }

    public DialogDefault(Context context, String strTitle, String strGreeting, String leftStr, String centerStr, String rightStr, View.OnClickListener aLeftClickListener, View.OnClickListener aCenterClickListener, View.OnClickListener aRightClickListener, View _mView) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        mTitle = strTitle;
        mContent = strGreeting;
        mStrLeft = leftStr;
        mStrCenter = centerStr;
        mStrRight = rightStr;
        mLeftClickListener = aLeftClickListener;
        mCenterClickListener = aCenterClickListener;
        mRightClickListener = aRightClickListener;
        m_is_single = false;
        m_is_center_view = true;
        m_is_view = true;
        mView = _mView;
    }

    /**
     * The order matters: setContentView has to run before any findViewById, and the visibility
     * choices come before the texts and listeners are set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_DIM_BEHIND with a dimAmount of 0.8 darkens what lies behind the translucent dialog
        // window to 80 percent, where 0 means no dimming and 1 means fully black.
        WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
        lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        lpWindow.dimAmount = 0.8f;
        getWindow().setAttributes(lpWindow);

        setContentView(AppResources.layout.dialog_default);

        m_tv_def_title = (TextView) findViewById(AppResources.id.tv_dlg_title);
        m_tv_def_contents = (TextView) findViewById(AppResources.id.tv_dlg_body);
        m_btn_def_set = (Button) findViewById(AppResources.id.btn_dlg_ok);
        m_btn_private_close = (Button) findViewById(AppResources.id.btn_dlg_cancel);
        m_btn_def_center = (Button) findViewById(AppResources.id.btn_dlg_center);
        mViewEmpty = (View) findViewById(AppResources.id.view_empty);
        mViewCenterEmpty = (View) findViewById(AppResources.id.view_center_empty);
        m_lay_dlg_center = (LinearLayout) findViewById(AppResources.id.lay_dlg_center);

        LinearLayout layLeft = (LinearLayout) findViewById(AppResources.id.lay_dlg_left);
        LinearLayout layRight = (LinearLayout) findViewById(AppResources.id.lay_dlg_right);

        // In single mode the left button's container and its spacer are both set to GONE, so the
        // right button takes the freed space instead of leaving a gap.
        if (m_is_single) {
            layLeft.setVisibility(View.GONE);
            mViewEmpty.setVisibility(View.GONE);
        } else {
            layLeft.setVisibility(View.VISIBLE);
            mViewEmpty.setVisibility(View.VISIBLE);
        }

        if (m_is_center_view) {
            mViewCenterEmpty.setVisibility(View.VISIBLE);
            m_btn_def_center.setVisibility(View.VISIBLE);
            m_lay_dlg_center.setVisibility(View.VISIBLE);
        } else {
            mViewCenterEmpty.setVisibility(View.GONE);
            m_btn_def_center.setVisibility(View.GONE);
            m_lay_dlg_center.setVisibility(View.GONE);
        }

        // For example, size 1 sets the title to 24 and the body to 20, in the scaled-pixel units
        // that setTextSize(float) uses.
        if (m_Size == 1) {
            m_tv_def_title.setTextSize(24);
            m_tv_def_contents.setTextSize(20);
        }

        m_tv_def_title.setText(mTitle);
        m_tv_def_contents.setText(mContent);
        m_btn_def_set.setText(mStrRight);
        m_btn_private_close.setText(mStrLeft);
        m_btn_def_center.setText(mStrCenter);

        // Hidden buttons may receive a null listener, which simply leaves them without a click
        // handler.
        m_btn_def_set.setOnClickListener(mRightClickListener);
        m_btn_private_close.setOnClickListener(mLeftClickListener);
        m_btn_def_center.setOnClickListener(mCenterClickListener);

        // The body must not be null, because equals is called on it. An empty string hides the
        // body view, which is how the view-only forms avoid an empty text area.
        if (mContent.equals("")) m_tv_def_contents.setVisibility(View.GONE);
        else m_tv_def_contents.setVisibility(View.VISIBLE);

        // The extra view is appended to view_dlg after whatever the layout already holds there,
        // and this happens only once, on the first creation.
        if (m_is_view) {
            LinearLayout layoutView = (LinearLayout) findViewById(AppResources.id.view_dlg);
            layoutView.addView(mView);
        }
    }
}
