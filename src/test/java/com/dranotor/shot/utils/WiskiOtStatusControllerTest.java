/*
 * Checks WiskiOtStatusController's transitions and status lookups. getPossibleNextStatus depends
 * on both the OT type and the current status id. The static lookups map status ids to names,
 * string resources, icons and the final flag, and names back to ids. Pinning these tables makes
 * any change to a transition or label show up here.
 */
package com.dranotor.shot.utils;

import static org.junit.Assert.assertEquals;

import com.dranotor.shot.model.WiskiOTStatus;
import com.dranotor.shotd.R;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;

public class WiskiOtStatusControllerTest {

    private final WiskiOtStatusController controller = WiskiOtStatusController.getInstance();

    @Test
    public void nextStatusesByStatusAndType() {
        // Each line gives a type and a current status with the list of next statuses. The lists
        // are compared with equals, so their order is part of what is checked.
        assertEquals(Arrays.asList(1), controller.getPossibleNextStatus("OT_E_AVERIA", 0));
        assertEquals(Arrays.asList(2), controller.getPossibleNextStatus("OT_E_AVERIA", 1));
        assertEquals(Arrays.asList(1), controller.getPossibleNextStatus("OT_E_INSTALACION", 4));
        assertEquals(Arrays.asList(4, 3), controller.getPossibleNextStatus("OT_R_AVERIA", 2));
        assertEquals(Arrays.asList(4, 6), controller.getPossibleNextStatus("OT_E_INSTALACION", 2));
        assertEquals(Arrays.asList(4, 6), controller.getPossibleNextStatus("OT_R_MODIFICACION", 2));
        assertEquals(Arrays.asList(4, 6), controller.getPossibleNextStatus("OT_E_TRASLADO", 2));
        assertEquals(Arrays.asList(4), controller.getPossibleNextStatus("OT_N_RED", 2));
        assertEquals(Arrays.asList(4), controller.getPossibleNextStatus("OT_R_PREINSTALACION", 2));
        // Statuses 3 and 6, the final ones below, have no next status.
        assertEquals(Collections.emptyList(), controller.getPossibleNextStatus("OT_E_AVERIA", 3));
        assertEquals(Collections.emptyList(), controller.getPossibleNextStatus("OT_E_INSTALACION", 6));
    }

    @Test
    public void statusNamesIdsLabelsAndFinalStatuses() {
        // Indexed by status id; index 5 holds 0 because id 5 is not in the loop.
        int[] labels = {R.string.NOT_ASSIGNED, R.string.ASSIGNED, R.string.STARTED, R.string.ESCALED, R.string.INTERRUPTED, 0,
                R.string.INCIDENCE};
        for (int id : new int[] {0, 1, 2, 3, 4, 6}) {
            String status = WiskiOTStatus.getStatusFromStatusId(id);
            assertEquals(status, WiskiOtStatusController.getWiskiOTStatusFromStatusId(id));
            // Names map back to ids regardless of case, as the lowercase lookup shows.
            assertEquals(Integer.valueOf(id), WiskiOTStatus.getStatusIdFromStatus(status.toLowerCase()));
            assertEquals(labels[id], WiskiOtStatusController.getRStringIdOfStatus(id));
            assertEquals(id == 3 || id == 6, WiskiOtStatusController.isFinalStatus(id));
            // Only the final statuses have an icon; every other status gives 0.
            assertEquals(id == 3 || id == 6 ? R.drawable.ot_status_refresh : 0, WiskiOtStatusController.getRIconIdOfStatus(id));
        }
        // An operation's "EN CURSO", an unknown or no status: not assigned.
        assertEquals(Integer.valueOf(0), WiskiOTStatus.getStatusIdFromStatus("EN CURSO"));
        assertEquals(Integer.valueOf(0), WiskiOTStatus.getStatusIdFromStatus(null));
        // Id 5 has no status of its own and falls back to the not-assigned name and label.
        assertEquals("SINASIGNAR", WiskiOTStatus.getStatusFromStatusId(5));
        assertEquals(R.string.NOT_ASSIGNED, WiskiOtStatusController.getRStringIdOfStatus(5));
    }
}
