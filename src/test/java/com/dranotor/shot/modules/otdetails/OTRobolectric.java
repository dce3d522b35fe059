/*
 * Helpers for tests on OTDetailsActivity: page returns the view of the OT the pager shows, index
 * finds an OT's position in the pager, and text reads a TextView's text.
 */
package com.dranotor.shot.modules.otdetails;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.dranotor.shot.ShotRobolectric;
import com.dranotor.shotd.R;

/** Base of the OT details tests: the page of an OT opened from the list. */
public abstract class OTRobolectric extends ShotRobolectric {

    /** The view of the page the pager shows. */
    protected static View page(OTDetailsActivity details) {
        // Runs the tasks queued on the main looper first, so the page after a setCurrentItem or a
        // click is created and up to date.
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
        // Asks the adapter for the fragment at the current position and returns its view.
        return ((OTFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    protected static int index(OTDetailsActivity details, String otId) {
        OTsCollectionPageAdapter pages = (OTsCollectionPageAdapter) ((ViewPager) details.findViewById(R.id.pager)).getAdapter();
        for (int i = 0; i < pages.getCount(); i++) {
            if (otId.equals(pages.getWiskiOTs().get(i).getId())) {
                return i;
            }
        }
        // An OT that is not in the pager fails the test, with its id as the message.
        throw new AssertionError(otId);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
