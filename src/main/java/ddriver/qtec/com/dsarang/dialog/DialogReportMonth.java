/*
 * Lets the user pick a year from 1990 up to the current year. OK returns the choice as an int
 * extra under key_report_year with RESULT_OK. Cancel finishes without setting a result.
 */
package ddriver.qtec.com.dsarang.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.NumberPicker;

import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.BaseActivity;

import java.util.Calendar;

public class DialogReportMonth extends BaseActivity {
	private NumberPicker m_nb_year;
	private int mYear = 0;

	private void Init() {
		Calendar cal = Calendar.getInstance();
		mYear = cal.get(Calendar.YEAR);
		
		m_nb_year = (NumberPicker) findViewById(AppResources.id.nb_year);
		// The range runs from 1990 to the current year. The initial value is the current year, so
		// no future year can be chosen.
		m_nb_year.setMinValue(1990);
		m_nb_year.setMaxValue(mYear);
		m_nb_year.setValue(mYear);
		// With wrapping off, scrolling stops at either end instead of jumping from the current
		// year to 1990.
		m_nb_year.setWrapSelectorWheel(false);

		findViewById(AppResources.id.btn_dlg_cancel).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				finish();
			}
		});
		
		findViewById(AppResources.id.btn_dlg_ok).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra(getString(AppResources.string.key_report_year), m_nb_year.getValue());
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(AppResources.layout.dialog_report_month);

		Init();
	}
}
