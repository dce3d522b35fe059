/*
 * Starts GPS and network location updates on the system location manager, seeds the stored
 * position with the most accurate last known fix, and keeps writing each new fix's latitude and
 * longitude into MemoryInfo. All state is static. The constructor only stores the context, and
 * requestLocationUpdates must run before any other method, because it creates the manager and the
 * two listeners that removeUpdates and the callbacks rely on. ShotLocationListener instances call
 * back into onLocationChanged with their own label, and the first GPS fix stops both streams.
 */
package com.dranotor.shot.modules.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import com.dranotor.shot.utils.MemoryInfo;

import java.util.List;

public class LocationController {

    private final static String TAG = "LocationController";
    private static Context mContext;
    private static LocationManager mLocationManager;
    private static ShotLocationListener mLocationListenerGPS;
    private static ShotLocationListener mLocationListenerNetwork;

    /**
     * These are labels given to the listeners and compared in onLocationChanged; they differ from
     * the LocationManager provider names.
     */
    private static final String GPS_PROVIDER = "GPS_PROVIDER";
    private static final String NETWORK_PROVIDER = "NETWORK_PROVIDER";

    public LocationController(Context ctx) {
        mContext = ctx;
    }

    public static void requestLocationUpdates() {
        try {
            mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
            mLocationListenerGPS = new ShotLocationListener(GPS_PROVIDER);
            mLocationListenerNetwork = new ShotLocationListener(NETWORK_PROVIDER);
            try {
                // The time interval is 0 and the distance is 10 metres, so updates are limited
                // only by movement of at least 10 metres.
                mLocationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 10, mLocationListenerGPS);
            } catch (Exception e) {
                // Without GPS the network updates and the last known location still serve.
                Log.e(TAG, "Can not get GPS location " + e.getMessage());
            }
            mLocationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 10, mLocationListenerNetwork);
            saveLastKnowLocationToBegin();
        } catch (Exception e) {
            Log.e(TAG, "Can not get location " + e.getMessage());
        }
    }

    private static Location getBestLastKnownLocation() {
        Location lastKnown = null, currentLastKnown;
        // Passing false includes disabled providers too. The fix with the smallest accuracy radius
        // wins, e.g. GPS at 20 m beats network at 150 m.
        List<String> providers = mLocationManager.getProviders(false);
        for (String provider : providers) {
            currentLastKnown = mLocationManager.getLastKnownLocation(provider);
            if (currentLastKnown != null && (lastKnown == null || currentLastKnown.getAccuracy() < lastKnown.getAccuracy())) {
                lastKnown = currentLastKnown;
            }
        }
        return lastKnown;
    }

    private static void saveLastKnowLocationToBegin() {
        Location currentLocation = getBestLastKnownLocation();
        if (currentLocation == null) {
            // This second lookup may also return null; saveLocation then leaves the stored
            // position unchanged.
            currentLocation = mLocationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        }
        saveLocation(currentLocation);
    }

    private static void saveLocation(Location newLocation) {
        if (newLocation != null) {
            MemoryInfo.setLat(newLocation.getLatitude());
            MemoryInfo.setLong(newLocation.getLongitude());
        }
    }

    public static void onLocationChanged(Location location, String provider) {
        saveLocation(location);
        // Network fixes leave both streams running. A GPS fix is saved and then stops both, so
        // later network fixes no longer overwrite it.
        if (!NETWORK_PROVIDER.equalsIgnoreCase(provider)) {
            if (GPS_PROVIDER.equalsIgnoreCase(provider)) {
                removeUpdates();
            }
        }
    }

    public static void removeUpdates() {
        mLocationManager.removeUpdates(mLocationListenerGPS);
        mLocationManager.removeUpdates(mLocationListenerNetwork);
    }
}
