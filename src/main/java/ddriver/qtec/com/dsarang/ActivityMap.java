/*
 * Shows a map with two markers and a gray line between a start position and an end position. The
 * start comes from mData.Locate's nX/nY converted through Util, or, when those are not both
 * positive, from the device's last GPS or network fix; the end comes from mData.Detail's
 * PosX/PosY. oninit sets both ends and starts a Timer whose task posts a delayed message every 4 s
 * to a Handler, which re-reads the start, clears the map, recenters and redraws. onMapReady stores
 * the map, drawing before that is skipped, and onDestroy cancels the timer and drops pending
 * messages.
 */
package ddriver.qtec.com.dsarang;

import android.Manifest;
import android.app.FragmentManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.service.LocationService;
import ddriver.qtec.com.dsarang.util.Util;

import java.util.Timer;
import java.util.TimerTask;

public class ActivityMap extends BaseActivity implements OnMapReadyCallback, View.OnClickListener {
    LocationService.GpsItem mGps;
    private GoogleMap m_google_map = null;
    private MapFragment m_locate_map = null;

    /**
     * Start position; null when neither usable stored coordinates nor a last device fix exist.
     */
    private LatLng m_start_latlng = null;
    /**
     * End position, set once in oninit from the detail coordinates and never refreshed by the
     * timer.
     */
    private LatLng m_end_latlng = null;

    private Timer timer;
    private TimerTask timerTask;
    private Handler mHandler;
    private Button mBtnLocate, mBtnClose;

    private void oninit(){
        mBtnLocate = (Button) findViewById(R.id.btn_my_locate);
        mBtnClose = (Button) findViewById(R.id.btn_close);

        FragmentManager fm = getFragmentManager();
        m_locate_map = (MapFragment) fm.findFragmentById(R.id.map_view);
        // The map arrives later through onMapReady; until then m_google_map stays null and every
        // drawing method returns early.
        m_locate_map.getMapAsync(this);

        mGps = mService.getGpsItem();
        mBtnLocate.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);

        // Both stored coordinates must be positive to be used; e.g. nX = 0 falls back to the last
        // device fix.
        if(mData.Locate.nX>0 && mData.Locate.nY>0){
            m_start_latlng = getLatLng(mData.Locate.nX, mData.Locate.nY);
        }else {
            m_start_latlng = getLastLatLng();
        }
        m_end_latlng = getLatLng(mData.Detail.PosX,mData.Detail.PosY);
        ChangeLocation();
    }

    @Override
    public void onCreate(Bundle instance) {
        super.onCreate(instance);
        setContentView(R.layout.screen_map);
        oninit();
    }

    @Override
    public void onDestroy(){
        // Timer and task are cancelled and pending handler messages removed, so no redraw reaches
        // the destroyed activity.
        if(timerTask != null){timerTask.cancel();}
        if(timer != null){timer.cancel();}
        timerTask = null;
        timer = null;
        if(mHandler != null){mHandler.removeCallbacksAndMessages(null);}
        super.onDestroy();
    }

    private void ChangeLocation(){
        // Any earlier timer is cancelled first, so calling this again leaves only one schedule
        // running.
        if(timerTask != null){timerTask.cancel();}
        if(timer != null){timer.cancel();}
        timerTask = null;
        timer = null;
        // The Handler is created on the thread that calls ChangeLocation (onCreate, the UI
        // thread), so handleMessage can touch the map while the timer thread only posts messages.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if(m_google_map != null){
                    // Clearing removes all earlier markers and lines so each tick draws one fresh
                    // set.
                    m_google_map.clear();
                }
                Log.d("StartLatLng","Check");
                if(mData.Locate.nX>0 && mData.Locate.nY>0){
                    m_start_latlng = getLatLng(mData.Locate.nX, mData.Locate.nY);
                }else {
                    m_start_latlng = getLastLatLng();
                }
                // with no start position or no map yet, nothing is drawn until the next tick
                if(m_start_latlng == null || m_google_map == null){
                    return;
                }
                // keep the current zoom while following the start position
                CameraPosition position = new CameraPosition(m_start_latlng, m_google_map.getCameraPosition().zoom, 0, 0);
                m_google_map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
                onDrawMarker();
                onDrawLine();
            }
        };
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Each tick posts a message delayed a further 4000 ms, so with period 4000 ms the
                // first redraw comes about 4 s after start and then about every 4 s.
                mHandler.sendEmptyMessageDelayed(0, 4000);
            }
        };
        timer = new Timer();
        timer.schedule(timerTask,0, 4000);
    }
    /**
     * Tries the GPS last fix, then the network one; returns null without either location
     * permission or when neither provider has a fix.
     */
    public LatLng getLastLatLng() {
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Location loc = null;

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (loc == null){
                loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (loc == null){
                return null;
            }
        }else{
            return null;
        }
        return new LatLng(loc.getLatitude(), loc.getLongitude());
    }

    public LatLng getLatLng(int nX, int nY){
        // A zero on either axis means no position; negative values still pass and are converted.
        if(nX == 0 || nY == 0){
            return null;
        }
        double dLong = Util.getLongitude(nX);// longtitude
        double dLat = Util.getLatitude(nY);// latitude
        LatLng latLng = new LatLng(dLat, dLong);
        return latLng;
    }

    private void onDrawLine(){
        // a line needs the map and both ends
        if(m_google_map == null || m_start_latlng == null || m_end_latlng == null){
            return;
        }
        // One straight gray segment 5 px wide; earlier lines stay on the map until the next timer
        // tick clears it.
        PolylineOptions options = new PolylineOptions().color(Color.GRAY).width(5);
        options.add(m_start_latlng);
        options.add(m_end_latlng);
        m_google_map.addPolyline(options);
    }
    private void onDrawMarker(){
        if(m_google_map == null){
            return;
        }
        BitmapDescriptor bmp_member = BitmapDescriptorFactory.fromResource(R.drawable.ic_rider_mn);
        BitmapDescriptor bmp_ms = BitmapDescriptorFactory.fromResource(R.drawable.ic_rider_ms);
        // an end without a position gets no marker
        if(m_start_latlng != null){
            MarkerOptions options_start = new MarkerOptions();
            options_start.position(m_start_latlng);
            options_start.icon(bmp_member);
            m_google_map.addMarker(options_start);
        }
        if(m_end_latlng != null){
            MarkerOptions options_end = new MarkerOptions();
            options_end.position(m_end_latlng);
            options_end.icon(bmp_ms);
            m_google_map.addMarker(options_end);
        }
    }
    private void onMoveCamera(LatLng location, float zoom) {
        if (m_google_map != null) {
            // No position, or a negative latitude or longitude, is skipped, so positions south of
            // the equator or west of Greenwich never move the camera.
            if ((location == null) || (location.latitude < 0) || (location.longitude < 0))
                return;
            CameraPosition position = new CameraPosition(location, zoom, 0, 0);
            m_google_map.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }
    /**
     * Gestures are enabled regardless; without either location permission the initial camera move
     * and drawing are skipped, leaving them to the timer's next tick.
     */
    private void onInitControl() {
        m_google_map.getUiSettings().setZoomGesturesEnabled(true);
        m_google_map.getUiSettings().setScrollGesturesEnabled(true);
        m_google_map.getUiSettings().setMapToolbarEnabled(false);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED){
            return;
        }

        // Zoom 17 is set only here and by the locate button; the timer keeps whatever zoom the map
        // already has.
        onMoveCamera(m_start_latlng, 17f);
        onDrawMarker();
        onDrawLine();
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Ticks before this point returned early, so the first visible drawing comes from
        // onInitControl or from the next tick.
        m_google_map = googleMap;
        onInitControl();
    }
    @Override
    public void onClick(View v) {
        int m_id = v.getId();
        if(m_id == R.id.btn_my_locate){
            // The locate button re-reads the start like the timer but also resets zoom to 17; it
            // adds markers and a line without clearing, so duplicates remain until the next tick.
            if(mData.Locate.nX>0 && mData.Locate.nY>0){
                m_start_latlng = getLatLng(mData.Locate.nX, mData.Locate.nY);
            }else {
                m_start_latlng = getLastLatLng();
            }
            onMoveCamera(m_start_latlng,17f);
            onDrawMarker();
            onDrawLine();
        } else if(m_id == R.id.btn_close) {
            finish();
        }
    }
}
