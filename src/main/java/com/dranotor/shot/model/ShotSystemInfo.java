/*
 * Holds three strings describing the running system: the Android version, the phone model and the
 * app's version. All three start null, and the setters store values without checking them.
 */
package com.dranotor.shot.model;

public class ShotSystemInfo {

	private String androidVersion;
	
	private String phoneModel;
	
	private String shotVersion;

	public String getAndroidVersion() {
		return androidVersion;
	}

	public void setAndroidVersion(String androidVersion) {
		this.androidVersion = androidVersion;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		this.phoneModel = phoneModel;
	}

	public String getShotVersion() {
		return shotVersion;
	}

	public void setShotVersion(String shotVersion) {
		this.shotVersion = shotVersion;
	}
}
