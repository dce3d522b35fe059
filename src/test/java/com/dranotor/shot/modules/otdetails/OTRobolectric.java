package com.dranotor.shot.modules.otdetails;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotor.shot.ShotRobolectric;
import com.dranotor.shot.modules.otslist.OTsListActivity;
import com.dranotor.shot.modules.otslist.OtListItemElement;
import com.dranotor.shotd.R;

/** Base of the OT details tests: opening an OT from the list as a user does, and its page. */
public abstract class OTRobolectric extends ShotRobolectric {

    /** Taps the row of that OT in the list and returns the details screen it opens. */
    protected OTDetailsActivity openOT(OTsListActivity ots, String otId) {
        ListView list = (ListView) ots.findViewById(R.id.ots_listview);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof OtListItemElement && otId.equals(((OtListItemElement) item).getmWiskiOT().getId())) {
                list.getAdapter().getView(i, null, list).performClick();
                return launchNext(OTDetailsActivity.class);
            }
        }
        throw new AssertionError(otId + " is not listed");
    }

    /** The view of the page the pager shows. */
    protected static View page(OTDetailsActivity details) {
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) details.findViewById(R.id.pager);
        return ((OTFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem())).getView();
    }

    protected static int index(OTDetailsActivity details, String otId) {
        OTsCollectionPageAdapter pages = (OTsCollectionPageAdapter) ((ViewPager) details.findViewById(R.id.pager)).getAdapter();
        for (int i = 0; i < pages.getCount(); i++) {
            if (otId.equals(pages.getmFragments().get(i).getId())) {
                return i;
            }
        }
        throw new AssertionError(otId);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
