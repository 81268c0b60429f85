/*
 * A FrameLayout that wraps a Facebook LoginButton and intercepts every touch, so a tap calls the
 * registered listener instead of starting a login. The Facebook login runs only when
 * initiateFacebookPerformClickEvent clicks the inner button. Calls must come in this order:
 * construct, call init() to create the inner button, then setFragment, registerCallback and
 * setPermissions. setListener must be called before the first tap. The two consent flags are only
 * stored and read back here and do not affect the login.
 */
package com.elnono.tenants.tenantname.ui.customViews;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;

// Wraps an internal Facebook LoginButton that obtains the access token; clicks go to the listener first
public class FacebookGdprLoginButton extends FrameLayout {
    /**
     * The constructor arguments are kept so that init() can build the inner button later with the
     * same attributes and style.
     */
    private final Context context;
    private final AttributeSet attributeSet;
    private final int defStyle;
    /**
     * These are plain consent flags set and read by callers; nothing in this class uses them.
     */
    private boolean useData;
    private boolean receiveMarketing;
    private LoginButton internalLoginButton;
    private FacebookLoginCallback facebookLogin;

    public interface FacebookLoginCallback {
        void facebookLoginRequested();
    }

    public void setUseData(boolean useData) {
        this.useData = useData;
    }

    public boolean canUseData() {
        return useData;
    }

    public void setReceiveMarketing(boolean receiveMarketing) {
        this.receiveMarketing = receiveMarketing;
    }

    public boolean canReceiveMarketing() {
        return receiveMarketing;
    }

    /**
     * Throws if init() has not run yet.
     */
    public void setFragment(Fragment fragment) {
        if (internalLoginButton == null) {
            throw new IllegalStateException(
                    "Button should be initialized before usage");
        }
        internalLoginButton.setFragment(fragment);
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        if (internalLoginButton == null) {
            throw new IllegalStateException(
                    "Button should be initialized before usage");
        }
        internalLoginButton.registerCallback(callbackManager, callback);
    }

    public FacebookGdprLoginButton(Context context) {
        this(context, null);
    }

    public FacebookGdprLoginButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FacebookGdprLoginButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        this.attributeSet = attrs;
        this.defStyle = defStyle;
        setClickable(true);
    }

    /**
     * It is synchronized and checks for an existing button, so a second call throws instead of
     * adding another inner button.
     */
    public synchronized void init() {
        if (internalLoginButton != null) {
            throw new IllegalStateException(
                    "Button is already initialized");
        }

        internalLoginButton = new LoginButton(context, attributeSet, defStyle);
        // The inner button fills the wrapper's width and keeps its own height.
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.addView(internalLoginButton, layoutParams);
    }

    public void setListener(FacebookLoginCallback loginCallback) {
        facebookLogin = loginCallback;
    }

    /**
     * Before init() this call does nothing, while setFragment and registerCallback throw.
     */
    public void setPermissions(String ... permissions) {
        if (internalLoginButton != null) {
            internalLoginButton.setReadPermissions(permissions);
        }
    }

    /** Touches stop at this wrapper, so a tap goes through performClick below, not the inner button. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return true;
    }

    @Override
    public boolean performClick() {
        // There is no null check, so setListener must come before any tap.
        facebookLogin.facebookLoginRequested();
        // Returning true tells the framework the click was handled.
        return true;
    }

    /*
    Call this method to initiate the registered click
     */
    public boolean initiateFacebookPerformClickEvent() {
        // The inner LoginButton's click starts the SDK's login with the registered permissions and callback.
        return internalLoginButton.performClick();
    }
}
