/*
 * Drives the tutorial screen from resource flags and a stored flag. start prepares the view and
 * begins the logo animation, and the view's animation callbacks then chain into onLogoVisible and
 * onLogoGone.
 */
package com.elnono.tenants.tenantname.features.welcome.tutorial;

import android.content.res.Resources;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.dagger.scopes.PerFragment;
import com.elnono.tenants.tenantname.data.source.PepperStorageHelper;

import javax.inject.Inject;

/** Logo fades in, then out; then the tutorial until Continue, once; afterwards straight to the welcome screen. */
@PerFragment
public class TutorialPresenter extends TutorialContract.Presenter {
    private final PepperStorageHelper storageHelper;
    private final Resources resources;

    @Inject
    public TutorialPresenter(PepperStorageHelper storageHelper, Resources resources) {
        this.storageHelper = storageHelper;
        this.resources = resources;
    }

    @Override
    public void start() {
        // Hidden first so only the logo shows while it animates; showTutorial reveals it later if
        // it has not been seen yet.
        view.hideTutorial();
        // Each feature section is hidden when its resource flag is false, so the tutorial only
        // presents features this build enables.
        if (!resources.getBoolean(R.bool.payments_enabled)) {
            view.hidePayments();
        }
        if (!resources.getBoolean(R.bool.preorder_enabled)) {
            view.hideQueue();
        }
        if (!resources.getBoolean(R.bool.loyalty_enabled)) {
            view.hideRewards();
        }
        view.animateLogoOn();
    }

    @Override
    public void onLogoVisible() {
        view.animateLogoOff();
    }

    @Override
    public void onLogoGone() {
        if (storageHelper.getTutorialDisplayed()) {
            view.openWelcomeScreen();
        } else {
            view.showTutorial();
        }
    }

    @Override
    public void onContinueClicked() {
        // Stored before navigating, so every later onLogoGone skips the tutorial.
        storageHelper.storeTutorialDisplayed(true);
        view.openWelcomeScreen();
    }
}
