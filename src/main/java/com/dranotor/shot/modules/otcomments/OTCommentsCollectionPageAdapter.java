package com.dranotor.shot.modules.otcomments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dranotor.shot.model.WiskiOTComment;

import java.util.List;

/**
 * Gives one page per comment. Pages may be destroyed and recreated, so each is built only from its
 * arguments.
 */
public class OTCommentsCollectionPageAdapter extends FragmentStatePagerAdapter {
	
	private List<WiskiOTComment> mFragments;

	public OTCommentsCollectionPageAdapter(FragmentManager fm, List<WiskiOTComment> fragments) {
		super(fm);
		mFragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		OTCommentFragment fragment = new OTCommentFragment();
		Bundle args = new Bundle();
		args.putSerializable("wiskiOTComment", mFragments.get(position));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		// A null list yields an empty pager instead of failing.
		return mFragments != null?mFragments.size():0;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// Pages carry no title.
		return "";
	}

}
