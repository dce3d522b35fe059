/*
 * Template for SOAP web-service calls run as an AsyncTask: subclasses prepare in doInOnPreExecute,
 * make the call in doInOnBackground, and handle a successful reply in doInProcessCorrectResponse.
 * Exceptions from the background step become a false result instead of escaping the task.
 * processResponse checks the reply's result code and either passes it to the subclass, logs the
 * user out, or shows an error dialog.
 */
package com.dranotor.shot.utils.asynctask;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.dranotor.shot.dialogs.CustomInfoDialog;
import com.dranotor.shot.modules.login.LoginShotActivity;
import com.dranotor.shot.utils.UserSessionUtils;
import com.dranotor.shot.ws.WSResult;
import com.dranotor.shotd.R;

import java.io.IOException;

import org.ksoap2.serialization.SoapObject;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ShotWSAsyncTask extends AsyncTask<Void, Void, Boolean> {

	protected static String TAG = "ShotWSAsyncTask";

	protected Context ctx;

	protected SoapObject mResponse;

	protected boolean cancelled = false;

	/**
	 * Logged, then incremented once for each exception caught in doInBackground.
	 */
	protected int retry = 1;
	
	public ShotWSAsyncTask(Context context) {
		super();
		this.ctx = context;
	}


	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		doInOnPreExecute();
	}
	

	/**
	 * Any exception, checked or unchecked, is logged with the current retry count and reported as
	 * false.
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
		Boolean success;
		try {
			success = doInOnBackground();
		} catch (Exception e) {
			Log.e(TAG, "Exception ShotAsyncTask - retry " + retry);
			retry++;
			success = false;
		}
		return success;
	}

	
	/**
	 * Returns true only when the result code equals OK, ignoring case; a null reply gives false
	 * with no dialog. Credential and session errors clear the stored session and open the login
	 * screen, and every other failure shows the generic error dialog.
	 */
	protected boolean processResponse(SoapObject resSoap) {
		boolean success = false;
		if (resSoap != null) {

			String errorMsg = null;
			if (resSoap.getProperty(WSResult.ERROR_MESSAGE_PROPERTY_NUMBER) != null) {
				errorMsg = resSoap.getProperty(WSResult.ERROR_MESSAGE_PROPERTY_NUMBER).toString();
			}
			String errorCode = resSoap.getProperty(WSResult.RESULT_CODE_PROPERTY_NUMBER).toString();

			Log.i(TAG, "RESPONSE: " + errorCode + (errorMsg != null ? " - " + errorMsg : ""));

			if ("OK".equalsIgnoreCase(errorCode)) {
				doInProcessCorrectResponse(resSoap);
				success = true;
			} else {
				if (errorMsg != null) {
					Log.e(TAG, errorMsg);
					
					if ("WRONG_USERNAME_OR_PASSWORD".equalsIgnoreCase(errorMsg)) {
						UserSessionUtils.invalidateUserSession(ctx);
						launchLoginActivity(true);
					} else if ("SESSION_ERROR".equalsIgnoreCase(errorMsg)) {
						UserSessionUtils.invalidateUserSession(ctx);
						launchLoginActivity(true);
					} else {
						new CustomInfoDialog(ctx, ctx.getString(R.string.error)).show();
					}
				} else {
					new CustomInfoDialog(ctx, ctx.getString(R.string.error)).show();
				}
			}
		}
		
		return success;
	}

	/**
	 * setFlags leaves only the no-animation flag set; force_stay_in_login is always true, while
	 * force_clean_password comes from the caller.
	 */
	protected void launchLoginActivity(boolean forceCleanPassword) {
		Intent goToLogin= new Intent(ctx, LoginShotActivity.class);
		goToLogin.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		goToLogin.putExtra("force_stay_in_login", true);
		goToLogin.putExtra("force_clean_password", forceCleanPassword);
		ctx.startActivity(goToLogin);		
	}
	
	protected abstract void doInOnPreExecute();

	protected abstract Boolean doInOnBackground(Void... params) throws IOException, XmlPullParserException;

	protected abstract void doInProcessCorrectResponse(SoapObject resSoap);

}
