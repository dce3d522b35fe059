/*
 * Tests of the status buttons on an OT page against WiskiWsServer and the local ShotDBHelper
 * store. They cover starting with the GPS position sent, and an incidence or escalation that stays
 * pending until the server reports it and the status is tapped. They also cover interrupting and
 * assigning again, location updates after a pause and resume, and an incidence with no causes.
 * assertOffered requires exactly the listed buttons to be visible. location builds a GPS fix.
 */
package com.dranotor.shot.modules.otdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dranotor.shot.dialogs.IncidenceDialog;
import com.dranotor.shot.modules.otslist.OTsListActivity;
import com.dranotor.shot.utils.ShotDBHelper;
import com.dranotor.shotd.R;

import java.util.Map;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLocationManager;

import wiskiws.WiskiWsServer;

public class OTStatusTest extends OTRobolectric {

    /**
     * Every status button; assertOffered requires each one not listed as offered to be hidden.
     */
    private static final int[] BUTTONS = {R.id.bAssignOT, R.id.bStartOT, R.id.bEscaleOT, R.id.bInterrupt, R.id.bIncidenceOT};

    @Test
    public void startThenAnIncidencePendingUntilTheServerEndsIt() {
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        // A last known position is set before the OT opens, and the start request must carry it.
        gps.setLastKnownLocation(LocationManager.GPS_PROVIDER, location(40.4168, -3.7038));
        OTsListActivity ots = login("inst.1001", "shot1001");
        View ot = page(openOT(ots, "1002"));
        assertEquals(app.getString(R.string.ASSIGNED), text(ot, R.id.ot_status_control));
        // An ASSIGNED OT offers only the start button.
        assertOffered(ot, R.id.bStartOT);

        ot.findViewById(R.id.bStartOT).performClick();
        waitFor("the start", () -> text(ot, R.id.ot_status_control).equals(app.getString(R.string.STARTED)));
        assertEquals("ENCURSO", WiskiWsServer.otState("1002"));
        assertLocation(WiskiWsServer.lastRequest("changeOTStatus"), "40.4168", "-3.7038");
        assertOffered(ot, R.id.bInterrupt, R.id.bIncidenceOT);

        // A new fix before the incidence; the incidence request must carry these coordinates, not
        // the earlier ones.
        gps.simulateLocation(location(41.3874, 2.1686));
        ot.findViewById(R.id.bIncidenceOT).performClick();
        waitFor("the incidence dialog", () -> ShadowDialog.getLatestDialog() instanceof IncidenceDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        Spinner causes = (Spinner) dialog.findViewById(R.id.incidence_causes_spinner);
        assertEquals(2, causes.getAdapter().getCount());
        // Causes are asked for by the OT's type, as the server knows it.
        assertEquals("OT_E_INSTALACION", WiskiWsServer.lastRequest("getIncidenceCauses").get("otType"));
        // Row 1 is the cause "Falta material", and the request sends it with the typed comment as
        // separate fields.
        causes.setSelection(1);
        ((EditText) dialog.findViewById(R.id.custom_input_dialog_input)).setText("Sin ONT");
        dialog.findViewById(R.id.custom_input_dialog_accept).performClick();
        String pending = app.getString(R.string.incidence_ot) + " " + app.getString(R.string.pending);
        waitFor("the pending incidence", () -> text(ot, R.id.ot_status_control).equals(pending));
        Map<String, String> incidence = WiskiWsServer.lastRequest("openOTIncidence");
        assertEquals("Falta material Sin ONT", incidence.get("cause") + " " + incidence.get("comments"));
        assertLocation(incidence, "41.3874", "2.1686");
        // While pending, the status buttons are hidden and the local store keeps an INCIDENCIA
        // operation for the OT.
        assertEquals(View.GONE, ot.findViewById(R.id.ot_status_buttons).getVisibility());
        assertEquals("INCIDENCIA", ShotDBHelper.getInstance(app).getOperation("1002").getOperationType());

        // Kept while the server has it running: the OT opens pending again.
        View reopened = page(openOT(ots, "1002"));
        waitFor("the pending incidence again", () -> text(reopened, R.id.ot_status_control).equals(pending));

        // Once the server has the OT in INCIDENCIA, tapping the status lets the app end the
        // operation, remove it from the store and drop the pending text.
        waitFor("the server to end it", () -> "INCIDENCIA".equals(WiskiWsServer.otState("1002")));
        reopened.findViewById(R.id.ot_status_control).performClick();
        waitFor("the ended operation", () -> ShotDBHelper.getInstance(app).getOperation("1002") == null);
        assertFalse(text(reopened, R.id.ot_status_control).equals(pending));
    }

    @Test
    public void interruptAssignStartAndEscalate() {
        View ot = page(openOT(login("inst.1001", "shot1001"), "1001"));
        // OT 1001 starts out STARTED, so it offers escalation and interruption.
        assertOffered(ot, R.id.bEscaleOT, R.id.bInterrupt);

        ot.findViewById(R.id.bInterrupt).performClick();
        Dialog interrupt = ShadowDialog.getLatestDialog();
        ((EditText) interrupt.findViewById(R.id.input_dialog_input)).setText("Sin acceso");
        interrupt.findViewById(R.id.input_dialog_accept).performClick();
        // The dialog closes on accept, before the server answers.
        assertFalse(interrupt.isShowing());
        waitFor("the interruption", () -> text(ot, R.id.ot_status_control).equals(app.getString(R.string.INTERRUPTED)));
        Map<String, String> change = WiskiWsServer.lastRequest("changeOTStatus");
        // The interruption sends the server state INTERRUMPIDA together with the typed reason.
        assertEquals("INTERRUMPIDA Sin acceso", change.get("state") + " " + change.get("comments"));
        assertOffered(ot, R.id.bAssignOT);

        ot.findViewById(R.id.bAssignOT).performClick();
        waitFor("the assignment", () -> "ASIGNADA".equals(WiskiWsServer.otState("1001")));
        // The start button appears only after the assignment has reached the server, so the test
        // waits before clicking it.
        waitFor("the start button", () -> ot.findViewById(R.id.bStartOT).getVisibility() == View.VISIBLE);
        ot.findViewById(R.id.bStartOT).performClick();
        waitFor("the start", () -> "ENCURSO".equals(WiskiWsServer.otState("1001")));
        waitFor("the escalate button", () -> ot.findViewById(R.id.bEscaleOT).getVisibility() == View.VISIBLE);

        ot.findViewById(R.id.bEscaleOT).performClick();
        Dialog escalate = ShadowDialog.getLatestDialog();
        ((EditText) escalate.findViewById(R.id.input_dialog_input)).setText("Planta");
        escalate.findViewById(R.id.input_dialog_accept).performClick();
        assertFalse(escalate.isShowing());
        String pending = app.getString(R.string.escale_ot) + " " + app.getString(R.string.pending);
        waitFor("the pending escalation", () -> text(ot, R.id.ot_status_control).equals(pending));
        assertEquals("Planta", WiskiWsServer.lastRequest("openOTEscalade").get("comments"));
        // The escalation is kept locally as an ESCALADA operation until the server reports the
        // same state.
        assertEquals("ESCALADA", ShotDBHelper.getInstance(app).getOperation("1001").getOperationType());
        waitFor("the server to end it", () -> "ESCALADA".equals(WiskiWsServer.otState("1001")));
        ot.findViewById(R.id.ot_status_control).performClick();
        waitFor("the ended operation", () -> ShotDBHelper.getInstance(app).getOperation("1001") == null);
    }

    @Test
    public void locationUpdatesComeBackAfterAPause() {
        ShadowLocationManager gps = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        OTDetailsActivity details = openOT(login("inst.1001", "shot1001"), "1002");
        // As when the attachment list opens over it and is closed.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(details);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(details);
        gps.simulateLocation(location(41.3874, 2.1686));
        page(details).findViewById(R.id.bStartOT).performClick();
        waitFor("the start", () -> "ENCURSO".equals(WiskiWsServer.otState("1002")));
        assertLocation(WiskiWsServer.lastRequest("changeOTStatus"), "41.3874", "2.1686");
    }

    @Test
    public void anIncidenceWithoutCausesIsNotOpenedAndTheDialogStays() {
        OTDetailsActivity details = openOT(login("inst.1001", "shot1001"), "1002");
        // The dialog and the task are built directly, so the cause list comes only from the
        // server's answer for the given type.
        IncidenceDialog dialog = new IncidenceDialog(details, details.getString(R.string.ot_incidence));
        // The server has no causes for this type.
        new PrepareOpenIncidenceDialogTask(details, "OT_E_TRASLADO", dialog).execute();
        waitFor("the incidence dialog", dialog::isShowing);
        assertEquals(0, dialog.getSpIncidenceCauses().getAdapter().getCount());
        // With no cause to pick, accept leaves the dialog open and no openOTIncidence request is
        // ever made.
        dialog.getAcceptButton().performClick();
        assertTrue(dialog.isShowing());
        assertNull(WiskiWsServer.lastRequest("openOTIncidence"));
    }

    private static void assertOffered(View ot, int... offered) {
        for (int id : BUTTONS) {
            boolean expected = false;
            for (int o : offered) {
                // expected becomes true when the id is among the offered ones.
                expected |= o == id;
            }
            assertEquals(ot.getResources().getResourceEntryName(id), expected, ot.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    private static void assertLocation(Map<String, String> request, String latitude, String longitude) {
        assertEquals(latitude + " " + longitude, request.get("latitude") + " " + request.get("longitude"));
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        // Gives the fix an accuracy of 5 metres and the current time.
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        return location;
    }
}
