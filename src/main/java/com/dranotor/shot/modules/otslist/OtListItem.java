/*
 * Contract for OT list rows: each reports its RowType ordinal and builds its own view.
 */
package com.dranotor.shot.modules.otslist;

import android.view.LayoutInflater;
import android.view.View;

public interface OtListItem {
	int getViewType();
	View getView(LayoutInflater inflater, View convertView);
	
	public static enum RowType {
		LIST_ITEM, HEADER_ITEM
	}	
	
}
