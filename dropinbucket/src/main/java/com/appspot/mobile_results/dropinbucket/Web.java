/*
 * Downloads queued bitmaps one at a time and caches them through IO, driven by a Runnable that
 * reschedules itself. Each queue entry is comma-separated: the task type comes first, then the
 * name. re_source maps names to comma-separated records whose fourth field is the URL.
 * AsyncRunnable waits 6 seconds while "secondary_async_on" is "true"; otherwise do_async_queue
 * handles the head task. A finished fetch removes the head and runs again, and an empty queue or
 * no network polls every 3 seconds. async_queue and re_source must be set before the first run.
 */
package com.appspot.mobile_results.dropinbucket;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Handler;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

public class Web {
	
    public HashMap<String, String> re_source;
    Context mContext;
    Bms bms;
    IO io;
    
    public Web(Context c) {
    	mContext = c;
    	io = new IO(mContext);
    	bms = new Bms(mContext);
    }
    
	/**
	 * True only when there is an active network and it is connected.
	 */
	public Boolean connected() {
		ConnectivityManager connMgr = (ConnectivityManager)
				mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
				NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isConnected()) {
  			return true;
			} else {
			return false;
			}
	}
    
    /**
     * args[1] is the name and args[2] must be integer text, or parseInt throws. Names containing
     * "_thumb" are looked up as they are; any other name looks up name+"_s", so "cat1" reads the
     * URL from "cat1_s".
     */
    private class async_bitmap_fetcher extends AsyncTask<String, Void, String> {
    	
    	String name, url;
    	int quality;
    	
	    @Override
	    protected String doInBackground(String...args ) {
	    	if (!isCancelled()){
                name = args[1];
                quality = Integer.parseInt(args[2]);
                if (name.contains("_thumb")){
                	url = re_source.get(name).split(",")[3];
                } else {
                	url = re_source.get(name+"_s").split(",")[3];
                }
                // Uses 20-second connect and read timeouts. A decoded bitmap is saved as png under
                // its name; a null decode or any exception gives "bad".
                try {
		    		URL url_ = new URL(url);
		    		HttpURLConnection connection = (HttpURLConnection) url_.openConnection();
		    		connection.setDoInput(true);
		    		connection.setReadTimeout(20000);
		    		connection.setConnectTimeout(20000);
		    		InputStream input = connection.getInputStream();
		    		Bitmap bmp = BitmapFactory.decodeStream(input);
		    		input.close();
		    		connection.disconnect();
		    		if (bmp != null){
	            		io.saveBitmapToCache(bmp,"png",name,"drawable");
	    				return "good";
	            	} else {
	            		return "bad";
	            	}
	            } catch (Exception e) {
	            	// Clears the thread's interrupt flag before logging.
	            	java.lang.Thread.interrupted();
	            	e.printStackTrace();
	            }
		    	return "bad";
	    	} else {
	    		return "cancelled?";
	    	}
	    }
	    
	    @Override
        protected void onPreExecute() {
        }
	    
	    @Override
        protected void onProgressUpdate(Void... v) {
        }
	    
	    @Override
	    protected void onCancelled(){
	    }
        
        @Override
        protected void onPostExecute(String success) {
        	// Success and failure both drop the head task and go straight to the next, so a failed
        	// download is not retried.
        	if (success.equals("good")){
            	if (io.isBitmapFile(name)){
    	    	}
            	if (async_queue.size()>0){ async_queue.remove(0); }
    	    	AsyncRunnable.run();
        	} else {
            	if (async_queue.size()>0){ async_queue.remove(0); }
    	    	AsyncRunnable.run();
        	}
        }
        
    } 
    
    /**
     * The head entry is the task in progress; it is removed only after that task ends.
     */
    public ArrayList<String> async_queue;
    public AsyncTask current_task;
    
	public void do_async_queue(){
	    String[] parms;
		// The stored priority task is put at the front once, then reset to "null" so it is not
		// inserted again.
		if (!io.openString("priority_next_task", "null").equals("null")){
			async_queue.add(0, io.openString("priority_next_task",",,"));
    		io.saveString("priority_next_task", "null");
		}
	    if (async_queue.size()>0) { 
	    	parms = async_queue.get(0).split(",");
	    	if (parms[0].equals("bitmap")){
	    		if (connected()){
	    			// The download is skipped when the name already exists as a cached file or as
	    			// a resource.
	    			if (!io.isBitmapFile(parms[1])&&!io.isBitmapResource(parms[1])){
	        	    	//do async - save bitmap - next... 
	    				current_task = new async_bitmap_fetcher().execute(parms);
	    	    	} else {
	    	    		//bitmap already available: drop the task and go on
	    	    		async_queue.remove(0);
    	    			AsyncRunnable.run();
	    	    	}
	    		} else {
	    			// offline: check again in 3 seconds
	    			if (AsyncHandler!=null){ AsyncHandler.removeCallbacks(AsyncRunnable); }
	    			AsyncHandler = new Handler();
	    			AsyncHandler.postDelayed(AsyncRunnable, 3000);
	    		}
	    	} else {
	    		// not a bitmap task: drop it and go on
	    		async_queue.remove(0);
	    		AsyncRunnable.run();
	    	}
	    } else {
	    	// With an empty queue, the loop keeps polling every 3 seconds rather than stopping.
	    	if (AsyncHandler!=null){ AsyncHandler.removeCallbacks(AsyncRunnable); }
	    	AsyncHandler = new Handler();
            AsyncHandler.postDelayed(AsyncRunnable, 3000);
		}
	}
	
    public Handler AsyncHandler;
	public Runnable AsyncRunnable = new Runnable(){ 
	    @Override public void run() {   
    		if (io.openString("secondary_async_on", "false").equals("true")){
		    	//secondary async is on: check again in 6 seconds
		    	if (AsyncHandler!=null){ AsyncHandler.removeCallbacks(AsyncRunnable); }
	    		AsyncHandler = new Handler();
	            AsyncHandler.postDelayed(AsyncRunnable, 6000);
    		} else {
                do_async_queue();
    		}
	    }
	};

}
