/*
 * Runs a chained place search and returns the chosen place to the calling activity as a result. A
 * submitted query goes first to the Kakao address search, then to the rider location procedure,
 * then to the Kakao keyword search, each step started from onReceiveEvent when the previous one
 * reports back. onEventSearch then fills the address list and the combined saved-location/keyword
 * list from the shared mData lists. Picking a favorite or a result writes to the local favorites
 * database and finishes with RESULT_OK, carrying coordinates, address, key and three depth values
 * as extras.
 */
package ddriver.qtec.com.dsarang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ddriver.qtec.com.dsarang.adapter.AdapterFavorite;
import ddriver.qtec.com.dsarang.adapter.AdapterMapAddr;
import ddriver.qtec.com.dsarang.adapter.AdapterMapKeyWord;
import ddriver.qtec.com.dsarang.http.IHttpEvent;
import ddriver.qtec.com.dsarang.http.Procedure;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.user.MyToast;
import ddriver.qtec.com.dsarang.util.Util;

import java.net.URL;
import java.net.URLEncoder;

public class ActivityAddrSearch extends BaseActivity implements IHttpEvent{

    private EditText m_et_search = null;

    private AdapterFavorite mAdapterFav = null;
    private ListView m_lv_fav = null;
    private TextView m_tv_head_fav = null;

    private AdapterMapAddr mAdapterAddr = null;
    private ListView m_lv_addr = null;
    private TextView m_tv_head_addr = null;

    private AdapterMapKeyWord mAdapterKey = null;
    private ListView m_lv_key = null;
    private TextView m_tv_head_key = null;

    private TextView m_tv_search = null;

    /**
     * Returns the input unchanged if it contains any of the listed region names anywhere in the
     * text; otherwise it prepends the Daegu prefix and a space. For example, "중구 동성로" becomes "대구
     * 중구 동성로", while "서울 강남구" is returned as is.
     */
    private String onDaeguAdd(String a_addr){
        if(a_addr.contains("서울") || a_addr.contains("부산") || a_addr.contains("인천")
                || a_addr.contains("대구") || a_addr.contains("광주")|| a_addr.contains("대전")
                || a_addr.contains("울산") || a_addr.contains("경기")|| a_addr.contains("강원")
                || a_addr.contains("충북") || a_addr.contains("충남")|| a_addr.contains("전북")
                || a_addr.contains("전남") || a_addr.contains("경북")|| a_addr.contains("경남")
                || a_addr.contains("제주")){
            return a_addr;
        }
        else{
            return "대구 " + a_addr;
        }
    }

    /**
     * Called only after the last step of the search chain. It rebuilds both result adapters from
     * mData, whose lists are read here but not filled in this class.
     */
    private void onEventSearch(){

        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(m_et_search.getWindowToken(), 0);

        mAdapterAddr.clear();
        for(DataManager.ObjGetDaumMapAddress.Item item : mData.m_obj_address_list.getList()){
            mAdapterAddr.add(item);
        }
        mAdapterAddr.notifyDataSetChanged();
        // The address list is hidden when there are no address results, so only non-empty result
        // sections take screen space.
        if(mData.m_obj_address_list.getList().size() <= 0) m_lv_addr.setVisibility(View.GONE);
        else m_lv_addr.setVisibility(View.VISIBLE);


        mAdapterKey.clear();
        // Saved locations come first, then keyword hits, so the combined count in the header
        // covers both sources.
        for(DataManager.ObjGetDaumMapKeyWord.Item item : mData.m_obj_saveloc_list.getDaeguList()){
            mAdapterKey.add(item);
        }
        for(DataManager.ObjGetDaumMapKeyWord.Item item : mData.m_obj_keyword_list.getList()){
            mAdapterKey.add(item);
        }
        // The keyword list is made visible even when the adapter is empty; only its header count
        // then shows zero.
        m_lv_key.setVisibility(View.VISIBLE);
        mAdapterKey.notifyDataSetChanged();
        // Favorites are hidden only when some result exists; with no results their visibility is
        // left as it was.
        if(mData.m_obj_address_list.getList().size() > 0 || mAdapterKey.getCount() > 0){
            m_lv_fav.setVisibility(View.GONE);
        }

        if(m_tv_head_addr != null)m_tv_head_addr.setText("총 : "+ mData.m_obj_address_list.getList().size() +"건");
        if(m_tv_head_key != null)m_tv_head_key.setText("총 : "+ mAdapterKey.getCount() +"건");
    }

    /**
     * Sends the selection back to the caller through extras keyed by string resources, so the
     * caller must read them with the same keys, then closes this screen.
     */
    private void onFinish(double lat, double lng, String addr, String key, String a_depth1, String a_depth2, String a_depth3){
        Intent m_Intent = new Intent();
        m_Intent.putExtra(getString(AppResources.string.key_map_addr), addr);
        m_Intent.putExtra(getString(AppResources.string.key_map_key), key);
        m_Intent.putExtra(getString(AppResources.string.key_map_lat), lat);
        m_Intent.putExtra(getString(AppResources.string.key_map_lng), lng);
        m_Intent.putExtra(getString(AppResources.string.key_map_depth1), a_depth1);
        m_Intent.putExtra(getString(AppResources.string.key_map_depth2), a_depth2);
        m_Intent.putExtra(getString(AppResources.string.key_map_depth3), a_depth3);
        setResult(Activity.RESULT_OK, m_Intent);
        finish();
    }

    private void onInit(){
        // A missing extra gives 0, so callers that pass no type get the first label.
        int type = getIntent().getIntExtra(getString(AppResources.string.key_map_type), 0);

        m_et_search = (EditText)findViewById(AppResources.id.et_map_serach);
        m_tv_search = (TextView)findViewById(AppResources.id.tv_map_search);
        m_et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the Done action starts a search; any other action returns false so the
                // system handles it normally.
                if(actionId == EditorInfo.IME_ACTION_DONE){
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(m_et_search.getWindowToken(), 0);
                    onMapSearchDaum(m_et_search.getText().toString());
                    return true;
                }
                return false;
            }
        });

        mAdapterFav = new AdapterFavorite(this, mApp, true);
        m_lv_fav = (ListView)findViewById(AppResources.id.lv_map_fav);
        m_lv_fav.setAdapter(mAdapterFav);
        // Each list inflates its own header from the same layout, since one view can be attached
        // to only one parent; the count TextView of each header is kept for later updates.
        View headerView = getLayoutInflater().inflate(AppResources.layout.header_item_map, null, false);
        TextView tv_head = (TextView)headerView.findViewById(AppResources.id.tv_map_head_title);
        tv_head.setText("최근 검색 내역");
        m_tv_head_fav = (TextView)headerView.findViewById(AppResources.id.tv_map_head_cnt);
        m_lv_fav.addHeaderView(headerView);

        mAdapterAddr = new AdapterMapAddr(this, mApp);
        m_lv_addr = (ListView)findViewById(AppResources.id.lv_map_addr);
        m_lv_addr.setAdapter(mAdapterAddr);
        headerView = getLayoutInflater().inflate(AppResources.layout.header_item_map, null, false);
        tv_head = (TextView)headerView.findViewById(AppResources.id.tv_map_head_title);
        tv_head.setText("주소 검색 결과");
        m_tv_head_addr = (TextView)headerView.findViewById(AppResources.id.tv_map_head_cnt);
        m_lv_addr.addHeaderView(headerView);

        mAdapterKey = new AdapterMapKeyWord(this, mApp);
        m_lv_key = (ListView)findViewById(AppResources.id.lv_map_key);
        m_lv_key.setAdapter(mAdapterKey);
        headerView = getLayoutInflater().inflate(AppResources.layout.header_item_map, null, false);
        tv_head = (TextView)headerView.findViewById(AppResources.id.tv_map_head_title);
        tv_head.setText("거점 검색 결과");
        m_tv_head_key = (TextView)headerView.findViewById(AppResources.id.tv_map_head_cnt);
        m_lv_key.addHeaderView(headerView);

        // Result lists stay hidden until a search completes, leaving only the favorites list
        // visible.
        m_lv_addr.setVisibility(View.GONE);
        m_lv_key.setVisibility(View.GONE);

        // Runs after m_tv_head_fav is assigned, so the favorites count is written into the header.
        onDoWhileCursorToArray();



        findViewById(AppResources.id.lay_map_serach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onMapSearchDaum(m_et_search.getText().toString());
            }
        });

        // Type 0 and 1 set distinct text and colour; any other value keeps the layout's default
        // label.
        if(type == 0){
            m_tv_search.setTextColor(getResources().getColor(AppResources.color.colorSMemo));
            m_tv_search.setText("출발");
        }
        else if(type == 1){
            m_tv_search.setTextColor(getResources().getColor(AppResources.color.colorDMemo));
            m_tv_search.setText("도착");
        }


    }

    /**
     * Queries shorter than two characters show an alert and send nothing, so the chain never
     * starts.
     */
    private void onMapSearchDaum(String a_key){
        if(a_key.length() < 2){
            mApp.onOpenAlert(this, "두 글자 이상 검색해주세요.", null);
            return;
        }
        try {
            // The region prefix is added before URL encoding, so the encoded query already
            // contains it.
            String key = onDaeguAdd(a_key);
            String address = "https://dapi.kakao.com/v2/local/search/address.json?query=" + URLEncoder.encode(key, "UTF-8") + "&appKey=YOUR_KAKAO_APP_KEY";
            mHttp.send(this, Procedure.PROC_LOCATION_SEARCH_ADDRESS, new URL(address));
        }
        catch (Exception e){
            System.out.println(e);
        }
    }

    /**
     * The final request in the chain; its callback triggers onEventSearch. It has no length check
     * because it is only reached after onMapSearchDaum passed one.
     */
    private void onMapSearchKeyWordDaum(String a_key){
        try {
            String key = onDaeguAdd(a_key);
            String address = "https://dapi.kakao.com/v2/local/search/keyword.json?query=" + URLEncoder.encode(key, "UTF-8") + "&appKey=YOUR_KAKAO_APP_KEY";
            mHttp.send(this, Procedure.PROC_LOCATION_SEARCH_KEYWORD, new URL(address));
        }
        catch (Exception e){
            System.out.println(e);
        }
    }

    private void onMapSearchKeyWordDaeguSimin(String a_key){
        // Sends the raw input without the region prefix, together with the device phone number.
        String[] parm = {"_RPda="+ Util.getPhoneNumber(this), "_Addr=" + a_key};

        mHttp.send(this,Procedure.ie_NewApp_Rider_GetLocation,false,false,false, parm);
    }

    public void onClickFavAddr(int id, double lat, double lng, String addr, String key, int cnt, String a_depth1, String a_depth2, String a_depth3){
        // Only stored favorites with a positive id get their counter updated; a failed update
        // shows a toast but still finishes with the selection.
        if(id > 0 && !mApp.m_db_open_helper.updateCountColumn(id, cnt)){
            MyToast.show(this, "저장실패");
        }
        onFinish(lat, lng, addr, key, a_depth1, a_depth2, a_depth3);
    }

    public void onClickListChoice(double lat, double lng, String addr, String key, String a_depth1, String a_depth2, String a_depth3){
        // A result chosen from the search lists is saved as a new favorite before returning, with
        // the coordinates stored as strings.
        mApp.m_db_open_helper.insertColumn(String.valueOf(lat), String.valueOf(lng), addr, key, a_depth1, a_depth2, a_depth3);
        onFinish(lat, lng, addr, key, a_depth1, a_depth2, a_depth3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.layout.screen_addr_search);
        onSetTitle("주소검색");
        onInit();
    }

    public void onDoWhileCursorToArray(){
        // Reloads the favorites adapter from the database; visibility depends on the database
        // count while the header shows the adapter count.
        mAdapterFav.clear();
        for(DataManager.ObjFavoritesLocation item : mApp.m_db_open_helper.getItems()){
            mAdapterFav.add(item);
        }
        mAdapterFav.notifyDataSetChanged();
        if(mApp.m_db_open_helper.getCount() <= 0) m_lv_fav.setVisibility(View.GONE);
        else m_lv_fav.setVisibility(View.VISIBLE);
        if(m_tv_head_fav != null)m_tv_head_fav.setText("총 : "+ mAdapterFav.getCount() +"건");

    }

    @Override
    public void onReceiveEvent(Message msg, Procedure a_procedure) {
        switch (a_procedure){
            // Each stage reads the edit text again instead of reusing the first query, so text
            // changed during the chain changes the later requests.
            case PROC_LOCATION_SEARCH_ADDRESS: // 주소 조회 후 거점 조회로 이어간다.
                onMapSearchKeyWordDaeguSimin(m_et_search.getText().toString());
                break;
            case PROC_LOCATION_SEARCH_KEYWORD:
                onEventSearch();
                break;
            // The third stage starts the keyword search, whose response ends the chain in
            // onEventSearch.
            case ie_NewApp_Rider_GetLocation: //대구시민 주소

                    onMapSearchKeyWordDaum(m_et_search.getText().toString());


                break;
        }
    }
}
