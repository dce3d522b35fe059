/*
 * Represents one OT row and renders it: getView inflates a fresh row layout, binds the views
 * through ButterKnife and fills them from the held WiskiOT. The first line joins the id with the
 * shortened type, and the second shows the address. Breakdown-type OTs may also reveal the UCI,
 * recurrence and equipment-change tags. The phone icon calls the OT's customer, and getWiskiOT is
 * how the adapter recovers the OT for clicks and for the list sent to the details screen.
 */
package com.dranotor.shot.modules.otslist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranotor.shot.model.WiskiOT;
import com.dranotor.shot.model.WiskiOTType;
import com.dranotor.shot.utils.WiskiOTPhoneCaller;
import com.dranotor.shotd.R;

import java.util.Arrays;
import java.util.List;

public class OtListItemElement implements OtListItem {

	@InjectView(R.id.ots_list_item_line1_2) TextView otDataField;
	@InjectView(R.id.ots_list_item_line1_1) TextView installationDateField;
	@InjectView(R.id.ots_list_item_line2) TextView line2;
	@InjectView(R.id.ots_list_item_uci) View uciTag;
	@InjectView(R.id.ots_list_item_recurrencerate) TextView recurrenceRateTag;
	@InjectView(R.id.ots_list_item_equipmentchange) TextView equipmentChange;
	@InjectView(R.id.ots_list_item_call) ImageView phoneCall;
	@InjectView(R.id.ots_list_item_marca) TextView txtMarca;
	
	/**
	 * Replaced on every getView call. convertView is not reused, so each row starts from the
	 * layout's own visibility values.
	 */
	private View rootView;	
	private WiskiOT mWiskiOT;
	
	@Override
	public int getViewType() {
		return RowType.LIST_ITEM.ordinal();
	}	
	
	public OtListItemElement(WiskiOT wOT) {
		this.mWiskiOT = wOT;
	}
	
	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		rootView = inflater.inflate(R.layout.list_item_ots, null);
		ButterKnife.inject(this, rootView);
		installationDateField.setText(mWiskiOT.getInstallationHour());
		// Starts empty, so a null type leaves only the id on the first line.
		String cleanOtType = "";
		if(mWiskiOT.getType() != null) {
			// Drops the first three characters, so "OT_X" gives "X". A type of exactly "OT_"
			// leaves an empty string, and the full type is shown instead.
			cleanOtType = mWiskiOT.getType().substring("OT_".length());
			if(cleanOtType == null || cleanOtType.equalsIgnoreCase("")) {
				cleanOtType = mWiskiOT.getType();
			}
		}
		List<String> properties = 
				Arrays.asList(mWiskiOT.getId(), cleanOtType);
		otDataField.setText(concatElementToLine(properties, " - "));
		line2 = (TextView) rootView.findViewById(R.id.ots_list_item_line2);
		txtMarca = (TextView) rootView.findViewById(R.id.ots_list_item_marca);
		// These tags are only ever made visible, never hidden here. That relies on each call
		// inflating a new layout.
		if (mWiskiOT.getType() != null && WiskiOTType.isOTAveria(mWiskiOT.getType().trim())) {
			if (mWiskiOT.getUci() != null && mWiskiOT.getUci()) {
				uciTag.setVisibility(View.VISIBLE);
			}
			// A rate of 2 shows "r 2". A rate of 1, or a null rate, leaves the tag as laid out.
			if (mWiskiOT.getRecurrenceRate() != null && mWiskiOT.getRecurrenceRate().intValue() > 1) {
				recurrenceRateTag.setVisibility(View.VISIBLE);
				recurrenceRateTag.setText("r " + mWiskiOT.getRecurrenceRate().toString());
			}
			if (mWiskiOT.getEquipmentChange() != null) {
				equipmentChange.setVisibility(View.VISIBLE);
			}
		}
		
		line2.setText(mWiskiOT.getAddress());
		txtMarca.setVisibility(View.VISIBLE);
		txtMarca.setText(mWiskiOT.getMarca());
		phoneCall.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				WiskiOTPhoneCaller.callOTCustomer(view.getContext(), mWiskiOT);
			}
		});
		return rootView;
	}


	/**
	 * Joins the non-blank entries with separator. For example, ["12", "", "X"] with " - " gives
	 * "12 - X", and an all-blank list gives an empty string.
	 */
	private String concatElementToLine(List<String> elements, String separator) {
		String result = "";
		boolean hasElementBefore = false;
		for (String element: elements) {
			if (element != null && !element.trim().equalsIgnoreCase("")) {
				result = result.concat((hasElementBefore?separator:"") + element);
				hasElementBefore = true;
			}
		}
		return result;
	}

	public WiskiOT getWiskiOT() {
		return mWiskiOT;
	}

	public void setWiskiOT(WiskiOT mWiskiOT) {
		this.mWiskiOT = mWiskiOT;
	}		
}
