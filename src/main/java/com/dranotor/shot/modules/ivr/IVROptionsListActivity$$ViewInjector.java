/*
 * Binds the four views of the IVR options screen to the activity's fields by resource id, and
 * clears them again in reset. ButterKnife's findRequiredView fails with the given field
 * description when a view is missing from the inflated layout, so the layout must contain all four
 * ids.
 */
package com.dranotor.shot.modules.ivr;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranotor.shotd.R;

public class IVROptionsListActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, final com.dranotor.shot.modules.ivr.IVROptionsListActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.ivr_options_listview, "field 'lvOptions'");
        target.lvOptions = (ListView) view;
        view = finder.findRequiredView(source, R.id.ivr_options_navigation, "field 'ivrNavigationOptionsBar'");
        target.ivrNavigationOptionsBar = view;
        target.tvNavigation = (TextView) finder.findRequiredView(source, R.id.ivr_options_navigation1, "field 'tvNavigation'");
        view = finder.findRequiredView(source, R.id.ivr_current_option_phone_button_container, "field 'vIVRCurrentOptionCall'");
        target.vIVRCurrentOptionCall = view;
    }

    /**
     * Nulls exactly the four fields that inject sets, dropping the activity's view references.
     */
    public static void reset(com.dranotor.shot.modules.ivr.IVROptionsListActivity target) {
        target.lvOptions = null;
        target.ivrNavigationOptionsBar = null;
        target.tvNavigation = null;
        target.vIVRCurrentOptionCall = null;
    }
}
