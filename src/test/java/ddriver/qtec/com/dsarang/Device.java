package ddriver.qtec.com.dsarang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;

import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.security.Permission;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ddriver.qtec.com.dsarang.dialog.DialogAgreeCheck;
import ddriver.qtec.com.dsarang.dialog.DialogAgreeFee;
import ddriver.qtec.com.dsarang.dialog.DialogAgreePhone;
import ddriver.qtec.com.dsarang.http.HttpManager;
import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.manager.DataManager;
import ddriver.qtec.com.dsarang.util.MultiDexApp;
import ddriver.qtec.com.dsarang.network.SocketManager;

/**
 * Plays the device's part for the start and the tests: the OS (permissions, overlay, battery
 * exemption, GPS with a position, starting the activities the app asks for) and, unless told
 * otherwise, the user (accepting the consents). It points the app's servers at this machine.
 */
public class Device {
    /**
     * Every steady fix reports this position unless gpsFix reports another.
     */
    public static final double LATITUDE = 35.8714;
    public static final double LONGITUDE = 128.6014;

    /** Set when the app called System.exit; the call is turned into an ExitException. */
    public static volatile boolean exited;

    /**
     * Consent dialogs get their OK tapped in step. DialogAgreeFee is tapped only when
     * acceptFeeAgreement is also true.
     */
    public boolean acceptConsents = true;
    public boolean acceptFeeAgreement = true;
    /** The SIM's number: the first seeded rider's, unless a test sets another. */
    public String phoneNumber;
    public boolean grantPermissions = true;
    /** Whether the GPS delivers fixes; it is on either way. */
    public boolean gpsFixes = true;
    /**
     * Each describe() text is recorded in order, added only when it differs from the previous one.
     */
    public final List<String> screens = new ArrayList<>();
    /** Every permission the app asked the OS for, in order. */
    public final List<String> asked = new ArrayList<>();
    /** Intents that the app handed to other apps (browser, navigation, dialer), in order. */
    public final List<Intent> external = new ArrayList<>();

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These are controllers of started activities, with the last as the top screen. step pops
     * finished ones.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Dialogs already tapped are kept here, so each consent dialog is answered once.
     */
    private final List<Dialog> answered = new ArrayList<>();
    /** The request code of each screen that was started for a result. */
    private final Map<Activity, Integer> requestCodes = new HashMap<>();
    /**
     * ShadowActivity keeps returning the last request, so identity against this tells a new
     * request from an answered one.
     */
    private ShadowActivity.PermissionsRequest lastRequest;
    private String lastScreen = "";
    /**
     * This is the running test's Device, whose screens endSession destroys.
     */
    private static Device last;
    private long lastFix;
    /**
     * It counts start commands across all services, giving 1, 2, 3 and so on.
     */
    private int startId;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();

    /**
     * Extending SecurityException lets it leave checkExit as a refusal. open, click and run catch
     * it.
     */
    public static class ExitException extends SecurityException {
    }

    /**
     * Order matters. The exit trap comes before resetting, the old session ends before last points
     * here, and providers are set up before any launch.
     */
    public Device() {
        exited = false;
        trapExit();
        resetApp();
        last = this;
        startProviders();
        try {
            stubs.DispatchServer server = stubs.DispatchServer.get();
            // server.riders and server.apps must each hold at least one entry.
            phoneNumber = server.riders.get(0).phone;
            // one of the apps that the centre asks about (1026) is installed, with its launcher
            ComponentName launcher = new ComponentName(server.apps.get(0)[3], server.apps.get(0)[3] + ".Main");
            shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
            IntentFilter main = new IntentFilter(Intent.ACTION_MAIN);
            main.addCategory(Intent.CATEGORY_LAUNCHER);
            shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, main);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // commit writes before returning, so the host is in place before the app first reads it.
        app.getSharedPreferences("DDriverPrefs", Context.MODE_PRIVATE).edit()
                .putString("server_host", "127.0.0.1").commit();
        // Overlay and battery exemption are granted up front, so their settings screens only flash
        // by in step.
        ShadowSettings.setCanDrawOverlays(true);
        // the app's sounds are valid audio files, which the device decodes
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        shadowOf((PowerManager) app.getSystemService(Context.POWER_SERVICE))
                .setIgnoringBatteryOptimizations(app.getPackageName(), true);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        // This gives the app a position before the first simulated fix arrives.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here());
        refuseMockProviders(lm);
    }

    /** As on a device whose mock-location app is another one, adding a test provider is refused. */
    private static void refuseMockProviders(LocationManager lm) {
        // Every call other than addTestProvider is passed on to the real service.
        try {
            Field field = LocationManager.class.getDeclaredField("mService");
            field.setAccessible(true);
            Object service = field.get(lm);
            Class<?> type = field.getType();
            field.set(lm, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
                if (method.getName().equals("addTestProvider")) {
                    throw new SecurityException("not the selected mock location app");
                }
                return method.invoke(service, args);
            }));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Location here() {
        return fix(LATITUDE, LONGITUDE);
    }

    /**
     * Provider, time, elapsed realtime and accuracy are all set, so the fix is complete.
     */
    private static Location fix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return fix;
    }

    /**
     * The GPS reports the given position, once, in place of the steady fixes: after the app's
     * minimum update interval, so that the location manager hands it on.
     */
    public Device gpsFix(double latitude, double longitude, boolean mock) {
        // Steady fixes stop for good on this Device.
        gpsFixes = false;
        // The 8 s is looper time, not real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        Location fix = fix(latitude, longitude);
        // The mock flag lets a test check how the app treats a mock location.
        fix.setMock(mock);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        return this;
    }

    /**
     * A new process for each test: the app keeps its managers in static fields, which outlive a
     * test in Robolectric's class loader. The old session is ended and the managers dropped.
     */
    private static void resetApp() {
        // The old session is ended first so that its threads stop before its managers are dropped.
        endSession();
        try {
            // Each pair names a class under ddriver.qtec.com.dsarang and its static instance
            // field. A renamed field fails every test with IllegalStateException.
            String[][] singletons = {{"manager.AppManager", "mThis"}, {"manager.DataManager", "mThis"},
                    {"network.SendManager", "mThis"}, {"network.ReceiveManager", "instance"},
                    {"network.SocketManager", "mThis"}, {"network.ErrorManager", "mThis"},
                    {"order.OrderManager", "mThis"}, {"order.ReCallManager", "mThis"},
                    {"config.ConfigManager", "instance"}, {"exception.ExceptionManager", "mThis"},
                    {"database.DbOpenHelper", "m_db"}, {"zip.ZipManager", "m_pThis"}};
            for (String[] singleton : singletons) {
                Field field = Class.forName("ddriver.qtec.com.dsarang." + singleton[0]).getDeclaredField(singleton[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
            // the application object outlives the process it stands for: it gets the new manager
            Field manager = MultiDexApp.class.getDeclaredField("mApp");
            manager.setAccessible(true);
            // getInstance creates the new AppManager, as mThis was just cleared.
            manager.set(RuntimeEnvironment.getApplication(), AppManager.getInstance());
            // HttpManager is not cleared above. Rerunning its init resets it instead.
            Method init = HttpManager.class.getDeclaredMethod("init");
            init.setAccessible(true);
            init.invoke(HttpManager.getInstance());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Ends the previous test's session, whose socket thread would otherwise report to the next one. */
    private static void endSession() {
        if (last != null) {
            // the screens of the previous test go away with their timers
            for (ActivityController<? extends Activity> screen : last.stack) {
                try {
                    // This may throw for a screen that is already destroyed.
                    screen.pause().stop().destroy();
                } catch (RuntimeException e) {
                    // already gone
                }
            }
            last.stack.clear();
            last = null;
        }
        // Without an AppManager there is no session to stop.
        if (AppManager.mThis == null) {
            return;
        }
        try {
            AppManager.mThis.m_bAppExit = true;
            AppManager.mThis.stopTimer();
            SocketManager old = SocketManager.getInstance();
            old.disConnect();
            // its reader thread reports the closed socket to the old session, which ignores it
            Field reader = SocketManager.class.getDeclaredField("mThread");
            reader.setAccessible(true);
            // The reader thread gets up to 2 s, then 300 ms more pass before the managers are
            // dropped.
            if (reader.get(old) != null) {
                ((Thread) reader.get(old)).join(2000);
            }
            Thread.sleep(300);
        } catch (ReflectiveOperationException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The OS creates the content providers that the manifest declares when the process starts. */
    @SuppressWarnings("unchecked")
    private void startProviders() {
        // A provider class the manifest names but the classpath lacks makes construction fail.
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                Robolectric.setupContentProvider((Class<ContentProvider>) Class.forName(provider.name), provider.authority);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("removal")
    private static void trapExit() {
        // It is installed once per JVM, and later Devices share it through the static exited.
        if (System.getSecurityManager() != null) {
            return;
        }
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                // An exit counts as the app's when any frame is in this package, Device's own
                // classes excepted. Exits from the runner or build tool pass.
                for (StackTraceElement frame : new Throwable().getStackTrace()) {
                    if (frame.getClassName().startsWith("ddriver.qtec.com.dsarang.")
                            && !frame.getClassName().startsWith(Device.class.getName())) {
                        exited = true;
                        System.out.println("== the app ended itself (System.exit)");
                        throw new ExitException();
                    }
                }
            }

            @Override
            public void checkExec(String cmd) {
                // Only "su" is refused, as on a device without root. Every other command runs.
                if (cmd.equals("su")) {
                    throw new SecurityException("not rooted: no su");
                }
            }

            // Left empty, so only exit and exec checks can ever refuse.
            @Override
            public void checkPermission(Permission perm) {
            }
        });
    }

    /** The stand-ins, started once, back at their seed data. */
    public static stubs.DispatchServer standIns() throws IOException {
        // The old session ends before the reload, so its socket never meets the fresh seed data.
        endSession();
        stubs.WebServer.get(); // started with the dispatch and FTP stand-ins
        stubs.DispatchServer.get().reload();
        return stubs.DispatchServer.get();
    }

    /**
     * The rider as a test's own call has it: the fee agreement signed and the programme fee paid,
     * which the seed leaves due for every rider.
     */
    public static stubs.DispatchServer.Rider paid(stubs.DispatchServer.Rider rider) {
        rider.feeAgreed = true;
        rider.programFee = 0;
        return rider;
    }

    /** Launches the app against fresh stand-ins and waits until it shows the order screen after login. */
    public static Device loggedIn() throws IOException {
        return loggedIn(0);
    }

    /** The same as the seeded rider of that index. */
    public static Device loggedIn(int rider) throws IOException {
        String phone = paid(standIns().riders.get(rider)).phone;
        Device device = new Device();
        device.phoneNumber = phone;
        device.launch();
        // Login counts once the order screen is on top, bLogin is set and a location has arrived
        // (nX non-zero), within 30 s of real time.
        if (!device.runUntil(() -> device.top() instanceof ActivityOrder && DataManager.getInstance().Login.bLogin
                && DataManager.getInstance().Locate.nX != 0, 30000)) {
            throw new IllegalStateException("no login: " + device.describe());
        }
        device.run(1000);
        return device;
    }

    /** Launches the app as the launcher does. */
    public Device launch() {
        return open(new Intent(app, ActivityLoading.class));
    }

    /** Starts the activity that the package manager resolves from the manifest, as the OS does. */
    public Device open(Intent intent) {
        // An activity the manifest doesn't declare throws, as on the OS.
        ResolveInfo target = app.getPackageManager().resolveActivity(intent, 0);
        if (target == null) {
            throw new ActivityNotFoundException("No Activity found to handle " + intent);
        }
        try {
            Class<? extends Activity> cls = Class.forName(target.activityInfo.name).asSubclass(Activity.class);
            // A screen that is already finishing is left for step to destroy.
            if (!stack.isEmpty() && !top().isFinishing()) {
                controller().pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).create();
            stack.add(controller);
            // The SIM number is set after create and before start.
            phone(controller.get());
            controller.start().postCreate(null).resume().visible();
        } catch (ExitException e) {
            // the app ended itself
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    /**
     * The user opens the order screen's done tab and waits for its rows. The app asks the centre for
     * the list at most every 10 s, and it did at login, so the tap comes after that.
     */
    public ListView doneTab() {
        run(10500);
        click(top().findViewById(AppResources.id.rb_order_done));
        ListView list = top().findViewById(AppResources.id.lv_done_list);
        // This waits up to 10 s of real time for the rows.
        if (!runUntil(() -> list.getChildCount() > 1, 10000)) {
            throw new AssertionError("the done tab lists no order: " + describe());
        }
        return list;
    }

    /** The Home key: the app's screen goes to the background, or comes back from it. */
    public Device home(boolean away) {
        if (away) {
            controller().pause().stop();
        } else {
            controller().restart().start().resume();
        }
        return this;
    }

    /** A tap by the user, on a view that is shown, enabled and has a size after layout; the app may end itself in answer. */
    public Device click(View view) {
        if (view.isLayoutRequested()) {
            run(100); // the view is drawn before a finger can reach it
        }
        if (!view.isShown() || !view.isEnabled() || view.getWidth() == 0 || view.getHeight() == 0) {
            throw new AssertionError("a user can't tap a view that is " + (!view.isShown() ? "not shown: " : view.isEnabled() ? "of no size: " : "disabled: ") + view);
        }
        try {
            view.performClick();
        } catch (ExitException e) {
            // the app ended itself
        }
        return this;
    }

    public Activity top() {
        // It is null when no screen is open.
        return stack.isEmpty() ? null : controller().get();
    }

    private ActivityController<? extends Activity> controller() {
        return stack.get(stack.size() - 1);
    }

    /** Runs the device until the condition holds, for at most the given time; tells whether it held. */
    public boolean runUntil(java.util.function.BooleanSupplier condition, long millis) {
        // The bound is wall-clock time, checked about every 100 ms. It returns false early once
        // the app has exited.
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end && !exited) {
            run(100);
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper and the device for the given time, in real time. */
    public Device run(long millis) {
        // At least one pass runs, even for 0 ms. Each pass advances the looper 50 ms but sleeps
        // only 20 ms, so looper time outruns the wall clock.
        long end = System.currentTimeMillis() + millis;
        do {
            try {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                step();
            } catch (ExitException e) {
                return this;
            }
            if (exited) {
                return this;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return this;
            }
        } while (System.currentTimeMillis() < end);
        return this;
    }

    private void step() {
        // A steady fix is reported at most once per real second.
        if (gpsFixes && System.currentTimeMillis() - lastFix > 1000) {
            lastFix = System.currentTimeMillis();
            shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here());
        }
        runScheduledJobs();
        Activity top = top();
        if (top == null) {
            return;
        }
        // A finished screen is popped first. The one below restarts and gets onActivityResult
        // before onResume, as on the OS.
        if (top.isFinishing() || top.isDestroyed()) {
            ActivityController<? extends Activity> done = stack.remove(stack.size() - 1);
            if (!top.isDestroyed()) {
                done.pause().stop().destroy();
            }
            Integer requestCode = requestCodes.remove(top);
            if (!stack.isEmpty()) {
                controller().restart().start();
                if (requestCode != null) {
                    shadowOf(top()).callOnActivityResult(requestCode, shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
                }
                controller().resume();
            }
            return;
        }
        String screen = describe();
        if (!screen.equals(lastScreen)) {
            lastScreen = screen;
            screens.add(screen);
            System.out.println(screen);
        }
        // Each pass does at most one thing, in this priority: a consent dialog, a permission
        // answer, a service start, then an activity start.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (acceptConsents && dialog != null && dialog.isShowing() && !answered.contains(dialog)
                && (dialog instanceof DialogAgreeCheck || dialog instanceof DialogAgreePhone
                || dialog instanceof DialogAgreeFee && acceptFeeAgreement)) {
            answered.add(dialog);
            click(dialog.findViewById(AppResources.id.btn_dlg_ok));
            return;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(top).getLastRequestedPermission();
        // The same request object comes back until the app asks again, so identity tells a new
        // one.
        if (request != null && request != lastRequest) {
            lastRequest = request;
            asked.addAll(java.util.Arrays.asList(request.requestedPermissions));
            System.out.println("   (OS) permission " + String.join(",", request.requestedPermissions) + " code " + request.requestCode + (grantPermissions ? " granted" : " denied"));
            int[] results = new int[request.requestedPermissions.length];
            for (int i = 0; i < results.length; i++) {
                results[i] = grantPermissions ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            if (grantPermissions) {
                // Granting in the app's shadow makes later permission checks return granted.
                shadowOf(app).grantPermissions(request.requestedPermissions);
            }
            Intent answer = new Intent()
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
            // The screen pauses and resumes around the answer, as the system permission dialog
            // covers it.
            controller().pause();
            shadowOf(top).internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
            controller().resume();
            return;
        }
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            startService(service);
            return;
        }
        Intent next = shadowOf(app).getNextStartedActivity();
        if (next != null) {
            // This is read before open, which makes a new top.
            ShadowActivity.IntentForResult forResult = shadowOf(top).getNextStartedActivityForResult();
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                open(next);
                // A plain startActivity has request code -1, so only starts for a result are
                // recorded.
                if (forResult != null && forResult.requestCode >= 0) {
                    requestCodes.put(top(), forResult.requestCode);
                }
            } else if (!Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(next.getAction())
                    && !Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {
                external.add(next);
            } else if (Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS.equals(next.getAction())
                    || Settings.ACTION_MANAGE_OVERLAY_PERMISSION.equals(next.getAction())) {
                controller().pause().resume();
            }
            return;
        }
    }

    /** The OS runs each scheduled job of a service that the manifest declares; the network it may ask for is there. */
    private void runScheduledJobs() {
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        for (JobInfo job : scheduler.getAllPendingJobs()) {
            // A job is cancelled before it runs, so each scheduling runs it once, periodic jobs
            // included.
            scheduler.cancel(job.getId());
            try {
                // This throws NameNotFoundException for a service the manifest doesn't declare.
                app.getPackageManager().getServiceInfo(job.getService(), 0);
                JobService service = (JobService) Robolectric.setupService(Class.forName(job.getService().getClassName()).asSubclass(Service.class));
                service.onStartJob(null);
            } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    private void phone(Context context) {
        // A null number leaves the SIM number unset.
        if (phoneNumber != null) {
            shadowOf(context.getSystemService(TelephonyManager.class)).setLine1Number(phoneNumber);
        }
    }

    /** The OS creates a started service once and hands it each start command. */
    private void startService(Intent intent) {
        String name = intent.getComponent().getClassName();
        ServiceController<? extends Service> controller = services.get(name);
        try {
            if (controller == null) {
                // The service is created only on its first start. Later intents go to the same
                // instance.
                controller = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), intent).create();
                phone(controller.get());
                services.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The current screen's name and its visible texts, with the dialog on top of it. */
    public String describe() {
        Activity top = top();
        if (top == null) {
            return "(no screen)";
        }
        StringBuilder sb = new StringBuilder("== " + top.getClass().getSimpleName() + ":");
        texts(top.getWindow().getDecorView(), sb);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            sb.append("\n   [").append(dialog.getClass().getSimpleName()).append("]");
            texts(dialog.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    /** Whether a toast of the app (its own layout, or a plain one) showed the text. */
    public static boolean toasted(String text) {
        if (org.robolectric.shadows.ShadowToast.showedToast(text)) {
            return true;
        }
        try {
            return org.robolectric.shadows.ShadowToast.showedCustomToast(text, AppResources.id.message);
        } catch (NullPointerException e) {
            // a plain toast among the app's own ones
            return false;
        }
    }

    private static void texts(View view, StringBuilder sb) {
        // Hidden views are skipped together with all their children.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                sb.append(" | ").append(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), sb);
            }
        }
    }

    /** Writes a PNG of the current screen with its dialog drawn over it. */
    public void screenshot(String path) throws Exception {
        View root = top().getWindow().getDecorView();
        // The size is at least 1×1, as createBitmap rejects zero sizes.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            View decor = dialog.getWindow().getDecorView();
            // The dialog is drawn centred over the screen.
            canvas.translate((root.getWidth() - decor.getWidth()) / 2f, (root.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
