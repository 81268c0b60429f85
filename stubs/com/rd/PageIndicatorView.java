// Stand-in for com.rd.PageIndicatorView: draws a dot per page of its ViewPager, the current page's
// dot highlighted, and follows page changes and adapter changes.
package com.rd;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class PageIndicatorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 4 * getResources().getDisplayMetrics().density;
    private int count, selection;
    private ViewPager pager;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            update();
        }
    };

    /**
     * The attributes are ignored here, unlike the library, which reads its piv_ XML attributes;
     * this stub uses a fixed 4dp radius, white and grey dots, and no animation.
     */
    public PageIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewPager(ViewPager pager) {
        this.pager = pager;
        if (pager.getAdapter() != null) pager.getAdapter().registerDataSetObserver(observer);
        pager.addOnAdapterChangeListener((vp, oldAdapter, newAdapter) -> {
            if (oldAdapter != null) oldAdapter.unregisterDataSetObserver(observer);
            if (newAdapter != null) newAdapter.registerDataSetObserver(observer);
            update();
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selection = position;
                invalidate();
            }
        });
        update();
    }

    private void update() {
        count = pager.getAdapter() != null ? pager.getAdapter().getCount() : 0;
        selection = pager.getCurrentItem();
        requestLayout();
        invalidate();
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(resolveSize((int) (count * radius * 4), widthSpec), resolveSize((int) (radius * 4), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float start = (getWidth() - count * radius * 4) / 2 + radius * 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == selection ? Color.WHITE : Color.GRAY);
            canvas.drawCircle(start + i * radius * 4, getHeight() / 2f, radius, paint);
        }
    }
}
