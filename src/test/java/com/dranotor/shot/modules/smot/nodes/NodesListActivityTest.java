/*
 * Drives the nodes list under Robolectric against WiskiWsServer, and provides the static helpers
 * that BridgesListActivityTest imports. The helpers read titles, node codes and rows through the
 * action bar's custom view and the list's adapter. runTasks drains a list that replaces
 * ShadowPausedAsyncTask's executor, so a test decides when background work runs, then idles the
 * main looper for the results. The first test follows the screen from the OTs list through a
 * bridge confirmation and back out to login. The second steps through retries while the server is
 * stopped.
 */
package com.dranotor.shot.modules.smot.nodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotor.shot.ShotRobolectric;
import com.dranotor.shot.dialogs.CustomProgressDialog;
import com.dranotor.shot.model.WiskiSmotNode;
import com.dranotor.shot.modules.login.LoginShotActivity;
import com.dranotor.shot.modules.otslist.OTsListActivity;
import com.dranotor.shot.modules.smot.bridges.BridgesListActivity;
import com.dranotor.shot.utils.UserSessionUtils;
import com.dranotor.shotd.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import wiskiws.WiskiWsServer;

public class NodesListActivityTest extends ShotRobolectric {

    // Helpers also used by BridgesListActivityTest.

    public static String title(Activity a) {
        // Expects an ActionBarActivity whose action bar has a custom view with both text ids. The
        // title view's text is followed directly by the extra's, as in "Nodos (3)", or "Nodos
        // (1/3)" while a filter is set.
        View bar = ((android.support.v7.app.ActionBarActivity) a).getSupportActionBar().getCustomView();
        return ((TextView) bar.findViewById(R.id.title_bar_title)).getText() + ""
                + ((TextView) bar.findViewById(R.id.title_bar_extra)).getText();
    }

    public static List<String> codes(NodesListActivity nodes) {
        ListView lv = (ListView) nodes.findViewById(R.id.nodes_listview);
        List<String> codes = new ArrayList<String>();
        // The adapter is checked on every step because the list has none until its first load
        // returns; this then gives an empty list instead of throwing.
        for (int i = 0; lv.getAdapter() != null && i < lv.getAdapter().getCount(); i++) {
            codes.add(((WiskiSmotNode) lv.getAdapter().getItem(i)).getCode());
        }
        return codes;
    }

    public static View row(ListView lv, int position) {
        // Builds a fresh row view from the adapter with no view to recycle, so a click works even
        // on rows the ListView has not laid out.
        return lv.getAdapter().getView(position, null, lv);
    }

    public static void accept(int buttonId) {
        // Clicks a button on the dialog shown last, which is the one the app has just opened.
        ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
    }

    /** Runs the app's queued background work here, then its results on the main looper. */
    public static void runTasks(List<Runnable> background) {
        // Tasks are taken from the front as they run, so a task queued by a running task is also
        // run in this loop, in order.
        while (!background.isEmpty()) {
            background.remove(0).run();
        }
        // Idling afterwards delivers the results that the tasks posted to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The nodes list opened from the OTs list: filter, refresh, back to the OTs, close session. */
    @Test
    public void showsFiltersAndRefreshesTheNodesThenGoesBackToTheOTsAndClosesTheSession() {
        OTsListActivity ots = login("inst.1001", "shot1001");
        assertTrue(shadowOf(ots).getOptionsMenu().findItem(R.id.action_change_to_nodes_activity).isVisible());
        shadowOf(ots).clickMenuItem(R.id.action_change_to_nodes_activity);
        NodesListActivity nodes = launchNext(NodesListActivity.class);
        waitFor("the nodes", () -> codes(nodes).size() == 3);
        assertEquals("[NODO-MAD-01, NODO-MAD-02, NODO-SEV-01]", codes(nodes).toString());
        assertEquals("Nodos (3)", title(nodes));

        EditText filter = (EditText) nodes.findViewById(R.id.nodes_list_filter);
        filter.setText("sev");
        assertEquals("[NODO-SEV-01]", codes(nodes).toString());
        assertEquals("Nodos (1/3)", title(nodes));
        filter.setText("");
        assertEquals("Nodos (3)", title(nodes));

        // Right after a load the refresh is refused with the shake.
        shadowOf(nodes).clickMenuItem(R.id.action_refresh);
        // A refused refresh shakes the button with a TranslateAnimation and shows no progress
        // dialog.
        assertTrue(nodes.findViewById(R.id.action_refresh).getAnimation() instanceof TranslateAnimation);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The last bridge of a node is confirmed: the app opens the nodes that are left.
        row((ListView) nodes.findViewById(R.id.nodes_listview), 1).performClick();
        BridgesListActivity bridges = launchNext(BridgesListActivity.class);
        ListView lvBridges = (ListView) bridges.findViewById(R.id.bridges_listview);
        waitFor("the bridges", () -> lvBridges.getAdapter().getCount() == 1);
        row(lvBridges, 0).findViewById(R.id.bridge_list_item_confirm_button).performClick();
        accept(R.id.question_dialog_accept);
        waitFor("the confirmation", () -> ShadowDialog.getLatestDialog().findViewById(R.id.info_dialog_accept) != null);
        accept(R.id.info_dialog_accept);
        // Confirming the node's last bridge starts a new nodes list, which shows only the two
        // nodes left.
        NodesListActivity left = launchNext(NodesListActivity.class);
        waitFor("the nodes left", () -> codes(left).size() == 2);

        // Back on the first list, a refresh once the block ends shows the server's nodes.
        waitFor("an accepted refresh", () -> {
            shadowOf(nodes).clickMenuItem(R.id.action_refresh);
            return ShadowDialog.getLatestDialog() instanceof CustomProgressDialog && ShadowDialog.getLatestDialog().isShowing();
        });
        // The server no longer lists NODO-MAD-02.
        waitFor("the refreshed nodes", () -> codes(nodes).toString().equals("[NODO-MAD-01, NODO-SEV-01]"));
        assertEquals("Nodos (2)", title(nodes));

        shadowOf(nodes).clickMenuItem(R.id.action_change_to_ots_activity);
        launchNext(OTsListActivity.class);
        shadowOf(nodes).clickMenuItem(R.id.action_close_session);
        LoginShotActivity login = launchNext(LoginShotActivity.class);
        // Closing the session finishes the nodes activity and opens login with an empty password.
        assertTrue(nodes.isFinishing());
        assertEquals("", ((TextView) login.findViewById(R.id.password)).getText().toString());
    }

    /** No server: a retry's dialog cancels the retry; the refresh button comes back after failures and after a pause. */
    @Test
    public void cancelsARetryAndEnablesTheRefreshAgain() {
        shadowOf(login("inst.1001", "shot1001")).clickMenuItem(R.id.action_change_to_nodes_activity);
        Intent intent = nextStarted();
        List<Runnable> background = new ArrayList<Runnable>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        WiskiWsServer.stop();
        // The server is stopped before the activity is built, so its first load, run by runTasks,
        // fails and shows a retry dialog.
        NodesListActivity nodes = Robolectric.buildActivity(NodesListActivity.class, intent).setup().get();
        runTasks(background);
        Dialog retrying = ShadowDialog.getLatestDialog();
        // Cancelling the retry finishes the nodes list and starts login.
        retrying.cancel();
        assertFalse(retrying.isShowing());
        assertTrue(nodes.isFinishing());
        assertEquals(LoginShotActivity.class.getName(), nextStarted().getComponent().getClassName());

        ActivityController<NodesListActivity> again = Robolectric.buildActivity(NodesListActivity.class, intent).setup();
        // Three rounds let the load and its retries fail in turn, after which the refresh button
        // must be enabled again.
        for (int i = 0; i < 3; i++) {
            runTasks(background);
        }
        assertTrue(again.get().findViewById(R.id.action_refresh).isEnabled());
        // The server is back with no sessions: log in again, the app's tasks running on their own meanwhile.
        WiskiWsServer.start();
        ShadowPausedAsyncTask.overrideExecutor(null);
        UserSessionUtils.invalidateUserSession(app);
        login("inst.1001", "shot1001");
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        // The refresh result is delivered while the activity is paused and checked after resume,
        // so it must reach the list even though it arrived during the pause.
        shadowOf(again.get()).clickMenuItem(R.id.action_refresh);
        again.pause();
        runTasks(background);
        again.resume();
        assertEquals(3, codes(again.get()).size());
        assertTrue(again.get().findViewById(R.id.action_refresh).isEnabled());
    }
}
