/*
 * Shows one order request in a dimmed, translucent dialog. The constructor only stores the two
 * memo strings, distance, cost, percent, both click listeners and a theme flag. onCreate then
 * inflates the layout, looks up the views, fills them from the stored values and attaches the
 * listeners. The view lookups (init plus the four in onCreate) must come before UpdateTheme, which
 * recolors those views by palette.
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

public class DialogOrderReq extends Dialog {
	/**
	 * Every view reference stays null until onCreate runs setContentView and the lookups, so
	 * calling UpdateTheme or touching these fields earlier throws a NullPointerException.
	 */
	private TextView m_tv_dlg_title = null;
	private View	 m_title_line_view = null;
	private LinearLayout  m_lay_dlg_contents = null;
	private TextView m_tv_smemo = null;
	private TextView m_tv_dmemo = null;
	private TextView m_tv_layover = null;
	private TextView m_tv_distance = null;
	private TextView m_tv_dlg_fee = null;
	private View	 m_bottom_line_view = null;	
	private LinearLayout m_lay_dlg_bottom = null;
	private LinearLayout m_lay_dlg_left = null;
	private LinearLayout m_lay_dlg_right = null;
	private Button m_btn_dlg_cancel = null;
	private Button m_btn_dlg_ok = null;
	/**
	 * These values are captured in the constructor but reach the views only in onCreate, so
	 * changing them after the dialog is first shown has no visible effect.
	 */
	private String m_str_smemo;
	private String m_str_dmemo;
	private String m_str_distance;
	private String m_str_cost;
	private int nPercent;
	private View.OnClickListener mLeftClickListener;
	private View.OnClickListener mRightClickListener;
	
	/**
	 * A value of 0 selects the first palette and any other value selects the second one in
	 * UpdateTheme.
	 */
	private int m_check_theme = 0;

	public DialogOrderReq(Context context, String smemo, String dmemo, String distance, String cost, int percent,
						  View.OnClickListener singleListener, View.OnClickListener rightListener, int nTheme) {
		// The translucent, title-less platform theme leaves the window without its own frame, so
		// the inflated layout draws the whole dialog.
		super(context, android.R.style.Theme_Translucent_NoTitleBar);
		m_str_smemo = smemo;
		m_str_dmemo = dmemo;
		m_str_distance = distance;
		m_str_cost = cost;
		nPercent = percent;
		mLeftClickListener = singleListener;
		mRightClickListener = rightListener;
		m_check_theme = nTheme;
	}

	/**
	 * Each color is chosen by testing m_check_theme == 0. The fee text is the exception: it takes
	 * the _2 color under theme 0 and the _1 color otherwise, the reverse of the other pairs. Both
	 * buttons get white text under either theme.
	 */
	private void UpdateTheme() {
		// title layout
		m_tv_dlg_title.setBackgroundColor(m_check_theme == 0 ? getContext().getResources().getColor(AppResources.color.order_req_top_1) : getContext().getResources().getColor(AppResources.color.order_req_top_2));
		m_tv_dlg_title.setTextColor(m_check_theme == 0 ? getContext().getResources().getColor(AppResources.color.order_req_title_1) : getContext().getResources().getColor(AppResources.color.order_req_title_2));
		m_title_line_view.setBackgroundColor(m_check_theme == 0 ? getContext().getResources().getColor(AppResources.color.order_req_view_1) : getContext().getResources().getColor(AppResources.color.order_req_view_2));
		// contents layout
		m_lay_dlg_contents.setBackgroundColor(m_check_theme == 0 ? getContext().getResources().getColor(AppResources.color.white) : getContext().getResources().getColor(AppResources.color.black));
		m_tv_smemo.setTextColor(m_check_theme == 0 ? getContext().getResources().getColor(AppResources.color.black) : getContext().getResources().getColor(AppResources.color.white));
		m_tv_dmemo.setTextColor(m_check_theme == 0 ? getContext().getResources().getColor(AppResources.color.black) : getContext().getResources().getColor(AppResources.color.white));
		m_tv_distance.setTextColor(m_check_theme == 0 ? getContext().getResources().getColor(AppResources.color.order_req_distance_1) : getContext().getResources().getColor(AppResources.color.order_req_distance_2));
		m_tv_dlg_fee.setTextColor(m_check_theme == 0 ? getContext().getResources().getColor(AppResources.color.order_req_fee_2) : getContext().getResources().getColor(AppResources.color.order_req_fee_1));
		// bottom layout
		m_bottom_line_view.setBackgroundColor(m_check_theme == 0 ? getContext().getResources().getColor(AppResources.color.order_req_view_1) : getContext().getResources().getColor(AppResources.color.order_req_view_3));
		m_lay_dlg_bottom.setBackgroundColor(m_check_theme == 0 ? getContext().getResources().getColor(AppResources.color.order_req_bottom_1) : getContext().getResources().getColor(AppResources.color.order_req_bottom_2));
		m_lay_dlg_left.setBackground(m_check_theme == 0 ? getContext().getResources().getDrawable(AppResources.drawable.bg_order_req_cancel) : getContext().getResources().getDrawable(AppResources.drawable.bg_order_req_cancel_2));
		m_btn_dlg_cancel.setTextColor(m_check_theme == 0 ? getContext().getResources().getColor(AppResources.color.white) : getContext().getResources().getColor(AppResources.color.white));
		m_btn_dlg_ok.setTextColor(m_check_theme == 0 ? getContext().getResources().getColor(AppResources.color.white) : getContext().getResources().getColor(AppResources.color.white));
	}

	/**
	 * Finds the views that UpdateTheme recolors. It must run after setContentView, or findViewById
	 * returns null. The memo, layover and distance views are looked up separately in onCreate.
	 */
	private void init() {
		m_tv_dlg_title  	 = findViewById(AppResources.id.tv_dlg_title);
		m_title_line_view	 = findViewById(AppResources.id.title_line_view);
		m_lay_dlg_contents 	 = findViewById(AppResources.id.lay_dlg_contents);
		m_tv_dlg_fee		 = findViewById(AppResources.id.tv_dlg_fee);
		m_bottom_line_view	 = findViewById(AppResources.id.bottom_line_view);
		m_lay_dlg_bottom	 = findViewById(AppResources.id.lay_dlg_bottom);
		m_lay_dlg_left		 = findViewById(AppResources.id.lay_dlg_left);
		m_lay_dlg_right		 = findViewById(AppResources.id.lay_dlg_right);
		m_btn_dlg_cancel	 = findViewById(AppResources.id.btn_dlg_cancel);
		m_btn_dlg_ok		 = findViewById(AppResources.id.btn_dlg_ok);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// A fresh LayoutParams replaces the window attributes. FLAG_DIM_BEHIND with dimAmount 0.5
		// darkens whatever is behind the dialog by half.
		WindowManager.LayoutParams lpWindow = new WindowManager.LayoutParams();
		lpWindow.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lpWindow.dimAmount = 0.5f;
		getWindow().setAttributes(lpWindow);

		setContentView(AppResources.layout.dialog_order_req);

		init();
		m_tv_smemo = (TextView)findViewById(AppResources.id.tv_order_req_smemo);
		m_tv_dmemo = (TextView)findViewById(AppResources.id.tv_order_req_dmemo);
		m_tv_layover = (TextView)findViewById(AppResources.id.tv_order_req_layover);
		m_tv_distance = (TextView)findViewById(AppResources.id.tv_order_req_distance);
		m_tv_smemo.setText(m_str_smemo);
		m_tv_dmemo.setText(m_str_dmemo);
		// The layover label is shown only when the second memo contains both "(경유)" and "~".
		// Either one alone hides it, and a null m_str_dmemo would throw here.
		if( m_str_dmemo.contains("(경유)") && m_str_dmemo.contains("~")) m_tv_layover.setVisibility(View.VISIBLE);
		else m_tv_layover.setVisibility(View.GONE);
		m_tv_distance.setText(m_str_distance);
		m_tv_dlg_fee.setText(m_str_cost);
		// The suffix is added only when the percent is exactly 25. For example, cost "15,000"
		// becomes "15,000(25%)", while any other percent leaves the cost text as passed.
		if( nPercent == 25 ) {
			m_tv_dlg_fee.setText(m_str_cost+"("+nPercent+"%)");
		}
		
		// Nothing here dismisses the dialog, so the supplied listeners must do that themselves. A
		// null listener leaves the button doing nothing when tapped.
		findViewById(AppResources.id.btn_dlg_cancel).setOnClickListener(mLeftClickListener);
		findViewById(AppResources.id.btn_dlg_ok).setOnClickListener(mRightClickListener);

		// Runs last because it recolors views that are only found above.
		UpdateTheme();
	}
}
