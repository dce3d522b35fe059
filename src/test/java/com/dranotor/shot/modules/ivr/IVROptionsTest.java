/*
 * End-to-end test of the IVR options screens opened from an OT's details menu, run against the
 * WiskiWsServer test server. It covers the level-by-level lists, the breadcrumb text, the call
 * intent, the call log request, and reuse of the options held in MemoryInfo on a second opening.
 * The helpers build each list row through the adapter so its text can be read.
 */
package com.dranotor.shot.modules.ivr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotor.shot.ShotRobolectric;
import com.dranotor.shot.model.ShotIVROption;
import com.dranotor.shot.modules.otdetails.OTDetailsActivity;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shotd.R;

import java.util.ArrayList;
import java.util.Map;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;

import wiskiws.WiskiWsServer;

public class IVROptionsTest extends ShotRobolectric {

    @Test
    public void callsAnIVROptionOfTheOT() {
        // The test expects this empty starting list to lead to a getIVROptions request on the
        // first opening; the last part relies on the fetched options being kept afterwards.
        MemoryInfo.setWiskiIVROptions(new ArrayList<ShotIVROption>());
        OTDetailsActivity details = openOT(login("inst.1001", "shot1001"), "1001");

        // An averia OT: the level-1 options come from getIVROptions and "averias" opens by itself.
        details.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ot_detail_ivr));
        IVROptionsListActivity top = launchNext(IVROptionsListActivity.class);
        waitFor("the level-1 options", () -> rows(top).equals("altas|averias|consultas|preinstalacion"));
        // The top level hides its navigation bar, and the "averias" level starts as the next
        // activity without any click.
        assertEquals(View.GONE, top.findViewById(R.id.ivr_options_navigation).getVisibility());
        IVROptionsListActivity averias = launchNext(IVROptionsListActivity.class);
        assertEquals("sin servicio|servicio degradado", rows(averias));
        assertEquals("averias", navigation(averias).getText().toString());

        row(averias, 0).performClick();
        IVROptionsListActivity sinServicio = launchNext(IVROptionsListActivity.class);
        assertEquals("voz|datos", rows(sinServicio));
        assertEquals("averias > sin servicio", navigation(sinServicio).getText().toString());

        // Calling "datos": the IVR number, then the option's path with the installer, password and OT.
        row(sinServicio, 1).findViewById(R.id.ivr_option_phone_button_container).performClick();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // Commas in a tel URI are dialling pauses. The dialled text holds the IVR number from the
        // server, then the digits of the chosen path together with the login, password and OT.
        assertEquals("tel:900100200,,2,1001,shot1001,1,1001,2", call.getData().toString());
        waitFor("the logged call", () -> WiskiWsServer.lastRequest("logIVRCall") != null);
        Map<String, String> log = WiskiWsServer.lastRequest("logIVRCall");
        // The options are 1-based row positions along the path: "averias" is the second level-1
        // row, "sin servicio" the first of its level and "datos" the second, giving 2 1 2.
        assertEquals("1001 1001 2 1 2", log.get("numOT") + " " + log.get("login") + " "
                + log.get("option1") + " " + log.get("option2") + " " + log.get("option3"));
        // The IVR number is read from the server as a property of this name.
        assertEquals("Shot.Numero.IVR", WiskiWsServer.lastRequest("getProperty").get("propertyName"));

        // Tapping the breadcrumb closes the current level.
        navigation(sinServicio).performClick();
        assertTrue(sinServicio.isFinishing());

        // Opened again, the options come from memory: no new getIVROptions request.
        Map<String, String> fetch = WiskiWsServer.lastRequest("getIVROptions");
        details.onOptionsItemSelected(new RoboMenuItem(R.id.menu_ot_detail_ivr));
        assertEquals("altas|averias|consultas|preinstalacion", rows(launchNext(IVROptionsListActivity.class)));
        assertEquals("sin servicio|servicio degradado", rows(launchNext(IVROptionsListActivity.class)));
        assertSame(fetch, WiskiWsServer.lastRequest("getIVROptions"));
    }

    /**
     * Builds a fresh view with no recycled view, so the result does not depend on what the
     * ListView has laid out; clicks on it reach the listeners the adapter set.
     */
    private static View row(IVROptionsListActivity screen, int position) {
        ListView list = (ListView) screen.findViewById(R.id.ivr_options_listview);
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Joins the description of every row with "|", e.g. "voz|datos".
     */
    private static String rows(IVROptionsListActivity screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.ivr_options_listview)).getAdapter();
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            s.append(i == 0 ? "" : "|").append(((TextView) row(screen, i).findViewById(R.id.ivr_option_description)).getText());
        }
        return s.toString();
    }

    /**
     * The breadcrumb view whose text is the path, such as "averias > sin servicio".
     */
    private static TextView navigation(IVROptionsListActivity screen) {
        return (TextView) screen.findViewById(R.id.ivr_options_navigation1);
    }
}
