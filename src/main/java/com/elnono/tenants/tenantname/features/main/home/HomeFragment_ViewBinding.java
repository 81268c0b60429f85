/*
 * Wires a HomeFragment to its inflated layout. The constructor looks up five required views by id,
 * casts them into the fragment's fields and attaches listeners, and unbind later reverses all of
 * it. Both pager views forward every touch to the fragment's onPageTouched, and the distance text
 * forwards long clicks to onDistanceTextLongClicked. The three private View fields keep the views
 * that carry listeners, so unbind can detach those listeners after the fragment's own fields are
 * cleared.
 */
package com.elnono.tenants.tenantname.features.main.home;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;
import com.rd.PageIndicatorView;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, and a null value here is how a second unbind call is detected.
   */
  private HomeFragment target;

  private View locationsViewPagerView;

  private View messagesViewPagerView;

  private View distanceTextView;

  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.locationsViewPager, "field 'locationsViewPager' and method 'onPageTouched'");
    target.locationsViewPager = Utils.castView(view, R.id.locationsViewPager, "field 'locationsViewPager'", ViewPager.class);
    locationsViewPagerView = view;
    // The boolean from onPageTouched is returned unchanged, so the fragment decides whether the
    // touch counts as consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onPageTouched(event);
      }
    });
    target.locationsPagerIndicator = Utils.findRequiredViewAsType(source, R.id.locationsPagerIndicator, "field 'locationsPagerIndicator'", PageIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.messagesViewPager, "field 'messagesViewPager' and method 'onPageTouched'");
    target.messagesViewPager = Utils.castView(view, R.id.messagesViewPager, "field 'messagesViewPager'", ViewPager.class);
    messagesViewPagerView = view;
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touchedView, MotionEvent event) {
        return target.onPageTouched(event);
      }
    });
    target.messagesPagerIndicator = Utils.findRequiredViewAsType(source, R.id.messagesPagerIndicator, "field 'messagesPagerIndicator'", PageIndicatorView.class);
    view = Utils.findRequiredView(source, R.id.distanceTextView, "field 'distanceTextView' and method 'onDistanceTextLongClicked'");
    target.distanceTextView = Utils.castView(view, R.id.distanceTextView, "field 'distanceTextView'", TextView.class);
    distanceTextView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clickedView) {
        return target.onDistanceTextLongClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind call fails here instead of reaching the already-cleared view fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.locationsViewPager = null;
    target.locationsPagerIndicator = null;
    target.messagesViewPager = null;
    target.messagesPagerIndicator = null;
    target.distanceTextView = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    locationsViewPagerView.setOnTouchListener(null);
    locationsViewPagerView = null;
    messagesViewPagerView.setOnTouchListener(null);
    messagesViewPagerView = null;
    distanceTextView.setOnLongClickListener(null);
    distanceTextView = null;
  }
}
