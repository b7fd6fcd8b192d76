/*
 * Turns a text description into property animations on views. The caller passes one or more
 * "&"-separated entries. prepared_anim first swaps each "rint.low:high" field for a random
 * integer. do_anim then splits the result into "_" fields: type, interpolator, duration in ms,
 * repeat count, repeat mode, and one or two values. For each entry it starts ObjectAnimators, or a
 * TransitionDrawable for the color types, on the target view. The ids overload finds views by tag
 * and runs the same text on each one.
 */
package com.appspot.mobile_results.dropinbucket;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.Property;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;

public class Anim {
	/**
	 * Source of the random integers for "rint." fields.
	 */
	Data data = new Data();
	public Anim() {
	}
	

// replaces every "rint.low:high" part with a random number in that range
private String prepared_anim(String anim) {
	String anim_str = "", value;
	// The split is on "_" only, so a piece can still hold an "&" that joins two entries; such
	// pieces are copied through unchanged.
	ArrayList<String> anim_ar = data.arraylistFromString(anim, "_");
	for (int i=0;i<anim_ar.size();i++) {
		value = anim_ar.get(i);
       // Example: "alpha_linear_rint.500:1500_0_restart_0_1" becomes
       // "alpha_linear_N_0_restart_0_1_", where N comes from data.rint(500, 1500). A "rint." piece
       // with no ":" becomes "0".
       if (value.contains("rint.")) {
    	   value = value.replace("rint.","");
    	   if ((value.split(":")).length > 1) {
    	   Integer lower = Integer.parseInt(value.split(":")[0]);
    	   Integer upper = Integer.parseInt(value.split(":")[1]);
    	   anim_str += Integer.toString(data.rint(lower, upper));
    	   } else {
    		   anim_str += "0";
    	   }
       } else {
    	   anim_str += value;
       }
       // i is always below size here, so every piece, including the last, is followed by "_". The
       // trailing empty field is dropped later, because String.split discards trailing empty
       // strings.
       if (i!=anim_ar.size()) {anim_str += "_";}
	}
	return anim_str;
}
protected void do_anim(String anim, String ids, View v) {
	// Tags are matched by findViewWithTag inside v. Each view gets its own call, so its own random
	// values are drawn from prepared_anim.
	String[] ids_ar = ids.split(",");
	for(int i=0;i<ids_ar.length;i++) {
		View view = v.findViewWithTag(ids_ar[i]);
		do_anim(anim,view);
	}
}
// anim is a list of "&"-separated entries: type_interpolator_duration_repeat_repeatmode_value1_value2
protected void do_anim(String anim, View v) {
	String anim_str = prepared_anim(anim);
	String[] ar = anim_str.split("&");
	for (int i=0;i<ar.length;i++) {
		String[] anim_set = ar[i].split("_");
		
		Interpolator anim_t;
		// A missing or unknown interpolator name falls back to linear. "cycle" runs one full cycle
		// during the duration.
		if (anim_set.length > 1) {
				if (anim_set[1].equals("linear")) {
					anim_t = new LinearInterpolator();
				} else if (anim_set[1].equals("accdec")) {
					anim_t = new AccelerateDecelerateInterpolator();
				} else if (anim_set[1].equals("acc")) {
					anim_t = new AccelerateInterpolator();
				} else if (anim_set[1].equals("dec")) {
					anim_t = new DecelerateInterpolator();
				} else if (anim_set[1].equals("cycle")) {
					anim_t = new CycleInterpolator(1);
				} else {
					anim_t = new LinearInterpolator();
				}
		} else {
			anim_t = new LinearInterpolator();
		}
		// Index 4 works two ways. For rotation, alpha and rotationY, "reverse" selects REVERSE and
		// any other value selects RESTART. For scale, x, y, transX and transY, "1" selects RESTART
		// and any other value selects REVERSE.
		if (anim_set[0].equals("rotation")) {
		ObjectAnimator animX = new ObjectAnimator();
		animX.setPropertyName("rotation");
		// With one value, ObjectAnimator animates from the view's current rotation to this angle.
		animX.setFloatValues(Float.parseFloat(anim_set[5]));		
		animX.setTarget(v);
		animX.setInterpolator(anim_t);
		animX.setDuration(Integer.parseInt(anim_set[2]));
		animX.setRepeatCount(Integer.parseInt(anim_set[3]));
		if (anim_set[4].equals("reverse")) {
			  animX.setRepeatMode(ValueAnimator.REVERSE);
		  } else {
			  animX.setRepeatMode(ValueAnimator.RESTART);
		  }
		animX.start();
		} else if (anim_set[0].equals("alpha")) {
			ObjectAnimator animX = new ObjectAnimator();
			animX.setPropertyName("alpha");
			animX.setFloatValues(Float.parseFloat(anim_set[5]), Float.parseFloat(anim_set[6]));
			animX.setTarget(v);
			animX.setInterpolator(anim_t);
			animX.setDuration(Integer.parseInt(anim_set[2]));
			animX.setRepeatCount(Integer.parseInt(anim_set[3]));
			if (anim_set[4].equals("reverse")) {
				  animX.setRepeatMode(ValueAnimator.REVERSE);
			  } else {
				  animX.setRepeatMode(ValueAnimator.RESTART);
			  }
			animX.start();
		} else if (anim_set[0].equals("rotationY")) {
			ObjectAnimator animX = new ObjectAnimator();
			animX.setPropertyName("rotationY");
			animX.setFloatValues(Float.parseFloat(anim_set[5]), Float.parseFloat(anim_set[6]));
			animX.setTarget(v);
			animX.setInterpolator(anim_t);
			animX.setDuration(Integer.parseInt(anim_set[2]));
			animX.setRepeatCount(Integer.parseInt(anim_set[3]));
			if (anim_set[4].equals("reverse")) {
				  animX.setRepeatMode(ValueAnimator.REVERSE);
			  } else {
				  animX.setRepeatMode(ValueAnimator.RESTART);
			  }
			animX.start();
		} else if (anim_set[0].equals("scale")) {
			ObjectAnimator animX = new ObjectAnimator();
			// Scale drives scaleX and scaleY as two animators with the same settings, so the view
			// scales evenly from value 5 to value 6.
			animX.setPropertyName("scaleX");
			animX.setFloatValues(Float.parseFloat(anim_set[5]), Float.parseFloat(anim_set[6]));
			animX.setTarget(v);
			animX.setInterpolator(anim_t);
			animX.setDuration(Integer.parseInt(anim_set[2]));
			animX.setRepeatCount(Integer.parseInt(anim_set[3]));
			if (anim_set[4].equals("1")) {
				  animX.setRepeatMode(ValueAnimator.RESTART);
			  } else {
				  animX.setRepeatMode(ValueAnimator.REVERSE);
			  }
			animX.start();
			ObjectAnimator animY = new ObjectAnimator();
			animY.setPropertyName("scaleY");
			animY.setFloatValues(Float.parseFloat(anim_set[5]), Float.parseFloat(anim_set[6]));
			animY.setTarget(v);
			animY.setInterpolator(anim_t);
			animY.setDuration(Integer.parseInt(anim_set[2]));
			animY.setRepeatCount(Integer.parseInt(anim_set[3]));
			if (anim_set[4].equals("1")) {
				  animY.setRepeatMode(ValueAnimator.RESTART);
			  } else {
				  animY.setRepeatMode(ValueAnimator.REVERSE);
			  }
			animY.start();
			
		} else if (anim_set[0].equals("y")) {	
			ObjectAnimator animX = new ObjectAnimator();
			Property<View,Float> p = Property.of(View.class, Float.class, "y");
			animX.setProperty(p);
			// One value means an absolute target: the view moves from its current y to this
			// position.
			animX.setFloatValues(Float.parseFloat(anim_set[5]));
			animX.setTarget(v);
			animX.setInterpolator(anim_t);
			// Only this branch parses the duration as a double and truncates it, so "500.7" is
			// read as 500 ms. The other branches need an integer string.
			animX.setDuration((int)Double.parseDouble(anim_set[2]));
			animX.setRepeatCount(Integer.parseInt(anim_set[3]));
			  if (anim_set[4].equals("1")) {
			  animX.setRepeatMode(ValueAnimator.RESTART);
			  } else {
				  animX.setRepeatMode(ValueAnimator.REVERSE);
			  }
			animX.start();
		}  else if (anim_set[0].equals("x")) {
			ObjectAnimator animX = new ObjectAnimator();
			Property<View,Float> p = Property.of(View.class, Float.class, "x");
			animX.setProperty(p);
			animX.setFloatValues(Float.parseFloat(anim_set[5]));
			animX.setTarget(v);
			animX.setInterpolator(anim_t);
			animX.setDuration(Integer.parseInt(anim_set[2]));
			animX.setRepeatCount(Integer.parseInt(anim_set[3]));
			  if (anim_set[4].equals("1")) {
			  animX.setRepeatMode(ValueAnimator.RESTART);
			  } else {
				  animX.setRepeatMode(ValueAnimator.REVERSE);
			  }
			animX.start();
		} else if (anim_set[0].equals("transX")) {	
			ObjectAnimator animX = new ObjectAnimator();
			Property<View,Float> p = Property.of(View.class, Float.class, "x");
			animX.setProperty(p);
			// Unlike "x", the value is an offset: if getX() is 100 and the value is 50, the view
			// moves from 100 to 150.
			float start = v.getX();
			float end = start + Float.parseFloat(anim_set[5]);
			animX.setFloatValues(start, end);
			animX.setTarget(v);
			animX.setInterpolator(anim_t);
			animX.setDuration(Integer.parseInt(anim_set[2]));
			animX.setRepeatCount(Integer.parseInt(anim_set[3]));
			  if (anim_set[4].equals("1")) {
			  animX.setRepeatMode(ValueAnimator.RESTART);
			  } else {
				  animX.setRepeatMode(ValueAnimator.REVERSE);
			  }
			animX.start();
		} else if (anim_set[0].equals("transY")) {
			ObjectAnimator animX = new ObjectAnimator();
			Property<View,Float> p = Property.of(View.class, Float.class, "y");
			animX.setProperty(p);
			// Offset from the current y, read when the entry runs, so each repeat of the call
			// moves further.
			float start = v.getY();
			float end = start + Float.parseFloat(anim_set[5]);
			animX.setFloatValues(start, end);
			animX.setTarget(v);
			animX.setInterpolator(anim_t);
			animX.setDuration(Integer.parseInt(anim_set[2]));
			animX.setRepeatCount(Integer.parseInt(anim_set[3]));
			  if (anim_set[4].equals("1")) {
			  animX.setRepeatMode(ValueAnimator.RESTART);
			  } else {
				  animX.setRepeatMode(ValueAnimator.REVERSE);
			  }
			animX.start();
		} else if (anim_set[0].equals("BackgroundColor")) {
			// Both colors are parsed with Integer.parseInt as decimal ARGB ints. An opaque color
			// has its top bit set, so it must be written as a negative number. Only the duration
			// at index 2 is used; the repeat fields are ignored.
			final ColorDrawable[] color = {new ColorDrawable(Integer.parseInt(anim_set[5])), new ColorDrawable(Integer.parseInt(anim_set[6]))};
			 
			final TransitionDrawable trans = new TransitionDrawable(color);
			// Replaces the view's background; the earlier background is not restored afterwards.
			v.setBackgroundDrawable(trans);
			trans.startTransition(Integer.parseInt(anim_set[2]));
			} else if (anim_set[0].equals("TransColor")) {
				// Uses fixed colors instead of the entry's values; only the duration field is
				// read.
				ColorDrawable colors[] = new ColorDrawable[]{
					    new ColorDrawable(0xFFFF0000),
					    new ColorDrawable(0xFFFFFF00),
					    new ColorDrawable(0xFF00FF00),
					    new ColorDrawable(0xFF0000FF)
					};
					TransitionDrawable transition = new TransitionDrawable(colors);
					v.setBackgroundDrawable(transition);
					transition.startTransition(Integer.parseInt(anim_set[2]));
			   }
	}
	
}


}
