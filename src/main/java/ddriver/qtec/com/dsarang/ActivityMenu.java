/*
 * Sets up the main menu screen. onCreate inflates the layout, sets the title and makes the
 * activity the single click listener of every entry. onClick then dispatches on the tapped view's
 * id. Screen entries go through mApp.onActivityChange with the target activity class, and the exit
 * entry calls onAppExit.
 */
package ddriver.qtec.com.dsarang;

import android.os.Bundle;
import android.view.View;

/**
 * The main menu: each entry opens its screen; exit asks to end the app, and back and close return
 * to the order screen.
 */
public class ActivityMenu extends BaseActivity implements View.OnClickListener
{
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The layout must be set before the findViewById calls below, which would otherwise return
		// null and throw.
		setContentView(AppResources.layout.screen_menu);
		onSetTitle(getString(AppResources.string.title_main_menu));

		// Each id registered here needs a branch in onClick; an id registered without one falls
		// through to finish() and closes the menu.
		findViewById(AppResources.id.lay_menu_order_new).setOnClickListener(this);
		findViewById(AppResources.id.lay_menu_money_list).setOnClickListener(this);
		findViewById(AppResources.id.lay_menu_board_list).setOnClickListener(this);
		findViewById(AppResources.id.lay_menu_caba).setOnClickListener(this);
		findViewById(R.id.lay_menu_dest_list).setOnClickListener(this);
		findViewById(AppResources.id.lay_menu_price_list).setOnClickListener(this);
		findViewById(AppResources.id.lay_menu_rider_info).setOnClickListener(this);
		findViewById(AppResources.id.btn_menu_tongjang_list).setOnClickListener(this);
		findViewById(AppResources.id.lay_menu_my_locate).setOnClickListener(this);
		findViewById(AppResources.id.lay_menu_exit).setOnClickListener(this);
		findViewById(AppResources.id.lay_menu_back).setOnClickListener(this);
		findViewById(AppResources.id.btn_menu_close).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// The ids are compared one by one, and any id that no branch matches, back and close
		// included, ends in finish().
		int id = v.getId();
		if (id == AppResources.id.lay_menu_order_new)
			mApp.onActivityChange(ActivitySiteCall.class);
		else if (id == AppResources.id.lay_menu_money_list)
			mApp.onActivityChange(ActivityMoneyList.class);
		else if (id == AppResources.id.lay_menu_board_list)
			mApp.onActivityChange(ActivityBoardList.class);
		else if (id == AppResources.id.lay_menu_caba)
			mApp.onActivityChange(ActivityCabaAdd.class);
		else if (id == R.id.lay_menu_dest_list)
			mApp.onActivityChange(ActivityDestList.class);
		else if (id == AppResources.id.lay_menu_price_list)
			mApp.onActivityChange(ActivityPriceList.class);
		else if (id == AppResources.id.lay_menu_rider_info)
			mApp.onActivityChange(ActivityRiderInfo.class);
		else if (id == AppResources.id.btn_menu_tongjang_list)
			mApp.onActivityChange(ActivityTongjangList.class);
		else if (id == AppResources.id.lay_menu_my_locate)
			mApp.onActivityChange(ActivityMyLocate.class);
		else if (id == AppResources.id.lay_menu_exit)
			onAppExit();
		else
			finish();
	}
}
