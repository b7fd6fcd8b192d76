package com.appspot.mobile_results.bugsplat;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * scrollable is private and never changes from false, and setScrollingEnabled ignores its
 * argument. So a touch-down is always refused, and the user cannot start a drag.
 */
class CustomHorizontalScrollView extends HorizontalScrollView {

    private boolean scrollable = false;

    public CustomHorizontalScrollView(Context context) {
        super(context);
    }

    public void setScrollingEnabled(boolean enabled) {
    	return;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Returning false on ACTION_DOWN means the rest of that gesture is not delivered
                // here.
                if (scrollable) return super.onTouchEvent(ev);
                // if scrolling is not enabled, do not start any action that might trigger scrolling

                return false;

            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // never take touch events away from the children
        return false;
    }
}
