/*
 * Checks the services tab of an OT's page in OTDetailsActivity. It covers the loading message, the
 * rows of OT 1001's two services, and OTServiceBridgesActivity opened from a service, with its
 * center taps, bridges and taps. It also covers the empty cases and the failure once the server
 * stops. Each row is checked in one comparison by joining its text views with spaces.
 */
package com.dranotor.shot.modules.otservices;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dranotor.shot.modules.otdetails.OTDetailsActivity;
import com.dranotor.shot.modules.otdetails.OTRobolectric;
import com.dranotor.shotd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import wiskiws.WiskiWsServer;

public class OTServicesTest extends OTRobolectric {

    @Test
    public void servicesTabOpensAServiceWithItsCenterTapsBridgesAndTaps() {
        OTDetailsActivity details = openOT(login("inst.1001", "shot1001"), "1001");
        View ot = page(details);
        ot.findViewById(R.id.ot_services_tab).performClick();
        // Right after the tap the empty view shows the loading text, before the asynchronous load
        // arrives.
        assertEquals(app.getString(R.string.loading_services), text(ot, R.id.ot_services_list_empty));
        ListView list = (ListView) ot.findViewById(R.id.ot_services_listview);
        // OT 1001 has two services; the first has one item in each list, the second none.
        waitFor("the services", () -> list.getAdapter().getCount() == 2);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("SRV-1 REVISAR Acceso fibra CC-100-A Alto", text(row, R.id.ot_services_list_item_line1_1) + " "
                + text(row, R.id.ot_services_list_item_line1_2) + " " + text(row, R.id.ot_services_list_item_line2_1) + " "
                + text(row, R.id.ot_services_list_item_line2_2) + " " + text(row, R.id.ot_services_list_item_line3));

        // Tapping the first service's container opens OTServiceBridgesActivity for that service.
        row.findViewById(R.id.ot_service_center_taps_button_container).performClick();
        OTServiceBridgesActivity lists = launchNext(OTServiceBridgesActivity.class);
        View centerTap = only(lists, R.id.service_center_taps_listview, R.id.service_center_taps_list_empty);
        assertEquals("CT-10 3 Armario 2", text(centerTap, R.id.ot_center_taps_list_item_line1_1) + " "
                + text(centerTap, R.id.ot_center_taps_list_item_line1_2) + " " + text(centerTap, R.id.ot_center_taps_list_item_line2));
        View bridge = only(lists, R.id.service_bridges_listview, R.id.service_bridges_list_empty);
        assertEquals("PT-501 12 14 Equipo Norte Pedro Gil", text(bridge, R.id.ot_service_bridges_list_item_code) + " "
                + text(bridge, R.id.ot_service_bridges_list_item_input_pair) + " " + text(bridge, R.id.ot_service_bridges_list_item_output_pair)
                + " " + text(bridge, R.id.ot_service_bridges_list_item_node_responsible) + " "
                + text(bridge, R.id.ot_service_bridges_list_item_bridge_responsible));
        View tap = only(lists, R.id.service_taps_listview, R.id.service_taps_list_empty);
        assertEquals("TP-7 SUSTITUIR Portal", text(tap, R.id.ot_taps_list_item_id) + " " + text(tap, R.id.ot_taps_list_item_action)
                + " " + text(tap, R.id.ot_taps_list_item_location));

        // A service without any: the three empty messages.
        list.getAdapter().getView(1, null, list).findViewById(R.id.ot_service_center_taps_button_container).performClick();
        // The second service's activity shows all three empty messages.
        OTServiceBridgesActivity none = launchNext(OTServiceBridgesActivity.class);
        for (int id : new int[] {R.id.service_center_taps_list_empty, R.id.service_bridges_list_empty, R.id.service_taps_list_empty}) {
            assertEquals(View.VISIBLE, none.findViewById(id).getVisibility());
        }
        // Their lists take no height.
        for (int id : new int[] {R.id.service_center_taps_listview, R.id.service_bridges_listview, R.id.service_taps_listview}) {
            // Height 0 means the empty lists collapse instead of keeping space.
            assertEquals(0, none.findViewById(id).getLayoutParams().height);
        }

        // An OT without services.
        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(index(details, "1003"));
        View other = page(details);
        other.findViewById(R.id.ot_services_tab).performClick();
        // The no_services text replaces the loading text only when the answer arrives, hence the
        // wait.
        waitFor("no services", () -> text(other, R.id.ot_services_list_empty).equals(app.getString(R.string.no_services)));

        // No server: the failure, told once the retries are over.
        WiskiWsServer.stop();
        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(index(details, "1002"));
        View failing = page(details);
        failing.findViewById(R.id.ot_services_tab).performClick();
        // The dialog shows only after the retries are over, so it is awaited.
        waitFor("the failure dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The failure text appears both in the list's empty view and in the info dialog.
        assertEquals(app.getString(R.string.can_not_get_ot_services), text(failing, R.id.ot_services_list_empty));
        assertEquals(app.getString(R.string.can_not_get_ot_services),
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.info_dialog_text));
    }

    @Test
    public void servicesLoadWhenOpenedAfterTheCommentsAndDetailsTabs() {
        View ot = page(openOT(login("inst.1001", "shot1001"), "1001"));
        // Opening the comments and details tabs first must not keep the services from loading.
        ot.findViewById(R.id.ot_comments_tab).performClick();
        ot.findViewById(R.id.ot_details_tab).performClick();
        ot.findViewById(R.id.ot_services_tab).performClick();
        ListView list = (ListView) ot.findViewById(R.id.ot_services_listview);
        waitFor("the services", () -> list.getAdapter().getCount() == 2);
    }

    /** The one row of that list, whose empty message is hidden. */
    private static View only(OTServiceBridgesActivity lists, int listId, int emptyId) {
        ListView list = (ListView) lists.findViewById(listId);
        // Exactly one row and a hidden empty message, for whichever of the three lists is given.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(View.GONE, lists.findViewById(emptyId).getVisibility());
        return list.getAdapter().getView(0, null, list);
    }
}
