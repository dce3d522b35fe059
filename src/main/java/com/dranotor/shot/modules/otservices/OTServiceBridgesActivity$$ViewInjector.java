/*
 * Binds the six list and empty-label views of the bridges screen into the activity's fields, and
 * clears them again. inject looks up each id under the given source, casts the view and stores it.
 * reset sets the same six fields back to null.
 */
package com.dranotor.shot.modules.otservices;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranotor.shotd.R;

public class OTServiceBridgesActivity$$ViewInjector {
  /**
   * Each lookup fails, with the named field in its message, when the id is not under source, so
   * the layout must hold all six views. The casts expect a ListView or TextView at each id.
   */
  public static void inject(ButterKnife.Finder finder, final com.dranotor.shot.modules.otservices.OTServiceBridgesActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_center_taps_listview, "field 'lvCenterTaps'");
    target.lvCenterTaps = (ListView) view;
    view = finder.findRequiredView(source, R.id.service_center_taps_list_empty, "field 'tvEmptyCenterTapsList'");
    target.tvEmptyCenterTapsList = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_bridges_listview, "field 'lvBridges'");
    target.lvBridges = (ListView) view;
    view = finder.findRequiredView(source, R.id.service_bridges_list_empty, "field 'tvEmptyBridgesList'");
    target.tvEmptyBridgesList = (TextView) view;
    view = finder.findRequiredView(source, R.id.service_taps_listview, "field 'lvTaps'");
    target.lvTaps = (ListView) view;
    view = finder.findRequiredView(source, R.id.service_taps_list_empty, "field 'tvEmptyTapsList'");
    target.tvEmptyTapsList = (TextView) view;
  }
  public static void reset(com.dranotor.shot.modules.otservices.OTServiceBridgesActivity target) {
    target.lvCenterTaps = null;
    target.tvEmptyCenterTapsList = null;
    target.lvBridges = null;
    target.tvEmptyBridgesList = null;
    target.lvTaps = null;
    target.tvEmptyTapsList = null;
  }
}
