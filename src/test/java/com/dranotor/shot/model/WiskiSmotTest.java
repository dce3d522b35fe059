/*
 * Unit tests for the two WiskiSmot model types, run under Robolectric: setting properties by name
 * on WiskiSmotBridge and WiskiSmotNode, and how the bridge formats its date. Each test builds its
 * own objects, so nothing is shared between them.
 */
package com.dranotor.shot.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WiskiSmotTest {

    /** The server's properties are read by name, in any letter case; unknown names change nothing. */
    @Test
    public void readsTheServersPropertiesByName() {
        WiskiSmotBridge bridge = new WiskiSmotBridge();
        // The names mix upper, lower and camel case, and each value is the lower-cased name plus
        // "-v", so every getter's output shows which name reached it.
        String[] names = {"ID", "date", "ServiceId", "code", "NODETYPE", "address", "Action", "inputpair", "outputPair",
                "location", "comments", "confirmed"};
        for (String name : names) {
            bridge.setProperty(name, name.toLowerCase() + "-v");
        }
        assertEquals("id-v date-v serviceid-v code-v nodetype-v address-v action-v inputpair-v outputpair-v location-v comments-v",
                bridge.getProperty(WiskiSmotBridge.ID_PROPERTY_NUMBER) + " " + bridge.getDate() + " " + bridge.getService()
                + " " + bridge.getCode() + " " + bridge.getType() + " " + bridge.getAddress() + " " + bridge.getAction()
                + " " + bridge.getInPair() + " " + bridge.getOutPair() + " " + bridge.getLocation() + " " + bridge.getComments());
        // A null value clears the code rather than being ignored.
        bridge.setProperty("code", null);
        assertNull(bridge.getCode());

        WiskiSmotNode node = new WiskiSmotNode();
        node.setProperty("CODE", "N-1");
        // The integer 42 comes back through the getter as the text "42".
        node.setProperty("Address", 42);
        node.setProperty("nodes", "x");
        assertEquals("N-1 42", node.getCode() + " " + node.getAddress());
    }

    /** The bridge date shows as day/month and hour; text that is no such date shows as it came. */
    @Test
    public void showsTheBridgeDate() {
        WiskiSmotBridge bridge = new WiskiSmotBridge();
        // The offset is formatted in the default time zone for that same moment, so the parsed
        // text names the wall-clock time the assertion expects in any zone; GregorianCalendar
        // months start at 0, so 2 is March and shows as "05/03".
        String zone = new SimpleDateFormat("Z").format(new GregorianCalendar(2024, 2, 5, 8, 7).getTime());
        bridge.setProperty("date", "2024-03-05 08:07:00.000" + zone);
        assertEquals("05/03 08:07", bridge.getDate());
        bridge.setProperty("date", "05/03/2024 08:07");
        assertEquals("05/03/2024 08:07", bridge.getDate());
        // Blank text comes back empty, not as the blank that was set.
        bridge.setProperty("date", " ");
        assertEquals("", bridge.getDate());
    }
}
