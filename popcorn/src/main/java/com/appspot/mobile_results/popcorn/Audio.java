/*
 * Plays looping background music and short sounds with MediaPlayer, checking the "music" or
 * "sound" setting read through IO before each start. play_sound keeps at most mp_max effect
 * players running at once; it counts starts in mp_count, and each completion listener decrements
 * it. play_1_sound allows one sound at a time through mp0. kill_music releases the ambient player
 * so that play_ambient can start it again.
 */
package com.appspot.mobile_results.popcorn;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;

public class Audio {

	Context mContext;
	IO io;
	private MediaPlayer mp_ambient=null;
	private MediaPlayer mp0=null;

	private int all_mp_count=0;
	/**
	 * Counts players started by either play_sound overload that have not completed yet; players
	 * released at the cap are not counted.
	 */
	private int mp_count=0;
	private int mp_max=10;

	/**
	 * Keyed by all_mp_count and filled only by play_sound(int); completion releases a player but
	 * leaves its entry here.
	 */
	HashMap<Integer, MediaPlayer> hm_mp = new HashMap<Integer, MediaPlayer>();
	
	public Audio(Context context){	
		mContext=context;
		io=new IO(mContext);
	}
	
	public void play_ambient(int ambient_res){
		// Requires no current ambient player, so repeated calls don't stack tracks.
		if(mp_ambient==null&&!io.openString("music", "off").equals("off")){
			mp_ambient = MediaPlayer.create(mContext, ambient_res);
			mp_ambient.setLooping(true);
			mp_ambient.start();
		}
	}
	
	public void play_sound(int audio_res)
	{
		//sound preference
		if (!"off".equals(io.openString("sound", "on"))){
			// The player is created before the cap check, so at the cap it is created and then
			// released straight away.
			final MediaPlayer mp = MediaPlayer.create(mContext, audio_res);
			mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.reset();
                mp.release();
                mp_count=mp_count-1;
            }
			});
			if(mp_count<mp_max){
				hm_mp.put(all_mp_count, mp);
				mp.start();
				mp_count=mp_count+1;
				all_mp_count=all_mp_count+1;
			}else{
				mp.release();
			}
		}
	}
	
	public void play_sound(String sound){
		if(!sound.equals("n")&&!"off".equals(io.openString("sound", "on"))){
			int sound_id=mContext.getResources().getIdentifier(sound,"raw",mContext.getPackageName());
			// getIdentifier returns 0 when no raw resource has that name. The string is then
			// passed to setDataSource as a path; a path that can't be read plays nothing.
			if(sound_id!=0){
				play_sound(sound_id);
			}else{
				MediaPlayer mp = new MediaPlayer();
				// prepare() runs synchronously; a path that cannot be read raises IOException, and
				// the call returns with mp_count unchanged.
				try {
					mp.setDataSource(sound);
					mp.prepare();
				} catch (IOException ee) {
					mp.release();
					return;
				}
				
				mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
		            @Override
		            public void onCompletion(MediaPlayer mp) {
		                mp.reset();
		                mp.release();
		                mp_count=mp_count-1;
		            }
				});
				// Path-based players count toward mp_max but are not stored in hm_mp.
				if(mp_count<mp_max){
					mp.start();
					mp_count=mp_count+1;
				}else{
					mp.release();
				}
			}
		}
	}
	
	public void play_1_sound(int audio_res)
	{
		//sound preference
		if (!"off".equals(io.openString("sound", "on"))&&mp0==null){
			mp0 = MediaPlayer.create(mContext, audio_res);
			mp0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mediaPlayer) {
					try{
						mp0.reset();
						mp0.release();
						// Clearing mp0 lets the next play_1_sound call start a new sound.
						mp0=null;	
					}catch(Exception e){
						e.printStackTrace();
					}	
				}
			});
			mp0.start();
		}
	}
	
	public void kill_music(){
		if(mp_ambient!=null){
			try{
				mp_ambient.reset();
				mp_ambient.release();
				// Nulling the field lets play_ambient create a new player later.
				mp_ambient=null;
			}catch(Exception e){
				e.printStackTrace();
			}	
		}
	}
	
}
