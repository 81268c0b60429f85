/*
 * Connects the fragment's annotated fields to views in the inflated layout and routes those views'
 * events to its handler methods, then undoes all of it on unbind. The constructor looks up each
 * required view, casts it to the field's type and keeps references to the views and listeners it
 * attaches. Text watchers forward only onTextChanged, and click listeners are debounced. unbind
 * must run once after binding; the fields are null afterwards and a second call throws.
 */
package com.elnono.tenants.tenantname.features.main.userdetails;

import android.support.v7.widget.SwitchCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.elnono.tenants.tenantname.R;

public class UserDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which also marks the bindings as cleared.
   */
  private UserDetailsFragment target;

  /**
   * Each view and watcher is kept so unbind can detach the exact listener instances it added.
   */
  private View firstNameView;

  private TextWatcher firstNameTextWatcher;

  private View lastNameView;

  private TextWatcher lastNameTextWatcher;

  private View birthdayEditableView;

  private TextWatcher birthdayEditableTextWatcher;

  private View receiveMarketingView;

  private View submitView;

  public UserDetailsFragment_ViewBinding(final UserDetailsFragment target, View source) {
    this.target = target;

    View view;
    // A missing id in the layout makes the lookup fail with a message naming the field and method
    // that needed it.
    view = Utils.findRequiredView(source, R.id.firstName, "field 'firstName' and method 'onFirstNameChanged'");
    target.firstName = Utils.castView(view, R.id.firstName, "field 'firstName'", EditText.class);
    firstNameView = view;
    // Only onTextChanged forwards; p0 is the whole current text, which the fragment converts to a
    // String.
    firstNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onFirstNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(firstNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.lastName, "field 'lastName' and method 'onLastNameChanged'");
    target.lastName = Utils.castView(view, R.id.lastName, "field 'lastName'", EditText.class);
    lastNameView = view;
    lastNameTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onLastNameChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(lastNameTextWatcher);
    // The read-only birthday label has no listener, so it is looked up and cast but not kept for
    // unbinding.
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    // The editable birthday view gets both a click listener and a text watcher.
    view = Utils.findRequiredView(source, R.id.birthdayEditable, "field 'birthdayEditable', method 'onBirthdayClicked', and method 'onBirthdayChanged'");
    target.birthdayEditable = Utils.castView(view, R.id.birthdayEditable, "field 'birthdayEditable'", EditText.class);
    birthdayEditableView = view;
    // DebouncingOnClickListener drops clicks arriving in quick succession, so a rapid double tap
    // does not open the picker twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayClicked();
      }
    });
    birthdayEditableTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onBirthdayChanged(p0);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(birthdayEditableTextWatcher);
    view = Utils.findRequiredView(source, R.id.gdpr_receive_marketing, "field 'receiveMarketing' and method 'onReceiveMarketingClicked'");
    target.receiveMarketing = Utils.castView(view, R.id.gdpr_receive_marketing, "field 'receiveMarketing'", SwitchCompat.class);
    receiveMarketingView = view;
    // The switch's click, not its checked-state change, marks consent as modified, so a
    // programmatic setChecked does not reach the presenter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onReceiveMarketingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'submit' and method 'onSubmitClicked'");
    target.submit = Utils.castView(view, R.id.submit, "field 'submit'", Button.class);
    submitView = view;
    // Debounced like the other clicks, so a quick double tap yields a single submit call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UserDetailsFragment target = this.target;
    // Reading target first and failing when it is null makes a second unbind throw instead of
    // touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views.
    target.firstName = null;
    target.lastName = null;
    target.birthday = null;
    target.birthdayEditable = null;
    target.receiveMarketing = null;
    target.submit = null;

    ((TextView) firstNameView).removeTextChangedListener(firstNameTextWatcher);
    // Watchers are removed before the references are cleared; afterwards the views no longer call
    // into the fragment.
    firstNameTextWatcher = null;
    firstNameView = null;
    ((TextView) lastNameView).removeTextChangedListener(lastNameTextWatcher);
    lastNameTextWatcher = null;
    lastNameView = null;
    // This view had both listener kinds, so the click listener and the text watcher are both
    // removed.
    birthdayEditableView.setOnClickListener(null);
    ((TextView) birthdayEditableView).removeTextChangedListener(birthdayEditableTextWatcher);
    birthdayEditableTextWatcher = null;
    birthdayEditableView = null;
    receiveMarketingView.setOnClickListener(null);
    receiveMarketingView = null;
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
