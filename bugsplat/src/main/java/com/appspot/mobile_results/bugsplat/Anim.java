/*
 * Runs property animations described by compact strings on one view. do_anim passes the string
 * through prepared_anim, which swaps each random-range token for a number from data.rint. It then
 * splits the result into parts on "&" and fields on "_", and picks an interpolator from the second
 * field. For each part it starts one or two ObjectAnimators or a background transition, so all
 * parts run at once on the same view. A type it does not know is skipped, and a part too short for
 * its type throws when a missing field is read.
 */
package com.appspot.mobile_results.bugsplat;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.util.Log;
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
	Context mContext;
	Data data=new Data();

	public Anim(Context context) {
		mContext = context;
	}

	// Replaces "rint.low:high" tokens with a random number in that range.
	private String prepared_anim(String anim){
		// Only random-range tokens change and every other "_" field is copied as is; "&" sits
		// inside a field, such as "1&alpha", and passes through untouched.
		String anim_str="";
		ArrayList<String> anim_ar=data.arraylistFromString(anim, "_");
		for(int i=0; i<anim_ar.size();i++){
			String value=anim_ar.get(i);
			if(value.contains("rint.")){
				value=value.replace("rint.","");
				// A token with a range, such as "rint.2:8", becomes the text of data.rint(2, 8),
				// and one without a colon, such as "rint.5", becomes "0"; non-numeric bounds make
				// parseInt throw.
				if(value.split(":").length>1){
					Integer value_int_a=Integer.parseInt(value.split(":")[0]);
					Integer value_int_b=Integer.parseInt(value.split(":")[1]);
					value=Integer.toString(data.rint(value_int_a,value_int_b));
					anim_str+=value;
				}else{
					anim_str+="0";
				}
			}else{
				anim_str+=value;
			}
			// Inside the loop the index never reaches size, so a "_" follows every field, the last
			// included; String.split in do_anim drops that trailing empty field.
			if(i!=anim_ar.size()){
				anim_str+="_";	
			}
		}
		return anim_str;
	}	

	// Animation string: parts joined by "&", each part is
	// type_interpolator_duration_repeat_repeatmode_value1_value2
	protected void do_anim(String anim,View v){
		Log.d("do_anim", "anim string: "+anim);
		// bugsplat's scripts always run to their end, so a step may name a piece that a splat or
		// a new screen has removed; that step animates nothing.
		if (v == null) return;

		// Random tokens are resolved here on each call, so replaying the same string draws new
		// numbers every time.
		String anim_str=prepared_anim(anim);
		String[] anim_set_ar=anim_str.split("&");
		for(int i=0; i<anim_set_ar.length;i++){
			String[] detail=anim_set_ar[i].split("_");
			Interpolator interpolator;

			// A missing or unknown easing name falls back to linear; "cycle" runs one sine period,
			// so the property swings out and ends back at its starting value.
			if(detail.length>1){
				if (detail[1].equals("linear")){
					interpolator=new LinearInterpolator();	
				}else if (detail[1].equals("accdec")){
					interpolator=new AccelerateDecelerateInterpolator();	
				}else if (detail[1].equals("acc")){
					interpolator=new AccelerateInterpolator();
				}else if (detail[1].equals("dec")){
					interpolator=new DecelerateInterpolator();
				}else if (detail[1].equals("cycle")){
					interpolator=new CycleInterpolator(1.0f);
				}else{
					interpolator=new LinearInterpolator();
				}
			}else{
				interpolator=new LinearInterpolator();
			}

			// Field 2 is the duration in ms, field 3 the repeat count, field 4 the repeat mode and
			// fields 5 onward the values; with one value the rotation starts from the view's
			// current angle, so "rotation_linear_500_0_restart_90" turns to 90 degrees in half a
			// second.
			if (detail[0].equals("rotation")){
				ObjectAnimator animation_obj = new ObjectAnimator();
				animation_obj.setPropertyName("rotation");
				animation_obj.setFloatValues(Float.parseFloat(detail[5]));
				animation_obj.setTarget(v);
				animation_obj.setInterpolator(interpolator);
				animation_obj.setDuration(Integer.parseInt(detail[2]));
				animation_obj.setRepeatCount(Integer.parseInt(detail[3]));
				// Any mode word other than "reverse" restarts each repeat from the first value.
				if(detail[4].equals("reverse")){
					animation_obj.setRepeatMode(ObjectAnimator.REVERSE);
				}else{
					animation_obj.setRepeatMode(ObjectAnimator.RESTART);
				}
				animation_obj.start();
			}else if (detail[0].equals("alpha")){
				ObjectAnimator animation_obj = new ObjectAnimator();
				animation_obj.setPropertyName("alpha");
				// Alpha takes both ends, field 5 to field 6, so the view jumps to field 5 first,
				// whatever its alpha was before.
				animation_obj.setFloatValues(Float.parseFloat(detail[5]),Float.parseFloat(detail[6]));
				animation_obj.setTarget(v);
				animation_obj.setInterpolator(interpolator);
				animation_obj.setDuration(Integer.parseInt(detail[2]));
				animation_obj.setRepeatCount(Integer.parseInt(detail[3]));
				if(detail[4].equals("reverse")){
					animation_obj.setRepeatMode(ObjectAnimator.REVERSE);
				}else{
					animation_obj.setRepeatMode(ObjectAnimator.RESTART);
				}
				animation_obj.start();
			}else if (detail[0].equals("rotationY")){
				ObjectAnimator animation_obj = new ObjectAnimator();
				animation_obj.setPropertyName("rotationY");
				animation_obj.setFloatValues(Float.parseFloat(detail[5]),Float.parseFloat(detail[6]));
				animation_obj.setTarget(v);
				animation_obj.setInterpolator(interpolator);
				animation_obj.setDuration(Integer.parseInt(detail[2]));
				animation_obj.setRepeatCount(Integer.parseInt(detail[3]));
				if(detail[4].equals("reverse")){
					animation_obj.setRepeatMode(ObjectAnimator.REVERSE);
				}else{
					animation_obj.setRepeatMode(ObjectAnimator.RESTART);
				}
				animation_obj.start();
			}else if (detail[0].equals("scale")){ 
				ObjectAnimator animation_obj=new ObjectAnimator();
				animation_obj.setPropertyName("scaleX");
				animation_obj.setFloatValues(Float.parseFloat(detail[5]),Float.parseFloat(detail[6]));
				animation_obj.setTarget(v);
				animation_obj.setInterpolator(interpolator);
				animation_obj.setDuration(Integer.parseInt(detail[2]));
				animation_obj.setRepeatCount(Integer.parseInt(detail[3]));
				if(detail[4].equals("reverse")){
					animation_obj.setRepeatMode(ObjectAnimator.REVERSE);
				}else{
					animation_obj.setRepeatMode(ObjectAnimator.RESTART);
				}
				animation_obj.start();
				ObjectAnimator animation_obj2=new ObjectAnimator();
				animation_obj2.setPropertyName("scaleY");
				animation_obj2.setFloatValues(Float.parseFloat(detail[5]),Float.parseFloat(detail[6]));
				animation_obj2.setTarget(v);
				animation_obj2.setInterpolator(interpolator);
				animation_obj2.setDuration(Integer.parseInt(detail[2]));
				animation_obj2.setRepeatCount(Integer.parseInt(detail[3]));
				if(detail[4].equals("reverse")){
					animation_obj2.setRepeatMode(ObjectAnimator.REVERSE);
				}else{
					animation_obj2.setRepeatMode(ObjectAnimator.RESTART);
				}
				animation_obj2.start();
			}else if (detail[0].equals("y")){ 
				ObjectAnimator animation_obj=new ObjectAnimator();
				// From API 14 the float View "y" property, top plus translation, is animated to
				// field 5; older versions animate the int "top" instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					Property<View, Float> property = Property.of(View.class, Float.class, "y");
					animation_obj.setProperty(property);
					animation_obj.setFloatValues(Float.parseFloat(detail[5]));
				}else{
					animation_obj.setPropertyName("top");
					// These lines only log the view's top and the property name set just above.
					Log.d("top before start","viewtag: "+v.getTag()+" top: "+v.getTop());
					if(animation_obj.getPropertyName().equals("top")){
						Log.d("PropertyName y is good","");
					}else{
						Log.d("PropertyName y is bad","");
					}
					animation_obj.setIntValues(Integer.parseInt(detail[5]));
				}
				animation_obj.setTarget(v);
				animation_obj.setInterpolator(interpolator);
				// Only this branch parses the duration as a double, so "500.9" gives 500 ms here,
				// while the other types reject a decimal duration.
				animation_obj.setDuration((int)Double.parseDouble(detail[2]));
				animation_obj.setRepeatCount(Integer.parseInt(detail[3]));
				if(detail[4].equals("reverse")){
					animation_obj.setRepeatMode(ObjectAnimator.REVERSE);
				}else{
					animation_obj.setRepeatMode(ObjectAnimator.RESTART);
				}
				animation_obj.start();
			}else if (detail[0].equals("x")){ 
				ObjectAnimator animation_obj=new ObjectAnimator();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					Property<View, Float> property = Property.of(View.class, Float.class, "x");
					animation_obj.setProperty(property);
					animation_obj.setFloatValues(Float.parseFloat(detail[5]));
				}else{
					animation_obj.setPropertyName("left");
					animation_obj.setIntValues(Integer.parseInt(detail[5]));
				}
				animation_obj.setTarget(v);
				animation_obj.setInterpolator(interpolator);
				animation_obj.setDuration(Integer.parseInt(detail[2]));
				animation_obj.setRepeatCount(Integer.parseInt(detail[3]));
				if(detail[4].equals("reverse")){
					animation_obj.setRepeatMode(ObjectAnimator.REVERSE);
				}else{
					animation_obj.setRepeatMode(ObjectAnimator.RESTART);
				}
				animation_obj.start();
			}else if (detail[0].equals("transX")){
				int oldI;
				int newI;
				float oldF;
				float newF;
				ObjectAnimator animation_obj=new ObjectAnimator();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					Property<View, Float> property = Property.of(View.class, Float.class, "x");
					animation_obj.setProperty(property);
					oldF=v.getX();
					newF=oldF+Float.parseFloat(detail[5]);
					animation_obj.setFloatValues(oldF, newF);
				}else{
					animation_obj.setPropertyName("left");
					oldI=v.getLeft();
					newI=oldI+Integer.parseInt(detail[5]);
					animation_obj.setIntValues(oldI, newI);
				}
				animation_obj.setTarget(v);
				animation_obj.setInterpolator(interpolator);
				animation_obj.setDuration(Integer.parseInt(detail[2]));
				animation_obj.setRepeatCount(Integer.parseInt(detail[3]));
				if(detail[4].equals("reverse")){
					animation_obj.setRepeatMode(ObjectAnimator.REVERSE);
				}else{
					animation_obj.setRepeatMode(ObjectAnimator.RESTART);
				}
				animation_obj.start();
			}else if (detail[0].equals("transY")){
				int oldI;
				int newI;
				float oldF;
				float newF;
				ObjectAnimator animation_obj=new ObjectAnimator();
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
					Property<View, Float> property = Property.of(View.class, Float.class, "y");
					animation_obj.setProperty(property);
					oldF=v.getY();
					newF=oldF+Float.parseFloat(detail[5]);
					animation_obj.setFloatValues(oldF, newF);
				}else{
					animation_obj.setPropertyName("top");
					oldI=v.getTop();
					newI=oldI+Integer.parseInt(detail[5]);
					animation_obj.setIntValues(oldI, newI);
				}
				animation_obj.setTarget(v);
				animation_obj.setInterpolator(interpolator);
				animation_obj.setDuration(Integer.parseInt(detail[2]));
				animation_obj.setRepeatCount(Integer.parseInt(detail[3]));
				if(detail[4].equals("reverse")){
					animation_obj.setRepeatMode(ObjectAnimator.REVERSE);
				}else{
					animation_obj.setRepeatMode(ObjectAnimator.RESTART);
				}
				animation_obj.start();
			}else if (detail[0].equals("BackgroundColor")){
				// Fields 5 and 6 are colours as signed decimal ARGB ints, for example -16777216
				// for opaque black; only the duration is used after them, so interpolator and
				// repeat fields have no effect, and the view's background is replaced.
				ColorDrawable[] color={new ColorDrawable(Integer.parseInt(detail[5])), new ColorDrawable(Integer.parseInt(detail[6]))};
				TransitionDrawable trans = new TransitionDrawable(color);
				v.setBackgroundDrawable(trans);
				trans.startTransition(Integer.parseInt(detail[2])); 
			}else if (detail[0].equals("TransDrawable")){
				// Fades the background between the two fixed drawables over field 2 ms; like
				// BackgroundColor it ignores the interpolator and repeat fields.
				Drawable[] bgs = {mContext.getResources().getDrawable(R.drawable.drawgray), mContext.getResources().getDrawable(R.drawable.drawred)};
				TransitionDrawable trans = new TransitionDrawable(bgs);
				// set the view's background to the drawable
				v.setBackgroundDrawable(trans);
				// starts the transition for the given duration in milliseconds
				trans.startTransition(Integer.parseInt(detail[2]));
			}
		}
	}
}
