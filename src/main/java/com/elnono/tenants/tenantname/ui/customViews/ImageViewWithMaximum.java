/*
 * An ImageView that measures as usual and then caps each measured side at getMaxWidth and
 * getMaxHeight, whether or not adjustViewBounds is set.
 */
package com.elnono.tenants.tenantname.ui.customViews;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageViewWithMaximum extends ImageView {
    public ImageViewWithMaximum(Context context) {
        super(context);
    }

    public ImageViewWithMaximum(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewWithMaximum(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageViewWithMaximum(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass sets the measured size first, and the caps are then applied to it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int maxWidth = getMaxWidth();
        int maxHeight = getMaxHeight();

        // Each side is capped on its own, so the aspect ratio is not kept. For example, 500x300
        // measured with maxima of 400x400 gives 400x300.
        setMeasuredDimension(Math.min(getMeasuredWidth(), maxWidth), Math.min(getMeasuredHeight(), maxHeight));
    }
}
