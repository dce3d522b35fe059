/*
 * Holds the current session and cached data in static fields, one copy per process, read and
 * written through plain getters and setters. Nothing here is persisted, so after a process restart
 * the fields start empty until UserSessionUtils.loadUserSession refills installer, company code,
 * token and SMOT flag from preferences.
 */
package com.dranotor.shot.utils;

import com.dranotor.shot.model.ShotIVROption;
import com.dranotor.shot.model.WiskiOT;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Class to store objects to use globally
 *
 */
public final class MemoryInfo {

	private static String sInstaller = null;
	private static String sCompanyCode = null;
	private static String sSessionToken = null;
	private static List<WiskiOT> sWiskiOts;
	private static List<ShotIVROption> sWiskiIVROptions;
	private static Date sLastUpdate;
	private static Double sLat = null;
	private static Double sLong = null;
	/**
	 * Starts as false rather than null, and invalidateUserSession resets it to false, so callers
	 * can unbox it unless null is passed to setSmot.
	 */
	private static Boolean sSmot = false;

	private MemoryInfo() {
	}

	public static String getInstaller() {
		return sInstaller;
	}
	
	/**
	 * An installer must have been set first, since the value is used without a null check; e.g.
	 * "inst.42" gives "42", while "42" is returned unchanged.
	 */
	public static String getInstallerNumber() {
		String inst = sInstaller;
		// Strip the "inst." prefix if present
		if (inst.startsWith("inst.")) {
			inst = inst.substring("inst.".length());
		}
		return inst;
	}

	public static void setInstaller(String installer) {
		MemoryInfo.sInstaller = installer;
	}

	public static String getCompanyCode() {
		return sCompanyCode;
	}

	public static void setCompanyCode(String companyCode) {
		MemoryInfo.sCompanyCode = companyCode;
	}

	public static String getSessionToken() {
		return sSessionToken;
	}

	public static void setSessionToken(String sessionToken) {
		MemoryInfo.sSessionToken = sessionToken;
	}

	public static List<WiskiOT> getWiskiOts() {
		return sWiskiOts;
	}

	public static void setWiskiOts(List<WiskiOT> wiskiOts) {
		MemoryInfo.sWiskiOts = wiskiOts;
	}

	public static Date getLastUpdate() {
		return sLastUpdate;
	}

	public static List<ShotIVROption> getWiskiIVROptions() {
		return sWiskiIVROptions;
	}

	public static void setWiskiIVROptions(List<ShotIVROption> sWiskiIVROptions) {
		// Copies into a new ArrayList, so later changes to the caller's list do not reach the
		// stored one, unlike setWiskiOts, which keeps the caller's list itself; the argument must
		// not be null.
		MemoryInfo.sWiskiIVROptions = new ArrayList<ShotIVROption>();
		MemoryInfo.sWiskiIVROptions.addAll(sWiskiIVROptions);
	}

	public static void setLastUpdate(Date lastUpdate) {
		MemoryInfo.sLastUpdate = lastUpdate;
	}

	public static Boolean getSmot() {
		return sSmot;
	}

	public static void setSmot(Boolean sSmot) {
		MemoryInfo.sSmot = sSmot;
	}

	public static Double getLat() {
		return sLat;
	}

	public static void setLat(Double sLat) {
		MemoryInfo.sLat = sLat;
	}

	public static Double getLong() {
		return sLong;
	}

	public static void setLong(Double sLong) {
		MemoryInfo.sLong = sLong;
	}
}
