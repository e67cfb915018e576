/*
 * A ViewPager whose page settling is animated by a replacement scroller instead of the stock one.
 * Both constructors funnel into the two-argument one, which swaps the scroller in right after
 * super() so that every later page settle uses it.
 */
package com.samsung.android.app.edgetouch.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import animation.Interpolators;

import java.lang.reflect.Field;

import ralvedex.ScrollerWithDuration;

/**
 * ManageActivity's pager: pages settle with ScrollerWithDuration along STANDARD_DECELERATE.
 */
public class ManageItemViewPager extends ViewPager {
    public ManageItemViewPager(Context context) {
        // Passing null attrs still routes through the two-argument constructor, so this path gets
        // the scroller swap too.
        this(context, null);
    }

    public ManageItemViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            // ViewPager keeps its scroller private.
            Field scroller = ViewPager.class.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            // This runs after super() has built the stock scroller, so the assignment replaces it
            // rather than being overwritten later.
            scroller.set(this, new ScrollerWithDuration(context, Interpolators.STANDARD_DECELERATE));
        } catch (ReflectiveOperationException e) {
            // If the field is missing or cannot be set, the error is only printed and the pager
            // keeps working with its stock scroller.
            e.printStackTrace();
        }
    }
}
