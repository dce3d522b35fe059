/*
 * Checks that model objects keep every value, nulls included, when written to a Parcel and read
 * back, and that a location's coordinates can be set from text.
 */
package com.dranotor.shot.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WiskiParcelTest {

    /** Values the server left out travel between screens as they are, null included. */
    @Test
    public void unsetValuesSurviveAParcel() {
        WiskiIVROption option = new WiskiIVROption(3, null, null, "Consultas", null, "Voz");
        // Equality covers the null codes and descriptions, so they must come back as null, not as
        // 0 or empty strings.
        assertEquals(option, copy(option, WiskiIVROption.CREATOR));
        // An option with every field at its default also survives the round trip.
        assertEquals(new WiskiIVROption(), copy(new WiskiIVROption(), WiskiIVROption.CREATOR));

        WiskiOT ot = new WiskiOT();
        ot.setProperty(WiskiOT.EQUIPMENT_CHANGE_PROPERTY_NAME, "S");
        WiskiOT copied = copy(ot, WiskiOT.CREATOR);
        // A field never set stays null after the copy, next to one that was set.
        assertNull(copied.getRecurrenceRate());
        assertEquals("S", copied.getEquipmentChange());
    }

    /** A location read from a reply comes as text, the type its properties declare. */
    @Test
    public void aLocationIsReadFromText() {
        WiskiLocation location = new WiskiLocation();
        location.setProperty(WiskiLocation.LATITUDE_PROPERTY_NAME, "40.4168");
        // The longitude is passed as a Double rather than text, and it is accepted too. Both
        // values print with exactly the digits given.
        location.setProperty(WiskiLocation.LONGITUDE_PROPERTY_NAME, -3.7038);
        assertEquals("40.4168 -3.7038", location.getLatitude() + " " + location.getLongitude());
    }

    private static <T extends Parcelable> T copy(T value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it must go back to 0 before the creator
        // reads.
        parcel.setDataPosition(0);
        T copy = creator.createFromParcel(parcel);
        // The copy is already built, so the parcel can go back to the pool.
        parcel.recycle();
        return copy;
    }
}
