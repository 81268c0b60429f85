/*
 * Runs the welcome screen, with login, sign-up and an optional Facebook login behind a consent
 * dialog. initUI hides the toolbar, loads the logo overlay and, when the identity_facebook_enabled
 * flag is set, configures the Facebook button. onStart restarts the presenter each time the screen
 * becomes visible. On the Facebook path, the button's request reaches facebookLoginRequested, and
 * the consent dialog copies two switch states onto the button before starting the real login. The
 * result comes back through onActivityResult into callbackManager, and from there to the presenter
 * with the token and both consent flags. The presenter answers by navigating or showing errors.
 */
package com.elnono.tenants.tenantname.features.welcome.welcome;

import android.content.Intent;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.crashlytics.android.Crashlytics;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.elnono.tenants.tenantname.R;
import com.elnono.tenants.tenantname.commons.BaseFragment;
import com.elnono.tenants.tenantname.navigation.NavigationCallback;
import com.elnono.tenants.tenantname.navigation.NavigationMode;
import com.elnono.tenants.tenantname.ui.customViews.FacebookGdprLoginButton;
import com.elnono.tenants.tenantname.ui.dialogs.FacebookGdprDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialog;
import com.elnono.tenants.tenantname.ui.dialogs.customdialog.CustomDialogType;
import com.elnono.tenants.tenantname.utils.UIUtils;

import javax.inject.Inject;

public class WelcomeFragment extends BaseFragment<WelcomeContract.View, WelcomeContract.Presenter> implements WelcomeContract.View, FacebookGdprLoginButton.FacebookLoginCallback {

    /**
     * One manager lasts the fragment's whole lifetime. The same instance is registered with the
     * button and fed in onActivityResult, so results reach the callback below.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Inject
    protected NavigationCallback navigationCallback;

    @BindView(R.id.logoOverlay)
    protected ImageView logoOverlay;

    @BindView(R.id.signUp)
    protected Button signUpButton;

    @BindView(R.id.facebook)
    protected FacebookGdprLoginButton facebookLoginButton;

    public static WelcomeFragment newInstance() {
        return new WelcomeFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_welcome;
    }

    @Override
    protected WelcomeContract.View getPresenterView() {
        return this;
    }

    @Override
    protected NavigationMode getNavigationMode() {
        return NavigationMode.MENU;
    }

    @Override
    protected String getFragmentTitle() {
        return null;
    }

    @Override
    protected void initUI() {
        hideToolbar();

        try {
            logoOverlay.setImageDrawable(getResources().getDrawable(getResources().getIdentifier("launchimagelogooverlay", "mipmap", getActivity().getPackageName())));
        } catch (Exception e) {
            //no logo overlay asset found
        }

        // When the flag is off, the button is never initialised and no Facebook callback is
        // registered.
        if(getResources().getBoolean(R.bool.identity_facebook_enabled)) {
            facebookLoginButton.init();
            // Only public_profile is requested, which is enough for the id and names the presenter
            // fetches.
            facebookLoginButton.setPermissions("public_profile");
            facebookLoginButton.setListener(this);
            facebookLoginButton.setFragment(this);
            facebookLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    // The two consent flags are read when login succeeds, after the consent dialog
                    // has set them on the button.
                    presenter.processFacebookAccessToken(loginResult.getAccessToken(), facebookLoginButton.canUseData(), facebookLoginButton.canReceiveMarketing());
                }

                // A cancelled login shows nothing and leaves the user on this screen.
                @Override
                public void onCancel() {

                }

                @Override
                public void onError(FacebookException e) {
                    // The failure is logged before the user sees the generic Facebook error
                    // dialog.
                    Crashlytics.logException(e);
                    showFacebookAccessError();
                }
            });
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any open keyboard is hidden. Starting the presenter here, not in initUI, refreshes the
        // Facebook status and button text each time the fragment starts.
        UIUtils.hideKeyboard(getActivity());

        presenter.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook login results arrive as activity results, so without this forwarding the
        // callback registered in initUI never fires.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.login)
    protected void onLoginClicked() {
        presenter.goToLogin();
    }

    @OnLongClick(R.id.login)
    protected boolean handleLoginLongPress() {
        // Returning false leaves the long press unconsumed, so releasing it still ends in the
        // normal login click.
        return false;
    }

    @OnClick(R.id.signUp)
    protected void onSignUpClicked() {
        presenter.goToSignUp();
    }

    @Override
    public String getCustomTag() {
        return "fragWelcome";
    }

    @Override
    public void openLoginScreen() {
        navigationCallback.loadLoginFragment();
    }

    @Override
    public void openSignUpScreen() {
        navigationCallback.loadSignUpFragment();
    }

    @Override
    public void openHomeScreen() {
        navigationCallback.loadHomeActivity();
    }

    @Override
    public void showFacebookAccessError() {
        // Called from asynchronous callbacks. The isAdded check skips the dialog once the fragment
        // is detached, when its child fragment manager can no longer be used.
        if(isAdded()) {
            CustomDialog dialog = CustomDialog.newInstance(CustomDialogType.DIALOG_FACEBOOK_ERROR);
            UIUtils.showCustomDialog(dialog, getChildFragmentManager());
        }
    }

    @Override
    public void showFacebookRegistrationError(String message) {
        // Registration errors show the server's message, unlike the fixed Facebook access dialog.
        showErrorDialog(message);
    }

    @Override
    public void setSignUpText(String text) {
        signUpButton.setText(text);
    }

    @Override
    public void setFacebookSignupVisible(boolean visible) {
        // GONE removes the button from layout, so the remaining buttons close up around it.
        facebookLoginButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void facebookLoginRequested(){
        // The real login starts only from the dialog's click. Until then, no Facebook request is
        // made.
        FacebookGdprDialog gdprDialog = FacebookGdprDialog.newInstance();
        gdprDialog.setNavigationCallback(navigationCallback);
        gdprDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clicked view must contain both switches, because they are looked up among
                // its descendants.
                SwitchCompat canUseDataSwitch = v.findViewById(R.id.gdpr_use_data);
                SwitchCompat receiveMarketingSwitch = v.findViewById(R.id.gdpr_receive_marketing);

                facebookLoginButton.setUseData(canUseDataSwitch.isChecked());
                facebookLoginButton.setReceiveMarketing(receiveMarketingSwitch.isChecked());

                // Login is triggered only after both flags are stored, so the success callback in
                // initUI reads the choices just made.
                facebookLoginButton.initiateFacebookPerformClickEvent();
            }
        });
        UIUtils.showCustomDialog(gdprDialog, getChildFragmentManager());
    }
}
