/*
 * Drives the SMOT bridges screens end to end under Robolectric against the in-process
 * WiskiWsServer: each test logs in, opens the nodes list, taps a node and waits until the bridges
 * request has filled the bridges activity. The helpers read the bridges list through its adapter,
 * not its visible rows, so filtering and counts are checked on the adapter's items. Tests that
 * must step through background work replace ShadowPausedAsyncTask's executor with a list and drain
 * it with runTasks, which also idles the main looper so task results reach the UI. The nodes
 * activity is kept in a field so a test can go back to it after the bridges list.
 */
package com.dranotor.shot.modules.smot.bridges;

import static com.dranotor.shot.modules.smot.nodes.NodesListActivityTest.accept;
import static com.dranotor.shot.modules.smot.nodes.NodesListActivityTest.codes;
import static com.dranotor.shot.modules.smot.nodes.NodesListActivityTest.row;
import static com.dranotor.shot.modules.smot.nodes.NodesListActivityTest.runTasks;
import static com.dranotor.shot.modules.smot.nodes.NodesListActivityTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotor.shot.ShotRobolectric;
import com.dranotor.shot.model.WiskiSmotBridge;
import com.dranotor.shot.modules.login.LoginShotActivity;
import com.dranotor.shot.modules.smot.nodes.NodesListActivity;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.UserSessionUtils;
import com.dranotor.shotd.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import wiskiws.WiskiWsServer;

public class BridgesListActivityTest extends ShotRobolectric {

    /**
     * Set by openBridges and used afterwards to tap another node or read its filter; it stays null
     * until openBridges has run.
     */
    private NodesListActivity nodes;

    /** Logs in as the SMOT user and opens the bridges of the node in that row of the nodes list. */
    private BridgesListActivity openBridges(int nodeRow, int count) {
        // The menu item is clicked on the OTs activity that login returns. Each launchNext below
        // is given the class that the click before it is expected to start.
        shadowOf(login("inst.1001", "shot1001")).clickMenuItem(R.id.action_change_to_nodes_activity);
        nodes = launchNext(NodesListActivity.class);
        // Waiting for all three nodes keeps the click below from landing on a list whose adapter
        // is not filled yet.
        waitFor("the nodes", () -> codes(nodes).size() == 3);
        row((ListView) nodes.findViewById(R.id.nodes_listview), nodeRow).performClick();
        BridgesListActivity bridges = launchNext(BridgesListActivity.class);
        // count is how many bridges the chosen node has on the server. The wait therefore ends
        // only once the bridges request has returned and the adapter holds them.
        waitFor("the bridges", () -> lv(bridges).getAdapter().getCount() == count);
        return bridges;
    }

    private static ListView lv(BridgesListActivity bridges) {
        return (ListView) bridges.findViewById(R.id.bridges_listview);
    }

    /**
     * Collects the codes of the adapter's items in order, e.g. "[PT-101, PT-102]", so a filtered
     * result compares as one string. The adapter holds only the matching bridges while a filter is
     * set.
     */
    private static String shown(BridgesListActivity bridges) {
        List<String> codes = new ArrayList<String>();
        for (int i = 0; i < lv(bridges).getAdapter().getCount(); i++) {
            codes.add(((WiskiSmotBridge) lv(bridges).getAdapter().getItem(i)).getCode());
        }
        return codes.toString();
    }

    /**
     * Reads a TextView's text by id from any view: a list row, a pager page or a dialog's decor
     * view.
     */
    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * ShadowDialog's latest dialog is the last one shown, so this reads whichever question or info
     * dialog is currently on top.
     */
    private static String dialogText(int id) {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    /**
     * Opens the bridges screen straight for a node code, without the nodes list, for the tests
     * that build the activity themselves.
     */
    private Intent bridgesOf(String nodeCode) {
        return new Intent(app, BridgesListActivity.class).putExtra("nodeCode", nodeCode);
    }

    /**
     * The row is built fresh from the adapter rather than taken from the ListView, so the click
     * reaches the button's listener even though the row was never laid out.
     */
    private static void confirm(BridgesListActivity bridges, int position) {
        row(lv(bridges), position).findViewById(R.id.bridge_list_item_confirm_button).performClick();
    }

    /** Plays the host as a phone does: the intent's extras travel through a Parcel. */
    private <T extends Activity> T launchParcelled(Class<T> expected) {
        // getNextStartedActivity also takes the intent off the queue, so a later launch sees the
        // one started after it.
        Intent sent = shadowOf(app).getNextStartedActivity();
        assertEquals(expected.getName(), sent.getComponent().getClassName());
        Parcel parcel = Parcel.obtain();
        sent.writeToParcel(parcel, 0);
        // The position must go back to 0 before reading, or createFromParcel would start reading
        // at the end of the written data.
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // Without the activity's class loader, the app's own Parcelable extras could not be read
        // back from the bundle.
        delivered.setExtrasClassLoader(expected.getClassLoader());
        return Robolectric.buildActivity(expected, delivered).setup().get();
    }

    /** A node's bridges: filter, details pager with the map, confirmation, and a session error. */
    @Test
    public void showsFiltersDetailsAndConfirmsTheBridgesOfANode() {
        // Node row 0 is NODO-MAD-01, which has two bridges on the server.
        BridgesListActivity bridges = openBridges(0, 2);
        assertEquals("NODO-MAD-01", WiskiWsServer.lastRequest("getSmotBridges").get("nodeCode"));
        // The title shows the count alone when no filter is set, and shown/total, as in (1/2)
        // below, while one is set.
        assertEquals("Puentes del nodo NODO-MAD-01 (2)", title(bridges));
        View second = row(lv(bridges), 1);
        assertEquals("PT-102 CONECTAR 3 4", text(second, R.id.bridges_list_item_code) + " " + text(second, R.id.bridges_list_item_action)
                + " " + text(second, R.id.bridges_list_item_input_pair) + " " + text(second, R.id.bridges_list_item_output_pair));
        EditText filter = (EditText) bridges.findViewById(R.id.bridges_list_filter);
        // Only PT-102 contains "102", so one of the two bridges is shown and the title switches to
        // (1/2).
        filter.setText("102");
        assertEquals("[PT-102]", shown(bridges));
        assertEquals("Puentes del nodo NODO-MAD-01 (1/2)", title(bridges));
        // Clearing the filter restores both rows, so row 1 below is PT-102 again.
        filter.setText("");

        row(lv(bridges), 1).findViewById(R.id.bridge_list_item_info_view).performClick();
        // The pager holds every bridge of the node, two pages, and opens at the tapped row's
        // position, 1.
        BridgeDetailsActivity details = launchParcelled(BridgeDetailsActivity.class);
        ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Puentes del nodo NODO-MAD-01", title(details));
        // instantiateItem returns the fragment for page 1, whose view shows the details of PT-102.
        View page = ((BridgeFragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        // The expected date is formed from today's day and month, so the check holds on whatever
        // day the test runs. The empty comments field leaves the string ending in a bar.
        assertEquals("PT-102|CONECTAR|Calle Mayor 6, Madrid|" + new SimpleDateFormat("dd/MM").format(new Date()) + " 08:00|Portal|3|4|CTO|SRV-9002|",
                text(page, R.id.bridge_code) + "|" + text(page, R.id.bridge_action) + "|" + text(page, R.id.bridge_address) + "|"
                + text(page, R.id.bridge_date) + "|" + text(page, R.id.bridge_location) + "|" + text(page, R.id.bridge_input_pair) + "|"
                + text(page, R.id.bridge_output_pair) + "|" + text(page, R.id.bridge_nodetype) + "|" + text(page, R.id.bridge_serviceid) + "|"
                + text(page, R.id.bridge_comments));
        // The address button opens a map through an ACTION_VIEW intent with a geo: URI whose query
        // is built from the bridge's address.
        page.findViewById(R.id.bridge_address_button_container).performClick();
        Intent map = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, map.getAction());
        assertEquals("geo:0,0?q=Calle+Mayor++6+Madrid+", map.getDataString());

        // Confirming row 0 (PT-101) first asks a question dialog; nothing reaches the server until
        // it is accepted.
        confirm(bridges, 0);
        assertEquals("¿Confirmar la conexión del puente?", dialogText(R.id.question_dialog_text));
        accept(R.id.question_dialog_accept);
        // The info dialog shows only after the server has answered, so the wait looks for its text
        // view, not for any dialog.
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog().findViewById(R.id.info_dialog_text) != null);
        assertEquals("Puente confirmado", dialogText(R.id.info_dialog_text));
        Map<String, String> sent = WiskiWsServer.lastRequest("confirmSmotBridgeConnection");
        // The request carries the installer number from the session, the bridge's id and the
        // bridge's code.
        assertEquals("1001 B-101 PT-101", sent.get("installer") + " " + sent.get("id") + " " + sent.get("code"));
        assertTrue(WiskiWsServer.bridgeConfirmed("B-101"));
        accept(R.id.info_dialog_accept);
        // Accepting the info dialog fetches the node's bridges again. The confirmed one is no
        // longer listed, leaving PT-102.
        waitFor("the node's bridges again", () -> shown(bridges).equals("[PT-102]"));

        // With the sessions expired, the bridges request for node row 2 is refused. The app goes
        // back to login with the password field empty and no session token in memory.
        WiskiWsServer.expireSessions();
        row((ListView) nodes.findViewById(R.id.nodes_listview), 2).performClick();
        launchNext(BridgesListActivity.class);
        LoginShotActivity login = launchNext(LoginShotActivity.class);
        assertEquals("", text(login.getWindow().getDecorView(), R.id.password));
        assertNull(MemoryInfo.getSessionToken());
    }

    /** The filters ignore letter case, a blank one shows all; a bridge matches by code, action or either pair. */
    @Test
    public void filtersTheNodesAndTheBridges() {
        // Node row 2 is NODO-SEV-01, whose bridges PT-301 and PT-302 the filter cases below select
        // between.
        BridgesListActivity bridges = openBridges(2, 2);
        EditText nodesFilter = (EditText) nodes.findViewById(R.id.nodes_list_filter);
        // "Mad" matches the two Madrid codes even though its case differs from theirs.
        nodesFilter.setText("Mad");
        assertEquals("[NODO-MAD-01, NODO-MAD-02]", codes(nodes).toString());
        // A blank filter counts as none: all three nodes are shown and the title has no shown/
        // part.
        nodesFilter.setText(" ");
        assertEquals("Nodos (3)", title(nodes));
        assertEquals("[PT-301, PT-302]", shown(bridges));
        EditText filter = (EditText) bridges.findViewById(R.id.bridges_list_filter);
        // Each pair is a filter and the codes it must leave. Besides the code, the cases reach the
        // other fields a bridge matches on; "pt-301" checks the code without case, and "zz"
        // matches nothing.
        String[][] cases = {{"DESC", "[PT-302]"}, {"11", "[PT-302]"}, {"10", "[PT-301]"}, {"pt-301", "[PT-301]"}, {"zz", "[]"}};
        for (String[] c : cases) {
            filter.setText(c[0]);
            // The filter text is the assertion's message, so a failing case names itself.
            assertEquals(c[0], c[1], shown(bridges));
        }
        // After "zz" none of the two bridges is shown, hence 0/2.
        assertEquals("Puentes del nodo NODO-SEV-01 (0/2)", title(bridges));
        filter.setText(" ");
        assertEquals("[PT-301, PT-302]", shown(bridges));
        assertEquals("Puentes del nodo NODO-SEV-01 (2)", title(bridges));
    }

    /** Declining asks nothing of the server; a refused confirmation, a lost session and no server. */
    @Test
    public void confirmationErrors() {
        BridgesListActivity bridges = openBridges(0, 2);
        confirm(bridges, 0);
        // Cancelling closes the question without a request, so the server has recorded no
        // confirmation at all.
        ShadowDialog.getLatestDialog().findViewById(R.id.question_dialog_cancel).performClick();
        assertNull(WiskiWsServer.lastRequest("confirmSmotBridgeConnection"));

        confirm(bridges, 0);
        accept(R.id.question_dialog_accept);
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog().findViewById(R.id.info_dialog_text) != null);
        // Kept so the wait below can tell this info dialog apart from the one the refusal opens.
        Dialog confirmed = ShadowDialog.getLatestDialog();
        // The same bridge again: the server refuses it.
        confirm(bridges, 0);
        accept(R.id.question_dialog_accept);
        // The dialogs are compared by identity because the earlier info dialog stays the latest
        // until the refusal's dialog is shown.
        waitFor("the refusal", () -> ShadowDialog.getLatestDialog() != confirmed
                && ShadowDialog.getLatestDialog().findViewById(R.id.info_dialog_text) != null);
        assertEquals("No se ha podido confirmar el puente", dialogText(R.id.info_dialog_text));

        // The session ends before the bridges are fetched again: back to login.
        WiskiWsServer.expireSessions();
        // Accepting the earlier info dialog starts the refetch; the expired session sends the user
        // to login.
        confirmed.findViewById(R.id.info_dialog_accept).performClick();
        launchNext(LoginShotActivity.class);
        // The list keeps its first load because the refetch that would have dropped PT-101 never
        // succeeded.
        assertEquals("[PT-101, PT-102]", shown(bridges));

        Dialog refused = ShadowDialog.getLatestDialog();
        // With the server stopped, confirming row 1 ends in the connection error, not the refusal
        // seen above.
        WiskiWsServer.stop();
        confirm(bridges, 1);
        accept(R.id.question_dialog_accept);
        waitFor("the connection error", () -> ShadowDialog.getLatestDialog() != refused
                && ShadowDialog.getLatestDialog().findViewById(R.id.info_dialog_text) != null);
        assertEquals("Error de conexión. Inténtelo de nuevo.", dialogText(R.id.info_dialog_text));
    }

    /** A node the server does not know: its error closes the progress dialog, on the list and on a refresh. */
    @Test
    public void anUnknownNodesErrorClosesTheProgressDialog() {
        // Only a logged-in session is needed, because the activity is built directly for a code
        // the server does not know.
        login("inst.1001", "shot1001");
        List<Runnable> background = new ArrayList<Runnable>();
        // Background work is collected rather than run, so the progress dialog is up until
        // runTasks runs the task and delivers its result.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        BridgesListActivity unknown = Robolectric.buildActivity(BridgesListActivity.class, bridgesOf("NODO-X")).setup().get();
        runTasks(background);
        // The error result must still dismiss the progress dialog, which is the latest dialog
        // shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The refresh task is run on its own, with the arguments shown, to check the same
        // dismissal on its error path.
        new RefreshNodeBridgesAfterConfirmationTask(unknown, null, "NODO-X", 1).execute();
        runTasks(background);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** No server: a retry's dialog cancels it, on the list and on the refresh after a confirmation; a retried refresh hands on its bridges. */
    @Test
    public void cancelsARetryAndHandsOnTheBridgesOfARetriedRefresh() {
        BridgesListActivity bridges = openBridges(0, 2);
        List<Runnable> background = new ArrayList<Runnable>();
        // From here every background task waits in the list, so each runTasks call is one step of
        // the exchange.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        confirm(bridges, 0);
        accept(R.id.question_dialog_accept);
        // The confirmation succeeds and its info dialog shows. The server is stopped before the
        // refresh that accepting it starts.
        runTasks(background);
        WiskiWsServer.stop();
        accept(R.id.info_dialog_accept);
        runTasks(background);
        // The refresh fails and shows a retry dialog. Cancelling it closes the dialog and starts
        // the nodes list instead of retrying.
        ShadowDialog.getLatestDialog().cancel();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(NodesListActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The same cancellation, this time on the bridges list's own first load.
        Robolectric.buildActivity(BridgesListActivity.class, bridgesOf("NODO-MAD-01")).setup();
        runTasks(background);
        ShadowDialog.getLatestDialog().cancel();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(NodesListActivity.class.getName(), nextStarted().getComponent().getClassName());

        List<WiskiSmotBridge> handed = new ArrayList<WiskiSmotBridge>();
        // The anonymous subclass records what the refresh hands on. The server is still down here,
        // so the first try fails and a retry is queued.
        new RefreshNodeBridgesAfterConfirmationTask(bridges, null, "NODO-SEV-01", 1) {
            @Override
            public void doSomethingWithBridges(List<WiskiSmotBridge> found) {
                handed.addAll(found);
            }
        }.execute();
        runTasks(background);
        // The server is back with no sessions: log in again, the app's tasks running on their own meanwhile.
        WiskiWsServer.start();
        ShadowPausedAsyncTask.overrideExecutor(null);
        // Invalidating first makes this a fresh login; the queued retry then runs with a valid
        // session.
        UserSessionUtils.invalidateUserSession(app);
        login("inst.1001", "shot1001");
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        runTasks(background);
        // Both bridges of NODO-SEV-01 reached doSomethingWithBridges through the retry.
        assertEquals(2, handed.size());
    }
}
