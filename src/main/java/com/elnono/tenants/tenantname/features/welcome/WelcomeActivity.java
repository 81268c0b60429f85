/*
 * Hosts the welcome flow in R.id.contentFrame and starts its presenter only on first creation, not
 * after the activity is restored. The presenter then chooses between openMainScreen, which hands
 * off through navigationCallback, and showTutorial, which loads TutorialFragment. Back presses go
 * to the fragment navigation manager instead of the default handling.
 */
package com.elnono.tenants.tenantname.features.welcome;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseActivity;
import com.elnono.tenants.tenantname.features.welcome.tutorial.TutorialFragment;

/** The launcher: the tutorial and the welcome screens, or straight on to MainActivity when logged in. */
public class WelcomeActivity extends BaseActivity<WelcomeActivityContract.View, WelcomeActivityContract.Presenter> implements WelcomeActivityContract.View {

    @Override
    protected void initUI() {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected WelcomeActivityContract.View getPresenterView() {
        return this;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        String message = getIntent().getStringExtra("notificationMessage");
        // Both branches need a fresh start, so a restored activity is never restarted; when a
        // notification message is present, start() is delayed until its dialog is dismissed.
        if (savedInstanceState == null && message != null) {
            // Opened from a notification: the message first, then on as usual.
            new AlertDialog.Builder(this).setTitle(R.string.android_displayName).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).setOnDismissListener(d -> presenter.start()).show();
        } else if (savedInstanceState == null) {
            presenter.start();
        }
    }

    @Override
    public void openMainScreen() {
        navigationCallback.loadHomeActivity();
    }

    @Override
    public void showTutorial() {
        fragmentNavigationManager.loadFragment(TutorialFragment.newInstance(), false);
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back handling, so this method itself never finishes the activity.
        fragmentNavigationManager.navigateBack();
    }

    @Override
    public int getFragmentContainer() {
        return R.id.contentFrame;
    }

    @Override
    public void onBackstackChanged() {
    }

    @Override
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener onRefreshListener) {
    }
}
