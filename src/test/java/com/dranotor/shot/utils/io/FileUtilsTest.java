/*
 * Checks FileUtils and FileDecodeRunnable. The MIME type comes from a file extension, and a picked
 * image's content URI resolves to a file path through a content provider. Decoding text into a
 * file reports its outcome through a callback. The Media provider answers the image queries and
 * counts closed cursors; the decode test idles the main looper to see when the callbacks arrive.
 */
package com.dranotor.shot.utils.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.dranotor.shot.modules.otdetails.attachment.OtAttachListActivityTest;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileUtilsTest {

    @Test
    public void theTypeComesFromTheExtensionWithOrWithoutItsDot() {
        assertEquals("text/plain", FileUtils.getType("txt"));
        assertEquals("image/png", FileUtils.getType(".png"));
        // An unknown or null extension falls back to "multipart/".
        assertEquals("multipart/", FileUtils.getType("zzz"));
        assertEquals("multipart/", FileUtils.getType(null));
    }

    /** A picked image is the DATA path of the first row; no row or no path gives no file. */
    @Test
    public void thePickedImageIsTheFirstRowsPath() {
        // closed is static, so it is reset first. Each of the three lookups below must close its
        // cursor, giving 3.
        Media.closed = 0;
        Robolectric.setupContentProvider(Media.class, "media");
        android.content.ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        assertEquals(new File("/sdcard/a.png"), FileUtils.getBitmapFile(resolver, Uri.parse("content://media/a.png")));
        assertNull(FileUtils.getBitmapFile(resolver, Uri.parse("content://media/none")));
        assertNull(FileUtils.getBitmapFile(resolver, Uri.parse("content://media/null")));
        assertEquals(3, Media.closed);
    }

    @Test
    public void decodingReplacesTheFileOrReportsTheErrorThroughTheMainLooper() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "F1.txt");
        Files.write(file.toPath(), "old content".getBytes("UTF-8"));
        Callback done = new Callback();
        // run executes on the test thread, but the callbacks are posted to the main looper, so
        // neither has fired before the looper is idled.
        new FileDecodeRunnable("QWN0YQ==", file, done).run();
        Callback failed = new Callback();
        // The second input is the first with its last three characters cut off; it must fail and
        // report the error on its callback.
        new FileDecodeRunnable("QWN0Y", new File(file.getParent(), "F2.txt"), failed).run();
        assertEquals(0, done.calls + failed.calls);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, done.calls);
        assertNull(done.error);
        // The old content is replaced, not appended to.
        assertEquals("Acta", new String(Files.readAllBytes(file.toPath()), "UTF-8"));
        assertEquals(1, failed.calls);
        assertNotNull(failed.error);
    }

    /**
     * Counts the calls; the error it reports is the one inherited from FileIOCallback, and it is
     * set only on failure.
     */
    private static class Callback extends FileIOCallbackManager.FileIOCallback {
        int calls;

        @Override
        public void call() {
            calls++;
        }
    }

    /** The host's media store: a row with the last path segment's file, none or a null path. */
    public static class Media extends OtAttachListActivityTest.Gallery {
        /**
         * Static because Robolectric creates the provider instance, so the test reads the count
         * through the class.
         */
        static int closed;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The subclass counts close calls, so the test can check that getBitmapFile closes
            // every cursor it gets.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA}) {
                @Override
                public void close() {
                    closed++;
                    super.close();
                }
            };
            // The last path segment picks the case: "none" gives an empty cursor, "null" a row
            // with a null path, and anything else a row with "/sdcard/" followed by the segment.
            String name = uri.getLastPathSegment();
            if (!name.equals("none")) {
                cursor.addRow(new Object[]{name.equals("null") ? null : "/sdcard/" + name});
            }
            return cursor;
        }
    }
}
