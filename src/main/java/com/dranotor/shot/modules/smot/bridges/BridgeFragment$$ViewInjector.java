/*
 * Binds the eleven annotated view fields of a BridgeFragment to views found by id under a given
 * source, and clears them again. inject has to run after the bridge layout is inflated and before
 * fillViewWithBridge touches any field. reset sets every field to null so the fragment stops
 * holding the old view tree.
 */
package com.dranotor.shot.modules.smot.bridges;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranotor.shotd.R;

public class BridgeFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, BridgeFragment target, Object source) {
    View view;
    // Each lookup fails if the id is absent under source, and the quoted text names the field in
    // that error. A view of the wrong class fails at the cast that follows.
    view = finder.findRequiredView(source, R.id.bridge_code, "field 'txtBridgeCode'");
    target.txtBridgeCode = (TextView) view;
    view = finder.findRequiredView(source, R.id.bridge_action, "field 'txtBridgeAction'");
    target.txtBridgeAction = (TextView) view;
    view = finder.findRequiredView(source, R.id.bridge_address, "field 'txtBridgeAddress'");
    target.txtBridgeAddress = (TextView) view;
    view = finder.findRequiredView(source, R.id.bridge_address_button_container, "field 'vBridgeAddressButtonContainer'");
    // Stored as a plain View; BridgeFragment only attaches a click listener to it.
    target.vBridgeAddressButtonContainer = view;
    view = finder.findRequiredView(source, R.id.bridge_date, "field 'txtBridgeDate'");
    target.txtBridgeDate = (TextView) view;
    view = finder.findRequiredView(source, R.id.bridge_location, "field 'txtBridgeLocation'");
    target.txtBridgeLocation = (TextView) view;
    view = finder.findRequiredView(source, R.id.bridge_input_pair, "field 'txtBridgeInputPair'");
    target.txtBridgeInputPair = (TextView) view;
    view = finder.findRequiredView(source, R.id.bridge_output_pair, "field 'txtBridgeOutputPair'");
    target.txtBridgeOutputPair = (TextView) view;
    view = finder.findRequiredView(source, R.id.bridge_nodetype, "field 'txtBridgeNodeType'");
    target.txtBridgeNodeType = (TextView) view;
    view = finder.findRequiredView(source, R.id.bridge_serviceid, "field 'txtBridgeService'");
    target.txtBridgeService = (TextView) view;
    view = finder.findRequiredView(source, R.id.bridge_comments, "field 'txtComments'");
    target.txtComments = (TextView) view;
  }

  /**
   * Nulls exactly the fields that inject assigns, in the same order.
   */
  public static void reset(BridgeFragment target) {
    target.txtBridgeCode = null;
    target.txtBridgeAction = null;
    target.txtBridgeAddress = null;
    target.vBridgeAddressButtonContainer = null;
    target.txtBridgeDate = null;
    target.txtBridgeLocation = null;
    target.txtBridgeInputPair = null;
    target.txtBridgeOutputPair = null;
    target.txtBridgeNodeType = null;
    target.txtBridgeService = null;
    target.txtComments = null;
  }
}
