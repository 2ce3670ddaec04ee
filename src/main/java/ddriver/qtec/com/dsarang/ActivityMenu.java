package ddriver.qtec.com.dsarang;

import android.os.Bundle;
import android.view.View;

/**
 * The main menu: each entry opens the screen its id names; exit asks to end the app, and back
 * and close return to the order screen.
 */
public class ActivityMenu extends BaseActivity implements View.OnClickListener
{
	private static final int[] MENU_IDS = {
			AppResources.id.lay_menu_order_new, AppResources.id.lay_menu_money_list, AppResources.id.lay_menu_board_list,
			AppResources.id.lay_menu_caba, R.id.lay_menu_dest_list, AppResources.id.lay_menu_price_list,
			AppResources.id.lay_menu_rider_info, AppResources.id.btn_menu_tongjang_list, AppResources.id.lay_menu_my_locate,
			AppResources.id.lay_menu_exit, AppResources.id.lay_menu_back, AppResources.id.btn_menu_close };

	private static final Class<?>[] MENU_SCREENS = {
			ActivitySiteCall.class, ActivityMoneyList.class, ActivityBoardList.class,
			ActivityCabaAdd.class, ActivityDestList.class, ActivityPriceList.class,
			ActivityRiderInfo.class, ActivityTongjangList.class, ActivityMyLocate.class };

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(AppResources.layout.screen_menu);
		onSetTitle(getString(AppResources.string.title_main_menu));

		for (int id : MENU_IDS)
			findViewById(id).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		int id = v.getId();
		for (int i = 0; i < MENU_SCREENS.length; i++)
		{
			if (id == MENU_IDS[i])
			{
				mApp.onActivityChange(MENU_SCREENS[i]);
				return;
			}
		}
		if (id == AppResources.id.lay_menu_exit)
			onAppExit();
		else
			finish();
	}
}
