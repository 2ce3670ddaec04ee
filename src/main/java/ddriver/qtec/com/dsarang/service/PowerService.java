/*
 * Holds a partial wake lock: init creates and acquires it, and release frees it, which fails if
 * init has not run first.
 */
package ddriver.qtec.com.dsarang.service;

import android.content.Context;
import android.os.PowerManager;

public class PowerService {

    private PowerManager.WakeLock mWakeLock = null;
    private Context mContext = null;

    public PowerService(Context context){
        mContext = context;
    }

    public void init(){
        PowerManager pm = (PowerManager)mContext.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"wakelock");
        mWakeLock.acquire();
    }


    public void release(){

        mWakeLock.release();
    }



}
