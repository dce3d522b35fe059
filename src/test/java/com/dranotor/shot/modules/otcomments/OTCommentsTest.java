/*
 * Tests of the comments tab on an OT page and of the single-comment viewer, using OTRobolectric's
 * page and text helpers. One test follows a load of OT 1001 with its two comments and opens one in
 * a pager. The other shows the empty list of OT 1003, then stops the server and checks the failure
 * message for OT 1004.
 */
package com.dranotor.shot.modules.otcomments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.dranotor.shot.modules.otdetails.OTDetailsActivity;
import com.dranotor.shot.modules.otdetails.OTRobolectric;
import com.dranotor.shotd.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import wiskiws.WiskiWsServer;

public class OTCommentsTest extends OTRobolectric {

    @Test
    public void commentsTabLoadsAndOpensATappedComment() {
        View ot = page(openOT(login("inst.1001", "shot1001"), "1001"));
        ot.findViewById(R.id.ot_comments_tab).performClick();
        // Read right after the click, before the load ends, when the loading text and progress bar
        // show.
        assertEquals(app.getString(R.string.loading_comments), text(ot, R.id.ot_comments_list_empty));
        assertEquals(View.VISIBLE, ot.findViewById(R.id.ot_comments_list_progress_bar).getVisibility());
        ListView list = (ListView) ot.findViewById(R.id.ot_comments_listview);
        waitFor("the comments", () -> list.getAdapter().getCount() == 2);
        assertEquals(View.GONE, ot.findViewById(R.id.ot_comments_list_empty).getVisibility());
        assertEquals(View.GONE, ot.findViewById(R.id.ot_comments_list_progress_bar).getVisibility());
        // Position 1 is the second comment, the one from "backoffice".
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("backoffice", text(row, R.id.ot_comments_list_item_line1_2));
        assertEquals("Llamar antes de ir", text(row, R.id.ot_comments_list_item_line2));

        row.performClick();
        OTCommentActivity comment = launchNext(OTCommentActivity.class);
        ViewPager pager = (ViewPager) comment.findViewById(R.id.pager);
        assertEquals(2, pager.getAdapter().getCount());
        // The viewer opens on the tapped position, and the left arrow shows because there is a
        // page before it.
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, comment.findViewById(R.id.arrow_left).getVisibility());
        // Gets the fragment for page 1 so its view can be read.
        View shown = ((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView();
        assertEquals("Llamar antes de ir", text(shown, R.id.ot_comment_text));
        assertEquals("backoffice", text(shown, R.id.ot_comment_user));
        shown.findViewById(R.id.ot_comment_close_button).performClick();
        assertTrue(comment.isFinishing());
    }

    @Test
    public void emptyListThenFailureAfterTheRetries() {
        OTDetailsActivity details = openOT(login("inst.1001", "shot1001"), "1003");
        View ot = page(details);
        ot.findViewById(R.id.ot_comments_tab).performClick();
        // OT 1003 has no comments: the empty text says so and the list itself is hidden.
        waitFor("the empty list", () -> text(ot, R.id.ot_comments_list_empty).equals(app.getString(R.string.no_comments)));
        assertEquals(View.GONE, ot.findViewById(R.id.ot_comments_listview).getVisibility());

        // From here the server is stopped; the test name expects the load to be retried before the
        // failure shows, both in the empty text and in an info dialog.
        WiskiWsServer.stop();
        ((ViewPager) details.findViewById(R.id.pager)).setCurrentItem(index(details, "1004"));
        View next = page(details);
        next.findViewById(R.id.ot_comments_tab).performClick();
        waitFor("the failure dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(app.getString(R.string.can_not_get_ot_comments), text(next, R.id.ot_comments_list_empty));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.can_not_get_ot_comments), text(dialog.getWindow().getDecorView(), R.id.info_dialog_text));
    }
}
