/*
 * Shows a list of OT comments as swipeable pages. OtCommentsListAdapter opens it with the whole
 * list and the tapped comment in its extras. The activity builds an
 * OTCommentsCollectionPageAdapter over that list and moves the ViewPager to the tapped comment.
 * While a help flag is set, it also blinks the navigation arrows once.
 */
package com.dranotor.shot.modules.otcomments;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dranotor.shot.model.WiskiOTComment;
import com.dranotor.shot.utils.view.BlinkingArrows;
import com.dranotor.shotd.R;

import java.util.List;

public class OTCommentActivity extends FragmentActivity {
	
	private ViewPager mViewPager;
	
	private OTCommentsCollectionPageAdapter mOtCommentsCollectionPageAdapter;
	
	private List<WiskiOTComment> mWiskiOtComments;
	
	private int mCurrentOTCommentIndex;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_pager_otcomments);
		mViewPager = (ViewPager)findViewById(R.id.pager);

        SharedPreferences settings = getSharedPreferences("shotpreferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		// The flag defaults to false, so the arrows appear only while the key is stored as true.
		// Removing the key and committing means later launches skip them.
		if(settings.getBoolean("show_comments_page_viewer_help", false)) {
			View arrowLeft = findViewById(R.id.arrow_left);
			View arrowRight = findViewById(R.id.arrow_right);
			BlinkingArrows.showBlinkingArrows(arrowLeft, arrowRight);
			editor.remove("show_comments_page_viewer_help");
			editor.commit();
		}
		
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			WiskiOTComment currentWiskiOtComment = (WiskiOTComment)extras.getParcelable("wiskiOTComment");
			mWiskiOtComments = extras.getParcelableArrayList("wiskiOTComments");
			// With no extras, an empty list or no current comment, no adapter is set and the pager
			// stays empty.
			if(mWiskiOtComments != null && !mWiskiOtComments.isEmpty() && currentWiskiOtComment != null) {
				mOtCommentsCollectionPageAdapter = new OTCommentsCollectionPageAdapter(getSupportFragmentManager(), mWiskiOtComments);
				mViewPager.setAdapter(mOtCommentsCollectionPageAdapter);
				// indexOf matches the comment by equals. If nothing matches (-1), the pager stays
				// on page 0.
				mCurrentOTCommentIndex = mWiskiOtComments.indexOf(currentWiskiOtComment);
				if(mCurrentOTCommentIndex != -1) {
					mViewPager.setCurrentItem(mCurrentOTCommentIndex);
				}
			}
		} 
	}
	
}
