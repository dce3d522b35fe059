/*
 * Pages through a list of bridges, building a new BridgeFragment for each position with its bridge
 * passed as a serializable argument. The list is held by reference, not copied.
 */
package com.dranotor.shot.modules.smot.bridges;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dranotor.shot.model.WiskiSmotBridge;

import java.util.List;

/**
 * Gives one BridgeFragment page per bridge, holding its bridge under "bridge".
 */
public class BridgesCollectionPageAdapter extends FragmentStatePagerAdapter {

	private List<WiskiSmotBridge> mBridges;

	public BridgesCollectionPageAdapter(FragmentManager fm, List<WiskiSmotBridge> bridges) {
		super(fm);
		mBridges = bridges;
	}

	@Override
	public Fragment getItem(int position) {
		BridgeFragment fragment = new BridgeFragment();
		Bundle args = new Bundle();
		// A serializable argument is saved with the fragment's arguments, so it comes back when
		// the fragment is recreated from saved state.
		args.putSerializable("bridge", mBridges.get(position));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		// A null list gives zero pages, so getItem is never asked for a position then.
		return mBridges != null ? mBridges.size() : 0;
	}
}
