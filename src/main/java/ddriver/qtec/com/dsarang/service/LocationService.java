/*
 * Tracks the device position through LocationManager, feeding network and GPS updates into one
 * stored latitude and longitude. init, or a provider becoming enabled, calls
 * requestLocationUpdate, which refreshes the provider flags, checks permission and registers both
 * listeners. Each reading goes through setLocation, which drops imprecise or mock-marked readings,
 * stores the position, tells AppManager on the first accepted reading and probes whether test
 * providers can be added. Callers read results through getGpsItem, isGpsOn and isRecvLocation, and
 * call release to unregister the listeners.
 */
package ddriver.qtec.com.dsarang.service;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.util.Log;

import ddriver.qtec.com.dsarang.common.Protocol;
import ddriver.qtec.com.dsarang.manager.AppManager;

import androidx.core.content.ContextCompat;

public class LocationService {

    /**
     * Snapshot handed to callers: getGpsItem fills XPos and YPos, bGps and bNetwork show which
     * listener last supplied an accepted reading, and the Enabled flags mirror provider state.
     */
    public static class GpsItem {

        public int XPos = 0;				// GPS Xpos
        public int YPos = 0;				// GPS Ypos
        public boolean bUpdate = false;		// 현재 위치 Update..

        public boolean bGps = false;		// GPS로 위치가 왔는지..
        public boolean bNetwork = false;	// 네트웍으로위치가 왔는지..

        public boolean bGpsEnabled = false;
        public boolean bNetworkEnabled = false;
    }

    static final String ClassName = "com.android.settings.widget.SettingsAppWidgetProvider";
    static final String PackageName = "com.android.settings";

    static final long MIN_TIME_GPS = 7 * 1000;		// GPS 업데이트 타임 설정( Ms )
    static final long MIN_TIME_NET = 60 * 1000;		// Network 업데이트 타임 설정( Ms )

    static final float MIN_DISTANCE_GPS = 10;		// GPS 업데이트 거리 설정 ( m )
    static final float MIN_DISTANCE_NET = 50;		// Network 업데이트 거리 설정 ( m )

    private GpsItem mGpsItem = null;

    private LocationManager mLocation = null;
    private Context mContext = null;

    /**
     * setLocation rejects a reading whose toString contains this marker after the first character.
     */
    private String  m_check_string = "";		// 모의 위치 확인 문자열
    private boolean m_bGpsOn = false;			// GPS ON 상태
    private boolean m_bRecvLocation = false;	// Location 받은 상태
    private boolean m_bAllowMockLocation = false ;
    private float m_last_accuracy_gps = 0f;		// GPS 정확성
    /**
     * Stored in seconds, taken from currentTimeMillis divided by 1000.
     */
    private long m_last_recv_timestamp_gps = 0;		// 마지막 GPS 수신 타임

    /**
     * Zero until the first accepted reading; getGpsItem and the network listener treat zero as no
     * position yet.
     */
    private double m_Latitude = 0;		// GPS Latitude
    private double m_Longitude = 0;		// GPS Longitude

    private int m_check_mok_value = 17;
    private int m_location_mode = 0;


    /**
     * Probes for mock-location capability and clears m_bRecvLocation when it is allowed. For the
     * values listed in the switch, which include the initial 17, it returns the probe result; any
     * other value returns true. If the probe throws, the previous result is kept.
     */
    public boolean isAllowMockLocation(){
        try {
            m_bAllowMockLocation = isAllowMockLocation(mLocation);
        } catch (Exception e) {
        }

        if( m_bAllowMockLocation ){
            m_bRecvLocation = false;
        }
        switch( m_check_mok_value ){
            case 1:
            case 5:
            case 9:
            case 13:
            case 17:
            case 21:
                return m_bAllowMockLocation;
        }
        return true;

    }

    /**
     * Adds and then removes a throwaway test provider. Success or IllegalArgumentException returns
     * true and SecurityException returns false; a null manager, as before requestLocationUpdate
     * has run, also returns true.
     */
    private boolean isAllowMockLocation( LocationManager locationManager ){

        if( null == locationManager)
            return true;

        try
        {
            locationManager.addTestProvider( "QTmyMockProvider", false, true,
                    false, true,
                    false, true, false, Criteria.POWER_LOW, Criteria.ACCURACY_COARSE );
            locationManager.removeTestProvider( "QTmyMockProvider" );
            return true;
        }
        catch (IllegalArgumentException e)
        {
            Log.d( "LocationService", "모의위치 허용" );
            return true;
        } catch ( SecurityException e ){
            Log.d( "LocationService", "모의위치 허용안함" );
            return false;
        }
    }

    private AppManager mApp = AppManager.getInstance();


    public LocationService( Context context ) {
        this.mContext = context;
        this.mGpsItem = new GpsItem();
        m_check_string = "mock";			// 모의GPS 확인 문자열 설정
    }



    /**
     * Reports only whether the GPS provider is enabled, not permission or whether a position has
     * been received.
     */
    public static boolean isGpsUseOn(Context context){
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE );
        boolean FgGpsOn =  manager.isProviderEnabled( LocationManager.GPS_PROVIDER );
        return FgGpsOn;
    }

    //////////////////////////////////////////////////////////////////////
    // Gps Listener Item
    private LocationListener mGPSListener = new LocationListener() {

        @Override
        public void onLocationChanged(Location location) {
            Log.d( "Location", "GPS Location 이벤트 최초발생" );
            if( setLocation(location) ) {
                if( null != mGpsItem ) {
                    mGpsItem.bGps = true;
                    mGpsItem.bNetwork = false;
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            // Losing GPS clears the received flag, accuracy and timestamp. If neither source is
            // then marked, AppManager gets a CMD_RIDER_POS message with arg1 set to 3.
            if (provider.equals(LocationManager.GPS_PROVIDER)) {
                m_bRecvLocation = false;
                m_last_accuracy_gps = 0f;
                m_last_recv_timestamp_gps = 0;
                m_bGpsOn = false;
                if( null != mGpsItem ) {
                    mGpsItem.bGps = false;
                    mGpsItem.bGpsEnabled = false;
                }
            }

            if( !mGpsItem.bNetwork && !mGpsItem.bGps ) {
                Message msg = mApp.getMessage(Protocol.CMD_RIDER_POS);
                if (null != msg) {
                    msg.arg1 = 3;
                    mApp.sendMessage(msg);
                }
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            // Re-enabling a provider registers both listeners again through requestLocationUpdate.
            Log.d( "Location", "requestLocationUpdate_1" );
            requestLocationUpdate();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    //////////////////////////////////////////////////////////////////////
    // Network Listener Item
    private LocationListener mNetworListener = new LocationListener(){

        @Override
        public void onLocationChanged(Location location) {

            // 아직 위치가 없을 때만 GPS 요청 후 네트워크 위치를 반영
            if( m_Latitude <= 0 && m_Longitude <= 0 ){
                // Network readings count only while no position is stored, that is, while both
                // coordinates are at or below zero; after that, only GPS moves the position.
                // Requesting GPS again for the same listener replaces its earlier request.
                if( PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) ||
                        PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) ){
                    mLocation.requestLocationUpdates( LocationManager.GPS_PROVIDER, MIN_TIME_GPS, MIN_DISTANCE_GPS, mGPSListener);
                    if( setLocation(location) )
                    {
                        if( null != mGpsItem )
                        {
                            mGpsItem.bGps = false;
                            mGpsItem.bNetwork = true;
                        }
                    }
                }
            }
        }

        @Override
        public void onProviderDisabled(String provider)
        {
            // Only the network flags are cleared; unlike the GPS listener, no message is sent.
            if (provider.equals(LocationManager.NETWORK_PROVIDER))
            {
                if( null != mGpsItem )
                {
                    mGpsItem.bNetwork = false;
                    mGpsItem.bNetworkEnabled = false;
                }
            }
        }

        @Override
        public void onProviderEnabled(String provider) {
            Log.d( "Location", "requestLocationUpdate_2" );
            requestLocationUpdate();
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {}
    };


    private boolean setLocation( Location location ){
        if( null != location )
        {
            Log.d( "Location", "Location Start" );
            float accuracy = location.getAccuracy();
            if( 400 > accuracy )			// GPS 정확성이 400 이상이면 무시
            {
                String bPtxt = location.toString();
                try {
                    // A marker match stores nothing and clears m_b_GpsCheck; for example, a marker
                    // at index 10 rejects the reading.
                    if (bPtxt == null || bPtxt.indexOf(m_check_string) > 0) {
                        mApp.m_b_GpsCheck = false;
                        return false;
                    }
                } catch (Exception ignored) {
                }
                Log.d( "Location", "Location Name = "+bPtxt );
                String provider = location.getProvider();			// GPS인지 Network 상태인지 구분지을수있음.
                boolean bIsGps = provider.equals(LocationManager.GPS_PROVIDER);
                boolean bIsNetwork = provider.equals(LocationManager.NETWORK_PROVIDER);
                long now = System.currentTimeMillis()/1000L;
                // A network reading resets the kept accuracy to 0, so the check below records its
                // accuracy and time; a GPS reading always records them. Example: GPS at 8 m stores
                // 8, then a network reading at 30 m stores 30.
                if( bIsNetwork && !bIsGps )
                {
                    m_last_accuracy_gps = 0;
                }

                if( bIsGps || 0 == m_last_accuracy_gps )
                {
                    m_last_accuracy_gps = accuracy;
                    m_last_recv_timestamp_gps = now;
                }

                m_Latitude = location.getLatitude();
                m_Longitude = location.getLongitude();

                if( null != mGpsItem )
                {
                    mGpsItem.bUpdate = true;
                }

                // Only the first accepted reading since the flag was last cleared calls
                // sendLocationWithDelay; later readings just update the coordinates.
                if( !m_bRecvLocation )
                {
                    m_bRecvLocation = true;
                    mApp.sendLocationWithDelay();
                }
            }
            // Runs after every non-null reading, including one skipped for accuracy. If test
            // providers can be added, the reading is reported as rejected and the flag is cleared,
            // so the next accepted reading notifies AppManager again.
            try {
                m_bAllowMockLocation = isAllowMockLocation(mLocation);
                m_bGpsOn = mLocation.isProviderEnabled(LocationManager.GPS_PROVIDER);
            } catch (Exception ignored) {
            }

            if( m_bAllowMockLocation )
            {
                m_bRecvLocation = false;
                return false;
            }
        }
        // Also reached for a null location, which therefore returns true.
        mApp.m_b_GpsCheck = true;
        return true;
    }





    private void setProvider(){
        Log.d( "Location", "requestLocationUpdate_3" );
        requestLocationUpdate();
    }



    public static void settingGps( Context context )
    {
        Intent gpsOptionsIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        gpsOptionsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(gpsOptionsIntent);
    }

    private static void toggleGps(Context context) {
        Intent gpsIntent = new Intent();
        gpsIntent.setClassName(PackageName, ClassName );
        gpsIntent.addCategory(Intent.CATEGORY_ALTERNATIVE);
        gpsIntent.setData(Uri.fromParts("3", "3", "3"));
        context.sendBroadcast(gpsIntent);
    }

    /**
     * GPS on/off
     * @param context
     * @param onoff
     * @return true=성공,false=실패
     */
    public static boolean toggleGpsUse(Context context,boolean onoff){
        try {
            // Broadcasts only when the current state differs from the one asked for. It returns
            // false only if this throws, so true does not confirm that the state changed.
            if (onoff != isGpsUseOn(context)) {
                toggleGps(context);
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * gps on/off 체크 후 사용 허가받기 불가하면 gps설정 창 오픈
     * @param context
     * @return true:사용중,false:미사용
     */
    public static boolean useGps(Context context){
        boolean bUse = isGpsUseOn(context);
        // When GPS is off, opens the location settings screen and returns false at once, without
        // waiting for the user.
        if( !bUse ){
            settingGps(context);
        }else{
            return true;
        }
        return false;
    }

    /**
     * 업데이트 된 GPS값 반환
     */
    public GpsItem getGpsItem() {

        // Returns null until a latitude is stored, and returns the same mutable item each time.
        // Coordinates become truncated millionth-degree offsets: longitude 127.0 gives XPos
        // 2,000,000 and latitude 37.5 gives YPos 4,500,000.
        if( m_Latitude != 0 )
        {
            if( mGpsItem == null ) return null;
            mGpsItem.XPos = (int)( (m_Longitude - 125.0) * 1000 * 1000 );
            mGpsItem.YPos = (int)( (m_Latitude-33.0)*1000*1000 );
            return mGpsItem;
        }
        return null;
    }

    public Message getMessage(int what){

        // Falls back to a new empty Message when AppManager has no activity.
        if (mApp.getActivity() != null) {
            return mApp.getActivity().getMessage(what);
        }else{
            return new Message();
        }

    }

    /**
     * LocationService 초기화
     */
    public void init() {
        setProvider();
    }

    /**
     * GPS 사용 가능 여부 반환
     * @return true 사용 가능
     */
    public boolean isGpsOn(){
        while( m_check_mok_value == -1 ){
            m_bGpsOn = false;
        }
        return m_bGpsOn;
    }



    /**
     * GPS Location 수신 가능여부 반환
     * @return true 수신 가능 상태
     */
    public boolean isRecvLocation() {
        while( m_check_mok_value == -1 ){
            m_bRecvLocation = false;
        }
        return m_bRecvLocation;
    }


    public void onStopTestGpsProvider(){
        // Removes test providers registered under the real GPS and network names; this does
        // nothing until requestLocationUpdate has set mLocation.
        if( mLocation != null ){
            mLocation.removeTestProvider( LocationManager.GPS_PROVIDER );
            mLocation.removeTestProvider( LocationManager.NETWORK_PROVIDER );
        }
    }

    /**
     *  리소스객체 해제
     */
    public void release() {
        // Before requestLocationUpdate has run, mLocation is null and nothing is unregistered.
        if( mLocation != null ){
            mLocation.removeUpdates( mNetworListener );
            mLocation.removeUpdates( mGPSListener );
        }
    }


    /**
     * 업데이트가 안신청되어있을시 신청함
     * @return true : 신청완료 , false : 신청 실패
     */
    public boolean requestLocationUpdate(){
        // Fetched again on every call. The flags are refreshed before the permission check, so
        // they stay current even without permission.
        mLocation = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        if(mLocation != null){

            m_bGpsOn = mLocation.isProviderEnabled(LocationManager.GPS_PROVIDER);

            if( null != mGpsItem ) {
                mGpsItem.bGpsEnabled = mLocation
                        .isProviderEnabled(LocationManager.GPS_PROVIDER);
                mGpsItem.bNetworkEnabled = mLocation
                        .isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            }

            // Either fine or coarse permission is enough; with neither, it returns false and
            // registers no listener.
            if( PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) &&
                    PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) )
                return false;
            Log.d( "Location", "Network 이벤트 요청" );
            // Network updates come with no minimum time or distance, while GPS uses the 7 s and 10
            // m limits.
            mLocation.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    0, 0, mNetworListener);

            mLocation.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                    MIN_TIME_GPS, MIN_DISTANCE_GPS, mGPSListener);
            return true;
        }
        return false;
    }
}
