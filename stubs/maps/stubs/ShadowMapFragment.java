/*
 * Stand-in for Play services' map, which Robolectric lacks and which can't be had here: a
 * Robolectric shadow of MapFragment whose view is a blank view and whose getMapAsync hands the
 * callback a real GoogleMap built over a recording delegate (a java.lang.reflect.Proxy). It draws
 * nothing. Each map keeps the markers added to it (title, snippet, position) and its camera's
 * position, and clear() empties its markers; markers() and camera() are those of the last map
 * handed out. The delegates that CameraUpdateFactory and BitmapDescriptorFactory need are set the same
 * way. Only what the app's three map screens call. src/test/resources/robolectric.properties names
 * it.
 */
package stubs;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.internal.maps.zzk;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;

import java.lang.reflect.Array;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(MapFragment.class)
public class ShadowMapFragment {
    /** What one map has been told: its markers and where its camera points. */
    static final class Record {
        final List<MarkerOptions> markers = new CopyOnWriteArrayList<>();
        volatile CameraPosition camera;
    }

    /** The map that the last getMapAsync handed out. */
    private static volatile Record last = new Record();

    /** The markers on the map that the last getMapAsync handed out. */
    public static List<MarkerOptions> markers() {
        return last.markers;
    }

    /** Where that map's camera points, and its zoom. */
    public static CameraPosition camera() {
        return last.camera;
    }

    @Implementation
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A blank view; Play services' MapFragment shows the map here.
        return new View(inflater.getContext());
    }

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        CameraUpdateFactory.zza(delegate(ICameraUpdateFactoryDelegate.class, null, null));
        BitmapDescriptorFactory.zza(delegate(zzk.class, null, null));
        // Every call makes a new map and Record, so markers() and camera() drop what earlier maps
        // were told; Play services' MapFragment hands each call the same map.
        last = new Record();
        GoogleMap map = new GoogleMap(delegate(IGoogleMapDelegate.class, last, null));
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(map));
    }

    /** A delegate of the type that records what its map is told; a marker's delegate knows its options. */
    static <T> T delegate(Class<T> type, Record map, MarkerOptions marker) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "addMarker":
                    map.markers.add((MarkerOptions) args[0]);
                    return delegate(method.getReturnType(), map, (MarkerOptions) args[0]);
                case "zzo": // Marker.remove() in play-services-maps 20.1.0
                    map.markers.remove(marker);
                    return null;
                case "clear":
                    map.markers.clear();
                    return null;
                case "moveCamera":
                    map.camera = ObjectWrapper.unwrap((IObjectWrapper) args[0]);
                    return null;
                case "getCameraPosition":
                    return map.camera;
                case "equals":
                    return proxy == args[0];
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    // a camera update or an icon is what it was made from
                    if (method.getReturnType() == IObjectWrapper.class) {
                        return ObjectWrapper.wrap(args == null ? null : args[0]);
                    }
                    // the settings and a line get delegates of their own that do nothing
                    Class<?> result = method.getReturnType();
                    if (result.isInterface()) {
                        return delegate(result, map, null);
                    }
                    return result.isPrimitive() && result != void.class ? Array.get(Array.newInstance(result, 1), 0) : null;
            }
        }));
    }
}
