/*
 * Shows a dialog, styled with checkout_theme, that either closes through its close button or
 * starts the Facebook sign-in through LoginManager, asking read permissions for the profile and
 * e-mail. The sign-in is started with this fragment as its caller.
 */
package com.jalvidor.learndriving.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;

import com.facebook.login.LoginManager;
import com.jalvidor.learndriving.R;

import java.util.Arrays;

/**
 * Says that tests 2 to 5 need a signed-in user and starts the Facebook sign-in.
 */
public class LoginDialog extends DialogFragment {

    public static LoginDialog newInstance(Context context) {
        return new LoginDialog();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate because a DialogFragment reads its style when it builds its dialog,
        // which happens after onCreate; set later, it would not apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.checkout_theme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here: the fragment manager adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_login_dialog, container, false);

        ImageButton closeButton = view.findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the dialog without starting any sign-in.
                dismiss();
            }
        });

        Button loginButton = view.findViewById(R.id.loginBtn);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The permissions for the fields that UserRequest asks: name and id come with the
                // public profile.
                LoginManager.getInstance().logInWithReadPermissions(LoginDialog.this,
                        Arrays.asList("public_profile", "email"));
            }
        });

        return view;
    }
}
