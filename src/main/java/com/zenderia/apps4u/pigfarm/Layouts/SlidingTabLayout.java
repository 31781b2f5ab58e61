/*
 * Builds a horizontally scrolling strip of text tabs from a ViewPager's adapter and keeps it in
 * step with the pager in both directions. setViewPager clears the strip, creates one TextView per
 * page and registers a page-change listener. A tab click sets the pager's current item. A page
 * change calls select, which stores mSelectedPosition, scrolls to the tab and invalidates the
 * strip. The strip's dispatchDraw paints a 3dp bar under the selected tab through the colorizer,
 * so nothing is underlined until a colorizer is set. setDistributeEvenly affects only tabs built
 * by a later setViewPager.
 */
package com.zenderia.apps4u.pigfarm.Layouts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs over a ViewPager: one tab for each page, titled by the adapter's getPageTitle.
 * A tab click selects its page, and the selected tab is underlined in the colorizer's colour.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the colour of the line under the tab at a position.
     */
    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    private final LinearLayout mTabStrip;
    private final Paint mIndicatorPaint = new Paint();
    private ViewPager mViewPager;
    private TabColorizer mTabColorizer;
    private boolean mDistributeEvenly;
    /**
     * dispatchDraw reads this index. If it points past the last tab, getChildAt returns null and
     * no bar is drawn.
     */
    private int mSelectedPosition;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        mTabStrip = new LinearLayout(context) {
            @Override
            protected void dispatchDraw(Canvas canvas) {
                super.dispatchDraw(canvas);
                View selected = getChildAt(mSelectedPosition);
                if (selected != null && mTabColorizer != null) {
                    mIndicatorPaint.setColor(mTabColorizer.getIndicatorColor(mSelectedPosition));
                    // The bar runs from the selected tab's left edge to its right edge and covers
                    // the bottom dp(3) pixels of the strip. At density 2.0 that is 6 pixels tall.
                    canvas.drawRect(selected.getLeft(), getHeight() - dp(3), selected.getRight(), getHeight(), mIndicatorPaint);
                }
            }
        };
        mTabStrip.setWillNotDraw(false);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        mDistributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        mTabColorizer = tabColorizer;
        // Redraws at once, so the new colour shows without waiting for a page change.
        mTabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are removed first, so a second call rebuilds the row instead of appending to
        // it. A null pager leaves the strip empty.
        mTabStrip.removeAllViews();
        mViewPager = viewPager;
        if (viewPager == null) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        PagerAdapter adapter = viewPager.getAdapter();
        // The pager must already have its adapter. getCount fixes the number of tabs here, and
        // later changes to the adapter do not add or remove tabs.
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setEllipsize(TextUtils.TruncateAt.END);
            tab.setTextColor(Color.WHITE);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(dp(16), dp(12), dp(16), dp(12));
            // When distributed evenly, each tab gets zero width and weight 1, so n tabs split the
            // strip equally: three tabs on 720px are 240px each. Otherwise each tab is as wide as
            // its text plus padding.
            LinearLayout.LayoutParams params = mDistributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Copied into a final local so each click listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTabStrip.addView(tab, params);
        }
        // Marks the pager's current page, which is not 0 if the pager was already moved before
        // this call.
        select(viewPager.getCurrentItem());
    }

    private void select(int position) {
        mSelectedPosition = position;
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            // Scrolls so the tab's left edge lines up with the view's left edge.
            // HorizontalScrollView clamps this to its scroll range.
            smoothScrollTo(tab.getLeft(), 0);
        }
        mTabStrip.invalidate();
    }

    private int dp(int value) {
        // The cast truncates toward zero: 3dp at density 1.5 is 4.5, which becomes 4 pixels.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
