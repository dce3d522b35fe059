/*
 * Displays one bridge as a page of text fields. onCreateView inflates the layout, binds the fields
 * and reads the bridge from the "bridge" argument as a Serializable. onResume then writes the
 * bridge's values into the fields, so the page is refilled each time it resumes. Tapping the
 * address area opens the address on a map through ShotViewUtils.
 */
package com.dranotor.shot.modules.smot.bridges;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranotor.shot.model.WiskiSmotBridge;
import com.dranotor.shot.utils.view.ShotViewUtils;
import com.dranotor.shotd.R;

public class BridgeFragment extends Fragment {

    private static final String TAG = "BridgeFragment";

    /**
     * Set only in onCreateView. While it is null, every field keeps its laid-out content.
     */
    private WiskiSmotBridge mBridge;

    @InjectView(R.id.bridge_code)
    TextView txtBridgeCode;
    @InjectView(R.id.bridge_action)
    TextView txtBridgeAction;
    @InjectView(R.id.bridge_address)
    TextView txtBridgeAddress;
    @InjectView(R.id.bridge_address_button_container)
    View vBridgeAddressButtonContainer;
    @InjectView(R.id.bridge_date)
    TextView txtBridgeDate;
    @InjectView(R.id.bridge_location)
    TextView txtBridgeLocation;
    @InjectView(R.id.bridge_input_pair)
    TextView txtBridgeInputPair;
    @InjectView(R.id.bridge_output_pair)
    TextView txtBridgeOutputPair;
    @InjectView(R.id.bridge_nodetype)
    TextView txtBridgeNodeType;
    @InjectView(R.id.bridge_serviceid)
    TextView txtBridgeService;
    @InjectView(R.id.bridge_comments)
    TextView txtComments;
    /**
     * Root of the inflated layout. It is inflated without attaching to container, and the fragment
     * framework adds the returned view itself.
     */
    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.layout_bridge, container, false);
        ButterKnife.inject(this, rootView);
        mBridge = (WiskiSmotBridge) getArguments().getSerializable("bridge");
        return rootView;
    }

    @Override
    public void onResume() {
        // Filling happens before super.onResume. Without the null check, fillViewWithBridge would
        // throw on its first getter call.
        if (mBridge != null) {
            fillViewWithBridge();
        }

        super.onResume();
    }

    /**
     * Requires mBridge to be set and the fields to be bound. Each null value is shown as an empty
     * string, so a missing date clears the date field.
     */
    public void fillViewWithBridge() {

        // Fill view regarding to bridge information
        txtBridgeCode.setText(mBridge.getCode() != null ? mBridge.getCode() : "");

        txtBridgeAction.setText(mBridge.getAction() != null ? mBridge.getAction() : "");

        txtBridgeAddress.setText(mBridge.getAddress() != null ? mBridge.getAddress() : "");
        vBridgeAddressButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the address at tap time, so a null address is passed on unchanged.
                ShotViewUtils.locateAddressOnMap(getActivity(), mBridge.getAddress());
            }
        });

        txtBridgeDate.setText(mBridge.getDate() != null ? mBridge.getDate() : "");

        txtComments.setText(mBridge.getComments() != null ? mBridge.getComments() : "");

        txtBridgeLocation.setText(mBridge.getLocation() != null ? mBridge.getLocation() : "");

        txtBridgeNodeType.setText(mBridge.getType() != null ? mBridge.getType() : "");

        txtBridgeService.setText(mBridge.getService() != null ? mBridge.getService() : "");

        txtBridgeInputPair.setText(mBridge.getInPair() != null ? mBridge.getInPair() : "");

        txtBridgeOutputPair.setText(mBridge.getOutPair() != null ? mBridge.getOutPair() : "");

    }

}
