/*
 * Implements MeasurementClient by handing each call to the i0_2 service through svc.b, as a task
 * object built from the call's arguments. A method that returns a value creates an H_2 holder and
 * passes it to the task. It then reads the holder back through result.c with a per-method number
 * and converts the value with H_2.d to the expected type. Setters and logging calls pass their
 * arguments and read nothing back. Where the read yields null, several methods substitute a
 * default: an empty map or list, 25, or a random event id.
 */
package app.measurement;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.H_2;
import com.google.android.gms.internal.measurement.V_2;
import com.google.android.gms.internal.measurement.W_2;
import com.google.android.gms.internal.measurement.X_2;
import com.google.android.gms.internal.measurement.Y_2;
import com.google.android.gms.internal.measurement.Z_2;
import com.google.android.gms.internal.measurement.b0_2;
import com.google.android.gms.internal.measurement.c0_2;
import com.google.android.gms.internal.measurement.i0_2;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import analytics.MeasurementClient;

public final class AppMeasurementProxy implements MeasurementClient {
    public final i0_2 service;

    public AppMeasurementProxy(i0_2 service) {
        this.service = service;
    }

    @Override
    public final String getAppInstanceId() {
        i0_2 svc = service;
        H_2 result = new H_2();
        // The int passed to b0_2 is the only difference among the getters that use it, so it
        // selects which value is fetched.
        svc.b(new b0_2(svc, result, 1));
        return (String) H_2.d(result.c(50), String.class);
    }

    @Override
    public final void setUserIdProperty(String value) {
        i0_2 svc = service;
        svc.b(new Z_2(svc, value, 0));
    }

    @Override
    public final String getGmpAppId() {
        i0_2 svc = service;
        H_2 result = new H_2();
        svc.b(new b0_2(svc, result, 4));
        return (String) H_2.d(result.c(500), String.class);
    }

    @Override
    public final Map getUserProperties(String key, String deviceId, boolean include) {
        i0_2 svc = service;
        H_2 result = new H_2();
        svc.b(new c0_2(svc, key, deviceId, include, result));
        Bundle propsBundle = result.c(5000);
        // A null or empty bundle yields an immutable empty map.
        if (propsBundle == null || propsBundle.size() == 0) {
            return Collections.emptyMap();
        }
        HashMap propsMap = new HashMap(propsBundle.size());
        for (String subKey : propsBundle.keySet()) {
            Object val = propsBundle.get(subKey);
            // Only Double, Long and String values are copied; a Boolean or nested Bundle entry,
            // for example, is dropped.
            if (val instanceof Double || val instanceof Long || val instanceof String) {
                propsMap.put(subKey, val);
            }
        }
        return propsMap;
    }

    @Override
    public final void clearConditionalUserProperty(String eventName) {
        i0_2 svc = service;
        svc.b(new Z_2(svc, eventName, 1));
    }

    @Override
    public final int getMaxUserProperties(String packageName) {
        i0_2 svc = service;
        H_2 result = new H_2();
        svc.b(new Y_2(svc, packageName, result, 1));
        Integer maxProps = (Integer) H_2.d(result.c(10000), Integer.class);
        // When the read yields null, the method falls back to 25.
        if (maxProps == null) {
            return 25;
        }
        return maxProps;
    }

    @Override
    public final String getCurrentScreenName() {
        i0_2 svc = service;
        H_2 result = new H_2();
        svc.b(new b0_2(svc, result, 3));
        return (String) H_2.d(result.c(500), String.class);
    }

    @Override
    public final void setDefaultEventParameters(Bundle params) {
        i0_2 svc = service;
        svc.b(new V_2(svc, params));
    }

    @Override
    public final void logEventInternal(String type, String action, Bundle data) {
        i0_2 svc = service;
        // The trailing 0 here, against 1 in logEventRecorded, is the only difference between the
        // two logging calls.
        svc.b(new W_2(svc, type, action, data, 0));
    }

    @Override
    public final void logEventRecorded(String type, String action, Bundle data) {
        i0_2 svc = service;
        svc.b(new W_2(svc, type, action, data, 1));
    }

    @Override
    public final long generateEventId() {
        i0_2 svc = service;
        H_2 result = new H_2();
        svc.b(new b0_2(svc, result, 2));
        Long eventId = (Long) H_2.d(result.c(500), Long.class);
        if (eventId == null) {
            // The fallback id comes from a fresh Random seeded with nanoTime XOR
            // currentTimeMillis, plus the service counter c incremented first. The first fallback
            // therefore adds 1, and each later one adds one more.
            long r = new Random(System.nanoTime() ^ System.currentTimeMillis()).nextLong();
            eventId = Long.valueOf(r + ++svc.c);
        }
        return eventId.longValue();
    }

    @Override
    public final String getCurrentScreenClass() {
        i0_2 svc = service;
        H_2 result = new H_2();
        svc.b(new b0_2(svc, result, 0));
        return (String) H_2.d(result.c(500), String.class);
    }

    @Override
    public final List getConditionalUserProperties(String origin, String eventName) {
        i0_2 svc = service;
        H_2 result = new H_2();
        svc.b(new X_2(svc, origin, eventName, result));
        List condProps = (List) H_2.d(result.c(5000), List.class);
        // A null read becomes an immutable empty list.
        return condProps == null ? Collections.emptyList() : condProps;
    }
}
