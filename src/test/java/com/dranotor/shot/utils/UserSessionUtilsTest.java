/*
 * Checks UserSessionUtils against the shared preferences and MemoryInfo. Saving stores the user,
 * token, user parameters and encrypted password; loading fills MemoryInfo back from them;
 * invalidating drops everything but the user name. The memory is cleared between save and load, so
 * the load itself must restore every value.
 */
package com.dranotor.shot.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.dranotor.shot.ShotRobolectric;
import com.dranotor.shot.model.WiskiUserParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class UserSessionUtilsTest extends ShotRobolectric {

    /**
     * Builds a user parameter with the field and value properties the save reads, such as
     * COMPANY_CODE or SMOT.
     */
    private static WiskiUserParameter parameter(String field, String value) {
        WiskiUserParameter p = new WiskiUserParameter();
        p.setProperty("field", field);
        p.setProperty("value", value);
        return p;
    }

    @Test
    public void aSessionLoadsOnlyWhenCompleteAndInvalidatingItKeepsOnlyTheUser() throws Exception {
        UserSessionUtils.saveUserSession(app, "inst.1001", "token-1",
                Arrays.asList(parameter("COMPANY_CODE", "EMP01"), parameter("SMOT", "true")), "shot1001");
        // What a new start of the app has in memory before loading the session.
        MemoryInfo.setInstaller(null);
        MemoryInfo.setSessionToken(null);
        MemoryInfo.setCompanyCode(null);
        MemoryInfo.setSmot(false);
        assertTrue(UserSessionUtils.loadUserSession(app));
        // Every field comes from the saved session, including the SMOT flag read from its
        // parameter and the installer number.
        assertEquals("inst.1001 token-1 EMP01 true 1001", MemoryInfo.getInstaller() + " " + MemoryInfo.getSessionToken() + " "
                + MemoryInfo.getCompanyCode() + " " + MemoryInfo.getSmot() + " " + MemoryInfo.getInstallerNumber());
        SharedPreferences prefs = app.getSharedPreferences(ShotValues.SHOT_PREFERENCES, 0);
        // The password is stored encrypted; decrypting its stored bytes must give back the
        // password that was saved.
        assertEquals("shot1001", new String(EncryptTools.decrypt(prefs.getString(ShotValues.PASS, null).getBytes())));

        UserSessionUtils.invalidateUserSession(app);
        assertNull(MemoryInfo.getSessionToken());
        assertFalse(MemoryInfo.getSmot());
        // Once invalidated, loading fails, the password is removed, and only the installer name is
        // kept.
        assertFalse(UserSessionUtils.loadUserSession(app));
        assertNull(prefs.getString(ShotValues.PASS, null));
        assertEquals("inst.1001", prefs.getString(ShotValues.INSTALLER, null));

        // Without a company code among the user parameters there is no session to load.
        List<WiskiUserParameter> none = new ArrayList<WiskiUserParameter>();
        // An empty parameter list has no COMPANY_CODE, so this session does not load even though
        // user, token and password are saved.
        UserSessionUtils.saveUserSession(app, "1002", "token-2", none, "shot1002");
        assertFalse(UserSessionUtils.loadUserSession(app));
    }
}
