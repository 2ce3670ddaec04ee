package ddriver.qtec.com.dsarang.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import ddriver.qtec.com.dsarang.AppResources;

import java.io.IOException;

/**
 * Plays one short sound at a time; call init before play, and release when done, since each play
 * replaces the previous player.
 */
public class MediaManager {

	
	public final static int SOUND_ORDER1 = 1; // 여기오더따블
	public final static int SOUND_ORDER2 = 2; // 그방문오더따블
	public final static int SOUND_ORDER3 = 3; // 그방보통오더
	public final static int SOUND_ORDER4 = 4; // 콜이
	
	public final static int SOUND_GPS = 5; // GPS 좌표수집
	public final static int SOUND_COUNTING = 6; // 한위치에서 카운팅 
	public final static int SOUND_DONE = 7;	 // 미터타고 목적지에 갔을때.(삐삐삐..)
	public final static int SOUND_KEY = 8; // 옵션받기, 보내기등 버튼클릭시
	public final static int SOUND_LOGIN = 9; // 로그인 성공시
	public final static int SOUND_MSG = 10;    // 메시지 받았을때.
	public final static int SOUND_AUTOORDER_FAIL = 11; // 자동배차공유 실패
	
	private Context			m_Context  = null;	
	
	/**
	 * Indexed directly by play's argument, so the SOUND_ constants (starting at 1) land one slot
	 * past the resource with the matching name; index 11 is out of range.
	 */
	int[] mSoundRes =
	{
			AppResources.raw.sound_order1,
			AppResources.raw.sound_order2,
			AppResources.raw.sound_order3,
			AppResources.raw.sound_order4,
			
			AppResources.raw.sound_gps,
			AppResources.raw.sound_counting,
			AppResources.raw.sound_done2,
			AppResources.raw.sound_key,
			AppResources.raw.sound_login,
			AppResources.raw.sound_msg,
			AppResources.raw.sound_autoorder_fail,
	};
	
	
	private MediaPlayer mMedia = null;
	

	public void init(Context context){

		m_Context = context;
	}
	
	public void play(int nIndex){
	
		// The previous player is reset, prepared again (which fails after the reset; the error is
		// only printed) and released before being replaced below.
		if(mMedia != null){
			      mMedia.reset();
	         try { mMedia.prepare();
	          
	         } catch (IllegalStateException e) {
	             e.printStackTrace();
	         } catch (IOException e) {
	             e.printStackTrace();
	         }
		      mMedia.release();
		}
		
		// MediaPlayer.create returns null if the resource cannot be prepared, which would make the
		// next line throw.
		mMedia = MediaPlayer.create(m_Context, mSoundRes[nIndex]);

		mMedia.setAudioStreamType(AudioManager.STREAM_MUSIC);
		mMedia.start();
	}
	
	/**
	 * Safe to call repeatedly; after this, play creates a fresh player.
	 */
	public void release(){
		
		if(mMedia != null){
			mMedia.reset();
			mMedia.release();
			mMedia = null;
		}
	}
	
}
