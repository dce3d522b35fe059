/*
 * Checks ShotDBHelper's pending operations: one is stored per OT with its type and id, read back
 * by OT, deleted by operation id, and pruned to the OTs a list still shows. getInstance gives the
 * helper over the app's database, so the test first clears rows left there.
 */
package com.dranotor.shot.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import com.dranotor.shot.model.WiskiOTOperation;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ShotDBHelperTest {

    @Test
    public void pendingOperationsAreKeptByOtUntilDeleted() {
        Application app = RuntimeEnvironment.getApplication();
        ShotDBHelper db = ShotDBHelper.getInstance(app);
        // Keeping only an OT that has no row clears every row left in the table.
        db.deletePendingOperationsOfOTsNotInList(Arrays.asList("none"));
        db.insertOperation("OT1", "ESCALADA", "OP1");
        db.insertOperation("OT2", "INCIDENCIA", "OP2");
        db.insertOperation("OT3", "INCIDENCIA", "OP3");

        WiskiOTOperation operation = db.getOperation("OT1");
        assertEquals("ESCALADA OP1", operation.getOperationType() + " " + operation.getOperationId());
        assertEquals("OP2", db.getOperationId("OT2"));
        // An unknown or null OT gives null rather than an exception.
        assertNull(db.getOperation("OT9"));
        assertNull(db.getOperationId(null));

        db.deleteOperation("OP1");
        assertNull(db.getOperation("OT1"));
        assertEquals("OP2", db.getOperationId("OT2"));

        // The OTs list keeps only the operations of the OTs it shows; an empty list keeps all.
        db.deletePendingOperationsOfOTsNotInList(Collections.<String>emptyList());
        // Only OT3's operation survives; OT5 has no operation, which does not matter.
        db.deletePendingOperationsOfOTsNotInList(Arrays.asList("OT3", "OT5"));
        assertNull(db.getOperationId("OT2"));
        assertEquals("OP3", db.getOperationId("OT3"));
        // Deletes the last row so the table ends empty again.
        db.deleteOperation("OP3");
    }
}
