/*
 * Renders each service in the list as a row showing its id, action, description and connection
 * chain, plus an impact line only when one is present. Rows themselves are not enabled, so
 * interaction happens through a button container inside the row. Tapping it starts
 * OTServiceBridgesActivity with the service's center taps, bridges and taps attached as parcelable
 * list extras.
 */
package com.dranotor.shot.modules.otservices;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dranotor.shot.model.WiskiOTService;
import com.dranotor.shotd.R;

import java.util.ArrayList;
import java.util.List;

public class  OtServicesListAdapter extends ArrayAdapter<WiskiOTService> {
	
	/**
	 * Kept so the click handler can start an activity from this context.
	 */
	private final Context mContext;
	private final LayoutInflater mInflater;

	public OtServicesListAdapter(Context ctx, int resourceId, List<WiskiOTService> wiskiOtServices) {
		super(ctx, resourceId, wiskiOtServices); 
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
			
		// A new row is inflated for every call, so no view state carries over between positions.
		View view = mInflater.inflate(R.layout.list_item_ot_services, null);
		
		final WiskiOTService wiskiOtService = getItem(position);
		
		if (wiskiOtService != null) {

			TextView txtServiceId = (TextView) view.findViewById(R.id.ot_services_list_item_line1_1);
			// Null fields are shown as empty text rather than left unset.
			txtServiceId.setText(wiskiOtService.getId() != null ? wiskiOtService.getId() : "");
			
			TextView txtServiceAction = (TextView) view.findViewById(R.id.ot_services_list_item_line1_2);
			txtServiceAction.setText(wiskiOtService.getAction() != null ? wiskiOtService.getAction() : "");
			
			TextView txtServiceDescription = (TextView) view.findViewById(R.id.ot_services_list_item_line2_1);
			txtServiceDescription.setText(wiskiOtService.getDescription() != null ? wiskiOtService.getDescription() : "");

			TextView txtServiceConnectionChain = (TextView) view.findViewById(R.id.ot_services_list_item_line2_2);
			txtServiceConnectionChain.setText(wiskiOtService.getConnectionChain() != null ? wiskiOtService.getConnectionChain() : "");
			
			TextView txtServiceImpact = (TextView) view.findViewById(R.id.ot_services_list_item_line3);
			
			// With a null or empty impact the line is set to GONE, so the row collapses rather
			// than keeping a blank gap.
			if (wiskiOtService.getImpact() != null && !wiskiOtService.getImpact().equalsIgnoreCase("")) {
				txtServiceImpact.setVisibility(View.VISIBLE);
				txtServiceImpact.setText(wiskiOtService.getImpact());
			} else {
				txtServiceImpact.setVisibility(View.GONE);
			}
			
			View seeWiskiCenterTapsButton = view.findViewById(R.id.ot_service_center_taps_button_container);
			
			// The listener is attached only if the layout contains this container.
			if (seeWiskiCenterTapsButton != null) {
				seeWiskiCenterTapsButton.setOnClickListener(new View.OnClickListener() {
	
					@Override
					public void onClick(View v) {
						launchServiceCenterTapsListActiviy(wiskiOtService);
					}
				});
			}
		}
		
		return view;		
	}
	
	@Override
	public boolean areAllItemsEnabled() {
		return true;
	}
	
	@Override
	public boolean isEnabled(int position) {
		// Returning false for every position makes no row itself clickable or selectable; only the
		// inner button responds.
		return false;
	}
	
	private void launchServiceCenterTapsListActiviy(WiskiOTService wiskiOtService) {
		Intent centerTapsIntent = new Intent(mContext, OTServiceBridgesActivity.class);
		centerTapsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		Bundle b = new Bundle();
		// Each cast requires the getter's list to be an ArrayList at runtime, or it throws
		// ClassCastException.
		b.putParcelableArrayList("center_taps", (ArrayList) wiskiOtService.getCenterTaps());
		b.putParcelableArrayList("service_bridges", (ArrayList) wiskiOtService.getBridges());
		b.putParcelableArrayList("taps", (ArrayList) wiskiOtService.getTaps());
		
		centerTapsIntent.putExtras(b);
				
		mContext.startActivity(centerTapsIntent);
	}
}
