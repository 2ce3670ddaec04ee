/*
 * Shows one call order's details to a driver and carries it through accept, automatic hand-back,
 * wait, cancel request, card or cash settlement and the completion report. Every step reads and
 * writes the shared order in mData.Detail. initData paints the fields and initButton then sets the
 * buttons; onResume and the CMD_O_DETAIL reply call both, in that order. Commands go out through
 * mSend or mHttp, and their answers return through onEventMessage or onReceiveEvent, which route
 * each one to a handler. One Handler runnable serves two countdowns: while Detail.bMy is false it
 * counts toward handing the order back, and once it is true it counts toward enabling the
 * completion button.
 */
package ddriver.qtec.com.dsarang;

import tmapdata.ApiKeyListener;
import tmapdata.GeoPoint;
import tmapdata.TMapManager;

import state.ApiState;

import com.kakao.sdk.navi.NaviClient;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.kakao.sdk.navi.model.CoordType;
import com.kakao.sdk.navi.model.Location;
import com.kakao.sdk.navi.model.NaviOption;

import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.http.IHttpEvent;
import ddriver.qtec.com.dsarang.http.Procedure;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.service.SoundService;
import ddriver.qtec.com.dsarang.user.MyToast;
import ddriver.qtec.com.dsarang.util.Util;

import java.util.ArrayList;
import java.util.Locale;

import androidx.core.content.ContextCompat;

/**
 * Two return paths meet here. HTTP results come back through the IHttpEvent method onReceiveEvent,
 * keyed by Procedure, and command replies come back through the onEventMessage override, keyed by
 * Message.what. Every button and toggle image is routed through the single onClick at the end of
 * the class.
 */
public class ActivityOrderDetail extends BaseActivity implements IHttpEvent, View.OnClickListener
{
    private Button m_btn_tac_picture = null;
    private LinearLayout m_lay_tac_picture = null;
    private Button m_btn_map_kakao, m_btn_navi__kakao, m_btn_navi_google, m_btn_navi_tmap;

    final private String CARD_PAY = "pay.server.example:8011/sample/";

    private final static int CAMERA =100;

    /**
     * Request codes that onActivityResult switches on. The first marks a return from the location
     * picker opened by onDoneAlert, and the second a return from ActivityCostUpdate opened by
     * onFeeChangeClick.
     */
    static final int REQUEST_CODE_DONE_LOCATE = 0;
    static final int REQUEST_CODE_FEE_UPDATE = 1;
    static final int TIMEOUT_COUNT = 12;

    /**
     * 추가비용 레이약우웃
     */
    private LinearLayout m_lay_cost_co_add = null;
    /**
     * 고객 부담금 레이아웃
     */
    private LinearLayout m_lay_cost_cu_add = null;
    /**
     * 접수거리 레이아웃
     */
    private LinearLayout m_lay_distance = null;
    /**
     * 포인트 레이아웃
     */
    private LinearLayout m_lay_usemile = null;

    /**
     *  row 1
     */
    private LinearLayout m_lay_row_1 = null;
    /**
     *  row 2
     */
    private LinearLayout m_lay_row_2 = null;
    /**
     *  row 3
     */
    private LinearLayout m_lay_row_3 = null;
    /**
     *  row 4
     */
    private LinearLayout m_lay_row_4 = null;
    /**
     *  row 5
     */
    private LinearLayout m_lay_row_5 = null;
    /**
     *  row 6
     */
    private LinearLayout m_lay_row_6 = null;

    /**
     * view top
     */
    private int top_flag = 0, bottom_flag = 0;
    /**
     * Arrow images that collapse and expand m_lay_top_rows and m_lay_bottom_rows. top_flag and
     * bottom_flag hold 0 while their rows are shown and 1 while they are hidden, and onClick flips
     * each flag together with its icon and the visibility of its rows.
     */
    private ImageView m_iv_top, m_iv_bottom = null;
    private LinearLayout m_lay_top_rows = null;
    private LinearLayout m_lay_bottom_rows = null;
    /**
     * View 10 : 사업자명
     */
    private TextView m_tv_co_name = null;
    /**
     * View 11 : 소속전화번호
     */
    private TextView m_tv_co_tel = null;
    /**
     * View 20 : 고객전화번호
     */
    private TextView m_tv_cu_tel = null;
    /**
     * View 12 : 고객구분
     */
    private TextView m_tv_cu_name = null;
    /**
     * View 13 : 고객구분 2열
     */
    private TextView m_tv_cu_type = null;
    /**
     * View 14 : 고객서브명
     */
    private TextView m_tv_cu_type_sub = null;
    /**
     * View 15: 운임료
     */
    private TextView m_tv_cost = null;
    /**
     * View 16 : 접수금액
     */
    private TextView m_tv_receipts = null;
    /**
     * View 16B : 경유
     */
    private TextView m_tv_layover = null;
    /**
     * View 17 : 출발지
     */
    private TextView m_tv_smemo = null;
    /**
     * View 18 : 도착지
     */
    private TextView m_tv_dmemo = null;
    /**
     * View 19 : 결재타입
     */
    private TextView m_tv_cupon = null;
    /**
     * VIew 8: 대기시간
     */
    private TextView m_tv_acc_time = null;
    /**
     * View 9: 접수거리
     */
    private TextView m_tv_distance = null;
    /**
     * View 9: 특기사항
     */
    private TextView m_tv_remark = null;
    /**
     * View 7: 마일리지
     */
    private TextView m_tv_cost_mile = null;
    /**
     * View 마일리지 주의글
     */
    private TextView m_tv_order_detail_usemile_memo = null;
    /**
     * View 8: 추가비용
     */
    private TextView m_tv_cost_co_add = null;
    /**
     * View 8: 요금자부담
     */
    private TextView m_tv_cost_cu_add = null;

    /**
     * View title9
     */
    private TextView m_tv_title9 = null;

    /**
     * View 결재방식
     */
    private TextView m_tv_cupon_type = null;

    /**
     * View Text 주의글
     */
    private TextView m_tv_order_detail_cupontype_memo = null;
    /**
     * 고객센터
     */
    private TextView m_tv_customer_support = null;

    /**
     * 버튼 닫기
     */
    private Button m_btn_close = null;
    /**
     * 버튼 확인
     */
    private Button m_btn_ok = null;
    /**
     * 버튼 재주문
     */
    private Button m_btn_re_order = null;
    /**
     * 버튼 대기
     */
    private Button m_btn_wait = null;

    public int TakFlag = 0;
    /**
     * 타파일업로드 전면
     */
    public int img_front_state = 0;
    /**
     * 타파일업로드 후면
     */
    public int img_back_state = 0;
    /**
     * 타파일업로드 좌측면
     */
    public int img_left_state = 0;
    /**
     * 타파일업로드 우측면
     */
    public int img_right_state = 0;

    /**
     * 오더 취소 UI
     */
    private EditText m_et_cancel = null;
    /**
     * 오더 취소 Spinner
     */
    private Spinner m_sp_cancel = null;

    /**
     * 오더 취소 요청
     */
    public void onCancelRequest()
    {
        // The chosen spinner position is used as an index into ListCancelType, the same list the
        // adapter was filled from in onReOrderClick. Positions outside it, or none chosen (-1),
        // send nothing.
        int nIndex = m_sp_cancel.getSelectedItemPosition();
        if ( nIndex >= 0 && mData.ListCancelType.size() > nIndex )
        {
            DataManager.ObjCancel cancel_type = mData.ListCancelType.get( nIndex );
            if ( null != cancel_type )
            {
                // The progress indicator stays up until the CMD_CANCEL_REQUEST reply reaches
                // onCancelRequest(Message), which hides it.
                onShowProgress();
                // The spinner listener fills this field with the chosen type's name, but the
                // driver may edit it afterwards. Whatever the field holds when confirmed is sent
                // as the free-text reason.
                String strTemp = m_et_cancel.getText().toString();
                mSend.sendCencelRequest( mData.Detail.OrderID, cancel_type.Id, strTemp );
            }
        }
    }

    /**
     * 오더 취소 처리 결과 수신
     * @param sMsg
     */
    public void onCancelRequest( Message sMsg )
    {
        onHideProgress();
        onSoundPlay( SoundService.SoundName.Msg );

        // An arg1 of 1 means the server accepted the request. OrderInfo is set to 1 because
        // initButton and the timer both skip enabling the ok button when OrderInfo is 1, so later
        // redraws and ticks keep the buttons off.
        if ( sMsg.arg1 == 1 )
        {
            mData.Detail.OrderInfo = 1;
            m_btn_ok.setEnabled( false );
            m_btn_wait.setEnabled( false );
            m_btn_re_order.setEnabled( false );
            m_btn_ok.setBackgroundResource( R.drawable.btn_bmn_03 );
            m_btn_wait.setBackgroundResource( R.drawable.btn_bmn_03 );
            m_btn_re_order.setBackgroundResource( R.drawable.btn_bmn_03 );
        }
        // The server's message, when one is attached, is shown whether the request succeeded or
        // not.
        if ( null != sMsg.obj )
        {
            String strMsg = sMsg.obj.toString();
            mApp.onOpenAlert( this, "취소요청 알림", strMsg, null );
        }
    }

    /**
     * 네비게이션
     */
    private LinearLayout m_lay_navi = null;
    /**
     * 하단구분선
     */
    private LinearLayout m_lay_order_detail_bottom = null;

    /**
     *  완료 버튼 활성화까지 남은 시간(초)
     */
    int m_nDoneTimeCheck = 0;
    /**
     * 대기버튼 정책여부 확인용
     */
    boolean m_bWaitStateCheck = false;

    /**
     * 적셍터 대기시간 타이머 status
     */
    boolean m_bTimerSrart = false;
    /**
     * 기사오더 여부
     */
    boolean m_bCaba = false;
    /**
     * 재오더 타이머
     */
    int m_TimeCount = 12;
    /**
     * OnResum Skip
     */
    boolean m_bResumeSkip = false;

    /**
     * Created and asked for its API key in onInit. onOpenTMap checks it for null and checks its
     * package and install flags before navigating.
     */
    private TMapManager m_tmap_api = null;

    /**
     * private 객체
     */
    private Handler                 m_Handler = new Handler();

    /**
     * Maps the payment type code to the label shown in m_tv_cupon. Codes 0 and 2 both give the
     * cash label, and any code outside 0 to 4 gives an empty string, which leaves the field blank.
     */
    private String CuponType( int nCuponType )
    {
        String strCuponType = "";
        switch ( nCuponType )
        {
            case 0:
                strCuponType = "현금결제";
                break;
            case 1:
                strCuponType = "카드결제";
                break;
            case 2:
                strCuponType = "현금결제";
                break;
            case 3:
                strCuponType = "마일리지";
                break;
            case 4:
                strCuponType = "충전결제";
                break;
        }
        return strCuponType;
    }

    /**
     * A single runnable drives both countdowns. Each tick decides which countdown it belongs to,
     * updates the button labels and posts itself again, until TimerStop removes it or the count
     * runs out.
     */
    private Runnable mTimerRunnable = new Runnable()
    {

        @Override
        public void run() {
            // Detail.bMy is re-read on every tick. If the CMD_O_DETAIL reply sets it to true
            // mid-countdown, the runnable already posted continues as the completion countdown.
            // TimerStart is not called again in that case, because its guard flag is still set.
            if ( !mData.Detail.bMy )
            {
                // With ReOrderTime 3, the button shows 3, 2 and 1 at 800 ms intervals. The fourth
                // tick, about 2.4 s after the start, finds 0 and hands the order back through
                // onDlgReOrderClick, which also stops the timer.
                if ( m_TimeCount <= 0 )
                {
                    onDlgReOrderClick();
                }
                else
                {
                    String strBtnTxt = getString( R.string.label_order_detail_timer, m_TimeCount );
                    m_btn_re_order.setText( strBtnTxt );
                    m_TimeCount--;
                    onSoundPlay( SoundService.SoundName.Counting );
                    // Each tick reposts itself and nothing else keeps the countdown alive, so
                    // removeCallbacks in TimerStop is enough to end it.
                    m_Handler.postDelayed( this, 800L );
                }
            }
            else
            {
                // The completion count is used up. The loop stops and the final label is chosen by
                // payment type. The ok button is enabled unless a cancel request was accepted
                // (OrderInfo 1), and the wait button is turned off on this path whatever its
                // earlier state.
                if ( 0 >= m_nDoneTimeCheck )
                {
                    TimerStop();
                    if ( 1 == mData.Detail.CuponType )
                    {
                        m_btn_ok.setText( "요금 확인 후 \n승인" );
                    }
                    else
                    {
                        m_btn_ok.setText( "완 료" );
                    }

                    if ( mData.Detail.OrderInfo != 1 )
                    {
                        m_btn_ok.setEnabled( true );
                        m_btn_ok.setBackground( getResources().getDrawable( R.drawable.selector_btn_type5 ) );
                    }

                    m_btn_wait.setText( "대 기" );
                    m_btn_wait.setEnabled( false );
                    m_btn_wait.setBackgroundResource( R.drawable.btn_bmn_03 );
                }
                else
                {
                    // The wait option appears once 420 or fewer seconds remain, and only when
                    // initButton armed it (State 4), the order is not bCaba and the button is
                    // still off. The isEnabled test stops the enabling from repeating on later
                    // ticks.
                    if ( ( m_nDoneTimeCheck <= 420 ) && ( m_bWaitStateCheck ) && ( !m_btn_wait.isEnabled() ) && ( !m_bCaba ) )
                    {
                        if ( mData.Detail.OrderInfo != 1 )
                        {
                            m_btn_wait.setEnabled( true );
                            m_btn_wait.setBackground( getResources().getDrawable( R.drawable.selector_btn_type5 ) );
                        }
                        m_btn_wait.setText( "대기요청" );
                    }
                    // The shared Detail.DoneTimeCheck is lowered in step with the local count.
                    // When the screen is rebuilt, initData copies the seconds still remaining
                    // rather than the original figure.
                    mData.Detail.DoneTimeCheck--;

                    if ( 1 == mData.Detail.CuponType )
                    {
                        // The post-decrement prints the current value and then lowers it. Starting
                        // from 2, the label reads 2, the next tick reads 1, and the tick after
                        // that finds 0 and ends the countdown.
                        m_btn_ok.setText( String.format( "요금 확인 후\n승인[%d초]", m_nDoneTimeCheck-- ) );
                    }
                    else if ( mData.Detail.bCostUpdate )
                    {
                        m_btn_ok.setText( String.format( "요금 확인 후\n완 료[%d초]", m_nDoneTimeCheck-- ) );
                    }
                    else
                    {
                        m_btn_ok.setText( String.format( "완 료[%d초]", m_nDoneTimeCheck-- ) );
                    }

                    // Ticks are 1000 ms apart here, so m_nDoneTimeCheck counts seconds. The
                    // hand-back countdown uses 800 ms ticks.
                    m_Handler.postDelayed( this, 1000L );
                }
            }
        }
    };

    /**
     * initData and initButton may both call this method. The m_bTimerSrart guard keeps a second
     * call from posting another copy of the runnable, which would double the tick rate. The first
     * tick runs synchronously, so the label updates at once.
     */
    private void TimerStart()
    {
        if ( !m_bTimerSrart )
        {
            m_bTimerSrart = true;
            mTimerRunnable.run();
        }
    }

    /**
     * The guard is cleared and any pending tick is removed. When nothing is posted, this only
     * resets the flag.
     */
    private void TimerStop()
    {
        m_bTimerSrart = false;
        m_Handler.removeCallbacks( mTimerRunnable );
    }

    /**
     * Theme 0 selects one pair of colours for the bottom bar and the first row, and any other
     * value selects the second pair. The three action buttons always get white text.
     */
    private void UpdateTheme()
    {
        m_lay_order_detail_bottom.setBackgroundColor( mConfig.nTheme == 0 ? getResources().getColor( R.color.Order_Detail_Bottom_Theme_00 ) : getResources().getColor( R.color.Order_Detail_Bottom_Theme_01 ) );

        m_lay_row_1.setBackgroundColor( mConfig.nTheme == 0 ? getResources().getColor( R.color.row2 ) : getResources().getColor( R.color.row4 ) );

        m_btn_ok.setTextColor( getResources().getColor( R.color.white ) );
        m_btn_re_order.setTextColor( getResources().getColor( R.color.white ) );
        m_btn_wait.setTextColor( getResources().getColor( R.color.white ) );
    }

    /**
     * Runs when CMD_BAECHA_TICKET_COMFIRM arrives. It stops the countdown and returns to
     * ActivityOrder with FLAG_ACTIVITY_CLEAR_TOP, which removes any activities stacked above an
     * existing ActivityOrder. The extra "T" carries 10000.
     */
    private void onBaechaTicketClose()
    {
        TimerStop();

        Intent t = new Intent( this, ActivityOrder.class );
        t.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        t.putExtra( "T", 10000 );

        startActivity( t );
        finish();
    }

    /**
     *  카드 결제
     */
    private void onCardPayClick()
    {
        // Credit 0, 3, 4 and 8 open ActivityCostUpdate. Credit 2 reports the payment as already
        // processed. Credit 1 and any unlisted value do nothing.
        switch ( mData.Detail.Credit )
        {
            case 0:
            case 3:
            case 4:
            case 8:
                onActivityChange( ActivityCostUpdate.class );
                break;

            case 2:

                mApp.onOpenAlert( this, "이미 처리된 결제입니다.", null );
                break;

            case 1:
                break;
        }
    }

    /**
     * Every exit from this screen goes through here or calls TimerStop itself, so no tick runs
     * after finish.
     */
    private void onClose()
    {
        TimerStop();
        finish();
    }

    /**
     * 처리 확인알림
     */
    private void onDoneAlert()
    {
        // A received location with a non-empty name lets the driver confirm and report at once.
        // Otherwise ActivityLocateList is opened with DONE set, and its RESULT_OK returns to
        // onActivityResult, which then calls sendSuccess.
        if ( ( mApp.isRecvLocation() )
                && ( mData.Locate.Name.length() > 0 ) )
        {
            String strMsg = "[" + mData.Locate.Name + "] 입니다.\n현재 위치로 완료 보고 하시겠습니까?";
            mApp.onOpenAlert( this, "완료 보고", strMsg, "취소", "확인", null, new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    // Each confirm listener in this class dismisses the shared dialog and clears
                    // the reference before acting, so the next onOpenAlert starts from a null
                    // m_dlg_def.
                    mApp.m_dlg_def.dismiss();
                    mApp.m_dlg_def = null;
                    sendSuccess();
                }
            } );
        }
        else
        {
            String strMsg = "현재 위치 정보가 없습니다.위치를 설정해 주세요.";
            mApp.onOpenAlert( this, "완료 보고", strMsg, "취소", "위치설정", null, new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    mApp.m_dlg_def.dismiss();
                    mApp.m_dlg_def = null;
                    Intent t = new Intent( ActivityOrderDetail.this, ActivityLocateList.class );
                    t.putExtra( "DONE", true );
                    startActivityForResult( t, REQUEST_CODE_DONE_LOCATE );
                }
            } );
        }
    }

    /**
     * The result comes back under REQUEST_CODE_FEE_UPDATE. On RESULT_OK, onActivityResult
     * refreshes the cost when mApp.m_bCostChange is set and then moves on to the completion
     * prompt.
     */
    private void onFeeChangeClick()
    {
        Intent t = new Intent( this, ActivityCostUpdate.class );
        startActivityForResult( t, REQUEST_CODE_FEE_UPDATE );
    }

    /***********************************************************
     *  탁송 사진 업로드 상태 조회
     ***********************************************************/
    private void onImgUploadGET()
    {
        // Runs on every onResume, but only for nBohumKind 12 or 13 with State 4 to 6 and Taksong
        // 1. Both requests are answered in onReceiveEvent: the photo states refresh the photo
        // button text, and the popup flag may open a notice.
        if ( ( mData.Login.nBohumKind == 12 ) || (mData.Login.nBohumKind == 13 ))
        {
            if ( ( mData.Detail.State >= 4  ) && ( mData.Detail.State <= 6  ) && ( mData.Detail.Taksong  == 1 ) )
            {
                mHttp.send( this, Procedure.ie_KB_ImgUploadGET, false, false, false, new String[] { "_OrderID=" + mData.Detail.OrderID } );
                mHttp.send( this, Procedure.ie_KB_ImgUploadPopup, false, false, false, new String[] { "_OrderID=" + mData.Detail.OrderID } );
            }
        }
    }

    /**
     * Asks the server to switch this order to cash. The CMD_O_PAYUPDATE reply reaches
     * onRevPayUpdate, which hides the progress shown here.
     */
    private void onMoneyChangeClick()
    {
        onShowProgress();

        mSend.sendCmd( Protocol.CMD_O_PAYUPDATE, mData.Detail.OrderID, 0 );

    }

    /**
     * @param nQtecY
     */
    public double getLatitudeFromQTecY( int nQtecY )
    {
        // The integer is divided by one million and 33 is added, so 4,500,000 gives 4.5 + 33 =
        // 37.5. The String.valueOf and Double.parseDouble round trip returns the same double.
        String strPos = String.valueOf( ( (double)nQtecY / 1000000. ) + 33. );
        double dValue = Double.parseDouble( strPos );
        return dValue;
    }

    public double getLongitudeFromQTecX( int nQtecX )
    {
        // Same scaling with 125 added, so 2,000,000 gives 2.0 + 125 = 127.0.
        String strPos = String.valueOf( ( (double)nQtecX / 1000000. ) + 125. );
        double dValue = Double.parseDouble( strPos );
        return dValue;
    }

    private void onOpenGoogleMap()
    {
        // Both destination coordinates must be positive. With a positive current location, the URI
        // carries the source and the destination as latitude,longitude pairs; without one, only
        // the destination goes in.
        if ( ( mData.Detail.PosY > 0 )
                && ( mData.Detail.PosX > 0 ) )
        {
            String strFormat = "";
            try
            {
                double dDstLng = Util.getLongitude( mData.Detail.PosX );
                double dDstLat = Util.getLatitude( mData.Detail.PosY );

                if ( ( mData.Locate.nX > 0 )
                        && ( mData.Locate.nY > 0 ) )
                {
                    double dSrcLng = Util.getLongitude( mData.Locate.nX );
                    double dSrcLat = Util.getLatitude( mData.Locate.nY );

                    strFormat = "http://maps.google.com/maps?saddr=%f,%f&daddr=%f,%f&mode=w";
                    // Locale.KOREA fixes the decimal separator of %f as a dot, and %f prints six
                    // decimals, so 37.5 becomes 37.500000.
                    strFormat = String.format( Locale.KOREA, strFormat, dSrcLat, dSrcLng, dDstLat, dDstLng );
                }
                else
                {
                    // 현재 위치로 길 안내를 시도할 경우 다음과 같은 포맷을 사용한다.
                    strFormat = "http://maps.google.com/maps?daddr=%f,%f&mode=w";
                    strFormat = String.format( Locale.KOREA, strFormat, dDstLat, dDstLng );
                }

                Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse( strFormat ) );
                // The intent is limited to one package, so startActivity throws when that app is
                // absent, and the catch turns that into a toast.
                intent.setPackage( "com.google.android.apps.maps" ); // 구글 맵 앱으로 실행한다.
                startActivity( intent );
            }
            catch ( Exception ex )
            {
                MyToast.show( this, "구글맵을 실행할 수 없습니다." );
            }
        }
        else
        {
            MyToast.show( this, "좌표가 올바르지 않습니다." );
        }
    }

    public void onMapClick()
    {
        // A positive start X coordinate makes this a no-op. Only a missing coordinate produces the
        // toast.
        if ( mData.Detail.PosX > 0 )
        {
            return;
        }
        MyToast.show( this, "출발지 좌표가 없습니다!" );
    }

    private void onOpenKakaoNavi() {
        // The destination is named with the start memo, and its coordinates are the converted
        // order position passed as strings, in WGS84.
        NaviClient naviApi = NaviClient.getInstance();

        Location destinationLocation = new Location(mData.Detail.SMemo, "" + String.valueOf(Util.getLongitude(mData.Detail.PosX)), "" + String.valueOf(Util.getLatitude(mData.Detail.PosY)));
        NaviOption option = new NaviOption(CoordType.WGS84);

        // When the navigation app is installed, the SDK builds the launch intent. Otherwise a
        // plain view intent opens the web launch page.
        if (naviApi.isKakaoNaviInstalled(this)) {
            startActivity(naviApi.navigateIntent(destinationLocation, option));
        }
        else
        {
            // 카카오내비 미설치시 카카오내비 웹 페이지로 이동
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse( "https://kakaonavi.kakao.com/launch/index.do")));
        }
    }

    private void onOpenTMap()
    {
        // With positive coordinates there are three outcomes. A null manager shows a toast. A
        // disabled API state or a missing or uninstalled package offers installation. Otherwise
        // the destination is set and the app is launched.
        if ( ( mData.Detail.PosY > 0 )	&& ( mData.Detail.PosX > 0 ) )
        {
            double dDstLng = Util.getLongitude( mData.Detail.PosX );
            double dDstLat = Util.getLatitude( mData.Detail.PosY );
            GeoPoint mPosition = new GeoPoint(dDstLat, dDstLng);
            if( m_tmap_api == null )
            {
                MyToast.show(this, "T Navi를 사용 할 수 없습니다.");
                return;
            }
            else if( !ApiState.tmapEnabled || m_tmap_api.tmapPackage == null || !m_tmap_api.tmapInstalled )
            {
                mApp.onOpenAlert( this, "알림", "티맵을 설치하시겠습니까?", "닫기", "확인", null, new View.OnClickListener()
                {
                    @Override
                    public void onClick( View v )
                    {
                        mApp.m_dlg_def.dismiss();
                        mApp.m_dlg_def = null;

                        // A new manager requests its key and the store URLs on a separate thread.
                        // A null list ends the thread without action; otherwise the first URL is
                        // opened.
                        new Thread()
                        {
                            public void run()
                            {
                                TMapManager tmap = new TMapManager( ActivityOrderDetail.this );
                                tmap.requestApiKey();
                                ArrayList<?> storeUrls = tmap.getStoreUrls();

                                if ( storeUrls == null )
                                    return;

                                Uri tmapuri = Uri.parse( storeUrls.get(0).toString() );

                                Intent tmapintent = new Intent( Intent.ACTION_VIEW, tmapuri );
                                startActivity( tmapintent );
                            }
                        }.start();

                    }
                } );
            }
            else
            {
                // navigateTo takes the name, the longitude and then the latitude, narrowed to
                // float, and launchTmap must follow for the route to open.
                m_tmap_api.navigateTo(mData.Detail.SMemo, (float)dDstLng, (float)dDstLat);
                m_tmap_api.launchTmap();
            }
        }
        else
        {
            MyToast.show(this, "좌표가 올바르지 않습니다.");
        }
    }


    /**
     * Builds a walking route URI from the current GPS fix in mService to the order's start point.
     * Any exception, including no app handling the scheme, opens the map app's store page instead.
     */
    private void KakaoMapRoadSearch()
    {
        try
        {
            String strSymbol = "?";
            String strUrl = "daummaps://route" + strSymbol;
            strUrl += "sp=" + Util.getLatitude( mService.getGpsItem().YPos ) + "," + Util.getLongitude( mService.getGpsItem().XPos ) + "&";
            strUrl += "ep=" + Util.getLatitude( mData.Detail.PosY ) + "," + Util.getLongitude( mData.Detail.PosX );
            strUrl += "&by=FOOT";
            startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( strUrl ) ) );
        }
        catch ( Exception ex )
        {
            startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( "market://details?id=net.daum.android.map" ) ) );
        }
    }


    /**
     * Both branches close the screen. A server message, when one is attached, is announced with a
     * sound and a long toast first.
     */
    private void onOrderCancel( Message sMsg )
    {
        if ( null != sMsg.obj )
        {
            onSoundPlay( SoundService.SoundName.Msg );
            Toast.makeText( this, sMsg.obj.toString(), Toast.LENGTH_LONG ).show();
            onClose();
        }
        else
        {
            onClose();
        }
    }

    /**
     * 대기 : 콜 대기
     */
    public void onWaitOrderClick()
    {
        // Ignored unless bMy. The buttons go off and the countdown stops before the request is
        // sent. The CMD_ORDER_WAIT_REQ reply then plays a sound and closes the screen.
        // m_DoneListCallTime is reset here, as it is on the completion path.
        if ( mData.Detail.bMy )
        {
            m_btn_wait.setEnabled( false );
            m_btn_re_order.setEnabled( false );
            m_btn_wait.setBackgroundResource( R.drawable.btn_bmn_03 );
            m_btn_re_order.setBackgroundResource( R.drawable.btn_bmn_03 );

            TimerStop();
            m_btn_wait.setText( "대 기" );
            mApp.m_DoneListCallTime = 0;
            mSend.sendCmd( Protocol.CMD_ORDER_WAIT_REQ, mData.Detail.OrderID, 0 );
        }
    }

    /**
     * 처리 확인
     */
    private void sendSuccess()
    {
        // Reached after the driver confirms in onDoneAlert, or when the location picker returns
        // RESULT_OK. The ok button is disabled at once, so a second tap cannot send a second
        // report.
        onShowProgress();

        m_btn_ok.setEnabled( false );
        m_btn_ok.setBackgroundResource( R.drawable.btn_bmn_03 );
        TimerStop();

        // Card orders (CuponType 1) not already at Credit 2 are billed before completion, and
        // onRecvCardPay sends CMD_SUCCESS only when billing succeeds. taxfree is Cost minus 2750,
        // so a cost of 20,000 sends 17,250.
        if ( ( 1 == mData.Detail.CuponType ) && ( 2 != mData.Detail.Credit ) )
        {
            // 전송할 데이터 파라미터
            mHttp.onCardSend( this, Procedure.INIRiderAppReqrealbill2, false,
                    "order_id=" + mData.Detail.OrderID,                // 주문번호
                    "price=" + mData.Detail.Cost,                      // 금액
                    "taxfree=" + ( mData.Detail.Cost - 2750 ) );       // 비과세
        }
        else
        {
            // All other orders report completion immediately. bCaba is stored on mApp, and the
            // CMD_SUCCESS reply goes to sendDonPosWithHtml.
            mApp.m_bDoneCaba = mData.Detail.bCaba;
            mApp.m_DoneListCallTime = 0;
            mSend.sendCmd( Protocol.CMD_SUCCESS, mData.Detail.OrderID, 0 );
        }
    }

    private void onRecvCardPay( Message sMsg )
    {
        // A positive arg1 means billing passed, and the same completion command as the non-card
        // branch is sent. On failure the progress is hidden, any exception from that is ignored,
        // and the returned message is shown. The ok button stays disabled, as sendSuccess left it.
        if ( sMsg.arg1 > 0 )
        {
            mApp.m_bDoneCaba = mData.Detail.bCaba;
            mApp.m_DoneListCallTime = 0;
            mSend.sendCmd( Protocol.CMD_SUCCESS, mData.Detail.OrderID, 0 );
        }
        else
        {
            try
            {
                onHideProgress();
            }
            catch ( Exception ex )
            {

            }

            String strMsg = sMsg.obj.toString();
            mApp.setAlert( "결제실패", strMsg );
        }
    }
    /**
     * 현금결제 전환 결과
     *
     * @param sMsg
     */
    private void onRevPayUpdate( Message sMsg )
    {
        // On success the order becomes cash (Credit 0, CuponType 0), and initData repaints the
        // payment label and memo visibility from those values. initButton is not re-run here.
        onHideProgress();
        if( sMsg.arg1 > 0 )
        {
            mData.Detail.Credit = 0;
            mData.Detail.CuponType = 0;
            MyToast.show( this, "현금결제로 전환되었습니다." );
            initData();
        }
        else
        {
            MyToast.show( this, "현금으로 전환이 되지 않았습니다. 잠시 후 다시 시도해주세요." );
        }
    }

    /**
     * 금액 변경
     * @param sMsg
     */
    private void onRevCostUpdate( Message sMsg )
    {
        // Reply to the CMD_O_COSTUPDATE sent from onAcceptClick. Success moves on to the
        // completion prompt. Failure offers to resend the same command with the current Cost, and
        // that reply arrives here again.
        if ( sMsg.arg1 > 0 )
        {
            onHideProgress();
            onDoneAlert();
        }
        else
        {
            onHideProgress();

            String strMsg = "카드 결제에 실패하였습니다. 재요청 하시겠습니다?";
            mApp.onOpenAlert( this, "알림", strMsg, "닫기", "확인", null, new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    mApp.m_dlg_def.dismiss();
                    mApp.m_dlg_def = null;

                    mSend.sendCmd( Protocol.CMD_O_COSTUPDATE, mData.Detail.OrderID, mData.Detail.Cost );
                }
            } );
        }
    }

    /**
     * 카드결제 요청
     * @param sMsg
     */
    private void onRevCuPayRequest( Message sMsg )
    {
        // Reply to a customer payment request. Either way the progress is hidden and a one-line
        // alert reports success or failure.
        onHideProgress();
        if ( sMsg.arg1 > 0 )
        {
            String strMsg = "결제 요청하였습니다.";
            mApp.onOpenAlert( this, strMsg, null );
        }
        else
        {
            String strMsg = "결제 요청에 실패하였습니다. 센터에 문의 해주세요.";
            mApp.onOpenAlert( this, strMsg, null );
        }
    }




    /**
     * Runs on the CMD_SUCCESS reply. It posts the order id, location name, coordinates and a gps
     * flag, which is "1" once a location has been received and "0" otherwise. It then hides the
     * progress and hands over to RiderCostCheck, which ends the activity.
     */
    private void sendDonPosWithHtml()
    {
        String strOrderID = mData.Detail.OrderID + "";
        String strLocate = mData.Locate.Name;
        String strPosX = mData.Locate.nX + "";
        String strPosY = mData.Locate.nY + "";
        String gpsValue = "0";

        if ( mApp.isRecvLocation() )
        {
            gpsValue = "1";
        }

        mHttp.send( this, Procedure.DONE_POS, "https://server.example/app/done/Default.aspx", new String[]{ "order=" + strOrderID, "locate=" + strLocate, "xpos=" + strPosX, "ypos=" + strPosY, "gps=" + gpsValue } );

        try
        {
            onHideProgress();
        }
        catch ( Exception ex )
        { }
        RiderCostCheck();
    }

    /**
     * Turns a photo side code into a direction word: 1 front, 2 back, 3 left, 4 right. Any other
     * code gives an empty string.
     */
    private String SetTypeDir( int type )
    {
        String TileDir = "";
        switch( type )
        {
            case 1 : TileDir = "front"; break;
            case 2 : TileDir = "back"; break;
            case 3 : TileDir = "left"; break;
            case 4 : TileDir = "right"; break;
        }
        return TileDir;
    }

    // 전화 걸기 (전화 권한이 없으면 아무것도 하지 않음)
    @Override
    public void ActionCall( String telNum )
    {
        // ACTION_CALL dials directly instead of opening the dialer, so the CALL_PHONE permission
        // is checked before startActivity.
        Intent i = new Intent( Intent.ACTION_CALL, Uri.parse( "tel:" + telNum ) );
        i.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

        if ( ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED )
        {
            return;
        }

        startActivity( i );
    }

    /**
     * Builds a top-up notice before finishing. For example, CuponType 3 with Cost 15000 and
     * CostCoAdd 2000 gives one line crediting 15000 and a second line for the 2000 company
     * support. CuponType 0 with no CostCoAdd gives an empty memo.
     */
    public void RiderCostCheck()
    {
        String sMemo = "";
        if( ( mData.Detail.CuponType == 3) || ( mData.Detail.CuponType == 4) )
        {
            String cDirect = ""; int cType = mData.Detail.CuponType;
            if( cType == 3 )
                cDirect = "마일리지";
            else
                cDirect = "충전";
            sMemo = "완료된 오더의 결제타입이 " + cDirect + " 결제 이므로 " + String.valueOf( mData.Detail.Cost ) + "원이 충전되었습니다.\n";
        }
        if( mData.Detail.CostCoAdd > 0 )
        {
            sMemo += "\n회사지원금 " + String.valueOf( mData.Detail.CostCoAdd ) + "원이 충전되었습니다.";
        }

        // An empty memo finishes at once. Otherwise the alert opens on mApp.getActivity(), and the
        // activity finishes only when the alert's button is pressed.
        if( !sMemo.equals("") )
        {
            mApp.onOpenAlert( mApp.getActivity(), "요금보충", sMemo, new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    mApp.m_dlg_def.dismiss();
                    mApp.m_dlg_def = null;
                    finish();
                }
            } );

        }
        else
        {
            finish();
        }
    }

    public void initButton()
    {
        m_btn_ok.setText( "확 정" );

        if ( ( mData.Login.nBohumKind == 12 ) || (mData.Login.nBohumKind == 13 ))
        {
            if ( ( mData.Detail.State >= 4  ) && ( mData.Detail.State <= 6  ) && ( mData.Detail.Taksong  == 1 ) )
            {
                m_lay_tac_picture.setVisibility( View.GONE );
            }
            else m_lay_tac_picture.setVisibility( View.GONE );
        }
        else m_lay_tac_picture.setVisibility( View.GONE );

        // A bMy order gets the full set of state rules below. Any other order is waiting to be
        // accepted and takes the short else branch.
        if ( mData.Detail.bMy )
        {
            boolean bReoderEnable = false;
            int StateTAC = mData.Detail.State;
            // A cancel request is allowed only in State 4 or 5 and only for orders that are not
            // bCaba. The OrderInfo 0 case below applies this flag.
            if ( ( ( StateTAC == 4 )|| ( StateTAC == 5 ) ) && ( !mData.Detail.bCaba ) )
            {
                bReoderEnable = true;
            }

            int nState = mData.Detail.State;


            if ( ( nState == 4 ) || ( nState == 5 ) )
            {
                m_lay_navi.setVisibility( View.VISIBLE );

                // Seconds still left, copied by initData from Detail.DoneTimeCheck, keep ok and
                // wait off and start the countdown, which enables them later. m_bWaitStateCheck
                // arms the wait option only for State 4.
                if ( m_nDoneTimeCheck > 0 )
                {
                    m_btn_ok.setEnabled( false );
                    m_btn_wait.setEnabled( false );
                    m_btn_ok.setBackgroundResource( R.drawable.btn_bmn_03 );
                    m_btn_wait.setBackgroundResource( R.drawable.btn_bmn_03 );

                    m_bWaitStateCheck = false;

                    if ( mData.Detail.State == 4 )
                    {
                        m_bWaitStateCheck = true;
                    }

                    TimerStart();
                }
                else
                {
                    // No time left: ok is enabled at once unless a cancel request was accepted
                    // (OrderInfo 1), and wait stays off.
                    if ( mData.Detail.OrderInfo != 1 )
                    {
                        m_btn_ok.setEnabled( true );
                        m_btn_ok.setBackground( getResources().getDrawable( R.drawable.selector_btn_type5 ) );
                    }

                    m_btn_wait.setEnabled( false );
                    m_btn_wait.setBackgroundResource( R.drawable.btn_bmn_03 );
                }

                if ( mData.Detail.bCaba )
                {
                    m_btn_re_order.setEnabled( false );
                    m_btn_re_order.setBackgroundResource( R.drawable.btn_bmn_03 );
                }
                else
                {
                    m_btn_re_order.setEnabled( true );
                    m_btn_re_order.setBackground( getResources().getDrawable( R.drawable.selector_btn_type5 ) );
                }

                // The label depends on payment. Card orders ask for approval after checking the
                // fare, orders with bCostUpdate ask for a fare check before completing, and all
                // others show plain completion.
                if ( 1 == mData.Detail.CuponType )
                {
                    m_btn_ok.setText( "요금 확인 후\n승인" );
                }
                else if ( mData.Detail.bCostUpdate )
                {
                    m_btn_ok.setText( "요금 확인 후\n완 료" );
                }
                else
                {
                    m_btn_ok.setText( "완 료" );
                }
            }
            else
            {
                // Other states hide the navigation row and keep ok and wait disabled. Card orders
                // get a request-payment label.
                m_lay_navi.setVisibility( View.GONE );

                if ( 1 == mData.Detail.CuponType )
                {
                    m_btn_ok.setText( "결제 요청\n도착전승인확인" );
                }
                else
                {
                    m_btn_ok.setText( "완 료" );
                }

                m_btn_ok.setEnabled( false );
                m_btn_wait.setEnabled( false );
                m_btn_ok.setBackgroundResource( R.drawable.btn_bmn_03 );
                m_btn_wait.setBackgroundResource( R.drawable.btn_bmn_03 );
            }

            m_btn_re_order.setText( "취소요청" );

            // OrderInfo 0 follows bReoderEnable, 2 disables the cancel button, and 1 disables all
            // three buttons. Any other value leaves what the state checks above set.
            switch ( mData.Detail.OrderInfo )
            {
                case 0:
                {
                    m_btn_re_order.setEnabled( bReoderEnable );
                    if ( bReoderEnable )
                    {
                        m_btn_re_order.setBackground( getResources().getDrawable( R.drawable.selector_btn_type5 ) );
                    }
                    else
                    {
                        m_btn_re_order.setBackground( getResources().getDrawable( R.drawable.btn_bmn_03 ) );
                    }
                }
                break;

                case 2:
                {
                    m_btn_re_order.setEnabled( false );
                    m_btn_re_order.setBackgroundResource( R.drawable.btn_bmn_03 );
                }
                break;

                case 1:
                {
                    m_btn_re_order.setEnabled( false );
                    m_btn_ok.setEnabled( false );
                    m_btn_wait.setEnabled( false );

                    m_btn_re_order.setBackgroundResource( R.drawable.btn_bmn_03 );
                    m_btn_ok.setBackgroundResource( R.drawable.btn_bmn_03 );
                    m_btn_wait.setBackgroundResource( R.drawable.btn_bmn_03 );
                }
                break;
            }


            m_btn_close.setEnabled( true );
        }
        else
        {
            // 접수 대기
            m_btn_ok.setEnabled( true );
            // While the order is not bMy, the driver can confirm or decline but not close.
            m_btn_re_order.setEnabled( true );
            m_btn_close.setEnabled( false );
            m_btn_wait.setEnabled( false );

            m_btn_wait.setBackgroundResource( R.drawable.btn_bmn_03 );
            m_btn_ok.setBackground( getResources().getDrawable( R.drawable.selector_btn_type5 ) );
            m_btn_re_order.setBackground( getResources().getDrawable( R.drawable.selector_btn_type5 ) );
            m_btn_close.setBackgroundResource( R.drawable.btn_bmn_03 );

            m_lay_navi.setVisibility( View.GONE );
            // Returning here skips the phone setup below, so the masked numbers written by
            // initData stay unlinked and untappable.
            return;
        }

        // GroupName is displayed and dialled as the company phone, and CallNum as the customer
        // phone.
        String strCoTel = mData.Detail.GroupName;
        String strCuTel = mData.Detail.CallNum;

        // A value of 8 to 13 characters without '*' is treated as a real number, so an 11-digit
        // number qualifies, while any value containing '*' stays as plain text.
        if ( ( strCoTel.length() >= 8 ) && ( strCoTel.length() <= 13 ) && ( strCoTel.indexOf( "*" ) < 0 ) )
        {

            strCoTel = Util.formatTelNumber( mData.Detail.GroupName );

            // The number is linkified for display, but link clicks are turned off, so taps reach
            // the listener below, which dials through ActionCall.
            m_tv_co_tel.setAutoLinkMask( Linkify.PHONE_NUMBERS );
            m_tv_co_tel.setLinksClickable( false );
            m_tv_co_tel.setText( strCoTel );
            m_tv_co_tel.setCompoundDrawablePadding( 0 );

            final String strCoTemp = strCoTel;
            m_tv_co_tel.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    ActionCall( strCoTemp );
                }
            } );

        }

        if ( ( strCuTel.length() >= 8 ) && ( strCuTel.length() <= 13 ) && ( strCuTel.indexOf( "*" ) < 0 ) )
        {
            strCuTel = Util.formatTelNumber( mData.Detail.CallNum );
            m_tv_cu_tel.setAutoLinkMask( Linkify.PHONE_NUMBERS );
            m_tv_cu_tel.setLinksClickable( false );
            m_tv_cu_tel.setText( strCuTel );

            final String strCuTemp = strCuTel;
            m_tv_cu_tel.setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick( View view )
                {
                    // Before dialling the customer, CMD_CU_TEL_TIME is sent with the order ID. It
                    // is sent whether or not the call permission later lets the call start.
                    int[] nParam = { mData.Detail.OrderID };
                    mSend.sendCmd( Protocol.CMD_CU_TEL_TIME, nParam );
                    ActionCall( strCuTemp );
                }
            } );
        }
    }

    /**
     * 화면 리셋
     */
    public void initData()
    {
        // Fills every view from mData.Detail. Callers run initButton afterwards, as onResume and
        // the CMD_O_DETAIL handler do. The two memo notices depend only on payment type and
        // mileage, so they are set before the bMy split.
        if ( ( 3 == mData.Detail.CuponType ) || ( 4 == mData.Detail.CuponType ) )
        {
            m_tv_order_detail_cupontype_memo.setVisibility( View.VISIBLE );
        }
        else
        {
            m_tv_order_detail_cupontype_memo.setVisibility( View.GONE );
        }

        if ( mData.Detail.nUseMile > 0 )
        {
            m_tv_order_detail_usemile_memo.setVisibility( View.VISIBLE );
        }
        else
        {
            m_tv_order_detail_usemile_memo.setVisibility( View.GONE );
        }

        // The layover line appears only when the destination memo contains both the layover marker
        // and a tilde.
        if ( ( mData.Detail.DMemo.contains( "(경유)" ) )
                && ( mData.Detail.DMemo.contains( "~" ) ) )
        {
            m_tv_layover.setVisibility( View.VISIBLE );
        }
        else
        {
            m_tv_layover.setVisibility( View.GONE );
        }

        // A not-yet-accepted order shows its fares and places but masks the company name and both
        // phone numbers, and it starts the hand-back countdown.
        if( !mData.Detail.bMy )
        {
            // View 15: 운임료
            String strCost = Util.formatMoney( mData.Detail.Cost ) + "원";
            m_tv_cost.setText( strCost );
            String strReceipts = Util.formatMoney( mData.Detail.Receipts ) + "원";

            // At PercentFee 25 the receipts get a percentage suffix, so 12000 becomes
            // "12,000원(25%)" in a comma-grouping locale.
            if ( mData.Detail.PercentFee == 25 )
            {
                strReceipts = String.format( "%,d원", mData.Detail.Receipts ) + "(" + mData.Detail.PercentFee + "%)";
            }

            // View 16 : 접수금액
            if ( mData.Detail.PercentFee == 25 )
            {
                try
                {
                    SpannableStringBuilder sp = new SpannableStringBuilder( strReceipts );

                    ForegroundColorSpan fcs = new ForegroundColorSpan( Color.parseColor( "#e60012" ) );
                    // The span runs from '(' to the end, so only the "(25%)" suffix turns red. If
                    // building the span throws, the catch shows the plain text.
                    sp.setSpan( fcs, strReceipts.indexOf( "(" ), strReceipts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

                    m_tv_receipts.setText( sp );
                }
                catch ( Exception e1 )
                {
                    m_tv_receipts.setText( strReceipts );
                }
            }
            else
            {
                m_tv_receipts.setText( strReceipts );
            }

            // View 7: 마일리지
            m_lay_usemile.setVisibility( View.GONE );

            // 추가비용
            int nCoAddCost = mData.Detail.CostCoAdd;
            if ( nCoAddCost > 0 )
            {
                m_tv_cost_co_add.setText( String.format( "%,d원", nCoAddCost ) );
                m_lay_cost_co_add.setVisibility( View.VISIBLE );
            }
            else
            {
                m_lay_cost_co_add.setVisibility( View.GONE );
            }

            // 고객부담금
            int nCuAddCost = mData.Detail.CostCuAdd;
            if ( nCuAddCost > 0 )
            {
                m_tv_cost_cu_add.setText( String.format( "%,d원", nCuAddCost ) );
                m_lay_cost_cu_add.setVisibility( View.VISIBLE );
            }
            else
            {
                m_lay_cost_cu_add.setVisibility( View.GONE );
            }

            // bCaba is copied to m_bCaba, which the timer reads to keep the wait option off for
            // such orders.
            m_bCaba = mData.Detail.bCaba;
            if ( m_bCaba )
            {
                m_tv_cu_name.setText( "[기사]" );
            }
            else
                m_tv_cu_name.setText( "****" );

            // View 17 : 출발지
            m_tv_smemo.setText( mData.Detail.SMemo );
            // View 18 : 도착지
            m_tv_dmemo.setText( mData.Detail.DMemo );
            if ( mData.Detail.SMemo.indexOf( "[서버]" ) > -1 )
                m_tv_smemo.setTextColor( Color.RED );
            else if (  mData.Detail.SMemo.indexOf( "[우선]" ) > -1 )
                m_tv_smemo.setTextColor( Color.BLUE );
            else
                m_tv_smemo.setTextColor( Color.BLACK );


            // View 19 : 결재타입
            m_tv_cupon.setText( CuponType( mData.Detail.CuponType ) );
            // View 10 : 사업자명
            m_tv_co_name.setText( "****" );
            // View 11 : 소속전화번호
            m_tv_co_tel.setText( "***-****-****" );
            // View 20 : 고객전화번호
            m_tv_cu_tel.setText( "***-****-****" );

            // View 고객구분
            if ( mData.Detail.Type.contains( "앱" ) )
                m_tv_cu_type_sub.setText( "(지도를 이용하시면 빠릅니다.)" );
            else
                m_tv_cu_type_sub.setText( "" );
            m_tv_cu_type.setText( mData.Detail.Type );

            // Here Distance is shown in the acc_time field, blank when negative, and the separate
            // distance row is hidden. The bMy branch shows AccTime there and uses the distance row
            // instead.
            if ( mData.Detail.Distance < 0 )
            {
                m_tv_acc_time.setText( "" );
            }
            else
            {
                String strAccTime = String.valueOf( mData.Detail.Distance ) + " m";
                m_tv_acc_time.setText( strAccTime );
            }

            // View 3 : 접수거리
            m_tv_title9.setText( R.string.label_order_detail_title9_2 );
            m_lay_distance.setVisibility( View.GONE );

            m_tv_customer_support.setVisibility( ( 1 == mData.Detail.CuponType )?( View.GONE ):( View.VISIBLE ) );

            // Starts the hand-back countdown. If accept or cancel is not chosen in time, the order
            // is handed back automatically.
            TimerStart();
        }
        else
        {
            String strCuType = "[기사]";

            // Card orders show the card phrase in m_tv_cupon_type. The bCostUpdate check further
            // down narrows this visibility again.
            m_tv_cupon_type.setVisibility( ((mData.Detail.CuponType == 1)?( View.VISIBLE ):( View.GONE )) );
            m_tv_cupon_type.setText( ( mData.Detail.CuponType == 1 ) ? mData.Detail.CardPhrase : "" );
            m_bCaba = mData.Detail.bCaba;
            // The remaining completion seconds are copied here so initButton, which runs next, can
            // decide whether to start the countdown.
            m_nDoneTimeCheck = mData.Detail.DoneTimeCheck;
            if ( !m_bCaba )
            {
                // An app customer shows its distance. Otherwise CType 0 and 2 map to the
                // individual label, 1 to the business label and any other value to the corporate
                // label, with "-" and CuName appended when the name is non-empty.
                if ( mData.Detail.AppCustomer > 0 )
                {
                    strCuType = "[앱고객] ±" + mData.Detail.AppDistance + "m";
                }
                else
                {
                    switch ( mData.Detail.CType )
                    {
                        case 0:
                            strCuType = "[개인]";
                            break;

                        case 1:
                            strCuType = "[업소]";
                            break;

                        case 2:
                            strCuType = "[개인]";
                            break;

                        default:
                            strCuType = "[법인]";
                            break;
                    }
                    if ( mData.Detail.CuName.length() > 0 )
                    {
                        strCuType += "-"+mData.Detail.CuName;
                    }
                }
            }

            m_tv_cu_name.setText( strCuType );

            // The map hint is shown when either the order type or the built customer label
            // mentions the app.
            if ( ( mData.Detail.Type.contains( "앱" ) )
                    || ( strCuType.contains( "앱" ) ) )
                m_tv_cu_type_sub.setText( "(지도를 이용하시면 빠릅니다.)" );
            else
                m_tv_cu_type_sub.setText( "" );

            // View 고객구분
            m_tv_cu_type.setText( mData.Detail.Type );

            // View 15: 운임료
            String strCost = Util.formatMoney( mData.Detail.Cost ) + "원";
            m_tv_cost.setText( strCost );

            // View 16 : 접수금액
            String strReceipts = Util.formatMoney( mData.Detail.Receipts ) + "원";

            if ( mData.Detail.PercentFee == 25 )
            {
                strReceipts = String.format( "%,d원", mData.Detail.Receipts ) + "(" + mData.Detail.PercentFee + "%)";
            }

            // View 16 : 접수금액
            if ( mData.Detail.PercentFee == 25 )
            {
                try
                {
                    SpannableStringBuilder sp = new SpannableStringBuilder( strReceipts );

                    ForegroundColorSpan fcs = new ForegroundColorSpan( Color.parseColor( "#e60012" ) );
                    sp.setSpan( fcs, strReceipts.indexOf( "(" ), strReceipts.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );

                    m_tv_receipts.setText( sp );
                }
                catch ( Exception e1 )
                {
                    m_tv_receipts.setText( strReceipts );
                }
            }
            else
            {
                m_tv_receipts.setText( strReceipts );
            }

            // View 17 : 출발지
            m_tv_smemo.setText( mData.Detail.SMemo );
            // View 18 : 도착지
            m_tv_dmemo.setText( mData.Detail.DMemo );
            if ( mData.Detail.SMemo.indexOf( "[서버]" ) > -1 )
                m_tv_smemo.setTextColor( Color.RED );
            else if (  mData.Detail.SMemo.indexOf( "[우선]" ) > -1 )
                m_tv_smemo.setTextColor( Color.BLUE );
            else
                m_tv_smemo.setTextColor( Color.BLACK );

            // View 19 : 결재타입
            m_tv_cupon.setText( CuponType( mData.Detail.CuponType ) );
            // View 10 : 사업자명
            m_tv_co_name.setText( mData.Detail.CoName );
            // View 11 : 소속전화번호
            m_tv_co_tel.setText( mData.Detail.GroupName );
            // View 20 : 고객전화번호
            m_tv_cu_tel.setText( mData.Detail.CallNum );
            // View 특기사항
            m_tv_remark.setText( mData.Detail.SRemark );

            // View 7: 마일리지
            if ( mData.Detail.nUseMile > 0 )
            {
                m_lay_usemile.setVisibility( View.VISIBLE );
                m_tv_cost_mile.setText( String.format( "%,d원", mData.Detail.nUseMile ) );
            }
            else
            {
                m_lay_usemile.setVisibility( View.GONE );
            }

            // 추가비용
            int nCoAddCost = mData.Detail.CostCoAdd;
            if ( nCoAddCost > 0 )
            {
                m_tv_cost_co_add.setText( String.format( "%,d원", nCoAddCost ) );
                m_lay_cost_co_add.setVisibility( View.VISIBLE );
            }
            else
            {
                m_lay_cost_co_add.setVisibility( View.GONE );
            }

            // 고객부담금
            int nCuAddCost = mData.Detail.CostCuAdd;
            if ( nCuAddCost > 0 )
            {
                m_tv_cost_cu_add.setText( String.format( "%,d원", nCuAddCost ) );
                m_lay_cost_cu_add.setVisibility( View.VISIBLE );
            }
            else
            {
                m_lay_cost_cu_add.setVisibility( View.GONE );
            }

            m_tv_acc_time.setText( mData.Detail.AccTime );
            m_tv_title9.setText( R.string.label_order_detail_title9_1 );
            m_lay_distance.setVisibility( View.VISIBLE );
            m_tv_distance.setText( String.valueOf( mData.Detail.Distance ) + " m" );

            // This overrides the visibility set at the start of the branch: the payment phrase
            // stays visible only for card orders that also have bCostUpdate.
            if ( ( 1 == mData.Detail.CuponType )
                    && ( mData.Detail.bCostUpdate ) )
            {
                m_tv_cupon_type.setVisibility( View.VISIBLE );
            }
            else
            {
                m_tv_cupon_type.setVisibility( View.GONE );
            }

            // Orders flagged bCostUpdate draw the whole remark in red.
            if ( mData.Detail.bCostUpdate )
                m_tv_remark.setTextColor( Color.RED );
            else
                m_tv_remark.setTextColor( Color.BLACK );

            SpannableString remarkInfo = new SpannableString(mData.Detail.SRemark);
            // The searched word is four characters long, so nIndex+4 covers exactly that word.
            // Only its first occurrence is drawn red at 24 dp.
            int nIndex = mData.Detail.SRemark.indexOf("전화먼저");

            if( nIndex != -1 )
            {
                remarkInfo.setSpan(new ForegroundColorSpan( Color.RED ),nIndex, nIndex+4,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
                remarkInfo.setSpan(new AbsoluteSizeSpan( 24, true ), nIndex, nIndex+4,  Spanned.SPAN_EXCLUSIVE_EXCLUSIVE );
            }
            m_tv_remark.setText(remarkInfo);

            m_tv_customer_support.setVisibility( ( 1 == mData.Detail.CuponType )?( View.GONE ):( View.VISIBLE ) );
        }
    }

    /**
     * 콜수락
     */
    public void onAcceptClick()
    {
        // For a bMy order this button completes the order. A fare update is sent first when
        // bCostUpdate is set, and its reply continues to the completion prompt. Otherwise the
        // prompt opens directly.
        if ( mData.Detail.bMy )
        {
            if ( mData.Detail.bCostUpdate )
            {
                onShowProgress();
                mSend.sendCmd( Protocol.CMD_O_COSTUPDATE, mData.Detail.OrderID, mData.Detail.Cost );
            }
            else
            {
                onDoneAlert();
            }
        }
        else
        {
            String strMsg = "배차 진행을 [확정] 하시겠습니까?";
            mApp.onOpenAlert( this, "진행요청 확인", strMsg, "닫기", "확정", null, new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    mApp.m_dlg_def.dismiss();
                    mApp.m_dlg_def = null;
                    onDlgAcceptClick();

                    // After the accept is sent, a positive Ticket.nResult with nBaechaType other
                    // than 2 also sends CMD_BAECHA_TICKET_STOP with 1.
                    if( ( mData.Ticket.nResult > 0 ) && ( mData.Detail.nBaechaType != 2 ) ) {
                        mSend.sendCmd( Protocol.CMD_BAECHA_TICKET_STOP, 1 );
                        Log.d( "nResultTest", "nBaechaType : " + mData.Detail.nBaechaType );
                    }
                }
            } );
        }
    }

    /**
     * The countdown must stop before CMD_ACCEPT goes out. Otherwise a tick reaching 0 would hand
     * back an order just accepted. Count.nAccept counts only orders that are not bCaba.
     */
    public void onDlgAcceptClick()
    {
        m_btn_ok.setEnabled( false );
        m_btn_re_order.setEnabled( false );
        m_btn_close.setEnabled( true );

        m_btn_ok.setBackgroundResource( R.drawable.btn_bmn_03 );
        m_btn_re_order.setBackgroundResource( R.drawable.btn_bmn_03 );
        m_btn_close.setBackground( getResources().getDrawable( R.drawable.selector_btn_type5 ) );
        TimerStop();
        mData.Locate.bViewCall = false;

        if ( !mData.Detail.bCaba )
        {
            mData.Count.nAccept++;
        }

        int nParam[] = { mData.Detail.OrderID, 0 };

        mSend.sendCmd( Protocol.CMD_ACCEPT, nParam );
    }

    /**
     * 재오더 대기
     */
    public void onReOrderClick()
    {
        // For a bMy order this button opens the cancel-request dialog, built from ListCancelType.
        // Any other order gets a confirmation that hands it back.
        if ( mData.Detail.bMy )
        {
            View v = LayoutInflater.from(this).inflate(R.layout.popup_cancel_type, null);
            m_et_cancel = (EditText)v.findViewById( R.id.et_cancel_type);
            m_sp_cancel = (Spinner) v.findViewById( R.id.sp_cancel_type);

            ArrayAdapter<String> adapter = new ArrayAdapter<String>( this, R.layout.spinner_item_order_view );
            adapter.setDropDownViewResource( R.layout.spinner_dropdown_item );
            for ( DataManager.ObjCancel cencal_type : mData.ListCancelType )
            {
                adapter.add( cencal_type.Name );
            }
            m_sp_cancel.setAdapter(adapter);
            m_sp_cancel.setSelection(0);
            m_sp_cancel.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long l) {
                    // Positions beyond ListCancelType are ignored, so the text field only ever
                    // receives a listed type name.
                    if ( position >= mData.ListCancelType.size() )
                    {
                        return;
                    }
                    String str = (String)m_sp_cancel.getItemAtPosition(position);
                    m_et_cancel.setText(str);
                    m_et_cancel.setSelection(str.length());
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // The inflated view v is passed as the dialog's body, so m_et_cancel and m_sp_cancel
            // are still live when the confirm listener calls onCancelRequest.
            mApp.onOpenAlert( this, "취소요청", "", getString(R.string.close), getString(R.string.label_cancel_type_ok), null, new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    mApp.m_dlg_def.dismiss();
                    mApp.m_dlg_def = null;
                    onCancelRequest();
                }
            }, v);
        }
        else
        {
            String strMsg = "배차 진행을 [취소] 하시겠습니까?";
            mApp.onOpenAlert( this, "진행취소 확인", strMsg, "닫기", "취소", null, new View.OnClickListener()
            {
                @Override
                public void onClick( View v )
                {
                    mApp.m_dlg_def.dismiss();
                    mApp.m_dlg_def = null;
                    onDlgReOrderClick();
                }
            } );
        }
    }

    /**
     * Shared by the driver's confirmed decline and by the countdown reaching 0. Buttons go off
     * except close, and the CMD_REORDER_R reply closes the screen.
     */
    public void onDlgReOrderClick()
    {
        TimerStop();
        m_btn_ok.setEnabled( false );
        m_btn_re_order.setEnabled( false );
        m_btn_close.setEnabled( true );

        m_btn_ok.setBackgroundResource( R.drawable.btn_bmn_03 );
        m_btn_re_order.setBackgroundResource( R.drawable.btn_bmn_03 );
        m_btn_close.setBackground( getResources().getDrawable( R.drawable.selector_btn_type5 ) );

        mSend.sendCmd( Protocol.CMD_REORDER_S, mData.Detail.OrderID, 0 );
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        // Android delivers this before onResume when returning from a started activity, so flags
        // set here take effect in the onResume that follows.
        switch ( requestCode )
        {
            case REQUEST_CODE_FEE_UPDATE:
            {
                if ( resultCode == RESULT_OK )
                {
                    if ( mApp.m_bCostChange )
                    {
                        mApp.m_bCostChange = false;
                        String strCost = Util.formatMoney( mData.Detail.Cost ) + "원";
                        m_tv_cost.setText( strCost );
                    }
                    onDoneAlert();
                }
            }
            break;

            case REQUEST_CODE_DONE_LOCATE:
            {
                // Set for any result from the location picker, so the next onResume does not rerun
                // initData and initButton, which could re-enable the buttons sendSuccess just
                // disabled.
                m_bResumeSkip = true;
                if ( resultCode == RESULT_OK )
                {
                    sendSuccess();
                }
            }
            break;
        }
        super.onActivityResult( requestCode, resultCode, data );
    }

    public void onInit()
    {
        setContentView( R.layout.screen_order_detail );
        onSetTitle( "오더상세" );

        // The hand-back countdown length comes from the login data and replaces the field's
        // starting value of 12.
        m_TimeCount = mData.Login.ReOrderTime;

        m_btn_close = (Button)findViewById( R.id.btn_order_detail_close );
        m_btn_close.setOnClickListener( this );
        m_btn_close.setText( "닫 기" );

        m_btn_ok = (Button)findViewById( R.id.btn_order_detail_ok );
        m_btn_ok.setOnClickListener( this );
        m_btn_ok.setText( "확 정" );

        m_btn_re_order = (Button)findViewById( R.id.btn_order_detail_reorder );
        m_btn_re_order.setOnClickListener( this );
        m_btn_re_order.setText( "취 소" );

        m_btn_wait = (Button)findViewById( R.id.btn_order_detail_wait );
        m_btn_wait.setOnClickListener( this );
        m_btn_wait.setText( "대 기" );

        // View 10
        m_tv_co_name = (TextView)findViewById( R.id.tv_order_detail_coname );
        // View 11
        m_tv_co_tel = (TextView)findViewById( R.id.tv_order_detail_cotel );
        // View 20
        m_tv_cu_tel = (TextView)findViewById( R.id.tv_order_detail_cutel );
        // View 12
        m_tv_cu_name = (TextView)findViewById( R.id.tv_order_detail_cuname );
        // View 13
        m_tv_cu_type = (TextView)findViewById( R.id.tv_order_detail_type );
        // View 14
        m_tv_cu_type_sub = (TextView)findViewById( R.id.tv_order_detail_type_sub );
        // View 15
        m_tv_cost = (TextView)findViewById( R.id.tv_order_detail_money );
        // View 16
        m_tv_receipts = (TextView)findViewById( R.id.tv_order_detail_fee );

        // View 16B
        m_tv_layover = (TextView)findViewById( R.id.tv_order_detail_layover );

        // View 17
        m_tv_smemo = (TextView)findViewById( R.id.tv_order_detail_smemo );

        // View 18
        m_tv_dmemo = (TextView)findViewById( R.id.tv_order_detail_dmemo );
        // View 19
        m_tv_cupon = (TextView)findViewById( R.id.tv_order_detail_cupontype );
        m_tv_acc_time = (TextView)findViewById( R.id.tv_order_detail_acctime );
        // View 9
        m_tv_distance = (TextView)findViewById( R.id.tv_order_detail_distance );
        // View 특기사항
        m_tv_remark = (TextView)findViewById( R.id.tv_order_detail_remark );

        // View 마일리지 주의글
        m_tv_order_detail_usemile_memo = (TextView)findViewById( R.id.tv_order_detail_usemile_memo );
        m_tv_order_detail_usemile_memo.setSelected( true );
        // View 7 마일리지
        m_tv_cost_mile = (TextView)findViewById( R.id.tv_order_detail_usemile );
        // View 8 추가비용
        m_tv_cost_co_add = (TextView)findViewById( R.id.tv_order_detail_cost_co_add );
        // View 8 요금자 부담
        m_tv_cost_cu_add = (TextView)findViewById( R.id.tv_order_detail_cost_cu_add );
        // View title9
        m_tv_title9 = (TextView)findViewById( R.id.tv_order_detail_title9 );
        // View 결재방식
        m_tv_cupon_type = (TextView)findViewById( R.id.tv_order_pay_type );

        // View Text 주의글
        m_tv_order_detail_cupontype_memo = (TextView)findViewById( R.id.tv_order_detail_cupontype_memo );
        // 고객센터
        m_tv_customer_support = (TextView)findViewById( R.id.tv_customer_support );
        // Layout 사진 첨부

        m_lay_tac_picture = findViewById( R.id.lay_tac_picture );
        m_btn_tac_picture = (Button)findViewById( R.id.btn_tac_picture );
        m_btn_tac_picture.setOnClickListener( this );

        m_lay_row_1 = (LinearLayout)findViewById( R.id.lay_row1 );
        m_lay_row_2 = (LinearLayout)findViewById( R.id.lay_row2 );
        m_lay_row_3 = (LinearLayout)findViewById( R.id.lay_row3 );
        m_lay_row_4 = (LinearLayout)findViewById( R.id.lay_row4 );
        m_lay_row_5 = (LinearLayout)findViewById( R.id.lay_row5 );
        m_lay_row_6 = (LinearLayout)findViewById( R.id.lay_row6 );

        m_iv_top = (ImageView)findViewById(R.id.iv_top);
        m_iv_bottom = (ImageView)findViewById(R.id.iv_bottom);
        m_iv_top.setOnClickListener( this );
        m_iv_bottom.setOnClickListener( this );
        m_lay_top_rows = (LinearLayout)findViewById(R.id.lay_top_rows);
        m_lay_bottom_rows = (LinearLayout)findViewById(R.id.lay_bottom_rows);

        m_lay_cost_co_add = (LinearLayout)findViewById( R.id.lay_order_detail_co_add );
        m_lay_cost_cu_add = (LinearLayout)findViewById( R.id.lay_order_detail_cu_add );

        // Layout 네비게이션
        m_lay_navi = (LinearLayout)findViewById( R.id.lay_order_detail_navi );
        // Layout 하단 구분선
        m_lay_order_detail_bottom = (LinearLayout)findViewById( R.id.lay_order_detail_bottom );

        m_btn_navi__kakao = (Button)findViewById( R.id.btn_order_navi_kakao );
        m_btn_navi_tmap = (Button)findViewById( R.id.btn_order_navi_tmap );
        m_btn_navi_google = (Button)findViewById( R.id.btn_order_navi_google );

        m_btn_navi__kakao.setOnClickListener( this );
        m_btn_navi_tmap.setOnClickListener( this );
        m_btn_navi_google.setOnClickListener( this );
        findViewById( R.id.btn_order_map_kakao ).setOnClickListener( this );

        m_lay_distance = (LinearLayout)findViewById( R.id.lay_distance );
        m_lay_usemile = (LinearLayout)findViewById( R.id.lay_usemile );

        // The manager is created and asked for its API key once per screen. The listener only logs
        // the outcome, and onOpenTMap reads the manager's state when the driver asks for
        // navigation.
        m_tmap_api = new TMapManager( this );
        m_tmap_api.requestApiKey();
        m_tmap_api.listener = new ApiKeyListener() {
            @Override
            public void SKTMapApikeyFailed(String arg0) {
                Log.d("SKTMapApikeyFailed",arg0.toString());
            }

            @Override
            public void SKTMapApikeySucceed() {
                Log.d("SKTMapApikeySucceed","인증");
            }
        };
    }

    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        onInit();
    }

    @Override
    public void onBackPressed()
    {
        // While the order is not bMy, back presses are swallowed, so the screen stays until
        // accept, decline or the countdown ends it.
        if ( mData.Detail.bMy )
        {
            onClose();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        // a countdown left running would tick, and hand the order back, from a dead screen
        TimerStop();
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged( boolean hasCapture )
    {
    }

    @Override
    public void onResume()
    {
        super.onResume();

        // The photo status is requested on every resume, so returning from the photo screen
        // refreshes the photo button label.
        onImgUploadGET();

        if ( m_bResumeSkip )
        {
            m_bResumeSkip = false;
        }
        else
        {
            // A normal resume repaints everything. The skip flag set by onActivityResult
            // suppresses this once and is then cleared.
            initData();
            initButton();
        }

        // A fare changed elsewhere is shown even on a skipped resume, and the flag is cleared so
        // the update is applied only once.
        if ( mApp.m_bCostChange )
        {
            mApp.m_bCostChange = false;
            String strCost = Util.formatMoney( mData.Detail.Cost ) + "원";
            m_tv_cost.setText( strCost );
        }
        UpdateTheme();
    }

    @Override
    public void onEventMessage( Message sMsg )
    {

        switch ( sMsg.what )
        {
            // The detail reply marks the order as bMy before repainting, which switches initData
            // and initButton, and the running timer's next tick, to the accepted-order behaviour.
            case Protocol.CMD_O_DETAIL:
                mData.Detail.bMy = true;

                initData();
                initButton();

                if ( mData.Detail.nPopup == 1 )
                {
                    mApp.onOpenAlert( this, getString(R.string.label_kb_notice), null );
                }
                break;

            case Protocol.CMD_ORDERCANCEL:
                // Cancel and failure notices carry the order ID in arg1 and are ignored when it
                // belongs to another order.
                if ( sMsg.arg1 == mData.Detail.OrderID )
                {
                    onOrderCancel( sMsg );
                }
                break;

            case Protocol.CMD_BAECHA_TICKET_COMFIRM:
                onBaechaTicketClose();
                break;

            case Protocol.CMD_ODETAIL_FAIL:
            {
                if ( sMsg.arg1 == mData.Detail.OrderID )
                {
                    onClose();
                }
            }
            break;

            case Protocol.CMD_ORDER_WAIT_PC:
            case Protocol.CMD_ORDER_DONE_PC:
            {
                // Wait and done reports from elsewhere stop the countdown, and RiderCostCheck
                // shows any top-up notice before finishing.
                if ( sMsg.arg1 == mData.Detail.OrderID )
                {
                    TimerStop();
                    RiderCostCheck();
                }
            }
            break;

            case Protocol.CMD_REORDER_R:
                onClose();
                break;

            case Protocol.CMD_O_CUPAYREQ: // 결제 요청 응답
                onRevCuPayRequest( sMsg );
                break;

            case Protocol.CMD_O_COSTUPDATE: // 금액 변경 응답
                onRevCostUpdate( sMsg );
                break;

            case Protocol.CMD_O_PAYUPDATE: // 현금결제 전환 응답
                onRevPayUpdate( sMsg );
                break;

            case Protocol.CMD_SUCCESS: // 정상 처리 보고
                sendDonPosWithHtml();
                break;

            case Protocol.CMD_ORDER_WAIT_REQ: // 대기 요청 응답
                mApp.onSoundPlay( SoundService.SoundName.Done );
                onClose();
                break;

            case Protocol.CMD_CANCEL_REQUEST: // 취소 요청 응답
                onCancelRequest( sMsg );
                break;

            default:
                super.onEventMessage( sMsg );
                break;
        }
    }

    @Override
    public void onReceiveEvent( Message sMsg, Procedure sProcedure )
    {
        switch ( sProcedure )
        {
            case INIRiderAppReqrealbill2:
            case KSpayCreditPost:
                onRecvCardPay( sMsg );
                break;

            case ie_KB_ImgUploadGET:
            {
                // The four photo states are copied into public fields so the photo button can pass
                // them to ActivityKbPhoto. Only all four equal to 1 switches the button label.
                img_front_state = mData.m_obj_get_kb_img.front_state;
                img_back_state = mData.m_obj_get_kb_img.back_state;
                img_left_state   = mData.m_obj_get_kb_img.left_state;
                img_right_state  = mData.m_obj_get_kb_img.right_state;

                if( ( img_front_state == 1  ) && ( img_back_state == 1 ) && ( img_left_state == 1 ) && ( img_right_state == 1 ))
                {
                    m_btn_tac_picture.setText( "탁송기사용 사진 촬영(이미 전송 완료)" );
                }
                else
                {
                    m_btn_tac_picture.setText( "탁송기사용 사진 촬영" );
                }
            }
            break;

            case ie_KB_ImgUploadPopup:
            {
                if ( mData.m_obj_get_kb_popup.nPopup == 1 )
                {
                    mApp.onOpenAlert( this, getString(R.string.label_kb_notice), null );
                }
                break;
            }

            default:
                break;
        }
    }

    @Override
    public void onRecvDetail()
    {
        int nOrderID = mData.Detail.OrderID;
        // Order IDs of zero or less send no detail request.
        if ( nOrderID > 0 )
        {
            mSend.sendCmd( Protocol.CMD_O_DETAIL, nOrderID, 0 );
        }
    }

    @Override
    public void onClick( View v )
    {
        int id = v.getId();

        if ( id == R.id.btn_order_detail_close )
        {
            onClose();
        }
        else if ( id == R.id.btn_order_detail_ok )
        {
            onAcceptClick();
        }
        else if ( id == R.id.btn_order_detail_reorder )
        {
            onReOrderClick();
        }
        else if ( id == R.id.btn_order_detail_wait )
        {
            onWaitOrderClick();
        }
        else if ( id == R.id.btn_order_navi_google )
        {
            // The map screen opens only once a current X coordinate is known. Until then a toast
            // reports that the location is still being received.
            if ( mData.Locate.nX > 0 )
            {
                onActivityChange( ActivityMap.class );
            }
            else
            {
                Toast.makeText( this, "위치 수신중입니다.", Toast.LENGTH_SHORT ).show();
            }
        }
        else if ( id == R.id.btn_order_navi_kakao )
        {
            onOpenKakaoNavi();
        }
        else if ( id == R.id.btn_order_map_kakao )
        {
            KakaoMapRoadSearch();
        }
        else if ( id == R.id.btn_order_navi_tmap )
        {
            onOpenTMap();
        }
        else if( id == R.id.btn_tac_picture )
        {
            Intent intent = new Intent( this, ActivityKbPhoto.class );
            intent.putExtra( "front_state", img_front_state );
            intent.putExtra( "back_state", img_back_state);
            intent.putExtra( "left_state", img_left_state);
            intent.putExtra( "right_state", img_right_state);
            startActivity( intent );
        }
        else if ( id == R.id.iv_top )
        {
            // Each arrow flips its flag, swaps its icon and hides or shows its row group, with no
            // effect on the other group.
            if ( top_flag == 0 )
            {
                top_flag = 1;
                m_iv_top.setBackgroundResource(R.drawable.ic_state_07);
                m_lay_top_rows.setVisibility(View.GONE);
            }
            else
            {
                top_flag = 0;
                m_iv_top.setBackgroundResource(R.drawable.ic_state_06);
                m_lay_top_rows.setVisibility(View.VISIBLE);
            }
        }
        else if( id == R.id.iv_bottom )
        {
            if( bottom_flag == 0 )
            {
                bottom_flag = 1;
                m_iv_bottom.setBackgroundResource(R.drawable.ic_state_07);
                m_lay_bottom_rows.setVisibility(View.GONE);
            }
            else
            {
                bottom_flag = 0;
                m_iv_bottom.setBackgroundResource(R.drawable.ic_state_06);
                m_lay_bottom_rows.setVisibility(View.VISIBLE);
            }
        }
    }
}
