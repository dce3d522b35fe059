/*
 * Location listener that tags itself with a provider label and hands every fix, with that label,
 * to LocationController's static onLocationChanged. Provider enable and status changes are only
 * logged, and disabling is ignored.
 */
package com.dranotor.shot.modules.location;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.util.Log;

public class ShotLocationListener implements LocationListener {

    private final String mProvider;

    public ShotLocationListener(String provider) {
        this.mProvider = provider;
    }

    @Override
    public void onLocationChanged(Location location) {
        // The label, not the system provider name, decides whether LocationController stops the
        // updates.
        LocationController.onLocationChanged(location, getProvider());
    }

    @Override
    public void onProviderDisabled(String provider) {
    }

    @Override
    public void onProviderEnabled(String provider) {
        Log.i(ShotLocationListener.class.getSimpleName(), "onProviderEnabled");
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
        Log.i(ShotLocationListener.class.getSimpleName(), "onStatusChanged");

    }

    public String getProvider() {
        return mProvider;
    }
}
