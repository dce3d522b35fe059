/*
 * Keeps the login session in two places, the private preferences file and the static MemoryInfo
 * fields, and moves it between them. saveUserSession writes both after a login, loadUserSession
 * copies stored values back into memory and reports whether a usable session exists, and
 * invalidateUserSession clears both; invalidateLogin adds a return to the login screen.
 */
package com.dranotor.shot.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.dranotor.shot.model.WiskiUserParameter;
import com.dranotor.shot.modules.login.LoginShotActivity;

import java.util.List;

/**
 * Class with util methods for common session actions
 *
 */
public final class UserSessionUtils {

	private static final String TAG = "UserSessionUtils";

	private UserSessionUtils() {

	}

	/**
	 * Invalidate User Session. Remove SharedPreferences stored data and MemoryInfo objects
	 * @param ctx Application's context
	 */
	public static void invalidateUserSession(Context ctx) {
		SharedPreferences settings = ctx.getSharedPreferences(ShotValues.SHOT_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The installer entry is not removed, so the installer survives logout; loadUserSession
		// still returns false afterwards because the token is gone.
		editor.remove(ShotValues.COMPANY_CODE);
		editor.remove(ShotValues.PASS);
		editor.remove(ShotValues.SESSION_TOKEN);
		editor.remove(ShotValues.SMOT);

		// commit writes synchronously, so the cleared values are on disk before MemoryInfo is
		// reset and before invalidateLogin opens the login screen.
		editor.commit();

		MemoryInfo.setCompanyCode(null);
		MemoryInfo.setSessionToken(null);
		MemoryInfo.setWiskiOts(null);
		MemoryInfo.setLastUpdate(null);
		// Installer, IVR options and coordinates in MemoryInfo are left as they were.
		MemoryInfo.setSmot(false);
	}

	/**
	 * Invalidate user session credentials and restart Login Activity with specified flags.
	 * @param appContext App's Context
	 * @param clearPass If true, the login screen is asked to clear the password
	 */
	public static void invalidateLogin(Context appContext, boolean clearPass) {
		UserSessionUtils.invalidateUserSession(appContext);
		Intent intent = new Intent(appContext, LoginShotActivity.class);
		// NEW_TASK is needed because the context may not be an activity, and CLEAR_TASK removes
		// existing activities so Back cannot return to a screen of the ended session.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
		intent.putExtra(ShotValues.FLAG_FORCE_STAY_IN_LOGIN, true);
		intent.putExtra(ShotValues.FLAG_FORCE_CLEAN_PASSWORD, clearPass);
		appContext.startActivity(intent);
	}

	/**
	 * Save new retrieved session in shared preferences. This method is used in first login actions.
	 *
	 * @param ctx
	 * @param installer
	 * @param sessionToken
	 * @param userParameters
	 * @param pass
	 */
	public static void saveUserSession(Context ctx, String installer, String sessionToken,
			List<WiskiUserParameter> userParameters, String pass) {

		// Memory is updated before preferences, so in-process code sees the new session even if
		// the password step below fails.
		MemoryInfo.setInstaller(installer);
		MemoryInfo.setSessionToken(sessionToken);

		SharedPreferences settings = ctx.getSharedPreferences(ShotValues.SHOT_PREFERENCES, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(ShotValues.INSTALLER, installer);
		editor.putString(ShotValues.SESSION_TOKEN, sessionToken);
		try {
			// Password is only Base64-encoded before storing
			String encryptPassword = new String(EncryptTools.encrypt(pass));
			editor.putString(ShotValues.PASS, encryptPassword);
		} catch (Exception e) {
			Log.e(TAG, "Can not store encrypted pass");
		}

		// Set flag to show Page Viewer instructions
		editor.putBoolean(ShotValues.PREF_SHOW_OTS_PAGEVIEWER_HELP, true);
		editor.putBoolean(ShotValues.PREF_SHOW_COMMENTS_PAGEVIEWER_HELP, true);
		editor.putBoolean(ShotValues.PREF_SHOW_BRIDGES_PAGEVIEWER_HELP, true);

		// Writes into the same editor, so its entries land in the single commit below.
		processUserParameters(userParameters, editor);

		editor.commit();
	}

	/**
	 * Process user parameters extracted from Login response. Extract company and SMOT data.
	 * @param userParameters List of user parameters
	 * @param editor User Preferences editor
	 */
	private static void processUserParameters(List<WiskiUserParameter> userParameters, SharedPreferences.Editor editor) {
		// userParameters must not be null; fields match case-insensitively and a repeated field's
		// last value wins. Without a COMPANY_CODE entry no company code is stored, and a later
		// loadUserSession returns false.
		for (WiskiUserParameter wiskiUserParameter : userParameters) {
			if (wiskiUserParameter.getField().equalsIgnoreCase("COMPANY_CODE")) {
				editor.putString(ShotValues.COMPANY_CODE, wiskiUserParameter.getValue());
				MemoryInfo.setCompanyCode(wiskiUserParameter.getValue());
			}
			if (wiskiUserParameter.getField().equalsIgnoreCase("SMOT")) {
				// Boolean.valueOf gives true only for "true" in any letter case; "1" or "yes" give
				// false.
				editor.putBoolean(ShotValues.SMOT, Boolean.valueOf(wiskiUserParameter.getValue()));
				MemoryInfo.setSmot(Boolean.valueOf(wiskiUserParameter.getValue()));
			}
		}
	}

	/**
	 * Load stored user session in MemoryInfo for using it in application. Also if it doesn't exists will return false and login is required
	 * @param ctx Application's Context
	 * @return true/false in logged and session saved
	 */
	public static boolean loadUserSession(Context ctx) {
		boolean userLogged = false;
		SharedPreferences settings = ctx.getSharedPreferences(ShotValues.SHOT_PREFERENCES, Context.MODE_PRIVATE);
		String sessionToken = settings.getString(ShotValues.SESSION_TOKEN, null);
		String companyCode = settings.getString(ShotValues.COMPANY_CODE, null);
		String installer = settings.getString(ShotValues.INSTALLER, null);
		boolean smot = settings.getBoolean(ShotValues.SMOT, false);

		// Token, company code and installer must all be stored; the SMOT flag defaults to false
		// and the password is not loaded.
		if (sessionToken != null && companyCode != null && installer != null) {
			MemoryInfo.setInstaller(installer);
			MemoryInfo.setCompanyCode(companyCode);
			MemoryInfo.setSessionToken(sessionToken);
			MemoryInfo.setSmot(smot);
			userLogged = true;
		}

		return userLogged;
	}
}
