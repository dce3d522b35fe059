package com.dranotor.shot.modules.otdetails;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.dranotor.shot.model.WiskiIVROptionUtils;
import com.dranotor.shot.model.WiskiOT;
import com.dranotor.shot.modules.ivr.IVROptionsListActivity;
import com.dranotor.shot.modules.location.LocationController;
import com.dranotor.shot.modules.otdetails.attachment.OtAttachListActivity;
import com.dranotor.shot.utils.asynctask.ShotActionBarUtils;
import com.dranotor.shot.utils.view.BlinkingArrows;
import com.dranotor.shotd.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Pages through the OTs passed in the intent, keeping the action bar title and currentSelectedOTId
 * on the OT being shown.
 */
public class OTDetailsActivity extends ActionBarActivity
{
	/* Collection pager adapter that will hold the OTFragments  */
	private OTsCollectionPageAdapter mOtsCollectionPageAdapter;
	/* ViewPager */
	private ViewPager mViewPager;
	/* OT id */
	private String currentSelectedOTId;
	
	/* Manager for requesting periodic location updates */
    private LocationController mLocationManager;
    
    /** OTs to show in the details view */
	private List<WiskiOT> wiskiOTs;
	
	/** Current OT to appear by default in the details view */
	private WiskiOT currentWiskiOT;
	
	/** Whether OTs of other days are shown too, so page titles may need the date */
	private Boolean isShowingAllOts;

	/**{@inheritDoc} */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{		
        super.onCreate(savedInstanceState);
        
        /* Location manager */
        mLocationManager = new LocationController(getApplicationContext());
        
        setContentView(R.layout.view_pager_ots);
        
        /* Get page viewer resource */
        mViewPager = (ViewPager)findViewById(R.id.pager);
        
        /* Get shared preferences for checking if it's the first time an OT is accessed */
        SharedPreferences settings = getSharedPreferences("shotpreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        
        /* If it's the first time we access an OT details show blinking arrows telling the user how to use the tool */
        if (settings.getBoolean("show_page_viewer_help", false))
        {                        
        	/* Get arrow */
        	View arrowLeft = findViewById(R.id.arrow_left);
        	View arrowRight = findViewById(R.id.arrow_right);
        	
        	/* Set arrows visible */
        	BlinkingArrows.showBlinkingArrows(arrowLeft, arrowRight);
                        
            /* Remove "show help" from preferences */
            editor.remove("show_page_viewer_help");
            // The flag is removed right after showing the arrows, so the help appears only once.
            // commit() writes it synchronously.
            editor.commit();
        }
        
        /* Get intent params */
        final Bundle extras = getIntent().getExtras(); 
        if (null != extras)
        {	           
        	wiskiOTs = extras.getParcelableArrayList("wiskiOTs");
        	currentWiskiOT = (WiskiOT) extras.getParcelable("wiskiOT");
        	isShowingAllOts = extras.getBoolean("show_all_ots", false);
        	
        	// Without a list, with an empty list, or with no current OT, no adapter is set and the
        	// pager stays empty.
        	if (wiskiOTs != null && !wiskiOTs.isEmpty() && currentWiskiOT != null)
        	{
				/* ViewPager and its adapters use support library
	        	 * fragments, so we must use getSupportFragmentManager.
	        	*/
				mOtsCollectionPageAdapter = new OTsCollectionPageAdapter(getSupportFragmentManager(), wiskiOTs) {
						
					   @Override
					   public CharSequence getPageTitle(int position) {
								
						   String date;
							
						   /* HEADER IN VIEWPAGER */
				           /* Work tasks for current day only show the installation hour */
				           if (isShowingAllOts)
				           {
							   /* Check if fragment date is today */
								Date otDate = this.getWiskiOTs().get(position).getInstallationDateAsDate();													
								// When OTs from several days are listed, today's OTs show only the
								// hour and the rest show the date. A null date also falls back to
								// the date.
								if (otDate != null && OTDetailsActivity.checkIfToday(otDate))
								{
						           date = this.getWiskiOTs().get(position).getInstallationHour();
								}
								else
								{
									date = this.getWiskiOTs().get(position).getInstallationDate();
								}	
				           }
				           else
				           {
			   					date = this.getWiskiOTs().get(position).getInstallationHour();
				           }	
				           
				           return date;
				   }};
				   
				// Set the adapter.
		       	// Note: We use setAdapter(PagerAdapter) instead of setAdapter(FragmentPagerAdapter/FragmentStatePagerAdapter).        	   
			    mViewPager.setAdapter(mOtsCollectionPageAdapter);
			    
			    /* Set initial item */
			    int otIndex = wiskiOTs.indexOf(currentWiskiOT);
			    // indexOf depends on WiskiOT equality. If the current OT is not found, the pager
			    // stays on page 0 and the title uses the first OT.
			    if (otIndex != -1)
			    {
			    	mViewPager.setCurrentItem(otIndex);
			    	updateTitleBarWithOTValues(currentWiskiOT);
			    }
			    else
			    {
			    	updateTitleBarWithOTValues(wiskiOTs.get(0));
			    }
	
				// Display the first tab as we change fragments.
		        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() 
		        {
					/*This method will be invoked when the current page is scrolled, either as part of a programmatically initiated smooth scroll or a user initiated touch scroll.*/
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) 
					{
						/* Get current fragment */
						OTFragment currentFragment = (OTFragment)mOtsCollectionPageAdapter.instantiateItem(null, mViewPager.getCurrentItem());
						
						/* Copy the fragment's OT state to the current OT */
						int otIndex = mViewPager.getCurrentItem();
						// The shown page's OT gets its fragment's state copied, and this happens on
						// every scroll callback.
						if (otIndex != -1 && wiskiOTs != null && wiskiOTs.get(otIndex) != null
								&& currentFragment.getWiskiOT() != null)
						{
							// The adapter holds this same list. Fragments it creates later
							// therefore start from the updated state.
							wiskiOTs.get(otIndex).setState(currentFragment.getWiskiOT().getState());
						}		
					}
	
					/*This method will be invoked when a new page becomes selected. */
					@Override
					public void onPageSelected(int position) 
					{
						/* Fragment to display */
						OTFragment fragment = (OTFragment)mOtsCollectionPageAdapter.instantiateItem(null, position);
												
						/* Check if the instance is still available */
						if (fragment != null)
						{
							/* Force selection changed in the tabWidget of the OTFragment */
							fragment.selectDetailsTab(true);
							
							/* Update OT id in the title bar */
							WiskiOT wOT = (WiskiOT)fragment.getArguments().get("wiskiOT");	
							// The title and currentSelectedOTId follow the selected page, taking
							// the OT from the fragment's arguments.
							updateTitleBarWithOTValues(wOT);
							
						}
					}
	
					/*Called when the scroll state changes.*/
					@Override
					public void onPageScrollStateChanged(int state) 
					{
					}
		        });    
        	}
        }	
	}
		
	/**
	 * Returns true if the date received is today's date.
	 * 
	 * @param otDate
	 * @return boolean
	 */
	private static boolean checkIfToday(Date otDate)
	{
	   Date date = new Date();					
	   // Comparing day/month/year strings in the default time zone ignores the time. For example,
	   // 08:00 and 23:59 on the same day match.
	   SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
	   String currDate = dateFormat.format(date.getTime());
	   String d = dateFormat.format(otDate.getTime());

	   return currDate.equalsIgnoreCase(d);
	}
	
	/**
	 * Update action bar values according to the new OT. 
	 * 
	 * @param wOT
	 */
	private void updateTitleBarWithOTValues(WiskiOT wOT)
	{
		// Kept in step with the title so the selected OT id matches what the bar shows.
		currentSelectedOTId = wOT.getId();
		ShotActionBarUtils.initActionBar(this, getString(R.string.ot) + " " + wOT.getId());
	}
	
	@Override
    protected void onResume()
	{
        super.onResume();
        /* Request Location Updates, again after each pause */
        LocationController.requestLocationUpdates();
    }
	
	@Override
    protected void onPause()
	{
        super.onPause();
        // Updates requested in onResume stop here.
        LocationController.removeUpdates();
    }
	
	/** {@inheritDoc} **/
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		
		// let super to add its own items
		super.onCreateOptionsMenu(menu);
		
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.ot_details_menu, menu);

		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean returnValue = true;		
    	Intent i;
		
		switch (item.getItemId()) {
		
			case R.id.menu_ot_detail_attach:
				
				/* Open the attachment list of the current OT */
	            WiskiOT wiskiOT = mOtsCollectionPageAdapter.getWiskiOTs().get(mViewPager.getCurrentItem());
	           	i = new Intent(this, OtAttachListActivity.class);                          
	           	i.putExtra("ARG_OT", wiskiOT.getId());
	           	// ARG_ASSING is true for every state except "SINASIGNAR". getState() must not be
	           	// null here.
	           	i.putExtra("ARG_ASSING", !wiskiOT.getState().equals("SINASIGNAR"));            
	           	startActivity(i);
				
				break;

			case R.id.menu_ot_detail_ivr:

				/* Open the IVR options for the current OT, preselecting its type's default option */
				WiskiOT currentOT = mOtsCollectionPageAdapter.getWiskiOTs().get(mViewPager.getCurrentItem());
				i = new Intent(this, IVROptionsListActivity.class);
				i.putExtra("wiskiOT", currentOT.getId());
				i.putExtra("select_ivr_option_code", WiskiIVROptionUtils.getDefaultIVROptionCodeForOTType(currentOT.getType()));
				startActivity(i);
				break;
				
			default:
				returnValue = super.onOptionsItemSelected(item);
				break;
		}

		return returnValue;
	}
}
