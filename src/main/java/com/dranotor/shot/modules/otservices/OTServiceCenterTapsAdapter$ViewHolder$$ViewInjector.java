/*
 * Binds the four text views of one center-tap row into a row holder, and releases them again.
 * inject finds each required id under the source view, casts it to ShotTextView and stores it, and
 * fails if any id is missing. reset sets all four fields to null.
 */
package com.dranotor.shot.modules.otservices;

import android.view.View;

import butterknife.ButterKnife;

import com.dranotor.shot.components.ShotTextView;
import com.dranotor.shotd.R;

public class OTServiceCenterTapsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dranotor.shot.modules.otservices.OTServiceCenterTapsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ot_center_taps_list_item_line1_1, "field 'tv11'");
    target.tv11 = (ShotTextView) view;
    view = finder.findRequiredView(source, R.id.ot_center_taps_list_item_line1_2, "field 'tv12'");
    target.tv12 = (ShotTextView) view;
    view = finder.findRequiredView(source, R.id.ot_center_taps_list_item_line2, "field 'tv2'");
    target.tv2 = (ShotTextView) view;
    view = finder.findRequiredView(source, R.id.ot_center_taps_list_item_line3, "field 'tv3'");
    target.tv3 = (ShotTextView) view;
  }
  public static void reset(com.dranotor.shot.modules.otservices.OTServiceCenterTapsAdapter.ViewHolder target) {
    target.tv11 = null;
    target.tv12 = null;
    target.tv2 = null;
    target.tv3 = null;
  }
}
