/*
 * Binds the center-tap list view found under a source into the bridges adapter's lvCenterTaps
 * field, and sets it back to null on reset. The lookup fails if that id is not under source.
 */
package com.dranotor.shot.modules.otservices;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dranotor.shotd.R;

public class OTServiceBridgesAdapter$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dranotor.shot.modules.otservices.OTServiceBridgesAdapter target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.service_center_taps_listview, "field 'lvCenterTaps'");
    target.lvCenterTaps = (ListView) view;
  }
  public static void reset(com.dranotor.shot.modules.otservices.OTServiceBridgesAdapter target) {
    target.lvCenterTaps = null;
  }
}
