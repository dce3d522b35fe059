/*
 * Binds the login screen's views to LoginShotActivity's fields by resource id and wires the
 * sign-in button to its login method; reset clears those field references again. inject must run
 * after the layout is set, because each lookup expects the view to exist.
 */
package com.dranotor.shot.modules.login;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranotor.shotd.R;

// Generated code from Butter Knife. Do not modify!
public class LoginShotActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dranotor.shot.modules.login.LoginShotActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.user, "field 'etUser'");
    target.etUser = (EditText) view;
    view = finder.findRequiredView(source, R.id.password, "field 'etPass'");
    target.etPass = (EditText) view;
    view = finder.findRequiredView(source, R.id.remember_user_pass, "field 'checkRememberUser'");
    target.checkRememberUser = (CheckBox) view;
    view = finder.findRequiredView(source, R.id.sign_in_button, "method 'login'");
    // The debouncing listener drops clicks that come in rapid succession, so one tap starts a
    // single login.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.login();
        }
      });
  }

  public static void reset(com.dranotor.shot.modules.login.LoginShotActivity target) {
    target.etUser = null;
    target.etPass = null;
    target.checkRememberUser = null;
  }
}
