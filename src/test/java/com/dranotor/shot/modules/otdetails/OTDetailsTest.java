/*
 * Tests of OTDetailsActivity, the pager of OT pages opened from the OTs list, against
 * WiskiWsServer. They check page titles and header fields, the views each OT type shows, calling
 * the customer and the support group, opening the map, and that each page keeps its own status.
 * allOts switches the list to every day's OTs so the pager also holds OT 1005, planned for
 * tomorrow. assertShown moves the pager before checking views. assertStarted consumes the intents
 * the app started, in order.
 */
package com.dranotor.shot.modules.otdetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dranotor.shot.dialogs.CallPhoneDialog;
import com.dranotor.shot.dialogs.CustomInfoDialog;
import com.dranotor.shot.modules.otslist.OTsListActivity;
import com.dranotor.shotd.R;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import wiskiws.WiskiWsServer;

public class OTDetailsTest extends OTRobolectric {

    @Test
    public void pagerOverTheListedOtsWithDetailsAlertAndArrows() {
        OTsListActivity ots = allOts();
        // The list row of OT 1001 marks an equipment change, which its page later shows as an
        // alert naming ONT.
        assertEquals(View.VISIBLE, otRow(ots, "1001").findViewById(R.id.ots_list_item_equipmentchange).getVisibility());
        OTDetailsActivity details = openOT(ots, "1001");
        ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals("OT 1001", title(details));
        // A page for today is titled with the time only; a page on another day also gets the date,
        // so tomorrow's OT 1005 reads "dd/MM/yyyy 08:30".
        assertEquals("09:30", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        int tomorrow = index(details, "1005");
        assertEquals(LocalDate.now().plusDays(1).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")) + " 08:30",
                pager.getAdapter().getPageTitle(tomorrow));

        View ot = page(details);
        assertEquals("OT_E_AVERIA", text(ot, R.id.ot_type));
        assertEquals("Lucia Ortega", text(ot, R.id.ot_customer));
        assertEquals("915551001/615551001", text(ot, R.id.ot_customer_phone));
        // The duration is built from the app's own "hour" and "minutes" strings, so the expected
        // text holds no fixed words.
        assertEquals("1 " + app.getString(R.string.hour) + " 30 " + app.getString(R.string.minutes), text(ot, R.id.ot_estimated_duration));
        assertEquals(View.VISIBLE, ot.findViewById(R.id.ot_change_equipments_alert_close_view).getVisibility());
        assertEquals(app.getString(R.string.change_equipments_text) + " ONT", text(ot, R.id.ot_change_equipments_alert));
        // Closing the alert hides its whole container, not just the text.
        ot.findViewById(R.id.ot_change_equipments_alert_close_button).performClick();
        assertEquals(View.GONE, ot.findViewById(R.id.ot_change_equipments_alert_close_view).getVisibility());

        // The help arrows blink the first time only, for 5 seconds.
        assertEquals(View.VISIBLE, details.findViewById(R.id.arrow_left).getVisibility());
        assertEquals(View.VISIBLE, details.findViewById(R.id.arrow_right).getVisibility());
        // Advances the main looper's clock by 5 seconds, running the delayed task that hides the
        // arrows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.INVISIBLE, details.findViewById(R.id.arrow_left).getVisibility());

        pager.setCurrentItem(tomorrow);
        assertEquals("OT 1005", title(details));
        assertEquals("OT_N_PREVENTIVO", text(page(details), R.id.ot_type));

        // A second details screen shows no arrows, so the "first time" state outlives the first
        // activity.
        OTDetailsActivity again = openOT(ots, "1002");
        assertEquals("OT 1002", title(again));
        assertEquals(View.INVISIBLE, again.findViewById(R.id.arrow_right).getVisibility());
    }

    @Test
    public void fieldsFollowTheOtType() {
        OTDetailsActivity details = openOT(allOts(), "1001");
        // AVERIA: fault fields and the alert; no expedient, support group, RED or PREVENTIVO fields.
        assertShown(details, "1001", true, R.id.ot_product_view, R.id.ot_customer_view, R.id.ot_uci_view,
                R.id.ot_impact_view, R.id.ot_objective_date_view, R.id.ot_services_tab_layout);
        assertShown(details, "1001", false, R.id.ot_idexp_view, R.id.ot_support_group_view, R.id.tc_otc_description_view,
                R.id.ot_work_type_view);
        // Others: the expedient, no fault fields, no alert.
        assertShown(details, "1002", true, R.id.ot_idexp_view, R.id.ot_product_view, R.id.ot_services_tab_layout);
        assertShown(details, "1002", false, R.id.ot_uci_view, R.id.ot_impact_view, R.id.ot_support_group_view,
                R.id.ot_change_equipments_alert_close_view);
        // RED: its own fields and the support groups, no product, customer or services.
        assertShown(details, "1004", true, R.id.tc_otc_description_view, R.id.ot_tcdate_type_view, R.id.ot_execution_schedule_view,
                R.id.ot_close_with_support_view, R.id.ot_support_group_view);
        assertShown(details, "1004", false, R.id.ot_product_view, R.id.ot_customer_view, R.id.ot_services_tab_layout,
                R.id.ot_work_type_view);
        // Each support group takes its own line.
        assertEquals("RED_NORTE\nRED_SUR", text(page(details), R.id.ot_support_group));
        // PREVENTIVO: work type, actions and annotations, the support group, no services.
        assertShown(details, "1005", true, R.id.ot_work_type_view, R.id.ot_actions_view, R.id.ot_annotations_view,
                R.id.ot_support_group_view);
        assertShown(details, "1005", false, R.id.ot_product_view, R.id.ot_customer_view, R.id.ot_services_tab_layout,
                R.id.tc_otc_description_view);
    }

    @Test
    public void contactTheCustomerTheSupportGroupAndTheMap() {
        OTsListActivity ots = allOts();
        // The call button on a list row dials the only phone straight away, with no choice dialog.
        otRow(ots, "1003").findViewById(R.id.ots_list_item_call).performClick();
        assertStarted(Intent.ACTION_CALL, "tel:655551003");

        OTDetailsActivity details = openOT(ots, "1001");
        View ot = page(details);
        // OT 1001's customer has two phones, so a CallPhoneDialog asks which; choosing the mobile
        // dials it and closes the dialog.
        ot.findViewById(R.id.ot_customer_phone_button_container).performClick();
        Dialog choice = ShadowDialog.getLatestDialog();
        assertEquals(CallPhoneDialog.class, choice.getClass());
        choice.findViewById(R.id.call_phone_dialog_mobile).performClick();
        assertStarted(Intent.ACTION_CALL, "tel:615551001");
        assertFalse(choice.isShowing());
        ot.findViewById(R.id.ot_address_button_container).performClick();
        // The address goes URL-encoded into the q parameter of a geo URI at 0,0, with spaces
        // turned into "+".
        assertStarted(Intent.ACTION_VIEW, "geo:0,0?q=Calle+Mayor++10+Madrid+");

        // RED: no address; its first support group's phone from the server.
        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(index(details, "1004"));
        View red = page(details);
        red.findViewById(R.id.ot_address_button_container).performClick();
        // A RED OT has no address, so an info dialog shows instead of a map intent.
        assertEquals(app.getString(R.string.error_no_address_to_show), dialogText());
        red.findViewById(R.id.support_group_phone_button_container).performClick();
        // The group's phone comes from the server, so the test waits for the intent; peek leaves
        // it queued for assertStarted.
        waitFor("the support group's call", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertStarted(Intent.ACTION_CALL, "tel:910200300");
        // Only the first group, RED_NORTE, is asked for, though the OT has two.
        assertEquals("RED_NORTE", WiskiWsServer.lastRequest("getSupportGroupPhone").get("group"));

        // PREVENTIVO: a group the server has no phone for.
        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(index(details, "1005"));
        page(details).findViewById(R.id.support_group_phone_button_container).performClick();
        // With no phone for the group a message shows, and no call is started.
        waitFor("the no-phone message", () -> app.getString(R.string.no_phone_number_for_group).equals(dialogText()));
        assertEquals(null, shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void swipingAwayKeepsEachOtsOwnStatus() {
        OTDetailsActivity details = openOT(login("inst.1001", "shot1001"), "1003");
        ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
        assertEquals(app.getString(R.string.NOT_ASSIGNED), text(page(details), R.id.ot_status_control));
        // false turns off the smooth scroll so the page changes at once.
        pager.setCurrentItem(index(details, "1001"), false);
        assertEquals(app.getString(R.string.STARTED), text(page(details), R.id.ot_status_control));
        pager.setCurrentItem(index(details, "1003"), false);
        assertEquals(app.getString(R.string.NOT_ASSIGNED), text(page(details), R.id.ot_status_control));
    }

    /** Logs in and switches the list to every day's OTs. */
    private OTsListActivity allOts() {
        OTsListActivity ots = login("inst.1001", "shot1001");
        ListView list = (ListView) ots.findViewById(R.id.ots_listview);
        // The list keeps its mode from an earlier call, so the menu item is clicked only while the
        // list still shows 8 rows or fewer.
        if (list.getAdapter().getCount() <= 8) { // the mode outlives the screen
            shadowOf(ots).clickMenuItem(R.id.action_show_all_ots);
        }
        waitFor("every day's OTs", () -> list.getAdapter().getCount() > 8);
        return ots;
    }

    private static void assertShown(OTDetailsActivity details, String otId, boolean shown, int... ids) {
        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(index(details, otId));
        View ot = page(details);
        for (int id : ids) {
            // The message holds the OT id and the view's resource name, so a failure says which
            // view on which OT was wrong.
            assertEquals(otId + " " + ot.getResources().getResourceEntryName(id), shown, ot.findViewById(id).getVisibility() == View.VISIBLE);
        }
    }

    private static String title(OTDetailsActivity details) {
        // The title sits in the action bar's custom view, not in the ordinary title.
        return text(details.getSupportActionBar().getCustomView(), R.id.title_bar_title);
    }

    private static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null unless the newest dialog is a showing CustomInfoDialog, so waitFor can poll
        // it.
        return dialog instanceof CustomInfoDialog && dialog.isShowing() ? text(dialog.getWindow().getDecorView(), R.id.info_dialog_text) : null;
    }

    private void assertStarted(String action, String uri) {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each call checks
        // the next one started.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(action, started.getAction());
        assertEquals(uri, started.getDataString());
    }
}
