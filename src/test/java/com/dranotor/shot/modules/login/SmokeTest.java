package com.dranotor.shot.modules.login;

import static org.junit.Assert.assertTrue;

import com.dranotor.shot.ShotRobolectric;
import com.dranotor.shot.modules.otslist.OTsListActivity;

import org.junit.Test;

public class SmokeTest extends ShotRobolectric {
    @Test
    public void logsIn() {
        OTsListActivity ots = login("inst.1001", "shot1001");
        assertTrue(ots.getSupportActionBar() != null);
    }
}
