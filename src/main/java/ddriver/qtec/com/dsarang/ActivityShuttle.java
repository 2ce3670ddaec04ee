/*
 * Shows shuttle positions on a Google map and refreshes them on a timer. onCreate requests the map
 * asynchronously; onMapReady stores it and, if location permission is granted, centres the camera
 * on the rider and starts the timer. Each tick sends the SHUTTLE request over mHttp unless
 * bTimerStop is set, and reposts itself; the reply arrives in onReceiveEvent, which redraws one
 * marker per entry in mData.ListShuttle. onPause stops requests while the timer keeps ticking,
 * onResume restarts them once the map is ready, and onDestroy stops the timer.
 */
package ddriver.qtec.com.dsarang;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import ddriver.qtec.com.dsarang.http.IHttpEvent;
import ddriver.qtec.com.dsarang.http.Procedure;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.user.MyToast;
import ddriver.qtec.com.dsarang.util.Util;

import java.util.Vector;

import androidx.core.content.ContextCompat;

public class ActivityShuttle extends BaseActivity implements View.OnClickListener, IHttpEvent, OnMapReadyCallback{
	
	private final String SHUTTLE_URL = "http://203.0.113.10:1544/GetCarGps";
	private final int BOTTOM_OFFETT = 40;
	/**
	 * Delay in milliseconds before each tick reposts the next one, so requests repeat about every
	 * 7 seconds.
	 */
	private final int TIME_MAP_REFLASH = 7000;		// 지도 갱신 타이머(7초)
	private final int DEFAULT_ZOOM_LEVEL = 16;
	
	private GoogleMap m_google_map = null;
	private MapFragment m_shuttle_map = null;
	private LatLng m_rider_latlng = null;

	private Button m_BtnClose;
	private Button m_BtnRider;
	
	boolean bTimerStop = false;
	String selectItemName = "";
	
	/**
	 * Markers now on the map, kept so the next refresh can remove them before drawing the new
	 * list.
	 */
	private Vector<Marker> m_s_marker = new Vector<Marker>();
	
	/**
	 * Set only after onInitControl starts the timer, so onResume cannot turn fetching back on
	 * before the map is set up.
	 */
	private boolean m_is_map_ready = false;
	
	/**
	 * Removes every previous marker, then adds one marker per mData.ListShuttle entry, using
	 * Lat/Lon for the position, Name as the title and Memo as the snippet. An empty list leaves no
	 * markers. The icon descriptor is built once and shared by all markers.
	 */
	private void onAddOverlay() {
		MarkerOptions marker_option;
		
		if(m_s_marker.size() > 0) {
			for(int i = 0; i < m_s_marker.size(); i++) {
				Marker marker = m_s_marker.get(i);
				// 마커 삭제 요청
				marker.remove();
			}
			m_s_marker.clear();
		}
		
		String name;
		String memo;
		LatLng latlng;
				
		if(mData.ListShuttle.size() > 0) {
			BitmapDescriptor marker_item = BitmapDescriptorFactory.fromResource(AppResources.drawable.ic_shuttle);
			for(DataManager.ObjShuttle Info : mData.ListShuttle) {
				latlng = new LatLng(Info.Lat, Info.Lon);
				name = Info.Name;
				memo = Info.Memo;

				marker_option = new MarkerOptions();
				marker_option.title(name);
				marker_option.snippet(memo);
				marker_option.position(latlng);
				marker_option.icon(marker_item);
				
				m_s_marker.add(m_google_map.addMarker(marker_option));
			}
		}
	}

	private void onInitControl() {
		
		m_google_map.getUiSettings().setZoomGesturesEnabled(true);
		m_google_map.getUiSettings().setScrollGesturesEnabled(true);
		m_google_map.getUiSettings().setMapToolbarEnabled(false);
		
		// Without either location permission the map stays unpositioned and the timer is never
		// started, so no shuttles are fetched; the progress shown while the map loads is hidden.
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
			onHideProgress();
			return;
		}
		
		m_google_map.setMyLocationEnabled(true);
		
		// Stored app coordinates are used when both are positive, converted by getLatLng;
		// otherwise the device's last known fix is used.
		if(mData.Locate.nX > 0 && mData.Locate.nY > 0) {
			m_rider_latlng = getLatLng(mData.Locate.nX, mData.Locate.nY);
		} else {
			m_rider_latlng = getLastLatLng();
		}
		
		if(m_rider_latlng == null) {
			// Fixed fallback point when neither source gives a position.
			m_rider_latlng = new LatLng(35.87236836292699, 128.605055809021);
		}
		
		onMoveCamera(m_rider_latlng, 15.0f);
		
		// Clearing the stop flag before onTimerStart makes the first tick send a request at once.
		bTimerStop = false;
		selectItemName = "";
		onTimerStart();
		
		m_is_map_ready = true;
	}
	
	/**
	 * Does nothing before the map exists or when either coordinate is negative; otherwise it jumps
	 * without animation to the point and zoom, with no tilt or bearing.
	 */
	private void onMoveCamera(LatLng latlng, float zoom) {
		
		if(m_google_map == null) {
			return;
		}

		if(latlng.latitude < 0 || latlng.longitude < 0) {
			return;
		}
		
		CameraPosition cp = new CameraPosition(latlng, zoom, 0.0f, 0.0f);
		m_google_map.moveCamera(CameraUpdateFactory.newCameraPosition(cp));		
	}
	
	/**
	 * 내 위치로 이동
	 */
	private void onMoveMyPoint() {
		// Uses only the stored coordinates, so a zero x or y gives null and the toast, with no
		// fallback to the last device fix.
		m_rider_latlng = getLatLng(mData.Locate.nX, mData.Locate.nY);
		
		if(m_rider_latlng == null) {
			MyToast.show(ActivityShuttle.this, "현재 위치가 지정되지 않았습니다.");
		} else {
			if(m_google_map ==  null) {
				MyToast.show(ActivityShuttle.this, "구글맵을 불러 오는 중 입니다.");
			} else {
				onMoveCamera(m_rider_latlng, 15);
			}
		}			
	}
	
	/**
	 * Progress shown here is hidden by onInitControl when permission is missing, or by the first
	 * shuttle reply.
	 */
	private void oninitControl() {
		m_BtnRider = (Button)findViewById(AppResources.id.btn_rider);
		m_BtnClose = (Button)findViewById(AppResources.id.btn_close);

		m_BtnRider.setOnClickListener(this);
		m_BtnClose.setOnClickListener(this);
		
		m_BtnRider.setOnClickListener(this);
		
		m_shuttle_map = (MapFragment)getFragmentManager().findFragmentById(AppResources.id.map_my_locate);
		m_shuttle_map.getMapAsync(this);
		
		onShowProgress();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The title progress feature must be requested before setContentView; onTimerStart and
		// onRevShuttle then toggle it for each request.
		requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
		setProgressBarIndeterminateVisibility(false);
		
		setContentView(AppResources.layout.screen_shuttle_view);
		
		oninitControl();
	}	

	/**
	 * 마지막 정보 가져오기
	 */
	public LatLng getLastLatLng() {
		LatLng latlng = null;
		
		LocationManager lm = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		
		if(ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
				&& ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED)
			return null;
		
		// The GPS fix is tried first, then the network provider; returns null when neither has
		// one.
		Location loc = lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		
		if(loc == null) {
			loc = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		}
		
		if(loc == null)
			return null;
		
		latlng = new LatLng(loc.getLatitude(), loc.getLongitude());
		
		return latlng;
	}
	 
	/**
	 * x, y좌표를 위도, 경도로 변환
	 */
	public LatLng getLatLng(int x, int y) {
		// A zero x or y means there is no position, so it returns null; otherwise Util converts x
		// to longitude and y to latitude.
		if(x == 0 || y == 0)
			return null;
		
		double dLon = Util.getLongitude(x);			// 경도.
		double dLat = Util.getLatitude(y);			// 위도.
		
		LatLng latlon = new LatLng(dLat, dLon);
		
		return latlon;
	}
	
	@Override
	public void onClick(View v) {
		if(v.getId() == AppResources.id.btn_rider) {
			onMoveMyPoint();
		} else if(v.getId() == AppResources.id.btn_close) {
			finish();
		}
	}
	
	@Override
	public void onDestroy() {
		// Removes the pending tick and nulls mTimer before the base destroy, which ends the repost
		// chain.
		onTimerStop();
		super.onDestroy();
	}

	@Override
	public void onMapReady(GoogleMap map) {
		m_google_map = map;
		onInitControl();
	}
	
	@Override
	public void onPause() {
		// Only suppresses requests; the timer keeps reposting while paused.
		bTimerStop = true;		
		super.onPause();
	}
	
	@Override
	public void onReceiveEvent(Message msg, Procedure code) {
		switch(code) {
		 case SHUTTLE:onRevShuttle(msg); break;
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if(m_is_map_ready) bTimerStop = false;
	}
	
	/**
	 * 셔틀 정보 받았을 때
	 */
	public void onRevShuttle(Message msg) {
		onAddOverlay();
		onHideProgress();
		setProgressBarIndeterminateVisibility(false);
	}
	
	// 타이머
	public void onTimerStart() {
		
		// The request is skipped while paused, but the next tick is still scheduled as long as
		// mTimer exists; once onTimerStop nulls it, no further tick is posted.
		if(bTimerStop == false) {
			setProgressBarIndeterminateVisibility(true);
			mHttp.send(this, Procedure.SHUTTLE, SHUTTLE_URL);
		}
		
		if(mTimer != null) {
			mTimer.sendEmptyMessageDelayed(0, TIME_MAP_REFLASH);
		}
	};
	
	public void onTimerStop() {
		if(mTimer != null) {
			mTimer.removeMessages(0);
			mTimer = null;
		}		
	}
	
	// 건수 조회를 위한 시간 생성.
	@SuppressLint("HandlerLeak")
	public Handler mTimer = new Handler() {
		public void handleMessage(Message msg) {
			onTimerStart();
		};
	};	
}
