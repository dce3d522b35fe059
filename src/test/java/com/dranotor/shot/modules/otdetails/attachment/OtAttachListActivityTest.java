/*
 * Drives OtAttachListActivity through its UI the way a user would, starting from login and the OT
 * details menu, and checks listing, viewing, adding, deleting and refreshing files against what
 * WiskiWsServer recorded. The private helpers at the bottom play both sides: the user's gestures
 * (tapping a row, picking a context menu item, adding a photo) and the host's part (apps that
 * answer intents, a media provider, starting the service the app asked for). Much of the work
 * finishes asynchronously, so the tests wait on a described condition instead of asserting at
 * once. Each later step relies on the earlier one having settled.
 */
package com.dranotor.shot.modules.otdetails.attachment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotor.shot.ShotRobolectric;
import com.dranotor.shot.dialogs.AttachmentDialog;
import com.dranotor.shot.modules.login.LoginShotActivity;
import com.dranotor.shot.modules.otdetails.OTDetailsActivity;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shotd.R;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import wiskiws.WiskiWsServer;

public class OtAttachListActivityTest extends ShotRobolectric {

    /**
     * Exact text expected in the cached copy of acta.txt of OT 1001; the viewing tests compare the
     * file's UTF-8 bytes with it.
     */
    private static final String ACTA = "Acta de instalacion OT1001\nRouter y ONT instalados. Cliente conforme.\n";
    /**
     * Base64 content that upload writes as the picked photo; the sendFile request's content is
     * compared with it once whitespace is stripped.
     */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR4nGPQqzXCihiGlgQAlgM3QfcSdGIAAAAASUVORK5CYII=";

    @Test
    public void listsViewsAddsAndDeletesTheFilesOfAnOt() throws Exception {
        // OT 1001 starts with two files; open returns only once exactly that many rows show.
        OtAttachListActivity a = open("1001", 2);
        assertEquals(Arrays.asList("acta.txt", "roseta.png"), titles(a));
        assertEquals(View.GONE, a.findViewById(R.id.ll_no_ot_attach).getVisibility());
        // The add item is visible here, unlike for OT 1003 in the next test.
        assertTrue(shadowOf(a).getOptionsMenu().findItem(R.id.menu_ot_attach_add).isVisible());

        // An ACTION_VIEW handler for every type must exist before the tap, otherwise the app shows
        // the no-viewer toast instead of starting a viewer (see the third test).
        installApp("viewer", new IntentFilter(Intent.ACTION_VIEW), "*/*");
        Intent view = tap(a, "acta.txt");
        // The cache name is "F", a number and the title's extension; the number is per file, since
        // roseta.png of the same OT caches as F1002.png in the refresh test.
        File cached = new File(a.getExternalCacheDir(), "F1001.txt");
        assertEquals(Uri.fromFile(cached), view.getData());
        assertEquals("text/plain", view.getType());
        assertEquals(ACTA, new String(Files.readAllBytes(cached.toPath()), "UTF-8"));

        Notification sent = upload(a, "foto.png", "Foto del router");
        assertEquals("Foto del router", shadowOf(sent).getContentText());
        // Whitespace is removed so that line wrapping in the encoded content does not matter; only
        // the characters are compared.
        assertEquals(PNG, WiskiWsServer.lastRequest("sendFile").get("content").replaceAll("\\s", ""));
        // The server keeps its files in upload order, so the new one must come last.
        assertEquals(Arrays.asList("acta.txt", "roseta.png", "foto.png"), WiskiWsServer.fileNames("1001"));
        // The list follows the stored rows: the service's later write shows there.
        waitFor("the uploaded file in the list", () -> titles(a).contains("foto.png"));
        // Exactly three rows, so the service's write added the file once.
        assertEquals(3, titles(a).size());

        // Delete is reached through the row's context menu; the list is read only after the server
        // shows the deletion.
        contextItem(a, R.id.menu_ot_attach_delete, "roseta.png");
        waitFor("the deletion", () -> WiskiWsServer.fileNames("1001").equals(Arrays.asList("acta.txt", "foto.png")));
        assertEquals(Arrays.asList("acta.txt", "foto.png"), titles(a));
    }

    @Test
    public void anUnassignedOtWithoutFilesShowsTheEmptyLabelAndNoAdd() {
        OtAttachListActivity a = open("1003", 0);
        // The label becomes visible only when the load ends, so it is awaited rather than
        // asserted.
        waitFor("the empty label", () -> a.findViewById(R.id.ll_no_ot_attach).getVisibility() == View.VISIBLE);
        assertEquals(0, titles(a).size());
        // With no files on this OT the add item stays hidden.
        assertFalse(shadowOf(a).getOptionsMenu().findItem(R.id.menu_ot_attach_add).isVisible());
    }

    @Test
    public void viewingNeedsAViewerReusesTheCacheAndRetryDownloadsAgain() throws Exception {
        OtAttachListActivity a = open("1001", 2);
        ListView lv = a.findViewById(R.id.lv_ot_attach);
        // No viewer is installed yet, so this tap ends in a toast; the file is still downloaded
        // and cached, as the next assertion shows.
        lv.performItemClick(null, titles(a).indexOf("acta.txt"), 0);
        waitFor("the no-viewer toast", () -> a.getString(R.string.no_apps_for_file).equals(ShadowToast.getTextOfLatestToast()));
        File cached = new File(a.getExternalCacheDir(), "F1001.txt");
        assertEquals(ACTA, new String(Files.readAllBytes(cached.toPath()), "UTF-8"));

        // From the cache: the expired session is not noticed.
        WiskiWsServer.expireSessions();
        // A viewer for text/plain alone is enough for acta.txt.
        installApp("viewer", new IntentFilter(Intent.ACTION_VIEW), "text/plain");
        // The cached copy is opened without a request, so the expired session goes unnoticed and
        // the viewer starts.
        assertEquals(Uri.fromFile(cached), tap(a, "acta.txt").getData());

        // Retry downloads again and meets the expired session: a session error toast,
        // LoginShotActivity started and the token cleared.
        contextItem(a, R.id.menu_ot_attach_retry, "acta.txt");
        waitFor("the session error", () -> a.getString(R.string.session_error).equals(ShadowToast.getTextOfLatestToast()));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginShotActivity.class.getName(), login.getComponent().getClassName());
        assertNull(MemoryInfo.getSessionToken());
    }

    @Test
    public void aRefreshFetchesAgainAndWithoutServerTheDownloadFails() {
        OtAttachListActivity a = open("1001", 2);
        // The first request's identity is kept; a refresh is recognised by a different object
        // being recorded, not by its content.
        Object first = WiskiWsServer.lastRequest("getFiles");
        shadowOf(a).clickMenuItem(R.id.menu_ot_attach_refresh);
        // The activity's private loading flag is read by reflection so the wait also covers the
        // answer being handled.
        waitFor("a second getFiles, answered", () -> WiskiWsServer.lastRequest("getFiles") != first
                && !(Boolean) ReflectionHelpers.getField(a, "loading"));

        WiskiWsServer.stop();
        ((ListView) a.findViewById(R.id.lv_ot_attach)).performItemClick(null, titles(a).indexOf("roseta.png"), 0);
        waitFor("the failed download", () -> a.getString(R.string.error_loading_file).equals(ShadowToast.getTextOfLatestToast()));
        // A failed download closes its progress dialog and leaves no partial F1002.png behind.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(new File(a.getExternalCacheDir(), "F1002.png").exists());
    }

    @Test
    public void addingToAnOtWithMoreThanFiveFilesAsksFirst() throws Exception {
        OtAttachListActivity a = open("1001", 2);
        // Four uploads on top of two files give six, more than five.
        for (int i = 3; i <= 6; i++) {
            upload(a, "foto" + i + ".png", "Foto " + i);
            final int n = i;
            // Each round waits for its own row, so the count passes five only after the last
            // upload.
            waitFor("file " + i + " in the list", () -> titles(a).size() == n);
        }
        shadowOf(a).clickMenuItem(R.id.menu_ot_attach_add);
        // With six files the add item only shows a question; nothing is started until it is
        // accepted.
        assertNull(shadowOf(app).peekNextStartedActivity());
        ShadowDialog.getLatestDialog().findViewById(R.id.question_dialog_accept).performClick();
        // Accepting goes on to the gallery pick.
        assertEquals(Intent.ACTION_PICK, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void eachRefusedUploadOffersOneRetryOfItsOwnFile() throws Exception {
        // login sets the session token and installer number that emptyPhoto puts in its intents.
        login("inst.1001", "shot1001");
        // Two empty photos, queued together: the server refuses both, and a retry is offered.
        ServiceController<SendAttachmentService> service =
                Robolectric.buildService(SendAttachmentService.class, emptyPhoto("a.png")).create().startCommand(0, 1);
        service.withIntent(emptyPhoto("b.png")).startCommand(0, 2);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // Two notifications with the send-error title mean each refused file got one of its own.
        waitFor("both errors", () -> shadowOf(nm).getAllNotifications().stream().filter(n -> app.getString(R.string.noti_error_sending)
                .equals(String.valueOf(shadowOf(n).getContentTitle()))).count() == 2);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            assertEquals(1, n.actions.length);
            // The single action's saved intent names the same file as the notification's text, so
            // a retry resends only that file.
            Intent retry = shadowOf(n.actions[0].actionIntent).getSavedIntent();
            assertEquals(String.valueOf(shadowOf(n).getContentText()), retry.getStringExtra(SendAttachmentService.FILE_NAME));
        }
        service.destroy();
    }

    // ---------------------------------------------------------------- the user's and the host's part

    /** Logs in, taps the OT in the list and selects the attachments item of its details menu. */
    private OtAttachListActivity open(String otId, int files) {
        OTDetailsActivity details = openOT(login("inst.1001", "shot1001"), otId);
        shadowOf(details).clickMenuItem(R.id.menu_ot_detail_attach);
        OtAttachListActivity a = launchNext(OtAttachListActivity.class);
        // The last getFiles must be for this OT, not an earlier one, and the row count must match
        // before returning.
        waitFor("the OT's files", () -> WiskiWsServer.lastRequest("getFiles") != null
                && otId.equals(WiskiWsServer.lastRequest("getFiles").get("numOt")) && titles(a).size() == files);
        return a;
    }

    /** The titles that the list's rows show, in order. */
    private static List<String> titles(OtAttachListActivity a) {
        ListView lv = a.findViewById(R.id.lv_ot_attach);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, so rows off screen
            // are read too.
            View row = lv.getAdapter().getView(i, null, lv);
            titles.add(((TextView) row.findViewById(R.id.item_attach_title)).getText().toString());
        }
        return titles;
    }

    /** Taps a file and returns the ACTION_VIEW intent the app started. */
    private Intent tap(OtAttachListActivity a, String title) {
        ((ListView) a.findViewById(R.id.lv_ot_attach)).performItemClick(null, titles(a).indexOf(title), 0);
        Intent started = nextStarted();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started;
    }

    /** Long-presses a file's row and picks the item from the context menu that opens. */
    private static void contextItem(OtAttachListActivity a, int id, String title) {
        ListView lv = a.findViewById(R.id.lv_ot_attach);
        // getChildAt counts from the first visible row, so the adapter index is shifted by
        // getFirstVisiblePosition; the row must be on screen.
        lv.getChildAt(titles(a).indexOf(title) - lv.getFirstVisiblePosition()).performLongClick();
        // The long press shows the context menu as an AlertDialog whose list items are MenuItems.
        ListView items = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            // Only the item with the wanted id is clicked; if none matches, nothing happens.
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == id) {
                items.performItemClick(null, i, 0);
            }
        }
    }

    /** An app of the host that answers the action for that data type. */
    private void installApp(String name, IntentFilter filter, String type) throws Exception {
        // The component is host.<name>.Main in package host.<name>, e.g. host.viewer.Main.
        ComponentName c = new ComponentName("host." + name, "host." + name + ".Main");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // With a type the filter matches by MIME type; with null it matches any content: URI, as
        // the gallery pick does.
        if (type != null) {
            filter.addDataType(type);
        } else {
            filter.addDataScheme("content");
        }
        // addActivityIfNotPresent lets upload install the gallery again on every call, as the loop
        // in the fifth test does.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    /**
     * Adds a photo as the user does (the add item, a photo picked in the host's gallery, a
     * description, accept), runs the service the app started as the host does, and returns its
     * notification once it tells the file was sent.
     */
    private Notification upload(OtAttachListActivity a, String name, String desc) throws Exception {
        installApp("gallery", new IntentFilter(Intent.ACTION_PICK), null);
        Robolectric.setupContentProvider(Gallery.class, "media");
        // The photo is written where Gallery's DATA column points for this name.
        Files.write(new File(app.getFilesDir(), name).toPath(), Base64.getDecoder().decode(PNG));
        shadowOf(a).clickMenuItem(R.id.menu_ot_attach_add);
        Intent pick = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The last segment of the returned URI is the file name, which Gallery maps back to the
        // file just written.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/" + name)));

        AttachmentDialog dialog = (AttachmentDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.findViewById(R.id.attachment_dialog_desc)).setText(desc);
        dialog.findViewById(R.id.attachment_dialog_accept).performClick();

        // The app only asks for the service; the test builds it from that intent and runs one
        // start command itself.
        Intent send = shadowOf(app).getNextStartedService();
        ServiceController<SendAttachmentService> service =
                Robolectric.buildService(SendAttachmentService.class, send).create().startCommand(0, 1);
        NotificationManager nm = app.getSystemService(NotificationManager.class);
        // A one-element array lets the lambda hand the found notification out.
        Notification[] sent = {null};
        waitFor("the sent notification", () -> {
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                // Both title and description must match, so notifications left by earlier uploads
                // with another description are skipped.
                if (a.getString(R.string.not_file_sent).equals(String.valueOf(shadowOf(n).getContentTitle()))
                        && desc.equals(String.valueOf(shadowOf(n).getContentText()))) {
                    sent[0] = n;
                }
            }
            return sent[0] != null;
        });
        service.destroy();
        return sent[0];
    }

    /** The service's intent for an empty photo of OT 1001, as the list asks for it. */
    private Intent emptyPhoto(String name) throws Exception {
        File image = new File(app.getFilesDir(), name);
        // A zero-byte file, which the server refuses in the last test.
        Files.write(image.toPath(), new byte[0]);
        return new Intent(app, SendAttachmentService.class).setAction(SendAttachmentService.ACTION_SEND)
                .putExtra(SendAttachmentService.NUM_OT, "1001").putExtra(SendAttachmentService.FILE_NAME, name)
                .putExtra(SendAttachmentService.FILE_IMAGE, image).putExtra(SendAttachmentService.SESSION, MemoryInfo.getSessionToken())
                .putExtra(SendAttachmentService.USER, MemoryInfo.getInstallerNumber());
    }

    /** The host's media store: a picked image's DATA column is its file under the app's files dir. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.ImageColumns.DATA});
            cursor.addRow(new Object[]{new File(getContext().getFilesDir(), uri.getLastPathSegment()).getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
