package com.appspot.mobile_results.bugsplat;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * scrollable is private and stays true, and setScrollingEnabled ignores its argument. So scrolling
 * is always on.
 */
class CustomScrollView extends ScrollView {

    private boolean scrollable = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public void setScrollingEnabled(boolean enabled) {
    }

    public boolean isScrollable() {
        return scrollable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // Always true here, so every ACTION_DOWN goes to ScrollView. Because interception
                // is disabled, only touches that no child handles end up scrolling.
                if (scrollable) return super.onTouchEvent(ev);
                // if scrolling is not enabled, do not start any action that might trigger scrolling

                return scrollable;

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
