package com.appspot.mobile_results.bugsplat;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;

public class Vew {
	
    Context mContext;
    Data data = new Data();
    
    public Vew(Context c){
    	mContext = c;
    }
    
	/**
	 * v must be an ImageView showing a BitmapDrawable. The bitmap is scaled to the view so touch
	 * coordinates index it directly; points outside the view make getPixel throw.
	 */
	protected boolean isTransparentPixel(View v, int touch_x, int touch_y){
	    //get the this_iv the user touched
	    ImageView this_iv = (ImageView) v;
	    
	    //get this_iv's bitmap
	    Bitmap bitmap = ((BitmapDrawable) this_iv.getDrawable()).getBitmap();
	    
	    //scale the image to the this_iv
	    bitmap = Bitmap.createScaledBitmap(bitmap, this_iv.getWidth(), this_iv.getHeight(), false);
	
	    //Get the color at x,y, and return whether it is fully transparent
	    int color = bitmap.getPixel(touch_x,touch_y);
	    if (Color.alpha(color)==0){
	    	return true;
	    }else{
	    	return false;
	    }
	}
    
    // removes every tagged child whose tag is not in the comma separated except list; untagged children stay
    public void ClearAllViews(ViewGroup list, String except) {
    	int original = list.getChildCount();
    	String c = "";
    	ArrayList<View> remove_list = new ArrayList<View>();
    	// Children are collected first and removed after, because removing inside this loop would
    	// shift the indexes.
    	for(int i=0;i< original;i++){
			if (list.getChildAt(i).getTag() != null){
				c = list.getChildAt(i).getTag().toString();
	    		if(!data.arraylistFromString(except,",").contains(c)){
					remove_list.add(list.getChildAt(i));
	    		}
			}
    	}
    	for(int j=0;j < remove_list.size();j++){
    		// The animation is cleared before removal, so a running animation does not keep the
    		// view drawing after it is removed.
    		remove_list.get(j).clearAnimation();
    		list.removeView(remove_list.get(j));
    	}
		list.requestLayout();
        list.invalidate();
    }

    public void remove(ViewGroup parent, View child){
        if (child != null) ((ViewGroup) child.getParent()).removeView(child);
    }

    public void toFront(ViewGroup parent, View child){
        if (child != null) {
        	parent.bringChildToFront(child);
        }
    }

    public void Notify(String error){
    	Toast.makeText(mContext, error, Toast.LENGTH_LONG).show();
    }
    
}
