/*
 * Holds a latitude and longitude pair as nullable Doubles and exposes it the same three ways:
 * ksoap2 property access by index (0 for latitude, 1 for longitude), Java serialization, and an
 * Android Parcel. The name-based setProperty resolves a case-insensitive name to an index and
 * delegates to the index-based setter, which parses any non-null value through its text form.
 * writeToParcel and the Parcel constructor carry no names, so both must keep latitude before
 * longitude. equals and hashCode both use both coordinates and treat null as a distinct value.
 */
package com.dranotor.shot.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Describes a WISKI location.
 */
public class WiskiLocation implements KvmSerializable, Serializable, Parcelable {

    private static final String TAG = "WiskiLocation";

    private static final long serialVersionUID = 7314222399437969635L;

    /**
     * Property name for the location latitude.
     */
    public static final String LATITUDE_PROPERTY_NAME = "latitude";

    /**
     * Property number for the location latitude.
     */
    private static final int LATITUDE_PROPERTY_NUMBER = 0;

    /**
     * Property name for the location longitude.
     */
    public static final String LONGITUDE_PROPERTY_NAME = "longitude";

    /**
     * Property number for the location longitude.
     */
    private static final int LONGITUDE_PROPERTY_NUMBER = 1;

    /**
     * The number of <code>WiskiLocation</code> properties.
     */
    private static final int NUMBER_OF_PROPERTIES = 2;

    /**
     * Null until set, and set back to null when the setter receives null.
     */
    private Double latitude;

    private Double longitude;

    /**
     * Default constructor.
     */
    public WiskiLocation() {
        super();
    }

    @Override
    public Object getProperty(int index) {
        Object result;

        // An index outside 0 to 1 returns null.
        switch (index) {
            case LATITUDE_PROPERTY_NUMBER:
                result = latitude;
                break;
            case LONGITUDE_PROPERTY_NUMBER:
                result = longitude;
                break;
            default:
                result = null;
        }

        return result;
    }

    @Override
    public int getPropertyCount() {
        return NUMBER_OF_PROPERTIES;
    }

    @SuppressWarnings("rawtypes")
    @Override
    public void getPropertyInfo(int index, Hashtable metaProperties,
            PropertyInfo propertyInfo) {

        // An unknown index leaves propertyInfo unchanged.
        switch (index) {
            case LATITUDE_PROPERTY_NUMBER:
                propertyInfo.name = LATITUDE_PROPERTY_NAME;
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                break;
            case LONGITUDE_PROPERTY_NUMBER:
                propertyInfo.name = LONGITUDE_PROPERTY_NAME;
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                break;
            default:
        }

    }

    public void setProperty(String name, Object value) {

        if (name != null) {

            // Names are compared ignoring case, and a name that matches neither coordinate changes
            // nothing.
            if (name.equalsIgnoreCase(LATITUDE_PROPERTY_NAME)) {
                setProperty(LATITUDE_PROPERTY_NUMBER, value);
            } else if (name.equalsIgnoreCase(LONGITUDE_PROPERTY_NAME)) {
                setProperty(LONGITUDE_PROPERTY_NUMBER, value);
            }

        }

    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case LATITUDE_PROPERTY_NUMBER:
                // The value is a Double or its text, as the declared string type brings it.
                latitude = value != null ? Double.valueOf(value.toString()) : null;
                break;
            case LONGITUDE_PROPERTY_NUMBER:
                // Parsed the same way as latitude: the text "-3.25" becomes -3.25, while text that
                // is not a number makes Double.valueOf throw NumberFormatException.
                longitude = value != null ? Double.valueOf(value.toString()) : null;
                break;
            default:
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // PARCELABLE RELATED METHODS

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Latitude is written first because the Parcel constructor reads the first double into
        // latitude; both coordinates go out as primitive doubles.
        dest.writeDouble(latitude);
        dest.writeDouble(longitude);
    }

    public static final Parcelable.Creator<WiskiLocation> CREATOR =
            new Parcelable.Creator<WiskiLocation>() {

        public WiskiLocation createFromParcel(Parcel in) {
            // Copy members from the Parcel.
            return new WiskiLocation(in);
        }

        public WiskiLocation[] newArray(int size) {
            return new WiskiLocation[size];
        }

    };

    private WiskiLocation(Parcel in) {
        // Reads in the order that writeToParcel wrote, and the values come back boxed, so after
        // this constructor neither field is null.
        latitude = in.readDouble();
        longitude = in.readDouble();
    }

    // EQUALS AND HASH CODE

    @Override
    public int hashCode() {
        int result = 31;
        // Example: with latitude hash h1 and longitude hash h2 the result is (31 + h1) * 31 + h2,
        // so two locations with both coordinates null each hash to 961.
        result = result + ((latitude == null) ? 0 : latitude.hashCode());
        result = result * 31 + ((longitude == null) ? 0 : longitude.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        boolean result = true;

        if (this != obj) {

            if (obj == null) {
                result = false;
            } else if (getClass() != obj.getClass()) {
                result = false;
            } else {
                WiskiLocation other = (WiskiLocation) obj;

                // Each coordinate is checked on its own and either mismatch clears result.
                // Double.equals compares bit patterns, so 0.0 and -0.0 count as different and two
                // NaN values count as equal.
                if (latitude == null) {
                    if (other.latitude != null) {
                        result = false;
                    }
                } else if (!latitude.equals(other.latitude)) {
                    result = false;
                }

                if (longitude == null) {
                    if (other.longitude != null) {
                        result = false;
                    }
                } else if (!longitude.equals(other.longitude)) {
                    result = false;
                }

            }
        }

        return result;
    }

    // Getters
    public Double getLatitude() {
        // Returns the stored object, which may be null, so callers must check it before using it
        // as a primitive double.
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

}
