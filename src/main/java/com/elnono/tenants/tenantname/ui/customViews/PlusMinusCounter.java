package com.elnono.tenants.tenantname.ui.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.elnono.tenants.tenantname.R;

public class PlusMinusCounter extends LinearLayout {

    public interface OnCountChangeListener {
        void onCountChanged(int count);
    }

    /**
     * Defaults allow counts from 1 to 100, starting at 1.
     */
    private int maxCount = 100;
    private int minCount = 1;
    private int count = 1;

    private OnCountChangeListener onCountChangeListener;

    @BindView(R.id.plusButton)
    protected View plusButton;

    @BindView(R.id.minusButton)
    protected View minusButton;

    @BindView(R.id.counter)
    protected TextView counter;

    public PlusMinusCounter(Context context) {
        super(context);
        init();
    }

    public PlusMinusCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PlusMinusCounter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The layout must be inflated into this view before binding, which looks up the child views.
     */
    private void init() {
        inflate(getContext(), R.layout.plus_minus_counter, this);
        ButterKnife.bind(this);
    }

    /**
     * The value is not clamped. The buttons are disabled at the bounds, which keeps clicks in
     * range. The listener fires on every call, including unchanged values and calls from
     * setMaxCount and setMinCount.
     */
    public void setCount(int count) {
        this.count = count;
        counter.setText(String.valueOf(count));
        plusButton.setEnabled(count < maxCount);
        minusButton.setEnabled(count > minCount);
        if (onCountChangeListener != null) {
            onCountChangeListener.onCountChanged(count);
        }
    }

    public void setMaxCount(int max) {
        this.maxCount = max;
        // Pulls the count down to the new max, e.g. count 5 with max 3 becomes 3. Equality also
        // calls setCount so the plus button gets disabled; a max above the count enables it.
        if (maxCount <= count) {
            setCount(maxCount);
        } else {
            plusButton.setEnabled(true);
        }
    }

    public void setMinCount(int min) {
        this.minCount = min;
        // Mirrors setMaxCount: the count is raised to the new min, equality refreshes the minus
        // button, and a min below the count enables it.
        if (count <= minCount) {
            setCount(minCount);
        } else {
            minusButton.setEnabled(true);
        }
    }

    public int getCount() {
        return count;
    }

    public void setOnCountChangeListener(OnCountChangeListener onCountChangeListener) {
        this.onCountChangeListener = onCountChangeListener;
    }

    @OnClick(R.id.plusButton)
    protected void onPlusClicked() {
        setCount(count + 1);
    }

    @OnClick(R.id.minusButton)
    protected void onMinusClicked() {
        setCount(count - 1);
    }
}
