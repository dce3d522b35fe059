package com.dranotor.shot.modules.otdetails;

import android.view.View;
import android.widget.TextView;

import com.dranotor.shot.utils.WiskiOtStatusController;

import java.util.HashMap;

/**
 * Click handler for one status button. It shows the chosen status as the current one, marks its
 * button selected and shows only the buttons for statuses reachable from it.
 */
public class BasicChangeStatusButtonClickListener implements View.OnClickListener {
	
	private final TextView txtCurrentStatus;
	private final int statusId;
	private final HashMap<Integer, View> statusButtons;
	private final String wiskiOtType;
	
	public BasicChangeStatusButtonClickListener(TextView txtCurrentStatus, int statusId, HashMap<Integer, View> statusButtons, String wiskiOtType) {
		this.txtCurrentStatus = txtCurrentStatus;
		this.statusId = statusId;
		this.statusButtons = statusButtons;
		this.wiskiOtType = wiskiOtType;
	}

	@Override
	public void onClick(View v) {
		txtCurrentStatus.setText(v.getContext().getResources().getString(WiskiOtStatusController.getRStringIdOfStatus(statusId)));
		
		// Example: with statusId 3 and next statuses {4, 5}, buttons 4 and 5 become visible and
		// the rest are hidden. Button 3 is selected but hidden unless 3 is itself a possible next
		// status.
		for(Integer key : statusButtons.keySet()) {
			View button = statusButtons.get(key);
			button.setSelected(key.equals(statusId));
			if(WiskiOtStatusController.getInstance().getPossibleNextStatus(wiskiOtType, statusId).contains(key)) {
				button.setVisibility(View.VISIBLE);
			}
			else {
				button.setVisibility(View.GONE);
			}
		}
		
	}

}
