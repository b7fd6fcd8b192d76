/*
 * Plays sounds and looping background music through MediaPlayer, controlled by the stored "music"
 * and "sound" settings. The ambient track uses one player that stays until kill_music releases it.
 * play_sound keeps no more than mp_max effect players playing at once. mp_count goes up when a
 * player starts and down in its completion listener. play_1_sound plays a single effect and
 * ignores further calls until that effect finishes.
 */
package com.appspot.mobile_results.dropinbucket;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;

public class Audio {
	
	IO io;
	Context mContext;
	private MediaPlayer mp_ambient = null, mp0=null;
	/**
	 * mp_count is the number of effect players playing now. all_mp_count only grows and serves as
	 * the key in hm_mp.
	 */
	private int all_mp_count=0, mp_count = 0, mp_max=10;
	HashMap<Integer, MediaPlayer> hm_mp = new HashMap<Integer,MediaPlayer>();
	public Audio(Context context) {
		mContext = context;
		io = new IO(mContext);
	}
	
	public void play_ambient(int audio) {
    	// "music" defaults to "off", so music plays only once a value other than "off" is stored.
    	// A running track is not restarted.
    	if (mp_ambient == null && !io.openString("music", "off").equals("off")) {
    	   mp_ambient = MediaPlayer.create(mContext, audio);
    	   mp_ambient.setLooping(true);
    	   mp_ambient.start();
    	}
     }
	
	public void play_sound(int audio) {
		// "sound" defaults to "on", so effects play unless the setting is exactly "off".
		if (!"off".equals(io.openString("sound", "on"))) {
			    MediaPlayer mp3 = MediaPlayer.create(mContext, audio);
			    // The listener frees the player and its slot when playback ends. A player released
			    // unplayed in the else branch never completes, so it never lowers the count.
			    mp3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
           		@Override
           	    public void onCompletion(MediaPlayer mp) {
           	        mp.reset();
           	        mp.release();
           	        mp_count-=1;
           	    }
           	});
			    // When all slots are in use, the player is released unplayed.
			    if (mp_count < mp_max) {
			    	hm_mp.put(all_mp_count, mp3);
		    	mp3.start();
		    	mp_count+=1;
		    	all_mp_count+=1;
		    	} else {
		    		mp3.release();
		    	}
		}
	}
	
	 public void play_sound(String audio_name) {
	 // "n" means no sound. Other names are first looked up as raw resources. If none is found, the
	 // name is passed to setDataSource as a path; a path that can't be read plays nothing.
	 if (!audio_name.equals("n") && !"off".equals(io.openString("sound", "on"))) {
	      int in_raw = mContext.getResources().getIdentifier(audio_name ,"raw", mContext.getPackageName());
	      if (in_raw !=0) {
	    	  this.play_sound(in_raw);
	      } else {
	    	MediaPlayer mp = new MediaPlayer();
	    	try {
	    	// prepare is synchronous, so an unreadable path fails here, before any slot is taken.
	    	mp.setDataSource(audio_name);
	    	mp.prepare();
	    	} catch (IOException e) {
				mp.release();
				return;
			}
	        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	    		@Override
	    	    public void onCompletion(MediaPlayer mp) {
	    	        mp.reset();
		    	    mp.release();
		    	    mp_count-=1;
	    	    }
	    	});
	    	if (mp_count < mp_max) {
		    	
		    	mp.start();
		    	mp_count+=1;
		    	} else {
		    		mp.release();
		    	}
	      }
	    }
	}
	
	
	public void play_1_sound(int audio) {
		// While mp0 is non-null, further calls are ignored. The completion listener sets mp0 back
		// to null, which allows the next call to play.
		if (!"off".equals(io.openString("sound", "on")) && mp0 == null) {
			mp0= MediaPlayer.create(mContext, audio);
	    	mp0.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
	    		@Override
	    	    public void onCompletion(MediaPlayer mp) {
	    	        try {
	    	        mp0.reset();
	    	        mp0.release();
	    	        mp0=null;
	    	        } 
	    	        catch (Exception e) {
	    	            e.printStackTrace();
	    	        }
	    	    }
	    	});
			mp0.start();
		}
    }
	
	public void kill_music() {
   	 if (mp_ambient != null) {
   	     try {
   	         mp_ambient.reset();
   	         mp_ambient.release();
   	         // Setting this to null lets a later play_ambient create and start the track again.
   	         mp_ambient = null;
   	     } catch (Exception e) {
   	         e.printStackTrace();
   	     }
   	 }
    }
	
	
}
