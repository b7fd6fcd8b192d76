package com.appspot.mobile_results.bugsplat;

import android.content.Context;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.HashMap;

/**
 * Plays short sounds unless the stored "sound" setting is "off", at most mp_max (10) at once.
 */
public class Audio {
	
	IO io;
	Context mContext;
	private int all_mp_count=0, mp_count = 0, mp_max=10;
	HashMap<Integer, MediaPlayer> hm_mp = new HashMap<Integer,MediaPlayer>();
	public Audio(Context context) {
		mContext = context;
		io = new IO(mContext);
	}
	
	public void play_sound(int audio) {
		// Sound defaults to on; only an explicit "off" silences it.
		if (!"off".equals(io.openString("sound", "on"))) {
			    MediaPlayer mp3 = MediaPlayer.create(mContext, audio);
			    mp3.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
           		@Override
           	    public void onCompletion(MediaPlayer mp) {
           	        mp.reset();
           	        mp.release();
           	        // Each completed sound frees one of the mp_max slots.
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
}
