/*
 * Feeds the comment list to the ViewPager. It creates a fresh OTCommentFragment for each position
 * and hands it that position's comment as an argument.
 */
package com.dranotor.shot.modules.otcomments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dranotor.shot.model.WiskiOTComment;

import java.util.List;

public class OTCommentsCollectionPageAdapter extends FragmentStatePagerAdapter {
	
	private List<WiskiOTComment> mWiskiOtComments;

	public OTCommentsCollectionPageAdapter(FragmentManager fm, List<WiskiOTComment> wiskiOtComments) {
		super(fm);
		mWiskiOtComments = wiskiOtComments;
	}

	@Override
	public Fragment getItem(int position) {
		OTCommentFragment fragment = new OTCommentFragment();
		Bundle args = new Bundle();
		// The key must match the one OTCommentFragment reads in onCreateView.
		args.putSerializable("wiskiOTComment", mWiskiOtComments.get(position));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages, so the pager shows nothing instead of failing.
		return mWiskiOtComments != null?mWiskiOtComments.size():0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Every page has an empty title.
		return "";
	}

}
