package com.appspot.mobile_results.popcorn;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * scrollable starts false and this class never sets it to true. ACTION_DOWN therefore returns
 * false, and the view never takes a touch gesture for itself.
 */
class CustomHorizontalScrollView extends HorizontalScrollView {
	private boolean scrollable=false;

	public CustomHorizontalScrollView(Context context) {
		super(context);
	}

	public void setScrollingEnabled(boolean enabled) {
    }

    public boolean isScrollable() {
        return this.scrollable;
    }

    /**
     * Returning false on ACTION_DOWN means the rest of that gesture is not delivered here. With
     * interception off, children receive the touches.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // if we can scroll pass the event to the superclass
                if (this.scrollable) return super.onTouchEvent(ev);
                // only continue to handle the touch event if scrolling enabled
                return this.scrollable; // scrollable is always false at this point
            default:
                return super.onTouchEvent(ev);
        }
    }

    // Prevent the ScrollView from intercepting the touch event, and pass it
    // on to its children.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev){return false;}

}
