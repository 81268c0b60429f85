/*
 * Runs the tutorial screen. It fades a logo overlay in and out and shows or hides a container of
 * feature panels, while the presenter decides the order of steps. initUI hides the toolbar, loads
 * the overlay image by name and then starts the presenter. The presenter then drives the screen
 * through the animate, show, hide and open methods. Each fade calls back onLogoVisible or
 * onLogoGone when it ends, so the presenter can pick the next step. Taps on continue are handed to
 * the presenter, which may call openWelcomeScreen to leave.
 */
package com.elnono.tenants.tenantname.features.welcome.tutorial;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.navigation.NavigationMode;

public class TutorialFragment extends BaseFragment<TutorialContract.View, TutorialContract.Presenter> implements TutorialContract.View {

    @BindView(R.id.logoOverlay)
    protected ImageView logoOverlay;

    @BindView(R.id.paymentsImage)
    protected ImageView paymentsImage;

    @BindView(R.id.paymentsText)
    protected TextView paymentsText;

    @BindView(R.id.queueImage)
    protected ImageView queueImage;

    @BindView(R.id.queueText)
    protected TextView queueText;

    @BindView(R.id.rewardsImage)
    protected ImageView rewardsImage;

    @BindView(R.id.rewardsText)
    protected TextView rewardsText;

    @BindView(R.id.tutorialContainer)
    protected View tutorialContainer;

    /**
     * Creates the fragment with no arguments bundle, so nothing has to be restored from arguments.
     */
    public static TutorialFragment newInstance() {
        return new TutorialFragment();
    }

    @Override
    protected NavigationMode getNavigationMode() {
        return NavigationMode.MENU;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tutorial;
    }

    /**
     * The fragment itself is the view the presenter talks to.
     */
    @Override
    protected TutorialContract.View getPresenterView() {
        return this;
    }

    /**
     * No title is supplied, and initUI hides the toolbar anyway.
     */
    @Override
    protected String getFragmentTitle() {
        return null;
    }

    @Override
    protected void initUI() {
        hideToolbar();

        // The overlay is looked up by resource name in the app package's mipmaps. getIdentifier
        // returns 0 when no such drawable exists, and getDrawable(0) then throws. The catch
        // swallows that, so the overlay keeps whatever the layout gave it.
        try {
            logoOverlay.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("launchimagelogooverlay", "mipmap", getActivity().getPackageName())));
        } catch (Exception e) {
            //no logo overlay asset found
        }

        // The presenter starts last, so any animation it requests runs on an overlay that already
        // has its image.
        presenter.start();
    }

    @Override
    public void openWelcomeScreen() {
        navigationCallback.loadWelcomeFragment();
    }

    @Override
    public void animateLogoOn() {
        // Alpha is reset to 0 first, so the fade always runs the full 2000 ms from transparent to
        // opaque, even if the overlay was already showing.
        logoOverlay.setAlpha(0f);
        logoOverlay
                .animate()
                .alpha(1f)
                .setDuration(2000)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {}

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Hands control back to the presenter once the logo is fully shown.
                        presenter.onLogoVisible();
                    }
                    @Override
                    public void onAnimationCancel(Animator animator) {}
                    @Override
                    public void onAnimationRepeat(Animator animator) {}
                });
    }

    @Override
    public void animateLogoOff() {
        // The fade waits 1000 ms and then lasts 1000 ms, so the logo is gone 2000 ms after this
        // call. The delay and listener stay set on the view's animator and also apply to later
        // animations on it.
        logoOverlay
                .animate()
                .alpha(0f)
                .setStartDelay(1000)
                .setDuration(1000)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {}

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Lets the presenter continue once the logo has faded out.
                        presenter.onLogoGone();
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {}

                    @Override
                    public void onAnimationRepeat(Animator animator) {}
                });
    }

    @Override
    public String getCustomTag() {
        return "fragTutorial";
    }

    @Override
    public void showTutorial() {
        // The tutorial panels become visible as one block through their shared container.
        tutorialContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideTutorial() {
        // GONE also removes the container from layout, not just from sight.
        tutorialContainer.setVisibility(View.GONE);
    }

    @Override
    public void hidePayments() {
        // Image and text are hidden together, so neither half of the feature is left showing or
        // holding space.
        paymentsImage.setVisibility(View.GONE);
        paymentsText.setVisibility(View.GONE);
    }

    @Override
    public void hideQueue() {
        queueImage.setVisibility(View.GONE);
        queueText.setVisibility(View.GONE);
    }

    @Override
    public void hideRewards() {
        rewardsImage.setVisibility(View.GONE);
        rewardsText.setVisibility(View.GONE);
    }

    @OnClick(R.id.continueButton)
    protected void onContinueClicked() {
        // Only forwards the tap; the presenter decides whether to open the welcome screen.
        presenter.onContinueClicked();
    }
}
