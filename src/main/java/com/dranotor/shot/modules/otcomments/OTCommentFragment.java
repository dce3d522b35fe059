/*
 * Shows one comment (date, user and text) as a pager page. The comment comes from the fragment
 * arguments, which OTCommentsCollectionPageAdapter fills under the same key. onCreateView inflates
 * the layout, binds the views in initView and only then fills them in fillView, because fillView
 * writes to the text views that initView looks up.
 */
package com.dranotor.shot.modules.otcomments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dranotor.shot.model.WiskiOTComment;
import com.dranotor.shotd.R;

public class OTCommentFragment extends Fragment{

	private View vRootView;
	private TextView tvCommentDate;
	private TextView tvCommentUser;
	private TextView tvCommentText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		vRootView = inflater.inflate(R.layout.layout_ot_comment, container, false);
		initView();
		WiskiOTComment wiskiOtComment = (WiskiOTComment)getArguments().getSerializable("wiskiOTComment");
		fillView(wiskiOtComment);
		return vRootView;
	}
	
	private void initView() {
		tvCommentDate = (TextView)vRootView.findViewById(R.id.ot_comment_date);
		tvCommentUser = (TextView)vRootView.findViewById(R.id.ot_comment_user);
		tvCommentText = (TextView)vRootView.findViewById(R.id.ot_comment_text);
		Button bClose = (Button)vRootView.findViewById(R.id.ot_comment_close_button);
		bClose.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This finishes the hosting activity, which closes the whole pager, not just this
				// page.
				getActivity().finish();
			} 
		});
	}
	
	/**
	 * A null date, user or text is shown as an empty string instead of being passed to setText.
	 */
	private void fillView(WiskiOTComment wiskiOtComment) {
		tvCommentDate.setText(wiskiOtComment.getDate() != null?wiskiOtComment.getDate():"");
		tvCommentUser.setText(wiskiOtComment.getUser() != null?wiskiOtComment.getUser():"");
		tvCommentText.setText(wiskiOtComment.getText() != null?wiskiOtComment.getText():"");
	}

}
