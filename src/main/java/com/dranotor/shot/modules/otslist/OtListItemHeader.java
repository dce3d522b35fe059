/*
 * Header row of the OT list. It reports the header view type and inflates a fresh layout that
 * shows its date text.
 */
package com.dranotor.shot.modules.otslist;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dranotor.shotd.R;

/**
 * A day header row that groups the OTs of one installation day.
 */
public class OtListItemHeader implements OtListItem {

	private String mDateHeader;

	public OtListItemHeader(String dateHeader) {
		this.mDateHeader = dateHeader;
	}

	@Override
	public int getViewType() {
		// The adapter uses the RowType ordinal as the view type id, so reordering RowType changes
		// this value.
		return RowType.HEADER_ITEM.ordinal();
	}

	@Override
	public View getView(LayoutInflater inflater, View convertView) {
		// Inflates a new view each time and ignores convertView. With a null parent, the root's
		// layout params from the XML are not applied.
		View rootView = inflater.inflate(R.layout.list_item_ots_header, null);
		((TextView) rootView.findViewById(R.id.ots_header_day)).setText(mDateHeader);
		return rootView;
	}
}
