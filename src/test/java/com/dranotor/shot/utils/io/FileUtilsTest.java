package com.dranotor.shot.utils.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void theTypeComesFromTheExtensionWithOrWithoutItsDot() {
        assertEquals("text/plain", FileUtils.getType("txt"));
        assertEquals("image/png", FileUtils.getType(".png"));
        assertEquals("multipart/", FileUtils.getType("zzz"));
        assertEquals("multipart/", FileUtils.getType(null));
    }

    @Test
    public void decodingReplacesTheFileOrReportsTheErrorThroughTheMainLooper() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "F1.txt");
        Files.write(file.toPath(), "old content".getBytes("UTF-8"));
        Callback done = new Callback();
        new FileDecodeRunnable("QWN0YQ==", file, done).run();
        Callback failed = new Callback();
        new FileDecodeRunnable("QWN0Y", new File(file.getParent(), "F2.txt"), failed).run();
        assertEquals(0, done.calls + failed.calls);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, done.calls);
        assertNull(done.error);
        assertEquals("Acta", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals(1, failed.calls);
        assertNotNull(failed.error);
    }

    private static class Callback extends FileIOCallbackManager.FileIOCallback {
        int calls;

        @Override
        public void call() {
            calls++;
        }
    }
}
