package com.appspot.mobile_results.popcorn;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * scrollable starts true and this class never changes it, so touches on the view itself scroll
 * normally. Interception is always off, so drags that a child consumes do not scroll it.
 */
class CustomScrollView extends ScrollView {
	private boolean scrollable=true;

	public CustomScrollView(Context context) {
		super(context);
	}

	public void setScrollingEnabled(boolean enabled) {
    }

    public boolean isScrollable() {
        return this.scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {

            // With scrollable true, this case always passes the event to ScrollView.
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
