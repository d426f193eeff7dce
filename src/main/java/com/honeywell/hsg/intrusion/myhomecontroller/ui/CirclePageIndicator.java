/*
 * Draws one circle per page of the attached pager's adapter, filling the one at currentPage and
 * outlining the rest, and redraws when the pager reports a newly selected page.
 */
package com.honeywell.hsg.intrusion.myhomecontroller.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import unnamed.ViewPagerAware;

/**
 * A row of circles under the help pager, the current page's circle filled.
 */
public class CirclePageIndicator extends View implements ViewPagerAware {
	private ViewPager viewPager;
	private int currentPage;
	private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public CirclePageIndicator(Context context) {
		this(context, null);
	}

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		fillPaint.setColor(0xFFFFFFFF);
		strokePaint.setColor(0xFFFFFFFF);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeWidth(2f);
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// Takes the pager's single page-change listener slot, replacing any listener set there
		// before.
		pager.setOnPageChangeListener(this);
		// Read now so the first draw marks the right page before any selection event.
		currentPage = pager.getCurrentItem();
		invalidate();
	}

	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	public void onPageSelected(int position) {
		currentPage = position;
		invalidate();
	}

	public void onPageScrollStateChanged(int state) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 16 dp plus vertical padding, room for circles of radius 4 dp.
		int height = (int) (16 * getResources().getDisplayMetrics().density) + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until a pager with an adapter is attached.
		if (viewPager == null || viewPager.getAdapter() == null) {
			return;
		}
		int count = viewPager.getAdapter().getCount();
		float radius = 4 * getResources().getDisplayMetrics().density;
		float gap = radius * 3;
		// Centres the row: five pages at density 1 on a 300-pixel view give gap 12 and left (300 -
		// 48) / 2 = 126, so circles from 126 to 174; with no pages nothing is drawn.
		float left = (getWidth() - (count - 1) * gap) / 2f;
		float y = getHeight() / 2f;
		for (int i = 0; i < count; i++) {
			canvas.drawCircle(left + i * gap, y, radius, i == currentPage ? fillPaint : strokePaint);
		}
	}
}
