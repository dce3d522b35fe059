/*
 * Tests the IVR option helpers: building a three-level option tree from flat rows, choosing a
 * default level-1 code for an OT type, and building the dial string. The dial string cases depend
 * on the installer helper running first, because it puts the installer in MemoryInfo and a stored
 * password in the app's shared preferences, and the dial string is built from both.
 */
package com.dranotor.shot.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.dranotor.shot.utils.EncryptTools;
import com.dranotor.shot.utils.MemoryInfo;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WiskiIVROptionUtilsTest {

    @Test
    public void buildsTheOptionTreeFromFlatRows() {
        // Each row has a code and a description for each of three levels. A null marks a level the
        // row does not reach, so the last row has only a level-1 option.
        List<ShotIVROption> all = WiskiIVROptionUtils.getShotIVROptionsFromWiskiIVROptions(Arrays.asList(
                new WiskiIVROption(1, 1, 1, "Altas", "Activar", "Fibra"),
                new WiskiIVROption(1, 1, 2, "Altas", "Activar", "Cobre"),
                new WiskiIVROption(1, 2, null, "Altas", "Consultar", null),
                new WiskiIVROption(2, 1, 1, "Averias", "Sin servicio", "Voz"),
                new WiskiIVROption(3, null, null, "Consultas", null, null)));
        // One option per level a row fills, each once, lowercased, -1 and "" for the levels below.
        assertEquals(Arrays.asList(
                new ShotIVROption(1, -1, -1, "altas", "", "", 1),
                new ShotIVROption(1, 1, -1, "altas", "activar", "", 2),
                new ShotIVROption(1, 1, 1, "altas", "activar", "fibra", 3),
                new ShotIVROption(1, 1, 2, "altas", "activar", "cobre", 3),
                new ShotIVROption(1, 2, -1, "altas", "consultar", "", 2),
                new ShotIVROption(2, -1, -1, "averias", "", "", 1),
                new ShotIVROption(2, 1, -1, "averias", "sin servicio", "", 2),
                new ShotIVROption(2, 1, 1, "averias", "sin servicio", "voz", 3),
                new ShotIVROption(3, -1, -1, "consultas", "", "", 1)), all);
        // The order shows the tree is listed parents first, each parent followed by its children,
        // in the order of the rows.
        assertEquals("altas|activar|fibra|cobre|consultar|averias|sin servicio|voz|consultas", descriptions(all));
        // Filtering on level 1 keeps the three top options, in the order of the list.
        assertEquals("altas|averias|consultas", descriptions(WiskiIVROptionUtils.getWiskiIVROptionOfLevel(all, 1)));

        // Children: level 2 under its level-1 code; level 3 under both parent codes; none below 3.
        assertEquals("activar|consultar", descriptions(WiskiIVROptionUtils.getChildsOfShotIVROption(all.get(0), all)));
        // all.get(1) is activar, code 1 under 1, so only the level-3 rows with both of those
        // parent codes count.
        assertEquals("fibra|cobre", descriptions(WiskiIVROptionUtils.getChildsOfShotIVROption(all.get(1), all)));
        // all.get(4) is consultar at level 2. It has no level-3 rows, so the result is empty, not
        // null.
        assertEquals("", descriptions(WiskiIVROptionUtils.getChildsOfShotIVROption(all.get(4), all)));
        // all.get(2) is fibra at level 3. Below level 3 the helper gives null, not an empty list.
        assertNull(WiskiIVROptionUtils.getChildsOfShotIVROption(all.get(2), all));
    }

    @Test
    public void defaultCodeByOTType() {
        // The averia types give 2 whatever their E, R or X prefix, even with an extra suffix.
        assertEquals(Integer.valueOf(2), WiskiIVROptionUtils.getDefaultIVROptionCodeForOTType("OT_E_AVERIA"));
        assertEquals(Integer.valueOf(2), WiskiIVROptionUtils.getDefaultIVROptionCodeForOTType("OT_R_AVERIA"));
        assertEquals(Integer.valueOf(2), WiskiIVROptionUtils.getDefaultIVROptionCodeForOTType("OT_X_AVERIA_RED"));
        assertEquals(Integer.valueOf(1), WiskiIVROptionUtils.getDefaultIVROptionCodeForOTType("OT_E_INSTALACION"));
        // OT_R_PREINSTALACION contains INSTALACION, yet it must give 4, not the 1 that
        // OT_E_INSTALACION gives.
        assertEquals(Integer.valueOf(4), WiskiIVROptionUtils.getDefaultIVROptionCodeForOTType("OT_R_PREINSTALACION"));
        // A type with no rule, and null, give null instead of a default code.
        assertNull(WiskiIVROptionUtils.getDefaultIVROptionCodeForOTType("OT_R_MODIFICACION"));
        assertNull(WiskiIVROptionUtils.getDefaultIVROptionCodeForOTType(null));
    }

    @Test
    public void dialStringOnEachLevel() throws Exception {
        // The installer inst.77 adds only 77 to the dial string, and the stored password comes
        // back as pw.
        Context ctx = installer("inst.77", new String(EncryptTools.encrypt("pw")));
        // Step by step: number 900, two commas (pauses when dialled), level-1 code 2, installer
        // 77, password pw. A level-1 option ends there.
        assertEquals("900,,2,77,pw", dial(ctx, new ShotIVROption(2, -1, -1, "a", "", "", 1)));
        // Level 2 adds its code 1 and then the OT id OT9.
        assertEquals("900,,2,77,pw,1,OT9", dial(ctx, new ShotIVROption(2, 1, -1, "a", "b", "", 2)));
        // Level 3 adds its own code 3 after the OT id.
        assertEquals("900,,2,77,pw,1,OT9,3", dial(ctx, new ShotIVROption(2, 1, 3, "a", "b", "c", 3)));
        // A null option dials the bare number.
        assertEquals("900", dial(ctx, null));
        // Level 4 is not one of the three levels, so the result is null.
        assertNull(dial(ctx, new ShotIVROption(2, 1, 3, "a", "b", "c", 4)));
    }

    @Test
    public void dialStringWithoutOrWithABadPassword() {
        // No stored password: the password part is left out.
        Context ctx = installer("77", null);
        // With no stored password, the dial string goes straight from installer 77 to the level-2
        // and level-3 parts.
        assertEquals("900,,2,77,1,OT9,3", dial(ctx, new ShotIVROption(2, 1, 3, "a", "b", "c", 3)));
        // A password that cannot be decoded falls back to the level-1 code and the installer alone.
        installer("77", "a");
        assertEquals("900,,2,77", dial(ctx, new ShotIVROption(2, 1, 3, "a", "b", "c", 3)));
    }

    private static Context installer(String installer, String storedPassword) {
        MemoryInfo.setInstaller(installer);
        Context ctx = RuntimeEnvironment.getApplication();
        // Uses the file and key the helper reads. putString with null removes the key, and commit
        // writes it before the helper runs.
        ctx.getSharedPreferences("shotpreferences", Context.MODE_PRIVATE).edit().putString("test", storedPassword).commit();
        return ctx;
    }

    private static String dial(Context ctx, ShotIVROption option) {
        // Every case dials 900 for OT OT9.
        return WiskiIVROptionUtils.getIVROptionNumberToCall("900", option, "OT9", ctx);
    }

    private static String descriptions(List<ShotIVROption> options) {
        StringBuilder s = new StringBuilder();
        for (ShotIVROption o : options) {
            // A separator goes only between items, so an empty list gives the empty string checked
            // above.
            s.append(s.length() == 0 ? "" : "|").append(o.getDescription());
        }
        return s.toString();
    }
}
