/*
 * Shows a Google map centred on the rider's position and marks other riders found within a chosen
 * radius. onCreate lays out the screen, and oninitControl asks for the map asynchronously while it
 * sends a rider query right away with the service's GPS fix and the saved radius. onMapReady then
 * runs onInitControl, which locks the map gestures and places the camera. The query's reply comes
 * back through onReceiveEvent into onUpdateRiderUI, which clears the map and redraws every marker.
 * The radius button sends the query again with a radius picked from a list dialog and stores that
 * radius in mConfig.nRiderRadius.
 */
package ddriver.qtec.com.dsarang;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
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
import ddriver.qtec.com.dsarang.service.LocationService;
import ddriver.qtec.com.dsarang.user.MyToast;
import ddriver.qtec.com.dsarang.util.Util;

import java.util.Vector;

public class ActivityMyLocate extends BaseActivity implements View.OnClickListener, OnMapReadyCallback, IHttpEvent, GoogleMap.OnMarkerClickListener{

	private final String SHUTTLE_URL = "http://203.0.113.10:1544/GetCarGps";
	private final int BOTTOM_OFFETT = 40;

	private Button m_BtnRider;
	private Button m_BtnClose;
	private Button m_BtnRadius;

	private final int TIME_MAP_REFLASH = (1000 * 7);
	private final int DEFAULT_ZOOM_LEVEL = 16;

	private GoogleMap m_google_map = null;
	private MapFragment m_locate_map = null;
    private LatLng m_rider_latlng = null;
    String selectItemName ="";
    
    /**
     * Holds every marker the last update added, own position included, so the next update can
     * remove them one by one.
     */
    private Vector<Marker> m_rider_marker = new Vector<>();
	private boolean m_is_map_ready = false;
    
    /**
     * Latest GPS item from the service, read in oninitControl and again at each radius choice;
     * null when no fix has been collected.
     */
    LocationService.GpsItem mGps;

    ArrayAdapter<CharSequence> adapterRadius = null;
   
    /**
     * Draws no circle: it clears the whole map, then zooms the camera on m_rider_latlng to suit
     * the radius, e.g. 300 gives zoom 16.7 and 700 gives 15.6. Any radius other than 100, 300, 500
     * or 700 only clears the map and leaves the camera where it was.
     */
    private void onDrawCircle(int _radius) {
		if (m_google_map == null)
			return;
		m_google_map.clear();

		switch (_radius) {
		
		case 100:
			onMoveCamera(m_rider_latlng, 18.2f);
			break;
		case 300:
			onMoveCamera(m_rider_latlng, 16.7f);
			break;
			
		case 500:
			onMoveCamera(m_rider_latlng, 16.0f);
			break;
		case 700:
			onMoveCamera(m_rider_latlng, 15.6f);
			break;
	
		} 
	}

	/**
	 * Runs from onMapReady, so m_google_map is set. Gestures are turned off so the view stays
	 * where the code puts it.
	 */
	private void onInitControl() {

		this.m_google_map.getUiSettings().setZoomGesturesEnabled(false);
		this.m_google_map.getUiSettings().setScrollGesturesEnabled(false);
		this.m_google_map.getUiSettings().setMapToolbarEnabled(false);
		this.m_google_map.getUiSettings().setRotateGesturesEnabled(false);

		// Without either location permission it returns before the camera moves, leaving
		// m_rider_latlng unset and m_is_map_ready false.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
						PackageManager.PERMISSION_GRANTED) {
			return;
		}

		this.m_google_map.setMyLocationEnabled(false);

		// this activity hears the taps on the markers
		this.m_google_map.setOnMarkerClickListener(this);
		
		// Prefers the coordinates held in mData.Locate when both are positive, and falls back to
		// the device's last known location.
		DataManager.ObjLocate locate = this.mData.Locate;
		if (locate.nX > 0 && locate.nY > 0) {
			this.m_rider_latlng = this.getLatLng(locate.nX, locate.nY);
		} else {
			this.m_rider_latlng = this.getLastLatLng();
		}

		if (m_rider_latlng == null) {
			// fallback position when none is known
			m_rider_latlng = new LatLng(35.87236836292699, 128.605055809021);
		}
		this.onMoveCamera(m_rider_latlng, 15.0f);
		selectItemName = "";
		m_is_map_ready = true;
	}

	private void onMoveCamera(LatLng latlng, float level) {
		if (m_google_map == null)
			return;

		// No position, or a negative latitude or longitude, is rejected, so positions south of the
		// equator or west of Greenwich never move the camera.
		if (latlng == null || latlng.latitude < 0 || latlng.longitude < 0) 
			return;
		
		CameraPosition cp = new CameraPosition(latlng, level, 0, 0);
		m_google_map.moveCamera(CameraUpdateFactory.newCameraPosition(cp));
	}

	/**
	 * Uses only the position in mData.Locate; unlike onInitControl it has no fallback, so a zero X
	 * or Y gives a toast instead of a camera move.
	 */
	private void onMoveMyPoint() {
		DataManager.ObjLocate locate = this.mData.Locate;
		this.m_rider_latlng = this
				.getLatLng(locate.nX, locate.nY);
        
		if (this.m_rider_latlng == null) {
			MyToast.show(this, "현재 위치가 지정되지 않았습니다.");
		} else if (this.m_google_map == null) {
			MyToast.show(this, "구글맵을 불러 오는 중 입니다.");

		} else {

			this.onMoveCamera(m_rider_latlng, 15.0f);
		}
	}
	/**
	 * Opens a list dialog of radii read from an array resource; the chosen value is applied by the
	 * item listener below, and the dialog is held in mApp.m_dlg_def, which both listeners dismiss
	 * and set to null.
	 */
	private void onSetRadius() {
		mReCall.bStop = true;

		LayoutInflater inflater = LayoutInflater.from(getBaseContext());
		View convertView = (View) inflater.inflate(AppResources.layout.popup_rider_radius_view, null);
		ListView list_alert = (ListView) convertView.findViewById(AppResources.id.lv_popup_radius);

		boolean auto = mData.Locate.bAutoCall;
		int res = AppResources.array.arr_rider_radius_text;
		String title = getString(AppResources.string.prompt_rider_radius);
		adapterRadius = ArrayAdapter.createFromResource(this, res, AppResources.layout.list_item);
		list_alert.setAdapter(adapterRadius);


		list_alert.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

				// The radius list needs a GPS fix, read again at each choice, because a new radius
				// triggers a fresh rider query. Each item's text must parse as an integer, or
				// parseInt throws.
				mGps = mService.getGpsItem();
				if(mGps!=null) {
					// The parsed value, e.g. 500, zooms the camera to 16.0, goes out as Radius=500
					// in a new query, and is kept in mConfig.nRiderRadius, which later redraws and
					// the button label read.
					onDrawCircle(Integer.parseInt(adapterRadius.getItem(position).toString()));
					onSetRider(mGps.XPos, mGps.YPos, Integer.parseInt(adapterRadius.getItem(position).toString()));
					mConfig.nRiderRadius=Integer.parseInt(adapterRadius.getItem(position).toString());
					
					m_BtnRadius.setText("반경 "+mConfig.nRiderRadius+"M");
				} else {
					Toast.makeText(getApplicationContext(),
							"좌표가 올바르게 수집되지 않았습니다. 잠시후 다시 시도 해주십시오.", Toast.LENGTH_SHORT).show();

				}
				mApp.m_dlg_def.dismiss();
				mApp.m_dlg_def = null;
			}
		});


		this.mApp.onOpenAlert(
				this,
				title,
				"",
				getString(AppResources.string.close),
				new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						mApp.m_dlg_def.dismiss();
						mApp.m_dlg_def = null;
					}
				}, convertView, 1);
	}
	 /**
	  * Sends the rider-position query with the device coordinates and radius as name=value pairs;
	  * the reply is handled by onReceiveEvent. Coordinates of zero or below stop with a toast
	  * before anything is sent, and any exception from sending is shown as a toast of its text.
	  */
	 private void onSetRider(int xpos, int ypos, int nRadius_) {
		 
			try {
	            
	            if (xpos <= 0 || ypos <= 0) {
	            	 Toast.makeText(this, "좌표가 올바르게 수집되지 않았습니다. 잠시후 다시 시도 해주십시오.",
								Toast.LENGTH_SHORT).show();
	                return;
	            }
	 
	        	IHttpEvent.mHttp.send(this, Procedure.ie_GetRiderPos_2, false, false, false, "XPos="+xpos, "YPos="+ypos, "Radius="+String.valueOf(nRadius_));
	        	 
	        } catch(Exception e) {
	        	Toast.makeText(mService, ""+ e.toString(), Toast.LENGTH_SHORT).show();
	        }
	    }

	/**
	 * Only the ie_GetRiderPos_2 reply is acted on; every other procedure is ignored.
	 */
	@Override
	public void onReceiveEvent(Message msg, Procedure id_pro) {
		switch (id_pro) {
		case ie_GetRiderPos_2:
			this.onUpdateRiderUI();
			break;
		}

	}

	/**
	 * Rebuilds all markers from the rider list currently held in mData.
	 */
	private void onUpdateRiderUI() {

		try {
			if (this.m_rider_marker.size() > 0) {
				for (int i = 0; i < this.m_rider_marker.size(); i++) {
					Marker old_marker = this.m_rider_marker
							.get(i);
					// remove the marker from the map
					// Each old marker is removed before the list is cleared, so markers from
					// earlier updates do not pile up on the map.
					old_marker.remove();
				}
				m_rider_marker.clear();
			}
			
			// Clears the map and re-zooms for the saved radius before new markers are added, so
			// zoom and label match mConfig.nRiderRadius even after a radius change.
			this.onDrawCircle(mConfig.nRiderRadius);
			m_BtnRadius.setText("반경 "+mConfig.nRiderRadius+"M");
			
			BitmapDescriptor bdl_flag_ms = BitmapDescriptorFactory
					.fromResource(AppResources.drawable.ic_rider_ms);
			
			BitmapDescriptor bdl_flag_mn = BitmapDescriptorFactory
					.fromResource(AppResources.drawable.ic_rider_mn);
			
			// own position, drawn above the other markers
			MarkerOptions mkOpt = new MarkerOptions();
			mkOpt.position(this.m_rider_latlng);
			mkOpt.icon(bdl_flag_mn);
			mkOpt.zIndex(1000);
			
			Marker marker = this.m_google_map.addMarker(mkOpt);
			this.m_rider_marker.add(marker);

			// other riders, skipping the one with this device's phone number
			for (DataManager.ObjRider.Item this_item : mData.m_obj_rider_list.getList()) {

				if (this_item.RPda.equals(Util.DecodingTelNum(Util
						.getPhoneNumber(this)))) {
					continue;
				}

				// Rider positions are integers with Y as latitude and X as longitude, converted
				// through Util the same way getLatLng does.
				LatLng latlng = new LatLng(Util.getLatitude(this_item.YPos),
						Util.getLongitude(this_item.XPos));

				mkOpt = new MarkerOptions();
				mkOpt.position(latlng);
				mkOpt.icon(bdl_flag_ms);
				
				marker = this.m_google_map.addMarker(mkOpt);
			
				this.m_rider_marker.add(marker);

			}

		} catch (Exception e) {
			// Any exception while redrawing shows a toast and switches to ActivityMenu rather than
			// leaving a partly drawn map.
			e.printStackTrace();
			Log.d("TEST", ""+e);
			MyToast.show(this, "구글맵을 업데이트해주세요.");
			mApp.onActivityChange(ActivityMenu.class);
		}

	}


	
	/**
	 * Runs from onCreate after setContentView, so the views exist. The map arrives later through
	 * onMapReady, while the first rider query goes out here at once with the saved radius; without
	 * a GPS fix only a toast is shown and no query is sent.
	 */
	private void oninitControl()
	{
		m_BtnRider = (Button)findViewById(AppResources.id.btn_rider);
		m_BtnClose = (Button) findViewById(AppResources.id.btn_close);
		 m_BtnRadius=(Button)findViewById(AppResources.id.btn_radius);

		m_BtnRider.setOnClickListener(this);
		m_BtnClose.setOnClickListener(this);
		 m_BtnRadius.setOnClickListener(this);

		 m_locate_map = (MapFragment)getFragmentManager().findFragmentById(AppResources.id.map_my_locate);
		 m_locate_map.getMapAsync(this);

        this.onShowProgress();
	    mGps= mService.getGpsItem();
	    
	    if(mGps!=null) {
	    	
	    	this.onSetRider(mGps.XPos, mGps.YPos, mConfig.nRiderRadius);
	    } else {
	    	Toast.makeText(this, "좌표가 올바르게 수집되지 않았습니다. 잠시후 다시 시도 해주십시오.", Toast.LENGTH_SHORT).show();
	    }
	}
	
	/**
	 * The rider button recentres on the stored position, close ends the activity, and radius opens
	 * the radius dialog.
	 */
	@Override
	public void onClick(View v) {
		int i= v.getId();
		if(i==AppResources.id.btn_rider)
		{
			this.onMoveMyPoint();
		} else if(i == AppResources.id.btn_close)
		{	
			this.finish();
		} else if(i == AppResources.id.btn_radius)
		{	
			this.onSetRadius();
		}
	}

	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context applicationContext = this.getApplicationContext();
		// initialize the maps library before the map fragment is used
		synchronized (MapsInitializer.class) {
			MapsInitializer.initialize(applicationContext);
		}
		// The window feature must be requested before setContentView, as Android requires features
		// to be set before content is added.
		this.requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);

		this.setProgressBarIndeterminateVisibility(false);
		
		this.setContentView(AppResources.layout.screen_my_locate_view);
		
		this.oninitControl();
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onMapReady(GoogleMap googleMap) {
		this.m_google_map = googleMap;
		this.onInitControl();
	}
	
	
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	/**
	 * Returns null when either coordinate is zero; otherwise converts the integer Y to latitude
	 * and X to longitude through Util.
	 */
	public LatLng getLatLng(int nX, int nY) {
		LatLng latlng = null;
		if (nX != 0 && nY != 0)
			latlng = new LatLng(Util.getLatitude(nY),
					Util.getLongitude(nX));

		return latlng;
	}

	/**
	 * Returns the last fix from the GPS provider, else from the network provider, or null when
	 * neither has one or no location permission is granted.
	 */
	public LatLng getLastLatLng() {
		LatLng latng = null;
		LocationManager locationManager = (LocationManager) this
				.getSystemService(Context.LOCATION_SERVICE);
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) !=
						PackageManager.PERMISSION_GRANTED) {
				return null;
		}
		Location getLocation = locationManager
				.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (getLocation == null) {

			getLocation = locationManager
					.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);

		}
		if (getLocation == null) {
			return null;

		}
		
		latng = new LatLng(getLocation.getLatitude(),
				getLocation.getLongitude());
		return latng;

	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	

	/**
	 * Returning true consumes the tap, so the map neither opens an info window nor moves the
	 * camera for any marker.
	 */
	@Override
	public boolean onMarkerClick(Marker _marker) {
        return true;
	}

}
