/*
 * Renders OT comments as list rows showing date, user and text. Tapping a row starts
 * OTCommentActivity with the whole list and the tapped comment, so the pager can open on that
 * comment and swipe through the rest. The list given to the constructor is kept so it can be sent
 * along in that intent.
 */
package com.dranotor.shot.modules.otcomments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dranotor.shot.model.WiskiOTComment;
import com.dranotor.shotd.R;

import java.util.ArrayList;
import java.util.List;

public class OtCommentsListAdapter extends ArrayAdapter<WiskiOTComment> {

	private final LayoutInflater mInflater;
	private final Context mContext;
	private final List<WiskiOTComment> mWiskiOtComments;

	public OtCommentsListAdapter(Context ctx, int resourceId,
			List<WiskiOTComment> wiskiOtComments) {
		super(ctx, resourceId, wiskiOtComments);
		mInflater = LayoutInflater.from(ctx);
		mContext = ctx;
		mWiskiOtComments = wiskiOtComments;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		final View view = mInflater.inflate(R.layout.list_item_ot_comments, null);

		// getItem reads from the list handed to the ArrayAdapter constructor. A null entry yields
		// a blank row with no click handler.
		final WiskiOTComment wiskiOtComment = getItem(position);

		if (wiskiOtComment != null) {

			TextView txtCommentDate = (TextView) view.findViewById(R.id.ot_comments_list_item_line1_1);
			txtCommentDate.setText(wiskiOtComment.getDate());
			
			TextView txtCommentUser = (TextView) view.findViewById(R.id.ot_comments_list_item_line1_2);
			txtCommentUser.setText(wiskiOtComment.getUser());
			
			TextView txtCommentResume = (TextView) view.findViewById(R.id.ot_comments_list_item_line2);
			// Only the text gets a null fallback. Date and user go to setText as they are.
			txtCommentResume.setText(wiskiOtComment.getText() != null?wiskiOtComment.getText():"");

			view.setOnClickListener(new View.OnClickListener(){

				@Override
				public void onClick(View arg0) {
					launchOTCommentActivity(wiskiOtComment);
				}

			});
		}
		return view;

	}

	private void launchOTCommentActivity(WiskiOTComment otComment) {
		Intent otCommentIntent = new Intent(mContext, OTCommentActivity.class);
		otCommentIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		Bundle bundle = new Bundle();
		// The cast requires the constructor's list to be an ArrayList of Parcelable comments; any
		// other List type throws ClassCastException here. The activity reads both extras back
		// under these keys.
		bundle.putParcelableArrayList("wiskiOTComments", (ArrayList<? extends Parcelable>) mWiskiOtComments);
		bundle.putParcelable("wiskiOTComment", otComment);
		otCommentIntent.putExtras(bundle);
		mContext.startActivity(otCommentIntent);
		
	}

}
