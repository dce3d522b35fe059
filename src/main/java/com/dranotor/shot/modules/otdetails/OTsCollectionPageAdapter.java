package com.dranotor.shot.modules.otdetails;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dranotor.shot.model.WiskiOT;

import java.util.List;

/**
 * This adapter is used to set the content for the fragments, that will be
 * shown with the ViewPager interface.
 *
 */
public class OTsCollectionPageAdapter extends FragmentStatePagerAdapter
{
	/** OT list. */
	private List<WiskiOT> mWiskiOTs;
	
	/**
	 * Constructor.
	 * 
	 * @param fm
	 * @param wiskiOTs
	 */
	public OTsCollectionPageAdapter(FragmentManager fm, List<WiskiOT> wiskiOTs)
	{
		super(fm);	
		// The list is kept by reference, not copied. Changes the activity makes to it show up in
		// pages built afterwards.
		mWiskiOTs = wiskiOTs;
	}
	
	@Override
    public Fragment getItem(int position) 
	{
		/* WiskiOT fragment according to viewer position */
		OTFragment fragmentDetails = new OTFragment();	
					
		/* Set OT in the fragment's bundle */
		Bundle args = new Bundle();
		// Each page gets a new OTFragment holding its OT under "wiskiOT", the key
		// OTDetailsActivity reads back.
		args.putSerializable("wiskiOT", mWiskiOTs.get(position));
		fragmentDetails.setArguments(args);		

		/* Return fragment */ 
        return fragmentDetails;
    }

 	@Override
    public int getCount() 
 	{
		// A null list yields zero pages instead of failing.
		return (mWiskiOTs != null) ? mWiskiOTs.size() : 0;
    }
 	
 	/**
 	 * Returns a list with the OTs fragments.
 	 * @return
 	 */
	public List<WiskiOT> getWiskiOTs() {
		return mWiskiOTs;
	}
 	
}
