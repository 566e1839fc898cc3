/*
 * A ViewPager whose swiping can be switched off: when scrollable is false, both touch handlers
 * return false without calling the pager's own handling, so touches are neither intercepted nor
 * move pages.
 */
package ixnodex.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import ixnodex.actvity.R;

public class ScrollableViewPager extends ViewPager {

    private boolean scrollable = true;

    public boolean isScrollable() {
        return scrollable;
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ScrollableViewPager);
        // Index 0 of the styleable is read. If the attribute is absent or attrs is null, the flag
        // becomes false, overriding the field's initial true.
        scrollable = typedArray.getBoolean(0, false);
        typedArray.recycle();
    }

    public ScrollableViewPager(Context context) {
        this(context, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return (this.scrollable) ? super.onInterceptTouchEvent(ev) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return (this.scrollable) ? super.onTouchEvent(ev) : false;
    }
}
