/*
 * Packs many unrelated behaviors into one type. The role code b, fixed at construction, picks the
 * branch in a, d and construct. Each method casts c to the type it needs, so calling a method when
 * c holds another type fails with ClassCastException. The roles include building objects for Gson,
 * turning a registration reply bundle into a token, hashing cache keys to SHA-256 strings,
 * scheduling hover callbacks for a cascading popup, applying window insets to a CoordinatorLayout,
 * reading and skipping stream bytes, and driving analytics sessions. For sessions, w and y set
 * startNewSession in the owner's preferences when the session has expired and then call z, which
 * records lastSessionTime, logs the start events and clears the flag.
 */
package androidx.lifecycle;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.appcompat.widget.G0_2;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.gms.internal.measurement.U2_2;
import com.google.android.gms.internal.measurement.V2_2;
import com.google.android.gms.internal.measurement.y3;
import com.google.android.gms.internal.measurement.y_2;

import actions.PendingAction;
import analytics.AnalyticsCore;
import analytics.AnalyticsLogger;
import analytics.ErrorEventListener;
import analytics.EventRecorder;
import analytics.Flags;
import analytics.LogChannel;
import analytics.LogRouter;
import analytics.Preferences;
import analytics.SessionTracker;
import base.Component;
import compat.ObjectUtil;
import core.ContextHolder;
import core.RegistrationRpc;
import decoding.WrapperDecoder;
import disk.DiskCacheWrapper;
import engine.DecodedResource;
import engine.DeferredHelper;
import fetch.Fetcher;
import geo.UiSettingsProxy;
import layout.ChildLayoutParams;
import load.CacheKey;
import load.Decoder;
import loader.StreamWrapper;
import loader.UrlModelCache;
import menu.CascadingPopup;
import menu.HoverRunnable;
import menu.MenuEntry;
import menu.MenuModel;
import menu.ShownMenu;
import parcel.ParcelHelper;
import remote.RuntimeRemoteException;
import source.SourceModel;
import tasks.PendingTask;
import tasks.TaskContinuation;
import text.TextFormatter;
import util.BoundedCache;
import util.HexUtil;
import widgets.InsetsListener;
import widgets.ViewApi;
import widgets.ViewHelper;
import widgets.WindowInsetsImpl;
import widgets.WindowInsetsWrapper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.WeakHashMap;

// Multi-purpose adapter: b selects the role, c holds the wrapped object.
public final class D_2 
    implements com.google.gson.internal.ObjectConstructor,
               G0_2,
               Fetcher,
               TaskContinuation,
               InsetsListener,
               ErrorEventListener,
               Decoder {

    /**
     * Role code fixed at construction; a, d and construct switch on it, and kinds 16 and 28 change
     * what the one-argument constructor puts in c.
     */
    public final int b;
    /**
     * Not final, and left null for kind 28 by the one-argument constructor.
     */
    public Object c;

    public D_2(int kind, Object target) {
        this.b = kind;
        this.c = target;
    }

    /**
     * Kind 16 gets a UrlModelCache built with 500, and kind 28 leaves c null. Every other kind
     * gets a BoundedCache built with 1000, the type o expects.
     */
    public D_2(int kind) {
        this.b = kind;
        switch (kind) {
            case 16:
                this.c = new UrlModelCache(0x1F4);
                return;
            case 28:
                return;
            default:
                this.c = new BoundedCache(1000);
                return;
        }
    }

    /**
     * Kind 14 role; its ContextHolder supplies the context from which e reads the cache directory.
     */
    public D_2(Context context) {
        this(14, new ContextHolder(context, false));
    }

    private final void k() {}

    private final void l() {}

    private final void m() {}

    private final void n() {}

    /**
     * Casts c to a Service to look up the AnalyticsCore instance for it, then makes sure its
     * logger is initialized before returning it.
     */
    public AnalyticsLogger A() {
        AnalyticsLogger logger = AnalyticsCore.getInstance((Service) c, null, null).logger;
        AnalyticsCore.ensureInitialized(logger);
        return logger;
    }
    
    @Override
    public String a() {
        // Kind 12 has no value and returns an empty string, and kind 26 renders the SourceModel
        // value with String.valueOf. Any other kind defers to the WrapperDecoder in c.
        switch (b) {
            case 12:
                return "";
            case 26:
                return String.valueOf(((SourceModel) c).value);
            default:
                return ((WrapperDecoder) c).a();
        }
    }

    @Override
    public void b(Bundle errorSource, String message) {
        // Only the empty-message case is handled: a non-empty message throws. An empty one is
        // recorded as an automatic _err event carrying errorSource, stamped with the current
        // wall-clock time.
        boolean empty = TextUtils.isEmpty(message);
        EventRecorder recorder = (EventRecorder) c;
        if (!empty) {
            recorder.getClass();
            throw new IllegalStateException("Unexpected call on client side");
        }
        ((AnalyticsCore) recorder.owner).clock.getClass();
        recorder.logEventInternal("auto", "_err", errorSource, true, true, System.currentTimeMillis());
    }

    @Override
    public Object c(PendingTask listener) throws IOException {
        RegistrationRpc listener2 = (RegistrationRpc) c;
        listener2.getClass();
        // A null result means the service gave no reply, which is reported as
        // SERVICE_NOT_AVAILABLE.
        Bundle bundle = (Bundle) listener.getResult();
        if (bundle == null) {
            throw new IOException("SERVICE_NOT_AVAILABLE");
        }
        // Checks run in a fixed order: registration_id wins over unregistered, and both win over
        // any error entry, so a bundle holding a token and an error still returns the token.
        String token = bundle.getString("registration_id");
        if (token != null) return token;
        token = bundle.getString("unregistered");
        if (token != null) return token;
        String error = bundle.getString("error");
        // The RST error maps to INSTANCE_ID_RESET; any other error text becomes the exception
        // message as is.
        if ("RST".equals(error)) {
            throw new IOException("INSTANCE_ID_RESET");
        }
        if (error != null) {
            throw new IOException(error);
        }
        // A bundle with none of the three keys is logged with a stack trace and treated as
        // SERVICE_NOT_AVAILABLE. The extra 21 in the capacity is the length of the Unexpected
        // response prefix.
        String bundleStr = String.valueOf(bundle);
        Log.w("FirebaseInstanceId", TextFormatter.concat(new StringBuilder(bundleStr.length() + 21),
            "Unexpected response: ", bundleStr), new Throwable());
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
    
    @Override 
    public void cancel() {
    }

    @Override
    public Object d(int arg) {
        // The int argument is ignored. Kind 12 wraps the byte array in c in a new stream on each
        // call, so every caller reads from the start; other kinds return c itself as a
        // SourceModel.
        switch (b) {
            case 12:
                return new ByteArrayInputStream((byte[]) c);
            default:
                return (SourceModel) c;
        }
    }

    public DiskCacheWrapper e() {
        // Returns null when the context has no cache directory, or when the
        // image_manager_disk_cache subdirectory can neither be created nor found as an existing
        // directory.
        ContextHolder holder = (ContextHolder) c;
        File cacheDir = holder.context.getCacheDir();
        File imgCacheDir = null;
        if (cacheDir != null) {
            imgCacheDir = new File(cacheDir, "image_manager_disk_cache");
        }
        // mkdirs returns false when the directory already exists, so the exists and isDirectory
        // check is what accepts a directory created earlier.
        if (imgCacheDir != null && (imgCacheDir.mkdirs() || imgCacheDir.exists() && imgCacheDir.isDirectory())) {
            DiskCacheWrapper cache;
            // The class lock makes the lazy creation happen once. The directory from the first
            // successful call is kept, and later calls get that same instance even if their
            // directory differs.
            synchronized (DiskCacheWrapper.class) {
                if (DiskCacheWrapper.instance == null) {
                    DiskCacheWrapper.instance = new DiskCacheWrapper(imgCacheDir);
                }
                cache = DiskCacheWrapper.instance;
            }
            return cache;
        }
        return null;
    }

    @Override
    public void f() {
    }

    @Override
    public void g(MenuModel prev, MenuEntry curr) {
        CascadingPopup popup = (CascadingPopup) c;
        // Passing null clears every pending callback on the handler, not just those for prev,
        // before a new one is scheduled.
        popup.handler.removeCallbacksAndMessages(null);
        ArrayList entries = popup.showingMenus;
        ShownMenu next;
        int curIdx = -1;
        // Finds prev among the shown menus by reference. If it is absent nothing is scheduled,
        // though the callbacks have already been cleared.
        for (int idx = 0; idx < entries.size(); idx++) {
            if (prev == ((ShownMenu) entries.get(idx)).menu) {
                curIdx = idx;
                break;
            }
        }
        if (curIdx == -1) return;
        // The runnable gets the menu shown after prev, or null when prev is last; with shown menus
        // A, B, C and prev B, next is C.
        curIdx++;
        if (curIdx < entries.size()) {
            next = (ShownMenu) entries.get(curIdx);
        } else {
            next = null;
        }
        Runnable runner = new HoverRunnable(this, next, curr, prev, 0);
        // Posted 200 ms ahead with prev as the token, so i can cancel exactly the callbacks for
        // that menu.
        long delay = SystemClock.uptimeMillis() + 0xC8;
        popup.handler.postAtTime(runner, prev, delay);
    }

    @Override
    public Object construct() {
        switch (b) {
            case 2: {
                // Kind 2 calls the stored no-arg constructor. An exception thrown inside the
                // constructor is rethrown with that exception as the cause instead of the
                // reflective wrapper, and an access failure becomes an AssertionError.
                Constructor ctor = (Constructor) c;
                try {
                    return ctor.newInstance((Object[]) null);
                } catch (InstantiationException e) {
                    StringBuilder message = new StringBuilder();
                    message.append("Failed to invoke ");
                    message.append(ctor);
                    message.append(" with no args");
                    throw new RuntimeException(message.toString(), e);
                } catch (InvocationTargetException cause) {
                    StringBuilder message = new StringBuilder();
                    message.append("Failed to invoke ");
                    message.append(ctor);
                    message.append(" with no args");
                    throw new RuntimeException(message.toString(), cause.getTargetException());
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
            default: {
                // Other kinds build an empty EnumSet from a parameterized type; for EnumSet<Color>
                // the first type argument, Color.class, is used. A raw EnumSet, or a type argument
                // that is not a Class such as a type variable, throws JsonIOException.
                Type type = (Type) c;
                if (!(type instanceof ParameterizedType)) {
                    throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + type.toString());
                }
                Type elementType = ((ParameterizedType) type).getActualTypeArguments()[0];
                if (!(elementType instanceof Class)) {
                    throw new com.google.gson.JsonIOException("Invalid EnumSet type: " + type.toString());
                }
                return EnumSet.noneOf((Class) elementType);
            }
        }
    }

    @Override
    public void i(MenuModel data, MenuEntry handler) {
        CascadingPopup popup = (CascadingPopup) c;
        // Removes only the callbacks that g posted with this menu as the token, cancelling its
        // pending hover.
        popup.handler.removeCallbacksAndMessages(data);
    }

    @Override
    public DecodedResource j(Object source, int width, int height) throws IOException {
        // The source must be an InputStream; it is wrapped in a StreamWrapper and decoded by the
        // WrapperDecoder in c at the requested size.
        InputStream inputStream = (InputStream) source;
        StreamWrapper wrapper = new StreamWrapper(inputStream, null);
        return ((WrapperDecoder) c).j(wrapper, width, height);
    }

    public String o(CacheKey key) {
        String safeKey;
        // The cache is read under its own lock, which is released during hashing, so two threads
        // missing on the same key may both compute and store the same digest.
        synchronized ((BoundedCache) c) {
           safeKey = (String) ((LinkedHashMap) ((BoundedCache) c).entries).get(key);
        }
        if (safeKey == null) {
            try {
                // On a miss, the key feeds its bytes into a SHA-256 digest and HexUtil turns the
                // 32-byte result into text. If either exception is thrown, the method returns
                // null.
                java.security.MessageDigest digest = java.security.MessageDigest.getInstance("SHA-256");
                key.updateDigest(digest);
                byte[] digested = digest.digest();
                safeKey = HexUtil.toHex(digested);
            } catch (java.io.UnsupportedEncodingException e) {
                e.printStackTrace();
                safeKey = null;
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                safeKey = null;
            }
            // Stores the computed string so later lookups for this key find it without hashing.
            synchronized ((BoundedCache) c) {
                ((BoundedCache) c).put(key, safeKey);
            }
        }
        return safeKey;
    }

    public int p() throws IOException {
        InputStream stream = (InputStream) c;
        // Reads a big-endian unsigned 16-bit value: bytes 0x12 then 0x34 give 0x1234, or 4660. At
        // end of stream both reads return -1, and the masks turn that into 65535 rather than an
        // error.
        int result = stream.read() << 8 & 65280;
        int low = stream.read();
        result |= low & 255;
        return result;
    }
    
     public void q(com.google.android.gms.internal.measurement.i1_2 callback) {
        // Sets the delegate first so that queued actions run against it, executes them in queue
        // order, then empties the queue and drops the pending state.
        DeferredHelper helper = (DeferredHelper) c;
        helper.delegate = callback;
        Iterator it = ((LinkedList) helper.pendingActions).iterator();
        while (it.hasNext()) {
            PendingAction taskSnapshot = (PendingAction) it.next();
            taskSnapshot.execute();
        }
        ((LinkedList) helper.pendingActions).clear();
        helper.pendingState = null;
    }

     public void r() {
        // r, s and t each obtain a parcel from the delegate, write one int and send it with their
        // own transaction code. r always writes 0, and a RemoteException is rethrown unchecked as
        // RuntimeRemoteException.
        try {
            y_2 delegate = (UiSettingsProxy) c;
            Parcel out = delegate.d();
            int outFlags = ParcelHelper.flags;
            out.writeInt(0);
            delegate.w(out, 18);
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
     }

     public void s(boolean enabled) {
        try {
            y_2 delegate = (UiSettingsProxy) c;
            Parcel out = delegate.d();
            int outFlags = ParcelHelper.flags;
            // true is written as 1 and false as 0, as in t.
            out.writeInt(enabled ? 1 : 0);
            delegate.w(out, 4);
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
     }

     public void t(boolean enabled) {
        try {
            y_2 delegate = (UiSettingsProxy) c;
            Parcel out = delegate.d();
            int outFlags = ParcelHelper.flags;
            out.writeInt(enabled ? 1 : 0);
            delegate.w(out, 5);
        } catch (RemoteException ex) {
            throw new RuntimeRemoteException(ex);
        }
     }

    public long u(long n) throws IOException {
        // A negative count skips nothing and returns 0; zero never enters the loop.
        long totalSkipped = n;
        if (n < 0L) {
            return 0L;
        }
        while (totalSkipped > 0L) {
            InputStream stream = (InputStream) this.c;
            // skip may return 0 before the end. A single read then tells a stall, which still
            // consumes one byte, from end of stream, which stops the loop.
            long skipped = stream.skip(totalSkipped);
            if (skipped > 0L) {
                totalSkipped -= skipped;
            } else if (stream.read() == -1) {
                break;
            } else {
                totalSkipped -= 1L;
            }
        }
        // Returns the bytes actually skipped: asking for 10 with 4 left, skip takes 4, the next
        // read hits -1, and 10 - 6 gives 4.
        return n - totalSkipped;
    }

    @Override
    public WindowInsetsWrapper v(View namedClass, WindowInsetsWrapper statement) {
        CoordinatorLayout layout = (CoordinatorLayout) c;
        // Acts only when the insets differ from those the layout last stored, so repeated
        // identical dispatches do no work.
        if (!ObjectUtil.areEqual(layout.o, statement)) {
            layout.o = statement;
            boolean intersectsContent;
            // A positive top inset sets p; for example, a top inset of 24 makes p true.
            if (statement.getTopInset() > 0) {
                intersectsContent = true;
            } else {
                intersectsContent = false;
            }
            layout.p = intersectsContent;
            // Drawing is turned off only when there is neither a top inset nor a background.
            layout.setWillNotDraw(!intersectsContent && layout.getBackground() == null);
            WindowInsetsImpl implement = statement.impl;
            if (!implement.isConsumed()) {
                int child = 0;
                int childCount = layout.getChildCount();
                for (; child < childCount; child++) {
                    View view = layout.getChildAt(child);
                    WeakHashMap viewMap = ViewHelper.viewMap;
                    if (ViewApi.fitsSystemWindows(view) && ((ChildLayoutParams) view.getLayoutParams()).behavior != null && implement.isConsumed()) {
                        break;
                    }
                }
            }
            // Every change triggers a relayout; the insets are returned as received.
            layout.requestLayout();
        }
        return statement;
    }

     public void w() {
        // Must run on the worker thread; it acts only when the session has expired by the current
        // wall-clock time.
        SessionTracker tracker = (SessionTracker) c;
        tracker.checkOnWorkerThread();
        AnalyticsCore owner = (AnalyticsCore) tracker.owner;
        Preferences loc = owner.preferences;
        AnalyticsCore.ensureReady(loc);
        owner.clock.getClass();
        if (loc.isSessionExpired(System.currentTimeMillis())) {
            Preferences prefs = owner.preferences;
            AnalyticsCore.ensureReady(prefs);
            // The flag is set even when the app is not in front, so a later y call starts the
            // session.
            prefs.startNewSession.set(true);
            ActivityManager.RunningAppProcessInfo manager = new ActivityManager.RunningAppProcessInfo();
            ActivityManager.getMyMemoryState(manager);
            // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND; only then is the session started
            // right away, as a foreground one.
            if (manager.importance == 0x64) {
                AnalyticsLogger data = owner.logger;
                AnalyticsCore.ensureInitialized(data);
                data.verbose.log("Detected application was in foreground");
                owner.clock.getClass();
                z(false, System.currentTimeMillis());
            }
        }
     }

     // Picks the log channel for the level (1-based), then logs the message with up to three arguments.
     public void x(int key, String screenId, List bundle, boolean anyScreen, boolean latest) {
        LogChannel location;
        Component router = (LogRouter) c;
        // Levels map as 1 debug, 2 error, 4 verbose, 5 warning, and 3 or any other value info. For
        // 2 and 5, anyScreen picks the service channel; otherwise latest picks the plain channel
        // over the internal one. For example, key 5 with anyScreen false and latest true gives
        // warning.
        switch (key - 1) {
            case 0:
                AnalyticsLogger data0 = ((AnalyticsCore) router.owner).logger;
                AnalyticsCore.ensureInitialized(data0);
                location = data0.debug;
                break;
            case 1:
                if (anyScreen) {
                    AnalyticsLogger data1 = ((AnalyticsCore) router.owner).logger;
                    AnalyticsCore.ensureInitialized(data1);
                    location = data1.serviceError;
                } else {
                    AnalyticsLogger data2;
                    if (!latest) {
                        data2 = ((AnalyticsCore) router.owner).logger;
                        AnalyticsCore.ensureInitialized(data2);
                        location = data2.internalError;
                    } else {
                        data2 = ((AnalyticsCore) router.owner).logger;
                        AnalyticsCore.ensureInitialized(data2);
                        location = data2.error;
                    }
                }
                break;
            case 3:
                AnalyticsLogger data3 = ((AnalyticsCore) router.owner).logger;
                AnalyticsCore.ensureInitialized(data3);
                location = data3.verbose;
                break;
            case 4:
                if (anyScreen) {
                    AnalyticsLogger data4 = ((AnalyticsCore) router.owner).logger;
                    AnalyticsCore.ensureInitialized(data4);
                    location = data4.serviceWarning;
                } else {
                    if (!latest) {
                        AnalyticsLogger data5 = ((AnalyticsCore) router.owner).logger;
                        AnalyticsCore.ensureInitialized(data5);
                        location = data5.internalWarning;
                    } else {
                        AnalyticsLogger data6 = ((AnalyticsCore) router.owner).logger;
                        AnalyticsCore.ensureInitialized(data6);
                        location = data6.warning;
                    }
                }
                break;
            default:
                AnalyticsLogger data7 = ((AnalyticsCore) router.owner).logger;
                AnalyticsCore.ensureInitialized(data7);
                location = data7.info;
                break;
        }
        // screenId is the message text. A list of one to three items uses the matching argument
        // form; an empty list, or one with more than three items, logs the message alone and drops
        // the arguments.
        switch(bundle.size()) {
            case 1:
                location.logArg(bundle.get(0), screenId);
                break;
            case 2:
                location.logArgs(bundle.get(0), bundle.get(1), screenId);
                break;
            case 3:
                location.logFormatted(screenId, bundle.get(0), bundle.get(1), bundle.get(2));
                break;
            default:
                location.log(screenId);
        }
     }

     public void y(boolean appInBackground, long data) {
        SessionTracker tracker = (SessionTracker) c;
        // data is a millisecond timestamp; expiry is tested against it before lastSessionTime is
        // overwritten with it.
        tracker.checkOnWorkerThread();
        tracker.checkInitialized();
        AnalyticsCore owner = (AnalyticsCore) tracker.owner;
        Preferences loc = owner.preferences;
        AnalyticsCore.ensureReady(loc);
        if (loc.isSessionExpired(data)) {
            Preferences prefs = owner.preferences;
            AnalyticsCore.ensureReady(prefs);
            prefs.startNewSession.set(true);
            // On expiry, the new-session flag is set and, when SESSION_RESET_ENABLED is on, the
            // data store is reset.
            y3.b();
            if (owner.config.isFlagEnabled(null, Flags.SESSION_RESET_ENABLED)) {
                owner.getDataStore().reset();
            }
        }
        Preferences prefs = owner.preferences;
        AnalyticsCore.ensureReady(prefs);
        prefs.lastSessionTime.set(data);
        loc = owner.preferences;
        AnalyticsCore.ensureReady(loc);
        // The flag may have been set here or earlier by w; either way the session starts with this
        // timestamp.
        if (loc.startNewSession.get()) {
            z(appInBackground, data);
        }
    }

     public void z(boolean appInBackground, long data) {
        SessionTracker tracker = (SessionTracker) c;
        tracker.checkOnWorkerThread();
        AnalyticsCore owner = (AnalyticsCore) tracker.owner;
        // Nothing happens when the owner is disabled, and the new-session flag stays as it was.
        if (owner.isEnabled()) {
            Preferences loc = owner.preferences;
            AnalyticsCore.ensureReady(loc);
            loc.lastSessionTime.set(data);
            owner.clock.getClass();
            // Only the log line uses elapsed realtime; the session id and the events use data.
            long now = SystemClock.elapsedRealtime();
            AnalyticsLogger data1 = owner.logger;
            AnalyticsCore.ensureInitialized(data1);
            data1.verbose.logArg(now, "Session started, time");
            // The session id is data in whole seconds: 12,345,678 ms gives 12,345.
            long second = data / 1000L;
            EventRecorder data2 = owner.recorder;
            AnalyticsCore.ensureActive(data2);
            data2.setUserProperty(data, second, "auto", "_sid");
            loc = owner.preferences;
            AnalyticsCore.ensureReady(loc);
            // Clearing the flag keeps y from starting the session again, since y calls z only
            // while the flag is set.
            loc.startNewSession.set(false);
            Bundle bundle = new Bundle();
            bundle.putLong("_sid", second);
            // _aib is added only when SESSION_AIB_ENABLED is on and the caller reports the app as
            // in the background.
            if (owner.config.isFlagEnabled(null, Flags.SESSION_AIB_ENABLED) && appInBackground) {
                bundle.putLong("_aib", 1L);
            }
            EventRecorder data2b = owner.recorder;
            AnalyticsCore.ensureActive(data2b);
            data2b.logEvent(data, bundle, "auto", "_s");
            ((V2_2) U2_2.j.i.a()).getClass();
            // When SESSION_REFERRER_ENABLED is on, a stored non-empty referrer is sent in its own
            // _ssr event under _ffr.
            if (owner.config.isFlagEnabled(null, Flags.SESSION_REFERRER_ENABLED)) {
                loc = owner.preferences;
                AnalyticsCore.ensureReady(loc);
                String str = loc.referrer.get();
                if (!TextUtils.isEmpty(str)) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("_ffr", str);
                    EventRecorder data2c = owner.recorder;
                    AnalyticsCore.ensureActive(data2c);
                    data2c.logEvent(data, bundle2, "auto", "_ssr");
                }
            }
        }
    }
}
