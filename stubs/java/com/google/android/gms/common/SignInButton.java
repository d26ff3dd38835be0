/*
 * Stand-in for Play services' SignInButton: a plain "Sign in with Google" button.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

import com.google.android.gms.common.api.Scope;

/**
 * Unlike the real SignInButton, this stub has no SIZE_WIDE, no SIZE_ICON_ONLY and no
 * setColorScheme.
 */
public class SignInButton extends FrameLayout {

    public static final int SIZE_STANDARD = 0;

    private final Button button;
    private Scope[] scopes;

    public SignInButton(Context context) {
        this(context, null);
    }

    public SignInButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        button = new Button(context);
        button.setClickable(false);
        button.setFocusable(false);
        button.setText("Sign in with Google");
        addView(button);
    }

    /** Only the standard size exists here. */
    public void setSize(int size) {
    }

    public void setScopes(Scope[] scopes) {
        this.scopes = scopes;
    }
}
