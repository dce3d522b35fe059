/*
 * Puts the action_bar_shot layout into an activity's support action bar and writes text into its
 * title and extra views.
 */
package com.dranotor.shot.utils.asynctask;

import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.widget.TextView;

import com.dranotor.shotd.R;

public class ShotActionBarUtils {

	public static void initActionBar(ActionBarActivity act, String title) {
		act.getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		act.getSupportActionBar().setCustomView(R.layout.action_bar_shot);
		((TextView) act.getSupportActionBar().getCustomView().findViewById(R.id.title_bar_title)).setText(title);
	}
	
	/**
	 * Looks the text views up inside the custom view, so initActionBar must have run on this
	 * activity first.
	 */
	public static void updateActionBarTitle(ActionBarActivity act, String title, String description){
		((TextView) act.getSupportActionBar().getCustomView().findViewById(R.id.title_bar_title)).setText(title); 
		((TextView) act.getSupportActionBar().getCustomView().findViewById(R.id.title_bar_extra)).setText(description); 
	}

}
