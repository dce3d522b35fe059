/*
 * Holds a single text description and lets it travel three ways: through the ksoap2
 * KvmSerializable methods, through Java serialization, and as an Android Parcelable. For SOAP, the
 * description is property number 0, and the name-based setProperty maps a case-insensitive name
 * onto the index-based setter. For Parcelable, writeToParcel and the private Parcel constructor
 * must write and read the same single string in the same order. equals and hashCode compare only
 * the description, including the case where it is null.
 */
package com.dranotor.shot.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Hashtable;

import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;

/**
 * Describes a WISKI incidence cause.
 */
public class WiskiIncidenceCause implements KvmSerializable, Serializable, Parcelable {

    private static final String TAG = "WiskiIncidenceCause";

    private static final long serialVersionUID = 7314222399437969635L;

    /**
     * Property name for the incidence cause description.
     */
    public static final String DESCRIPTION_PROPERTY_NAME = "description";

    /**
     * Property number for the incidence cause description.
     */
    private static final int DESCRIPTION_PROPERTY_NUMBER = 0;

    /**
     * The number of <code>WiskiIncidenceCause</code> properties.
     */
    private static final int NUMBER_OF_PROPERTIES = 1;

    /**
     * The only state of the object; it stays null until set, and holds the text form of whatever
     * value the SOAP layer supplied.
     */
    private String description;

    /**
     * Default constructor.
     */
    public WiskiIncidenceCause() {
        super();
    }

    @Override
    public Object getProperty(int index) {
        Object result;

        // Any index other than 0 yields null rather than an error, so a caller asking past
        // getPropertyCount gets nothing back.
        switch (index) {
            case DESCRIPTION_PROPERTY_NUMBER:
                result = description;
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

        // An index other than 0 leaves propertyInfo exactly as the caller passed it in.
        switch (index) {
            case DESCRIPTION_PROPERTY_NUMBER:
                propertyInfo.name = DESCRIPTION_PROPERTY_NAME;
                propertyInfo.type = PropertyInfo.STRING_CLASS;
                break;
        }

    }

    public void setProperty(String name, Object value) {

        if (name != null) {

            // Matching ignores case, so "Description" also sets the field; a name that is not
            // recognised is dropped without effect.
            if (name.equalsIgnoreCase(DESCRIPTION_PROPERTY_NAME)) {
                setProperty(DESCRIPTION_PROPERTY_NUMBER, value);
            }

        }

    }

    @Override
    public void setProperty(int index, Object value) {
        switch (index) {
            case DESCRIPTION_PROPERTY_NUMBER:
                // A non-string value such as the Integer 5 is stored as the text "5", and null
                // stays null rather than becoming the text "null".
                description = (value != null) ? value.toString() : null;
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
        // Parcel.writeString accepts null and readString gives it back as null, so a missing
        // description survives the round trip.
        dest.writeString(description);
    }

    public static final Parcelable.Creator<WiskiIncidenceCause> CREATOR =
            new Parcelable.Creator<WiskiIncidenceCause>() {

        public WiskiIncidenceCause createFromParcel(Parcel in) {
            // Copy members from the Parcel.
            return new WiskiIncidenceCause(in);
        }

        public WiskiIncidenceCause[] newArray(int size) {
            return new WiskiIncidenceCause[size];
        }

    };

    /**
     * Reads the one string that writeToParcel wrote, so the two must change together.
     */
    private WiskiIncidenceCause(Parcel in) {
        description = in.readString();
    }

    // EQUALS AND HASH CODE

    @Override
    public int hashCode() {
        int result = 31;
        // A null description adds 0 and hashes to 31, which matches equals treating two null
        // descriptions as equal.
        result = result + ((description == null) ? 0 : description.hashCode());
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
                WiskiIncidenceCause other = (WiskiIncidenceCause) obj;

                if (description == null) {
                    if (other.description != null) {
                        result = false;
                    }
                } else if (!description.equals(other.description)) {
                    result = false;
                }

            }
        }

        return result;
    }

    // Getters
    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        // A missing description prints as "-" so that displays never show the text "null".
        return (description != null) ? description : "-";
    }

}
