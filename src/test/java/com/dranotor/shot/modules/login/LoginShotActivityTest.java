/*
 * Tests of LoginShotActivity as the app's launcher screen against WiskiWsServer. They cover a
 * remembered login that survives clearing the in-memory session, the messages for blank, wrong and
 * unanswered logins, and the progress dialog of ShotApkDownloader when the download fails. launch
 * checks that the package's launch intent names the login activity before building it from that
 * intent. message waits for an info dialog, accepts it and returns its text.
 */
package com.dranotor.shot.modules.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.TextView;

import com.dranotor.shot.ShotRobolectric;
import com.dranotor.shot.dialogs.CustomInfoDialog;
import com.dranotor.shot.modules.otslist.OTsListActivity;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shotd.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import wiskiws.WiskiWsServer;

public class LoginShotActivityTest extends ShotRobolectric {

    private LoginShotActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Fails the test if the launcher entry points at any other activity.
        assertEquals(LoginShotActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(LoginShotActivity.class, launcher).setup().get();
    }

    private static EditText field(LoginShotActivity login, int id) {
        return (EditText) login.findViewById(id);
    }

    private static void signIn(LoginShotActivity login, String user, String pass) {
        field(login, R.id.user).setText(user);
        field(login, R.id.password).setText(pass);
        login.findViewById(R.id.sign_in_button).performClick();
    }

    /** Waits for the info dialog that the login shows and returns its message. */
    private static String message() {
        // Checking both the type and isShowing skips older dialogs and ones already closed.
        waitFor("a message", () -> ShadowDialog.getLatestDialog() instanceof CustomInfoDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Accept is pressed before the text is read, so this dialog stops showing and the next
        // call waits for a new one.
        dialog.findViewById(R.id.info_dialog_accept).performClick();
        return ((TextView) dialog.findViewById(R.id.info_dialog_text)).getText().toString();
    }

    @Test
    public void logsInRemembersTheUserAndSkipsTheFormWithTheSavedSession() {
        LoginShotActivity login = launch();
        // Ticks "remember user" before signing in; afterwards the preferences hold the company
        // code and the smot flag.
        login.findViewById(R.id.remember_user_pass).performClick();
        signIn(login, "inst.1001", "shot1001");
        launchNext(OTsListActivity.class);
        // Mode 0 is MODE_PRIVATE; the file name must match the one the app writes.
        SharedPreferences prefs = app.getSharedPreferences("shotpreferences", 0);
        assertEquals("EMP01", prefs.getString("companyCode", null));
        assertTrue(prefs.getBoolean("smot", false));

        // The app starts again: what was in memory is gone, the saved session is not.
        MemoryInfo.setInstaller(null);
        MemoryInfo.setSessionToken(null);
        MemoryInfo.setCompanyCode(null);
        login = launch();
        assertEquals("inst.1001", field(login, R.id.user).getText().toString());
        // The password field shows a fixed mask, and the OTs list opens with no click on sign in.
        assertEquals("*******", field(login, R.id.password).getText().toString());
        OTsListActivity ots = launchNext(OTsListActivity.class);
        // The list comes from the server, so the test waits until all 4 OTs of this installer have
        // arrived.
        waitFor("the OTs list", () -> MemoryInfo.getWiskiOts() != null && MemoryInfo.getWiskiOts().size() == 4);
    }

    @Test
    public void emptyWrongAndUnansweredLoginsShowTheirMessages() {
        LoginShotActivity login = launch();
        // A password of only a space counts as empty.
        signIn(login, "inst.1001", " ");
        assertEquals(login.getString(R.string.no_user_no_pass), message());

        signIn(login, "inst.1001", "shot1002");
        assertEquals(login.getString(R.string.wrong_user_pass), message());
        // A wrong password clears the password field and leaves no session token.
        assertEquals("", field(login, R.id.password).getText().toString());
        assertNull(MemoryInfo.getSessionToken());

        // With the server stopped the login gets no answer; finally restarts it even if an
        // assertion fails, so later tests still have a server.
        WiskiWsServer.stop();
        try {
            signIn(login, "inst.1001", "shot1001");
            assertEquals(login.getString(R.string.connection_error), message());
        } finally {
            WiskiWsServer.start();
        }
        // None of the three failed logins started an activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aFailedApkDownloadClosesItsDialog() {
        LoginShotActivity login = launch();
        WiskiWsServer.stop();
        // The server is stopped, so the download fails; the progress dialog shows at once and must
        // close on its own.
        new ShotApkDownloader(login).execute("https://apps.example/shot.apk");
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor("the failed download", () -> !progress.isShowing());
    }
}
