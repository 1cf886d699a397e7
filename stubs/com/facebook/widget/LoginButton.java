/* Stand-in for the Facebook SDK 3.x LoginButton (sign-in is a service that is not rebuilt): a plain
 * button; a press reports that no login is possible to its error listener. */
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.FacebookException;

import java.util.Arrays;
import java.util.List;

public class LoginButton extends Button {
    public interface OnErrorListener {
        void onError(FacebookException error);
    }

    private Fragment fragment;
    private List<String> readPermissions;
    private OnErrorListener onErrorListener;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Log in with Facebook");
        setOnClickListener(v -> {
            if (onErrorListener != null) {
                onErrorListener.onError(new FacebookException("Facebook login is not available"));
            }
        });
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setOnErrorListener(OnErrorListener onErrorListener) {
        this.onErrorListener = onErrorListener;
    }

    public void setReadPermissions(String... permissions) {
        readPermissions = Arrays.asList(permissions);
    }
}
