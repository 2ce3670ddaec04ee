/*
 * Plays named app sounds through a MediaManager created in the constructor. init maps each sound
 * name to its position in mSoundItem, play passes that number to the media manager, and release
 * frees it so that later play calls do nothing.
 */
package ddriver.qtec.com.dsarang.service;

import android.content.Context;
import android.util.Log;

import ddriver.qtec.com.dsarang.AppResources;
import ddriver.qtec.com.dsarang.manager.AppManager;
import ddriver.qtec.com.dsarang.sound.MediaManager;

import java.util.HashMap;

public class SoundService{

    private static final String TAG = "SoundService";

    public enum SoundName{
        Order1,
        Order2,
        Order3,
        Order4,
        GPS,
        Counting,
        Done,
        Key,
        Login,
        Msg,
        AutoFail

    };

    /**
     * Flat list of name and resource pairs: each even index holds a SoundName, and the odd index
     * after it holds that sound's raw resource id.
     */
    Object[] mSoundItem = { SoundName.Order1, AppResources.raw.sound_order1, SoundName.Order2, AppResources.raw.sound_order2, SoundName.Order3, AppResources.raw.sound_order3,
            SoundName.Order4, AppResources.raw.sound_order4, SoundName.GPS, AppResources.raw.sound_gps,
            SoundName.Counting, AppResources.raw.sound_counting, SoundName.Done, AppResources.raw.sound_done2, SoundName.Key, AppResources.raw.sound_key, SoundName.Login, AppResources.raw.sound_login, SoundName.Msg, AppResources.raw.sound_msg, SoundName.AutoFail, AppResources.raw.sound_autoorder_fail };

    private HashMap<SoundName, Integer> mSoundPoolMap = null;			// 사운드
    private MediaManager m_Media = null;

    private Context mContext;

    private AppManager	mApp = null;


    public SoundService(Context context){
        mContext = context;
        mSoundPoolMap = new HashMap<>();

        // ################## INITIAL APP MANAGER ###################
        mApp = AppManager.getInstance();
        if(m_Media == null) {
            m_Media = new MediaManager();
            m_Media.init(mContext);
        }
    }

    public void init() {

        // sound
        for(int i=0; i<(mSoundItem.length>>1); i++) {
            SoundName id = (SoundName) mSoundItem[(i<<1)];		// array first
            mSoundPoolMap.put(id, i);
        }
        Log.v(TAG, "[SoundManager] Init Finished");

    }

    public void play(SoundName name){
        Log.d(TAG, "Playing Sound " + name.name());
        // Before init the map is empty, so the lookup yields null, which is passed on unchanged.
        Integer play = mSoundPoolMap.get(name);

        if ( m_Media != null ) {
            m_Media.play( play );
        }
    }

    public void release(){

        if(m_Media != null) {
            m_Media.release();
            m_Media = null;
        }

        Log.d(TAG, "SoundPool Closed");
    }
}
