/*
 * Drives OTsListActivity after login: title counts, the text filter, and switching between today's
 * OTs and all OTs grouped under day headers. It also covers the refresh rate limit, cancelled and
 * failed loads, and the SMOT-only menu item. The rest covers expired sessions and how
 * GetOtsTask.processResponse handles KO answers. The helpers turn the screen into strings, such as
 * "OTs de hoy (1/4)" or "[1003]", so a whole state is checked in one assertion. Dates come from
 * the current clock, so day headers follow the day the test runs.
 */
package com.dranotor.shot.modules.otslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotor.shot.ShotRobolectric;
import com.dranotor.shot.dialogs.CustomInfoDialog;
import com.dranotor.shot.modules.login.LoginShotActivity;
import com.dranotor.shot.modules.smot.nodes.NodesListActivity;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.UserSessionUtils;
import com.dranotor.shotd.R;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import wiskiws.WiskiWsServer;

public class OTsListActivityTest extends ShotRobolectric {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String title(OTsListActivity ots) {
        // The title is the custom action bar's title and extra texts joined with nothing between
        // them.
        View bar = ots.getSupportActionBar().getCustomView();
        return ((TextView) bar.findViewById(R.id.title_bar_title)).getText() + ""
                + ((TextView) bar.findViewById(R.id.title_bar_extra)).getText();
    }

    /** The rows shown: OT ids, and day headers as "[dd/MM/yyyy]". */
    private static List<String> rows(OTsListActivity ots) {
        List<String> rows = new ArrayList<String>();
        OTsListAdapter adapter = (OTsListAdapter) ((ListView) ots.findViewById(R.id.ots_listview)).getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            OtListItem item = adapter.getItem(i);
            // OT elements give their id; every other item is a day header whose view is a
            // TextView, shown in brackets.
            rows.add(item instanceof OtListItemElement ? ((OtListItemElement) item).getWiskiOT().getId()
                    : "[" + ((TextView) item.getView(ots.getLayoutInflater(), null)).getText() + "]");
        }
        return rows;
    }

    private static String day(int offset) {
        // Offset in days of 86400000 ms from now in the default time zone; day(-1) is yesterday as
        // dd/MM/yyyy.
        return new SimpleDateFormat("dd/MM/yyyy").format(new Date(System.currentTimeMillis() + offset * 86400000L));
    }

    @Test
    public void showsTodaysOTsFiltersThemSeesAllDaysAndClosesTheSession() {
        // The user is remembered, yet closing the session must still leave the password field
        // empty (checked at the end).
        app.getSharedPreferences("shotpreferences", 0).edit().putBoolean("remember_user", true).commit();
        OTsListActivity ots = login("inst.1001", "shot1001");
        assertEquals("Instalador: inst.1001", text(ots, R.id.ots_list_installer_info_installer));
        // The last connection shows today's dd/MM (the first five characters of day(0)) and a
        // HH:mm time.
        assertTrue(text(ots, R.id.ots_list_installer_info_last_connection)
                .matches("Última actualización: " + day(0).substring(0, 5) + " \\d\\d:\\d\\d"));
        assertEquals("OTs de hoy (4)", title(ots));
        assertEquals("[1001, 1002, 1003, 1004]", rows(ots).toString());
        // getOTs was sent with installer "1001" although the login name was inst.1001.
        assertEquals("1001", WiskiWsServer.lastRequest("getOTs").get("installer"));

        EditText filter = (EditText) ots.findViewById(R.id.ots_list_filter);
        filter.setText("1003");
        assertEquals("[1003]", rows(ots).toString());
        // While filtering, the count reads shown/total.
        assertEquals("OTs de hoy (1/4)", title(ots));
        filter.setText("");
        assertEquals("OTs de hoy (4)", title(ots));
        assertEquals(4, rows(ots).size());

        ots.onOptionsItemSelected(new RoboMenuItem(R.id.action_show_all_ots));
        waitFor("all OTs", () -> title(ots).equals("Todas las OTs (8)"));
        // Eight OTs plus five day headers, one per day from day(-2) to day(2), make 13 rows.
        assertEquals(8 + 5, rows(ots).size());
        ots.onOptionsItemSelected(new RoboMenuItem(R.id.action_show_all_ots));
        waitFor("today's OTs again", () -> title(ots).equals("OTs de hoy (4)"));
        assertEquals("[1001, 1002, 1003, 1004]", rows(ots).toString());

        ots.onOptionsItemSelected(new RoboMenuItem(R.id.action_close_session));
        LoginShotActivity login = launchNext(LoginShotActivity.class);
        assertEquals("", text(login, R.id.password));
    }

    @Test
    public void theFilterMatchesTypeAddressDateAndUciAndAllDaysAreGroupedUnderSortedDays() {
        OTsListActivity ots = login("inst.1001", "shot1001");
        EditText filter = (EditText) ots.findViewById(R.id.ots_list_filter);
        filter.setText("AVERIA");
        assertEquals("[1001]", rows(ots).toString());
        filter.setText("granada");
        assertEquals("[1003]", rows(ots).toString());
        filter.setText("uc");
        assertEquals("[1001]", rows(ots).toString());

        ots.onOptionsItemSelected(new RoboMenuItem(R.id.action_show_all_ots));
        waitFor("all OTs", () -> title(ots).equals("Todas las OTs (8)"));
        // Headers come in ascending date order, each followed by its OTs; today's four sit under
        // day(0).
        assertEquals("[[" + day(-2) + "], 1008, [" + day(-1) + "], 1006, [" + day(0) + "], 1001, 1002, 1003, 1004, ["
                + day(1) + "], 1005, [" + day(2) + "], 1007]", rows(ots).toString());
        filter.setText(day(-1));
        // Filtering by a date keeps that day's header with its OT.
        assertEquals("[[" + day(-1) + "], 1006]", rows(ots).toString());
        filter.setText("calle");
        // Headers of days without a matching OT are dropped.
        assertEquals("[[" + day(-2) + "], 1008, [" + day(-1) + "], 1006, [" + day(0) + "], 1001, [" + day(1) + "], 1005, ["
                + day(2) + "], 1007]", rows(ots).toString());
        assertEquals("Todas las OTs (5/8)", title(ots));
        ots.onOptionsItemSelected(new RoboMenuItem(R.id.action_show_all_ots));
        waitFor("today's OTs again", () -> title(ots).equals("OTs de hoy (4)"));
    }

    @Test
    public void refreshFetchesAgainButASecondOneWithin10sIsRefusedWithAShake() {
        // User 1002 has two OTs today.
        OTsListActivity ots = login("1002", "shot1002");
        View refresh = ots.findViewById(R.id.action_refresh);
        Map<String, String> fetched = WiskiWsServer.lastRequest("getOTs");
        long loaded = System.currentTimeMillis();
        // The load blocks the button too: the taps only shake it until 10 s have passed.
        waitFor("the refresh to be let through", () -> {
            refresh.performClick();
            return ShadowDialog.getLatestDialog().isShowing();
        });
        // More than 9 s have passed since the load, in line with the 10 s window.
        assertTrue(System.currentTimeMillis() - loaded > 9000);
        // The progress dialog closes when the refreshed list arrives, and a new getOTs request is
        // recorded.
        waitFor("the refreshed list", () -> !ShadowDialog.getLatestDialog().isShowing());
        assertNotSame(fetched, WiskiWsServer.lastRequest("getOTs"));
        assertEquals("OTs de hoy (2)", title(ots));

        // A second tap right after, within 10 s, only shakes the button: a TranslateAnimation and
        // no progress dialog.
        refresh.performClick();
        assertTrue(refresh.getAnimation() instanceof TranslateAnimation);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aLaterRefreshCanBeCancelledAndAFailedOneLetsTheButtonBeTappedAgain() {
        OTsListActivity ots = login("1002", "shot1002");
        View refresh = ots.findViewById(R.id.action_refresh);
        ots.onOptionsItemSelected(new RoboMenuItem(R.id.action_show_all_ots));
        Dialog progress = ShadowDialog.getLatestDialog();
        // While a load runs, refresh is disabled; cancelling the progress dialog enables it again.
        assertFalse(refresh.isEnabled());
        progress.cancel();
        assertFalse(progress.isShowing());
        assertTrue(refresh.isEnabled());

        WiskiWsServer.stop();
        ots.onOptionsItemSelected(new RoboMenuItem(R.id.action_show_all_ots));
        assertFalse(refresh.isEnabled());
        // With the server stopped the load fails, the dialog closes and the button is enabled
        // again.
        waitFor("the failed refresh", () -> !progress.isShowing());
        assertTrue(refresh.isEnabled());
    }

    @Test
    public void onlyASmotUsersMenuOffersTheNodesList() {
        OTsListActivity smot = login("inst.1001", "shot1001");
        assertTrue(shadowOf(smot).getOptionsMenu().findItem(R.id.action_change_to_nodes_activity).isVisible());
        shadowOf(smot).clickMenuItem(R.id.action_change_to_nodes_activity);
        assertEquals(NodesListActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Going to the nodes list finishes the OTs list.
        assertTrue(smot.isFinishing());

        // Another user, with no SMOT parameter, signs in on the same phone.
        smot.onOptionsItemSelected(new RoboMenuItem(R.id.action_close_session));
        LoginShotActivity login = launchNext(LoginShotActivity.class);
        ((EditText) login.findViewById(R.id.user)).setText("1002");
        ((EditText) login.findViewById(R.id.password)).setText("shot1002");
        login.findViewById(R.id.sign_in_button).performClick();
        OTsListActivity ots = launchNext(OTsListActivity.class);
        // User 1002 has no SMOT parameter, so the item is hidden even though an SMOT user was
        // signed in before.
        assertFalse(shadowOf(ots).getOptionsMenu().findItem(R.id.action_change_to_nodes_activity).isVisible());
    }

    @Test
    public void anExpiredSessionGoesBackToLogin() {
        app.getSharedPreferences("shotpreferences", 0).edit().putBoolean("remember_user", true).commit();
        login("inst.1001", "shot1001");
        WiskiWsServer.expireSessions();

        // The app starts again with the saved session, which the server no longer knows.
        Robolectric.buildActivity(LoginShotActivity.class).setup();
        launchNext(OTsListActivity.class);
        LoginShotActivity login = launchNext(LoginShotActivity.class);
        assertEquals("", text(login, R.id.password));
        // The saved session is cleared, and nothing else is started after login.
        assertFalse(UserSessionUtils.loadUserSession(app));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void otherErrorsAreRetriedTwiceThenReportedAndAnErrorWithoutMessageGoesBackToLogin() throws Exception {
        OTsListActivity ots = login("1002", "shot1002");
        // The task is never executed; its private processResponse is called by reflection to feed
        // it answers directly.
        OTsListActivity.GetOtsTask task = ots.new GetOtsTask();
        Method process = OTsListActivity.GetOtsTask.class.getDeclaredMethod("processResponse", SoapObject.class);
        process.setAccessible(true);
        // The looper is not run between the answers, so the retries' own answers come after them.
        assertFalse((Boolean) process.invoke(task, answer("INTERNAL_ERROR")));
        assertFalse((Boolean) process.invoke(task, answer("INTERNAL_ERROR")));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomInfoDialog);
        // The third one shows can_not_get_ots.
        process.invoke(task, answer("INTERNAL_ERROR"));
        assertEquals(ots.getString(R.string.can_not_get_ots),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.info_dialog_text)).getText().toString());
        AtomicBoolean retried = new AtomicBoolean();
        // SERIAL_EXECUTOR runs tasks one at a time in submission order, so this marker runs only
        // after work queued on it earlier.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> retried.set(true));
        waitFor("the two retries", retried::get);
        // Idling the main looper delivers the retries' results, which fill the list with user
        // 1002's two OTs.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("OTs de hoy (2)", title(ots));
        assertNull(shadowOf(app).getNextStartedActivity());

        // A KO answer without a message sends the user back to login and clears the token.
        process.invoke(task, answer(null));
        assertEquals(LoginShotActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertNull(MemoryInfo.getSessionToken());
    }

    /** A KO answer of getOTs with that error message. */
    private static SoapObject answer(String errorMessage) {
        // A SoapObject named "return" with errorMessage and errorCode "KO" properties; a null
        // message becomes a property with a null value.
        SoapObject answer = new SoapObject("http://ws.wiski.dranotor.com", "return");
        for (String[] leaf : new String[][] {{"errorMessage", errorMessage}, {"errorCode", "KO"}}) {
            PropertyInfo pi = new PropertyInfo();
            pi.setName(leaf[0]);
            pi.setValue(leaf[1]);
            answer.addProperty(pi);
        }
        return answer;
    }
}
