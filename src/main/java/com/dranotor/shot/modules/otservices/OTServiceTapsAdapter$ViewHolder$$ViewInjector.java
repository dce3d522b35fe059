/*
 * Binds the five text views of one tap row into a row holder, and releases them again. inject
 * finds each required id under the source view, casts it to ShotTextView and stores it, and fails
 * if any id is missing. reset sets all five fields to null.
 */
package com.dranotor.shot.modules.otservices;

import android.view.View;

import butterknife.ButterKnife;

import com.dranotor.shot.components.ShotTextView;
import com.dranotor.shotd.R;

public class OTServiceTapsAdapter$ViewHolder$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dranotor.shot.modules.otservices.OTServiceTapsAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ot_taps_list_item_id, "field 'tvId'");
    target.tvId = (ShotTextView) view;
    view = finder.findRequiredView(source, R.id.ot_taps_list_item_action, "field 'tvAction'");
    target.tvAction = (ShotTextView) view;
    view = finder.findRequiredView(source, R.id.ot_taps_list_item_socket, "field 'tvSocket'");
    target.tvSocket = (ShotTextView) view;
    view = finder.findRequiredView(source, R.id.ot_taps_list_item_location, "field 'tvLocation'");
    target.tvLocation = (ShotTextView) view;
    view = finder.findRequiredView(source, R.id.ot_taps_list_item_address, "field 'tvAddress'");
    target.tvAddress = (ShotTextView) view;
  }
  /**
   * Clearing the five references lets the holder drop the row's views.
   */
  public static void reset(com.dranotor.shot.modules.otservices.OTServiceTapsAdapter.ViewHolder target) {
    target.tvId = null;
    target.tvAction = null;
    target.tvSocket = null;
    target.tvLocation = null;
    target.tvAddress = null;
  }
}
