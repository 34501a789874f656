/*
 * Builds one equal-width text tab per adapter page in setViewPager, links each to its page, and
 * registers a page-change listener. updateTabs then recolours the tabs and invalidates, so onDraw
 * paints a 2dp bar under the current tab. The pager needs its adapter before setViewPager is
 * called, since the tabs are made once from it.
 */
package com.raltanex.xinxinapp.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A tab strip for a ViewPager: one tab per page title of the pager's adapter. Tapping a tab shows
 * its page; the current page's tab is coloured and underlined.
 */
public class EasySlidingTabs extends LinearLayout {

    private static final int COLOR_SELECTED = 0xFFFF8800;
    private static final int COLOR_NORMAL = Color.DKGRAY;

    private ViewPager mViewPager;
    private final Paint mIndicatorPaint = new Paint();
    /**
     * 2dp in pixels; it also sets the tab padding, five times as much (10dp).
     */
    private final int mIndicatorHeight;

    public EasySlidingTabs(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // LinearLayout skips onDraw by default; without this the underline would never be drawn.
        setWillNotDraw(false);
        mIndicatorPaint.setColor(COLOR_SELECTED);
        mIndicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                getResources().getDisplayMetrics());
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // A final copy gives each click listener its own index.
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            int padding = mIndicatorHeight * 5;
            tab.setPadding(0, padding, 0, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Width 0 and weight 1 split the strip equally; e.g. three tabs take a third each.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTabs();
            }
        });
        // Sets the first colours, since no page change has happened yet.
        updateTabs();
    }

    private void updateTabs() {
        // Every child is assumed to be a TextView, as setViewPager adds nothing else.
        int current = mViewPager.getCurrentItem();
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == current ? COLOR_SELECTED : COLOR_NORMAL);
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager == null || getChildCount() == 0) {
            return;
        }
        // Math.min keeps the index valid when the pager's current item is past the last tab.
        View tab = getChildAt(Math.min(mViewPager.getCurrentItem(), getChildCount() - 1));
        // The bar spans the tab's left to right edge along the strip's bottom mIndicatorHeight
        // pixels.
        canvas.drawRect(tab.getLeft(), getHeight() - mIndicatorHeight, tab.getRight(), getHeight(), mIndicatorPaint);
    }
}
