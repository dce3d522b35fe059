/*
 * Binds the ten text views of one bridge row into a row holder, and releases them again. inject
 * finds each required id under the source view, casts it to ShotTextView and stores it in the
 * matching field. reset sets every field back to null.
 */
package com.dranotor.shot.modules.otservices;

import android.view.View;

import butterknife.ButterKnife;

import com.dranotor.shot.components.ShotTextView;
import com.dranotor.shotd.R;

public class OTServiceBridgesAdapter$ViewHolder$$ViewInjector {
  /**
   * Every id must exist in the row layout, or the lookup fails with the named field in its
   * message. The holder can only be used after all ten lookups succeed.
   */
  public static void inject(ButterKnife.Finder finder, final com.dranotor.shot.modules.otservices.OTServiceBridgesAdapter.ViewHolder target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ot_service_bridges_list_item_code, "field 'tvCode'");
    target.tvCode = (ShotTextView) view;
    view = finder.findRequiredView(source, R.id.ot_service_bridges_list_item_input_pair, "field 'tvInputPair'");
    target.tvInputPair = (ShotTextView) view;
    view = finder.findRequiredView(source, R.id.ot_service_bridges_list_item_output_pair, "field 'tvOutputPair'");
    target.tvOutputPair = (ShotTextView) view;
    view = finder.findRequiredView(source, R.id.ot_service_bridges_list_item_action, "field 'tvAction'");
    target.tvAction = (ShotTextView) view;
    view = finder.findRequiredView(source, R.id.ot_service_bridges_list_item_node_responsible, "field 'tvNodeResponsible'");
    target.tvNodeResponsible = (ShotTextView) view;
    view = finder.findRequiredView(source, R.id.ot_service_bridges_list_item_bridge_responsible, "field 'tvBridgeResponsible'");
    target.tvBridgeResponsible = (ShotTextView) view;
    view = finder.findRequiredView(source, R.id.ot_service_bridges_list_item_location, "field 'tvLocation'");
    target.tvLocation = (ShotTextView) view;
    view = finder.findRequiredView(source, R.id.ot_service_bridges_list_item_node_type, "field 'tvNodeType'");
    target.tvNodeType = (ShotTextView) view;
    view = finder.findRequiredView(source, R.id.ot_service_bridges_list_item_address, "field 'tvAddress'");
    target.tvAddress = (ShotTextView) view;
    view = finder.findRequiredView(source, R.id.ot_service_bridges_list_item_comments, "field 'tvComments'");
    target.tvComments = (ShotTextView) view;
  }
  /**
   * Clearing all ten references means the holder no longer keeps the row's views.
   */
  public static void reset(com.dranotor.shot.modules.otservices.OTServiceBridgesAdapter.ViewHolder target) {
    target.tvCode = null;
    target.tvInputPair = null;
    target.tvOutputPair = null;
    target.tvAction = null;
    target.tvNodeResponsible = null;
    target.tvBridgeResponsible = null;
    target.tvLocation = null;
    target.tvNodeType = null;
    target.tvAddress = null;
    target.tvComments = null;
  }
}
