/*
 * Checks two text helpers of ShotViewUtils under Robolectric, which supplies the Application they
 * take. Each case builds a WiskiOT, sets its properties as strings and compares the helper's
 * output with the expected text.
 */
package com.dranotor.shot.utils.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dranotor.shot.model.WiskiOT;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShotViewUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void durationInHoursAndMinutes() {
        assertEquals("1 hora 30 minutos", duration("1.5"));
        assertEquals("2 horas 15 minutos", duration("2.25"));
        // 0.0167 hours is about 1.002 minutes, which comes out as one minute, in the singular
        // form.
        assertEquals("1 hora 1 minuto", duration("1.0167"));
        // A zero part is dropped but its separating space stays, which leaves a leading or
        // trailing blank.
        assertEquals(" 30 minutos", duration("0.5"));
        assertEquals("2 horas ", duration("2"));
    }

    @Test
    public void phonesJoinedWithoutTheBlankOnes() {
        assertEquals("915551001/615551001", phones("915551001", "615551001"));
        // A blank number is left out like a null one, and no slash remains.
        assertEquals("915551001", phones("915551001", " "));
        assertEquals("615551001", phones(null, "615551001"));
        assertEquals("", phones(" ", null));
    }

    private String duration(String hours) {
        WiskiOT ot = new WiskiOT();
        ot.setProperty(WiskiOT.ESTIMATEDDURATION_PROPERTY_NAME, hours);
        return ShotViewUtils.getWiskiOTFormattedDuration(app, ot);
    }

    private String phones(String phone, String mobilePhone) {
        WiskiOT ot = new WiskiOT();
        ot.setProperty(WiskiOT.PHONE_PROPERTY_NAME, phone);
        ot.setProperty(WiskiOT.MOBILEPHONE_PROPERTY_NAME, mobilePhone);
        return ShotViewUtils.getWiskiOTPhones(app, ot);
    }
}
