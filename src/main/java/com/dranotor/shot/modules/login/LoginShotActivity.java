/*
 * Drives the login screen. It restores the remembered user from shared preferences and MemoryInfo,
 * then either resumes a saved session or sends the typed user and password to a SOAP authenticate
 * service on a background task, opening the OT list on success. onCreate injects the views,
 * installs the remember checkbox handling and gathers the Android version and phone model that the
 * request later carries. Seven asterisks in the password field stand for a saved session rather
 * than a typed password; doLogin recognises them and skips the network call. UserLoginTask parses
 * the response by property position and saves or invalidates the session through UserSessionUtils.
 */
package com.dranotor.shot.modules.login;

import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dranotor.shot.dialogs.CustomInfoDialog;
import com.dranotor.shot.dialogs.CustomProgressDialog;
import com.dranotor.shot.model.ShotSystemInfo;
import com.dranotor.shot.model.WiskiUserParameter;
import com.dranotor.shot.modules.otslist.OTsListActivity;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.utils.UserSessionUtils;
import com.dranotor.shot.ws.login.LoginRequest;
import com.dranotor.shot.ws.login.LoginResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;
import com.dranotor.shotd.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * A login screen that offers login via user/password.
 */
public class LoginShotActivity extends ActionBarActivity {

    /**
     * These are left package-private so the injector can assign them; they stay null until
     * ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.user) EditText etUser;
    @InjectView(R.id.password) EditText etPass;
    @InjectView(R.id.remember_user_pass) CheckBox checkRememberUser;

    private static final String TAG = "LoginShotActivity";

    private SharedPreferences mSharedPreferences;
    /**
     * One editor is shared by the checkbox listener and login; each change is written with commit,
     * which returns only after the value is stored.
     */
    private SharedPreferences.Editor mEditor;
    /**
     * Built once in onCreate and read by createRequest; a null field or null value is sent as an
     * empty string.
     */
    private ShotSystemInfo mShotSystemInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_shot);
        // Must come before initView, which reads and writes the injected checkbox and fields.
        ButterKnife.inject(this);

        mSharedPreferences = getSharedPreferences("shotpreferences", MODE_PRIVATE);
        mEditor = mSharedPreferences.edit();

        initView();
        // Runs after setContentView because it also writes the app version into a view of that
        // layout.
        mShotSystemInfo = getSystemInfo();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    private ShotSystemInfo getSystemInfo() {
        ShotSystemInfo shotSystemInfo = new ShotSystemInfo();
        String systemInfoTag = "System info";

        // Android version
        shotSystemInfo.setAndroidVersion(Build.VERSION.RELEASE);

        // Phone model (manufacturer / model)
        String manufacturer = (Build.MANUFACTURER != null ? Build.MANUFACTURER : "");
        String model = Build.MODEL;
        shotSystemInfo.setPhoneModel(manufacturer + " / " + model);

        // Log system info
        Log.i(systemInfoTag, "Android Version: " + shotSystemInfo.getAndroidVersion() + " (API Level: " + Build.VERSION.SDK_INT + ")");
        try {
            ComponentName comp = new ComponentName(this, LoginShotActivity.class);
            // If the package lookup fails, the version stays unset, the on-screen label keeps its
            // layout text and the phone model is not logged.
            PackageInfo pinfo = this.getPackageManager().getPackageInfo(comp.getPackageName(), 0);
            shotSystemInfo.setShotVersion(pinfo.versionName);
            Log.i(systemInfoTag, "Shot Version: " + shotSystemInfo.getShotVersion());

            // Put version in the login screen
            TextView txtAppVersion = (TextView) findViewById(R.id.login_shot_app_version);
            txtAppVersion.setText(getString(R.string.app_name) + " " + pinfo.versionName);

            Log.i(systemInfoTag, "Phone model: " + shotSystemInfo.getPhoneModel());
        } catch (PackageManager.NameNotFoundException e) {
            Log.i(systemInfoTag, "Shot Version: ?");
        }
        return shotSystemInfo;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets onResume read the extras of the newest intent;
        // otherwise it would keep seeing the one that first started the activity.
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        // Unless the caller asked to stay, a stored session skips the form and opens the OT list.
        // The method still goes on to the password check below.
        if (!getIntent().getBooleanExtra("force_stay_in_login", false)) {
            if (UserSessionUtils.loadUserSession(this)) {
                launchOTsListActivity();
            }
        }
        // The masked password survives only when remember is checked and no clean was requested;
        // in every other case the field is emptied.
        if (getIntent().getBooleanExtra("force_clean_password", false) ||
                !checkRememberUser.isChecked()) {
            etPass.setText("");
        }
        super.onResume();
    }

    private void initView() {
        initRememberUserCheck();
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.action_bar_shot);
        TextView title = (TextView) getSupportActionBar().getCustomView().findViewById(R.id.title_bar_title);
        title.setText("");
    }

    private void initRememberUserCheck() {
        // The checkbox is set before its listener is attached below, so restoring it writes
        // nothing and does not clear the password.
        if (mSharedPreferences.getBoolean("remember_user", false)) {
            checkRememberUser.setChecked(true);
            if (UserSessionUtils.loadUserSession(this)) {
                // The mask marks an existing session, and doLogin accepts it in place of a
                // password.
                etPass.setText("*******");
            } else {
                etPass.setText("");
            }

            if (MemoryInfo.getInstaller() != null) {
                etUser.setText(MemoryInfo.getInstaller());
            } else {
                etUser.setText("");
            }
        }

        checkRememberUser.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The choice is stored at once, so login and doLogin read the current value from
                // preferences rather than from the checkbox.
                mEditor.putBoolean("remember_user", isChecked);
                mEditor.commit();
                if (!isChecked) {
                    // Unchecking removes the mask, so the next login needs a typed password.
                    etPass.setText("");
                }
            }
        });
    }

    @OnClick(R.id.sign_in_button)
    protected void login() {

        String user = null;
        if (etUser.getText() != null) {
            user = etUser.getText().toString();
        }

        String pass = null;
        if (etPass.getText() != null) {
            pass = etPass.getText().toString();
        }

        // If user changed, invalidate previous user session (if it was saved)...
        if (MemoryInfo.getInstaller() != null && !MemoryInfo.getInstaller().equalsIgnoreCase(user)) {
            UserSessionUtils.invalidateUserSession(this);
        }

        // ... or if remember user is not checked, remove saved session (if it was saved)
        if (!mSharedPreferences.getBoolean("remember_user", false)) {
            mEditor.remove("asdfasdf");
            mEditor.remove("companyCode");
            mEditor.remove("sessionToken");
            mEditor.commit();
        }

        doLogin(user, pass);
    }

    private void doLogin(String user, String pass) {
        boolean isRemember = mSharedPreferences.getBoolean("remember_user", false);

        // The saved-session shortcut needs all three conditions: remember on, a token already in
        // MemoryInfo, and the field still holding the mask. The typed user is then taken as
        // installer without asking the server.
        if (isRemember && MemoryInfo.getSessionToken() != null
                && "*******".equalsIgnoreCase(pass)) {
            // We have a user session and password, so launch OTs list activity
            MemoryInfo.setInstaller(user);
            launchOTsListActivity();
        } else if (user == null || user.trim().equalsIgnoreCase("") || pass == null
                || pass.trim().equalsIgnoreCase("")) {
            // If can not get user or password
            CustomInfoDialog infoDialog = new CustomInfoDialog(this, getString(R.string.no_user_no_pass));
            infoDialog.show();
        } else {
            // Do login
            String[] userpass = new String[]{user, pass};
            UserLoginTask loginTask = new UserLoginTask();
            loginTask.execute(userpass);
        }
    }

    private void launchOTsListActivity() {
        Intent iOTs = new Intent(this, OTsListActivity.class);
        // Opens the list without a transition animation; this activity is not finished and stays
        // on the back stack.
        iOTs.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(iOTs);
    }

    /**
     * Inner class, so it can reach the activity's fields, views and dialogs. onPreExecute and
     * onPostExecute run on the UI thread around the SOAP call in doInBackground. processResponse,
     * called from onPostExecute, decides between saving the session and invalidating it.
     */
    public class UserLoginTask extends AsyncTask<String, Void, Boolean> {

        private SoapSerializationEnvelope mEnvelope;
        private SoapObject mResponse;
        private CustomProgressDialog mProgressDialog;
        /**
         * Captured right after the call so onPostExecute can skip processing when the task was
         * cancelled during it.
         */
        private boolean cancelled = false;
        /**
         * Holds the password that was sent, kept for saveUserSession once the server accepts it.
         */
        private String pass;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // CustomProgressDialog variable is a field (not local) because this way it
            // can be dismissed from onPostExecute method
            mProgressDialog = new CustomProgressDialog(LoginShotActivity.this, getString(R.string.doing_login)) {
                /** If progress has been cancelled by user, cancel async task too */
                @Override
                public void cancel() {
                    // Cancels the background work only while it is still running, interrupting it;
                    // the dialog then closes as usual through super.cancel.
                    if (UserLoginTask.this.getStatus() != null && UserLoginTask.this.getStatus().equals(Status.RUNNING)) {
                        UserLoginTask.this.cancel(true);
                    }
                    super.cancel();
                }
            };
            // Being cancellable lets the user back out, which reaches the cancel override above.
            mProgressDialog.setCancelable(true);
            mProgressDialog.show();
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                SoapObject request = createRequest(params[0], params[1]);
                pass = params[1];
                // The installer is set before the call, so MemoryInfo holds the typed user even
                // when authentication fails; processResponse later saves it with the session.
                MemoryInfo.setInstaller(params[0]);
                LoginResponse loginResponse = new LoginResponse();
                mEnvelope = createEnvelope(request, loginResponse);
                Log.i(TAG, "REQUEST: " + mEnvelope.bodyOut.toString());
                HTTPTransportSeWithGzipEncoding transporte = new HTTPTransportSeWithGzipEncoding("https://service.example/wiskiws/services/WiskiWS?wsdl", ShotWSValues.WS_CONNECTION_TIMEOUT);
                transporte.debug = true;

                // Cancellation is checked only before the call. A cancel that arrives during the
                // call still returns true, with cancelled recording it.
                if (!isCancelled()) {
                    transporte.call("http://ws.wiski.dranotor.com/authenticate", mEnvelope);
                    Log.i(TAG, "RESPONSE");
                    mResponse = (SoapObject) mEnvelope.getResponse();
                    cancelled = isCancelled();
                    return true;
                } else {
                    cancelled = isCancelled();
                    return false;
                }
            } catch (Exception e) {
                Log.e(TAG, "Error in login process");
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
                // Every failure ends here and leads to the connection error dialog, including a
                // reply that is not a SoapObject.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // False means the call did not complete or was skipped. True with cancelled set leaves
            // the response unprocessed.
            if (result) {
                if (!cancelled) {
                    processResponse(mResponse);
                    try {
                        // Dismissed only after processResponse, which may already have started the
                        // OT list or shown an error dialog.
                        mProgressDialog.dismiss();
                        mProgressDialog = null;
                    } catch (Exception e) {
                        Log.e(TAG, "Can not dismiss progress dialog");
                    }
                }
            } else {
                // if any error on transport call
                Log.e(TAG, "Can not get connection");
                CustomInfoDialog infoDialog = new CustomInfoDialog(LoginShotActivity.this, getString(R.string.connection_error));
                infoDialog.show();
            }
        }

        private SoapObject createRequest(String user, String pass) {
            LoginRequest login = new LoginRequest();
            login.setUser(user);
            login.setPass(pass);
            login.setAndroidVersion(mShotSystemInfo != null && mShotSystemInfo.getAndroidVersion() != null ? mShotSystemInfo.getAndroidVersion() : "");
            login.setPhoneModel(mShotSystemInfo != null && mShotSystemInfo.getPhoneModel() != null ? mShotSystemInfo.getPhoneModel() : "");
            // The LoginRequest travels as a single property named request, in the request
            // namespace, inside an authenticate element.
            SoapObject request = new SoapObject("http://ws.wiski.dranotor.com", "authenticate");
            PropertyInfo pi = new PropertyInfo();
            pi.setNamespace("http://requests.ws.wiski.dranotor.com/xsd");
            pi.setName("request");
            pi.setValue(login);
            pi.setType(login.getClass());
            request.addProperty(pi);
            return request;
        }

        private SoapSerializationEnvelope createEnvelope(SoapObject request, LoginResponse loginResponse) {
            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
            envelope.setOutputSoapObject(request);
            // Mapping the request class to AuthenticateRequest lets the serializer write it with
            // that type; getProperty(0) is the LoginRequest added in createRequest. The response
            // mapping lets the reply decode into LoginResponse.
            envelope.addMapping("http://requests.ws.wiski.dranotor.com/xsd", "AuthenticateRequest", request.getProperty(0).getClass());
            envelope.addMapping("http://results.ws.wiski.dranotor.com/xsd", "AuthenticateResponser", loginResponse.getClass());
            return envelope;
        }

        private boolean checkShotVersion(String wsShotVersion) {
            // Version check is not enforced: every version is accepted
            return true;
        }

        private void downloadApk() {
            // The downloader shows its own progress dialog and opens the package installer once
            // the file is complete.
            ShotApkDownloader shotApkDownloader = new ShotApkDownloader(LoginShotActivity.this);
            String apkUrl = "https://service.example/webstart/apks/Shot.apk";
            shotApkDownloader.execute(apkUrl);
        }

        private void processResponse(SoapObject resSoap) {
			/* RESPONSE INFO
			* 0 -> error message
			* 1 -> code
			* 2 -> sessionToken
			* 3 -> shotVersion
			* from 4 -> user parameters
			* */

            String errorMessage = null;
            if (resSoap.getProperty(0) != null) {
                errorMessage = resSoap.getProperty(0).toString();
            }
            // Property 0 may be absent, but property 1 is read without a check, so every response
            // must carry a code.
            String errorCode = resSoap.getProperty(1).toString();

            Log.i(TAG, "RESPONSE: " + errorCode + (errorMessage != null ? " - " + errorMessage : ""));
            // Only a code of OK, in any letter case, accepts the login. User parameters start at
            // index 4, so a reply with 6 properties yields 2 parameters.
            if ("OK".equalsIgnoreCase(errorCode)) {
                String shotVersion = resSoap.getProperty(3).toString();
                if (checkShotVersion(shotVersion)) {
                    String sessionToken = resSoap.getProperty(2).toString();
                    List<WiskiUserParameter> userParameters = new ArrayList<WiskiUserParameter>();
                    for (int i = 4; i < resSoap.getPropertyCount(); i++) {
                        SoapObject userParamAsSoapObj = (SoapObject) resSoap.getProperty(i);

                        // Process user parameter values
                        WiskiUserParameter userParam = new WiskiUserParameter();
                        for (int paramIndex = 0; paramIndex < userParamAsSoapObj.getPropertyCount(); paramIndex++) {
                            PropertyInfo pi = new PropertyInfo();
                            userParamAsSoapObj.getPropertyInfo(paramIndex, pi);
                            // Nested SoapObject values are skipped; only simple values are copied,
                            // under their property names.
                            if (!(pi.getValue() instanceof SoapObject)) {
                                userParam.setProperty(pi.getName(), pi.getValue());
                            }
                        }
                        userParameters.add(userParam);
                    }
                    // Saves the session under the installer set in doInBackground, together with
                    // the sent password, then shows the mask so a later login can reuse it.
                    UserSessionUtils.saveUserSession(LoginShotActivity.this, MemoryInfo.getInstaller(), sessionToken, userParameters, pass);
                    etPass.setText("*******");
                    launchOTsListActivity();
                }
            } else if (errorMessage != null) {
                Log.e(TAG, errorMessage);
                // Every named error invalidates the session and clears the password; only a wrong
                // user or password also shows a dialog.
                if ("WRONG_USERNAME_OR_PASSWORD".equalsIgnoreCase(errorMessage)) {

                    // Show wrong user or password dialog
                    CustomInfoDialog infoDialog = new CustomInfoDialog(LoginShotActivity.this, getString(R.string.wrong_user_pass));
                    infoDialog.show();
                    etPass.setText("");

                    // Delete user session
                    UserSessionUtils.invalidateUserSession(LoginShotActivity.this);

                } else if ("SESSION_ERROR".equalsIgnoreCase(errorMessage)) {

                    // Delete user session
                    UserSessionUtils.invalidateUserSession(LoginShotActivity.this);

                    etPass.setText("");

                } else { // Other kind of error -> Delete user session

                    // Delete user session
                    UserSessionUtils.invalidateUserSession(LoginShotActivity.this);

                    etPass.setText("");
                }
            }
        }

        @Override
        protected void onCancelled() {
            // Dismisses the progress dialog when the task ends by cancellation; AsyncTask does not
            // call onPostExecute in that case.
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        }
    }
}
