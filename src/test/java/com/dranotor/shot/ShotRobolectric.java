/*
 * Base class for the app's Robolectric tests. Before each test it resets the server, the app's
 * static state and the attachments stored in Realm. Its helpers drive the app from outside. The
 * app does its work on other threads, and Robolectric runs the main looper only when asked, so
 * every helper waits through waitFor, which idles the looper and polls a condition. login, openOT
 * and launchNext chain the same steps: click, wait for the started intent, build that activity,
 * then wait for its content.
 */
package com.dranotor.shot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.dranotor.shot.model.OtAttachment;
import com.dranotor.shot.modules.login.LoginShotActivity;
import com.dranotor.shot.modules.otdetails.OTDetailsActivity;
import com.dranotor.shot.modules.otslist.OTsListActivity;
import com.dranotor.shot.modules.otslist.OtListItemElement;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.UserSessionUtils;
import com.dranotor.shotd.R;

import io.realm.Realm;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import wiskiws.WiskiWsServer;

/**
 * Base of the app's Robolectric tests: the WiskiWS stand-in started and reset, the app's static
 * state (session, list mode) and the Realm store as a new process has them, and the host's part (launching what the app asked for,
 * letting its tasks and looper run).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ShotRobolectric {

    /**
     * The application Robolectric builds for this test. It is set in resetShot and used to read
     * the intents the app started.
     */
    protected Application app;

    @Before
    public void resetShot() throws Exception {
        // Runs before every test, so the server is started and reset each time.
        WiskiWsServer.start();
        WiskiWsServer.reset();
        app = RuntimeEnvironment.getApplication();
        // These values are static and outlive one test in the same JVM, so they are cleared by
        // hand here.
        UserSessionUtils.invalidateUserSession(app);
        MemoryInfo.setInstaller(null);
        MemoryInfo.setLat(null);
        MemoryInfo.setLong(null);
        // A new process starts with today's OTs: the list's mode is static.
        Field showAllOTs = OTsListActivity.class.getDeclaredField("showAllOTs");
        showAllOTs.setAccessible(true);
        showAllOTs.set(null, false);
        // Only OtAttachment rows are deleted, in one transaction. Other Realm classes keep their
        // data from test to test.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.where(OtAttachment.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /** Runs the main looper until the condition holds; the app's tasks run on their own threads. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // A 20-second deadline. With 20 ms sleeps that is roughly 1000 polls before the test
        // fails.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // Idling first runs the callbacks posted to the main thread, such as results from the
            // app's tasks, so the condition sees their effects.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            // The deadline is checked after the condition, so a condition that becomes true on the
            // last pass still passes.
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity intent the app started. */
    protected Intent nextStarted() {
        // A one-slot array lets the lambda hand back the intent it found, because captured locals
        // must be effectively final.
        final Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue, so each call uses up
        // one start.
        waitFor("an activity start", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Plays the host: waits for the next activity the app started and launches it. */
    protected <T extends Activity> T launchNext(Class<T> expected) {
        Intent next = nextStarted();
        assertNotNull(next.getComponent());
        // Compares class names, so an intent for another screen fails here before anything is
        // launched.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // setup runs create, start, post-create, resume and visible, so the activity is ready for
        // clicks.
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** Logs in through the login screen and returns the OTs list it opens, once it has loaded. */
    protected OTsListActivity login(String user, String pass) {
        LoginShotActivity login = Robolectric.buildActivity(LoginShotActivity.class).setup().get();
        ((android.widget.EditText) login.findViewById(R.id.user)).setText(user);
        ((android.widget.EditText) login.findViewById(R.id.password)).setText(pass);
        // The click starts the login, and launchNext then waits for the list intent it produces.
        login.findViewById(R.id.sign_in_button).performClick();
        OTsListActivity ots = launchNext(OTsListActivity.class);
        // The list counts as loaded only when its adapter has at least one row, so a server with
        // no OTs makes this wait time out.
        waitFor("the OTs list", () -> ((ListView) ots.findViewById(R.id.ots_listview)).getAdapter() != null
                && ((ListView) ots.findViewById(R.id.ots_listview)).getAdapter().getCount() > 0);
        return ots;
    }

    /** Taps the row of that OT in the list and returns the details screen it opens. */
    protected OTDetailsActivity openOT(OTsListActivity ots, String otId) {
        otRow(ots, otId).performClick();
        return launchNext(OTDetailsActivity.class);
    }

    /** The row view that the list shows for that OT. */
    protected static View otRow(OTsListActivity ots, String otId) {
        ListView list = (ListView) ots.findViewById(R.id.ots_listview);
        // Scans the rows in order and skips items that are not OtListItemElement, such as day
        // headers.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof OtListItemElement && otId.equals(((OtListItemElement) item).getWiskiOT().getId())) {
                // Builds a fresh row view with no convertView. openOT clicks this detached view,
                // so the row must handle the click itself, not through the ListView's item
                // listener.
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError(otId + " is not listed");
    }
}
