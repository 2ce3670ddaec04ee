/*
 * Launches an external navigation app from this one. The first constructor call loads
 * configuration into static ApiState and StatsClient fields. Every construction then picks the
 * package to launch from the detected carrier and the installed packages. The launch methods
 * check, in order: tmapEnabled, a chosen package, a statistics call that blocks the calling
 * thread, and the package still being installed. requestApiKey is the way to set tmapEnabled in
 * the carrier SDK modes.
 */
package tmapdata;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import callback.ResultCallback;
import ddriver.qtec.com.dsarang.util.Util;
import state.ApiState;

public final class TMapManager {

    public final Context context;
    public String tmapPackage;
    public String carrier = "";
    public boolean tmapInstalled = false;
    public ApiKeyListener listener;

    public TMapManager(Context context) {
        this.tmapPackage = null;

        this.context = context;
        ApiState.context = context;
        // 設定ファイルのロード
        if (!ApiState.initialized) {
            // The flag is set before loading, so later instances skip configuration even when this
            // load fails.
            ApiState.initialized = true;
            
            InputStream is            = null;
            Properties prop           = null;
            
            try {
                is = context.getAssets().open("properties/config.properties");
                Properties loaded = new Properties();
                loaded.load(is);
                prop = loaded;
            }catch (IOException e) {
                Log.e("IOException occur", e.toString());
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    }catch (IOException e) {
                        Log.e("IOException occur", e.toString());
                    }
                }
            }
            /* プロパティオブジェクトからキーをもとに値を取り出す。 */
            String restUrl            = prop.getProperty("restUrl");
            String sdkType            = prop.getProperty("sdkType");
        
            // baseUrl is the server URL plus "/tmap/"; ApiRequestTask appends its request paths to
            // it.
            restUrl = Util.getServerUrl(restUrl);
            StatsClient.restUrl = restUrl;
            StatsClient.baseUrl = StatsClient.restUrl + "/tmap/";
        
            state.ApiState.prefs = context.getSharedPreferences("APP_KEY", Context.MODE_PRIVATE);
        
            // "OP" and "Pickat" (case-insensitive) leave the manager disabled until key
            // authentication. Any other or missing sdkType enables it at once, because
            // equalsIgnoreCase(null) is false.
            if ("OP".equalsIgnoreCase(sdkType)) {
                ApiState.opCarrier = true;
            } else if ("Pickat".equalsIgnoreCase(sdkType)) {
                ApiState.pickatCarrier = true;
            } else {
                ApiState.tmapEnabled = true;
            }
        
            try {
                // In a carrier mode, an AppKeyCache already marked valid enables the manager
                // without a new request.
                if (!ApiState.tmapEnabled && AppKeyCache.getInstance(context.getApplicationContext()).valid) {
                    ApiState.tmapEnabled = true;
                    ApiState.apiKey = AppKeyCache.getInstance(context.getApplicationContext()).appKey;
                }
            } catch (Exception e) {
            }
        }
        try {
            // A context that does not implement ApiKeyListener throws ClassCastException here; the
            // catch leaves listener null.
            this.listener = (ApiKeyListener) context;
        } catch (Exception e) {
        }
        // Packages uninstalled with their data kept are also listed.
        List<ApplicationInfo> apps = this.context.getPackageManager().getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES);
        boolean installed_mtm091 = false;
        boolean installed_tmap_ku = false;
        for (ApplicationInfo applicationInfo : apps) {
            if (applicationInfo.packageName.equals("com.skt.skaf.l001mtm091")) {
                installed_mtm091 = true;
            } else if (applicationInfo.packageName.equals("com.skt.tmap.ku")) {
                installed_tmap_ku = true;
            }
        }
        try {
            // If detection throws, for example on a null operator name, carrier stays "" and the
            // non-"SKT" branch is taken.
            this.carrier = detectCarrier();
        } catch (Exception e) {
        }
        // With carrier "SKT", either package counts as installed and the mtm091 package is
        // preferred. Otherwise only the tmap_ku package is considered.
        if (this.carrier.equals("SKT")) {
            if (installed_mtm091 || installed_tmap_ku) {
                this.tmapInstalled = true;
            }
            if (installed_mtm091) {
                this.tmapPackage = "com.skt.skaf.l001mtm091";
            } else {
                this.tmapPackage = installed_tmap_ku ? "com.skt.tmap.ku" : null;
            }
        } else {
            if (installed_tmap_ku) {
                this.tmapInstalled = true;
            }
            this.tmapPackage = installed_tmap_ku ? "com.skt.tmap.ku" : null;
        }
    }

    /**
     * Checks again at call time, since the app can be removed after construction. Returns false
     * when no package was chosen.
     */
    public final boolean isTmapInstalled() {
        String tmapPackage = this.tmapPackage;
        if (tmapPackage == null) {
            return false;
        }
        boolean installed = false;
        for (ApplicationInfo applicationInfo : this.context.getPackageManager().getInstalledApplications(PackageManager.MATCH_UNINSTALLED_PACKAGES)) {
            if (applicationInfo.packageName.equals(tmapPackage)) {
                installed = true;
            }
        }
        return installed;
    }

    /**
     * The "SKT" check must come before the "KT" check, because "SKT" contains "KT" and would
     * otherwise be reported as "KTF". When no name matches, getNetworkOperator's numeric operator
     * code is compared exactly.
     */
    public final String detectCarrier() {
        TelephonyManager telephonyManager = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
        String networkOperatorName = telephonyManager.getNetworkOperatorName();
        String networkOperator = telephonyManager.getNetworkOperator();
        networkOperatorName = networkOperatorName.toUpperCase();
        if (networkOperatorName.contains("SKT")) {
            return "SKT";
        }
        if (networkOperatorName.contains("KT") || networkOperatorName.contains("OLLEH")) {
            return "KTF";
        }
        if (networkOperatorName.contains("LG")) {
            return "LGT";
        }
        if ("45005".equals(networkOperator)) {
            return "SKT";
        }
        if ("45008".equals(networkOperator)) {
            return "KTF";
        }
        if ("45006".equals(networkOperator)) {
            return "LGT";
        }
        return "Other";
    }


    /**
     * Returns null until the manager is enabled. Both lists hold two store URLs, and the carrier
     * decides which first URL is used.
     */
    public final ArrayList getStoreUrls() {
        if (!ApiState.tmapEnabled) {
            return null;
        }
        if (this.carrier.equals("SKT")) {
            ArrayList urls = new ArrayList();
            urls.add("http://onesto.re/0000163382 ");
            urls.add("http://onesto.re/0000703533 ");
            return urls;
        }
        ArrayList urls = new ArrayList();
        urls.add("https://play.google.com/store/apps/details?id=com.skt.tmap.ku");
        urls.add("http://onesto.re/0000703533 ");
        return urls;
    }

    public final void navigateTo(String title, float longitude, float latitude) {
        Context context = this.context;
        // Cuts at 128 bytes in the platform charset; a multibyte character split by the cut is
        // dropped.
        if (title != null && title.getBytes().length > 128) {
            // Example: a title of 50 three-byte characters is 150 bytes. The cut keeps 42 whole
            // characters plus two stray bytes, which decode to U+FFFD and are stripped.
            byte[] truncated = new byte[128];
            System.arraycopy(title.getBytes(), 0, truncated, 0, 128);
            title = new String(truncated).replaceAll("\uFFFD+$", "");
        }
        // The statistics call "A0" blocks this thread until its request finishes. A failed call
        // stops the launch before the install check runs.
        if (ApiState.tmapEnabled && this.tmapPackage != null && StatsClient.sendStatistics("A0") && isTmapInstalled()) {
            try {
                // The major version picks the route format: 3 uses launchRouteIntent, 4 or higher
                // uses a route URI with goalx as longitude and goaly as latitude, and anything
                // lower does nothing.
                String[] split = this.context.getPackageManager().getPackageInfo(this.tmapPackage, 0).versionName.split("\\.");
                if (Integer.parseInt(split[0]) == 3) {
                    launchRouteIntent(title, longitude, latitude);
                } else if (Integer.parseInt(split[0]) >= 4) {
                    String tmapPackage = this.tmapPackage;
                    try {
                        String format = "tmap://route?referrer=com.skt.Tmap" + "&goalx=" + longitude + "&goaly=" + latitude + "&goalname=" + Uri.encode(title);
                        Intent intent = new Intent(Intent.ACTION_MAIN);
                        intent.setClassName(tmapPackage, tmapPackage + ".IntroActivity");
                        intent.putExtra("url", format);
                        // A new task is needed when the context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        this.context.startActivity(intent);
                    } catch (Exception e) {
                    }
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
    }

    /**
     * Builds "A1,+lon,+lat,title" for the older app format. Returns true once startActivity does
     * not throw, and false on any exception, such as a null package.
     */
    public final boolean launchRouteIntent(String title, float longitude, float latitude) {
        String tmapPackage = this.tmapPackage;
        try {
            String format = "A1" + ",+" + longitude + ",+" + latitude + "," + title;
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setClassName(tmapPackage, tmapPackage + ".IntroActivity");
            intent.putExtra("url", format);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public final void launchTmap() {
        // Same checks as navigateTo, with statistics category "Z0"; opens the app's intro screen
        // without a destination.
        if (ApiState.tmapEnabled && this.tmapPackage != null && StatsClient.sendStatistics("Z0") && isTmapInstalled()) {
            try {
                String tmapPackage = this.tmapPackage;
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setClassName(tmapPackage, tmapPackage + ".IntroActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.context.startActivity(intent);
            } catch (Exception e) {
            }
        }
    }

    public final void requestApiKey() {
        // Runs only while disabled. It sets the key placeholder and starts authentication on a
        // background thread; the ResultCallback built from this manager receives the outcome.
        if (!ApiState.tmapEnabled) {
            state.ApiState.apiKey = "YOUR_TMAP_APP_KEY";
            new ApiRequestTask(0, new ResultCallback(this)).start();
        }
    }
}
