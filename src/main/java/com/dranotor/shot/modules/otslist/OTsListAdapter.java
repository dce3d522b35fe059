/*
 * Backs the OT list: each row item builds its own view, and rows whose type is LIST_ITEM get a
 * click listener that opens OTDetailsActivity. The click passes every OT in the list, with header
 * rows skipped, plus the tapped OT and the show-all flag. That flag changes only through
 * notifyDataSetChanged(boolean). Callers must use that overload whenever the filter changes, or
 * the details screen gets a stale value.
 */
package com.dranotor.shot.modules.otslist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.dranotor.shot.model.WiskiOT;
import com.dranotor.shot.modules.otdetails.OTDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class OTsListAdapter extends ArrayAdapter<OtListItem> {
	private LayoutInflater mInflater;
	private Context mContext;
	private List<OtListItem> mWiskiOTs;
	/**
	 * Sent to the details screen as "show_all_ots". It stays false until
	 * notifyDataSetChanged(boolean) first runs.
	 */
	private Boolean seeAllOTs = false;
	
	public OTsListAdapter(Context ctx, List<OtListItem> listItems) {
		super(ctx, 0, listItems);
		mInflater = LayoutInflater.from(ctx);
		mWiskiOTs = listItems;
		mContext = ctx;
	}
	
	@Override
	@SuppressLint("SimpleDateFormat")
	public View getView(int position, View convertView, ViewGroup parent) {
		final OtListItem otListItem = getItem(position);
		View newView = otListItem.getView(mInflater, convertView);
		
		// Types are compared by ordinal because items report them as an int. Only element rows
		// carry an OT, so the cast inside the listener holds for any row that gets one.
		if (otListItem.getViewType() == OtListItem.RowType.LIST_ITEM.ordinal()) {
			newView.setOnClickListener(new View.OnClickListener() {				
				@Override
				public void onClick(View v) {
					launchOTDetailsActivity(mWiskiOTs, ((OtListItemElement)otListItem).getWiskiOT());
				}
			});
		}
		
		return newView;
	}

	public void notifyDataSetChanged(boolean isShowingAllOts) {
		this.seeAllOTs = isShowingAllOts;
		super.notifyDataSetChanged();
	}
	
	private void launchOTDetailsActivity(List<OtListItem> wiskiOTs, 
			WiskiOT currentWiskiOT) {
		Intent otDetailsIntent = new Intent(mContext, OTDetailsActivity.class);
		otDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		Bundle b = new Bundle();
		b.putParcelableArrayList("wiskiOTs", getWiskiOTsFromOtsListElements(wiskiOTs));
		b.putParcelable("wiskiOT", currentWiskiOT);
		b.putBoolean("show_all_ots", seeAllOTs);
		otDetailsIntent.putExtras(b);
		mContext.startActivity(otDetailsIntent);		
	}
	
	/**
	 * Keeps list order and drops header rows. For example, [header, A, B] gives [A, B], and an
	 * empty list gives an empty result.
	 */
	private ArrayList<WiskiOT> getWiskiOTsFromOtsListElements(List<OtListItem> otListItems) {
		ArrayList<WiskiOT> wiskiOTs = new ArrayList<WiskiOT>();
		for (OtListItem otListItem: otListItems) {
			if (OtListItem.RowType.LIST_ITEM.ordinal() == otListItem.getViewType()) {
				wiskiOTs.add(((OtListItemElement)otListItem).getWiskiOT());
			}
		}
		return wiskiOTs;
	}


}
