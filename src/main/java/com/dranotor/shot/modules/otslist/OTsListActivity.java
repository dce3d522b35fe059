package com.dranotor.shot.modules.otslist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dranotor.shot.dialogs.CustomInfoDialog;
import com.dranotor.shot.dialogs.CustomProgressDialog;
import com.dranotor.shot.model.WiskiOT;
import com.dranotor.shot.modules.login.LoginShotActivity;
import com.dranotor.shot.modules.smot.nodes.NodesListActivity;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotDBHelper;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.utils.UserSessionUtils;
import com.dranotor.shot.utils.asynctask.ShotActionBarUtils;
import com.dranotor.shot.ws.getots.GetOTsRequest;
import com.dranotor.shot.ws.getots.GetOTsResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;
import com.dranotor.shotd.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Shows the installer's OTs from the web service and lets the user filter them, refresh them, and
 * switch between today's OTs and all OTs grouped by day.
 */
public class OTsListActivity extends ActionBarActivity {
	
	// Refresh button rotation animation parameters
	public static final int ANIM_DURATION = 7000;
	public static final float ANIM_PIVOT_VALUE = 0.5f;
	public static final float ANIM_FROM_DEGREES = 0;
	public static final float ANIM_TO_DEGREES = 700f;
	
	private static final String TAG = "OTsListActivity";
	// The system will not allow the user to refresh the OTs list immediately after refreshing it
	private static final Integer REFRESH_BUTTON_BLOCK_TIME = Integer.valueOf(10000); //10s
	
	/**
	 * This is static, so the selected mode is shared by all instances of the activity and survives
	 * its recreation.
	 */
	private static Boolean showAllOTs = false;
	
	private GetOtsTask mGetOtsTask;
	private CustomProgressDialog mProgressDialog;
	private RotateAnimation animRefresh;
	private Timer mTimer;
	private TimerTask mEnableRefreshButtonTask;
	
	private View vWiskiOTs;
	private ListView lvWiskiOTs;
	private OTsListAdapter mOtsListAdapter;

	private TextView tvEmptyList;
	private TextView tvInstallerInfo;
	private TextView tvLastConnectionInfo;
	private EditText etFilterOTs;
	
	// Retry attempts count
	private int retry = 1;
	
	// Refresh button state (blocked or clickabled)
	private boolean mBlocked = false;
	private List<OtListItem> mWiskiOTs = new ArrayList<OtListItem>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.layout_ots_list);
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
	}
	
	@Override
	protected void onResume() {
		// The views are looked up again on every resume, not only in onCreate; the Timer is created
		// on the first one.
		initView();		

		Bundle b = getIntent().getExtras();
		if (b != null) {
			b.getBoolean("force_refresh", false);
		}

		// If there is no user or installer information, we return to the login screen.
		// Otherwise, we continue.
		if ((MemoryInfo.getSessionToken() != null && MemoryInfo.getCompanyCode() != null && MemoryInfo.getInstaller() != null)) {
			updateInfo();
			
			// A new OTsListAdapter is created, instead of using the old one, so that
			// the adapter reflects the actual state.
			mOtsListAdapter = new OTsListAdapter(this, mWiskiOTs);
			mOtsListAdapter.notifyDataSetChanged(showAllOTs);
			lvWiskiOTs.setAdapter(mOtsListAdapter);	
			
			// The list of wiski OTs is requested from the server.
			refreshWiskiOTs();
		} else {				
			// required information could not be found, so we return to login screen.
			launchLoginActivity(true);
		}

		super.onResume();
	}
	
	private void initView() {
		ShotActionBarUtils.initActionBar(this, getString(R.string.ots_activity_title));
		
		lvWiskiOTs = (ListView) findViewById(R.id.ots_listview);
		vWiskiOTs = findViewById(R.id.ots_view);
		tvEmptyList = (TextView)findViewById(R.id.ots_list_empty);
		tvInstallerInfo = (TextView)findViewById(R.id.ots_list_installer_info_installer);
		tvLastConnectionInfo = (TextView)findViewById(R.id.ots_list_installer_info_last_connection);
		
		initRefreshButton();
		initFilterOTsBox();
		
		lvWiskiOTs.requestFocus();
	}
	
	private void initFilterOTsBox() {
		etFilterOTs = (EditText)findViewById(R.id.ots_list_filter);
				
		etFilterOTs.setOnEditorActionListener(new TextView.OnEditorActionListener () {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				
				/**
				 * If the['Enter'] press action is not registered, then the keyboard won't close and 
				 * the user will have to press the back button manually to close it.
				 */
		        if (actionId == EditorInfo.IME_NULL) {
		        	// When the user presses [Enter], we close the keyboard.
		        	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		            imm.hideSoftInputFromWindow(etFilterOTs.getWindowToken(), 0);
		            
		        	handled = true;
		        }
				
				return handled;
			}
		});
		
		etFilterOTs.addTextChangedListener(new TextWatcher(){

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable editable) {
				filterWiskiOTs(etFilterOTs.getText().toString());
			}
		});
	}
	
	private void initRefreshButton() {
		initRefreshButtonAnimations();
		
		// Timer that unblock refresh button
		if (mTimer == null) {
			mTimer = new Timer();
		}
	}
	
	private void initRefreshButtonAnimations() {
		// The icon rotates 700 degrees every 7000 ms around its own centre, which is 100 degrees
		// per second at a constant speed, and repeats until cancelled.
		animRefresh = new RotateAnimation(ANIM_FROM_DEGREES, ANIM_TO_DEGREES,
                Animation.RELATIVE_TO_SELF, ANIM_PIVOT_VALUE, Animation.RELATIVE_TO_SELF, ANIM_PIVOT_VALUE);
		animRefresh.setInterpolator(new LinearInterpolator());
		animRefresh.setRepeatCount(Animation.INFINITE);
		animRefresh.setDuration(ANIM_DURATION);
	}
	
	private void refreshWiskiOTs(){
		mGetOtsTask = new GetOtsTask();
		mGetOtsTask.execute();
	}
	
	@SuppressLint("SimpleDateFormat")
	private void updateInfo(){
		//LAST UPDATE INFO
		if (MemoryInfo.getLastUpdate() != null) {
			// Day and month with no year, on a 24-hour clock.
			DateFormat dfm = new SimpleDateFormat("dd/MM HH:mm");
            String d = dfm.format(MemoryInfo.getLastUpdate());
            if (tvLastConnectionInfo != null) {
				tvLastConnectionInfo.setText(getString(R.string.last_update)+ d);
			}
		}
		else {
			tvLastConnectionInfo.setText(getString(R.string.last_update)+ "-");
		}

		// INSTALLER INFO
		if (tvInstallerInfo != null) {
			tvInstallerInfo.setText(getString(R.string.installer) + ((MemoryInfo.getInstaller() != null) ? MemoryInfo.getInstaller() : "-"));
		}
	}
	
	private void resetRetrys(){
		retry = 1;
	}
	
	@SuppressLint("DefaultLocale")
	private void filterWiskiOTs(String key) {
		
		List<WiskiOT> newWiskiOTsList = new ArrayList<WiskiOT>();

		// An empty key reloads the whole cached list, which also sets the visibility of the list
		// and the empty label. The loop below does not set it.
		if (key == null || "".equalsIgnoreCase(key.trim())) {
			loadWiskiOTsFromCache();
		}

		if (MemoryInfo.getWiskiOts() != null && !MemoryInfo.getWiskiOts().isEmpty()) {
			for (WiskiOT wiskiOT : MemoryInfo.getWiskiOts()) {
				// The installation date is matched case-sensitively; id, type and address are
				// matched ignoring case. Any key that is part of "uci", such as "u" or "ci", also
				// matches OTs flagged as UCI.
				if ((wiskiOT.getInstallationDate() != null && wiskiOT.getInstallationDate().contains(key))
						|| (wiskiOT.getId() != null && wiskiOT.getId().toLowerCase().contains(key.toLowerCase()))
						|| (wiskiOT.getType() != null && wiskiOT.getType().toLowerCase().contains(key.toLowerCase()))
						|| (wiskiOT.getAddress() != null && wiskiOT.getAddress().toLowerCase().contains(key.toLowerCase()))
						|| ("uci".contains(key.toLowerCase()) && Boolean.TRUE.equals(wiskiOT.getUci()))) {
					newWiskiOTsList.add(wiskiOT);
				}
			}

			showWiskiOtsList(newWiskiOTsList);
		}
	}
	
	private List<OtListItem> createOTsListWithHeaders(List<WiskiOT> wOTs) {
		ArrayList<OtListItem> otListItems = new ArrayList<OtListItem>();

		if (wOTs != null && !wOTs.isEmpty()) {
			// We sort the WiskiOTs by date and then by time to be able to group them.
			Collections.sort(wOTs, new Comparator<WiskiOT>() {
				@Override
				public int compare(WiskiOT lhs, WiskiOT rhs) {
					return (lhs.getInstallationDateAsDate() != null && rhs.getInstallationDateAsDate() != null) ?
							lhs.getInstallationDateAsDate().compareTo(rhs.getInstallationDateAsDate()) : 0;
				}
			});

			// It starts empty so that the first OT always gets a header. Because the list is
			// sorted, each day gets exactly one header, and getInstallationDay() must not return
			// null.
			String currentDate = "";

			for (WiskiOT wOT : wOTs) {
				// When all OTs are being shown (i.e. the menu option 'show more OTs' has been selected),
				// then they are grouped with a date header separating them.
				if (showAllOTs && !(wOT.getInstallationDay().equalsIgnoreCase(currentDate))) {
					currentDate = wOT.getInstallationDay();

					// We add a date header to the list.
					otListItems.add(new OtListItemHeader(currentDate));
				}

				// We add the wiski ot to the list.
				otListItems.add(new OtListItemElement(wOT));
			}
		}

		return otListItems;
	}
	
	private void showWiskiOtsList(List<WiskiOT> newWiskiOTs){	
		
		if (mWiskiOTs == null) {
			mWiskiOTs = new ArrayList<OtListItem>();
		}
		
		// The list is cleared and refilled in place rather than replaced, because the adapter
		// built in onResume holds this same list instance.
		mWiskiOTs.clear();
		mWiskiOTs.addAll(createOTsListWithHeaders(newWiskiOTs));

		if (mOtsListAdapter != null) {
			mOtsListAdapter.notifyDataSetChanged(showAllOTs);
		}
		
		updateActivityTitle(newWiskiOTs);
	}
	
	private void updateActivityTitle(List<WiskiOT> newWiskiOTs) {
		
		String basicTitle = getString(R.string.ots_activity_title);
		if (showAllOTs) {
			basicTitle = getString(R.string.all_ots_activity_title);
		}

		// The title shows "(shown/total)" while a filter hides some OTs, for example " (3/12)",
		// and otherwise only the count, " (12)".
		if (MemoryInfo.getWiskiOts() != null && newWiskiOTs != null && MemoryInfo.getWiskiOts().size() != newWiskiOTs.size()) {
			ShotActionBarUtils.updateActionBarTitle(this, basicTitle,
					" (" + newWiskiOTs.size() + "/" + MemoryInfo.getWiskiOts().size() + ")");
		} else {
			ShotActionBarUtils.updateActionBarTitle(this, basicTitle,
					" (" + ((newWiskiOTs != null) ? newWiskiOTs.size() : 0) + ")");
		}
	}
	
	/**
	 * Loads a list of wiski OTs from memory cache or displays an empty list if no WiskiOT were found. 
	 */
	private void loadWiskiOTsFromCache() {
		if (MemoryInfo.getWiskiOts() != null && !MemoryInfo.getWiskiOts().isEmpty()) { 
			// If the WiskiOTs list has been filled, we hide the empty list 
			// label and show the list of WiskiOTs.
			tvEmptyList.setVisibility(View.GONE);
			vWiskiOTs.setVisibility(View.VISIBLE);
			
			showWiskiOtsList(MemoryInfo.getWiskiOts());
		} else {
			// When there are no WiskiOTs to show, we show an "Empty List" label
			// and hide the list of WiskiOTs.
			vWiskiOTs.setVisibility(View.GONE);
			tvEmptyList.setVisibility(View.VISIBLE);			
		}
	}
	
	private void launchLoginActivity(boolean clearPass) {
		//LaunchLogin
		Intent loginIntent = new Intent(this, LoginShotActivity.class);
		loginIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// These extras keep login on screen rather than skipping ahead, and ask it to clear the
		// password or keep it.
		loginIntent.putExtra("force_stay_in_login", true);
		loginIntent.putExtra("force_clean_password", clearPass);
		startActivity(loginIntent);
	}

	/**
	 * We remove all the database's pending operations of those OTs that are
	 * not in the passed list of wiski OTs.
	 * @param wOTs list of OTs whose pending operations are kept.
	 */
	private void clearPendingOperationsTable(List<WiskiOT> wOTs) {
		// An OK response with no OTs passes an empty id list here.
		List<String> wOTIds = new ArrayList<String>();

		for (WiskiOT ot : wOTs) {
			wOTIds.add(ot.getId());
		}

		ShotDBHelper.getInstance(getApplicationContext()).deletePendingOperationsOfOTsNotInList(wOTIds);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.ots_main_menu, menu);

		MenuItem changeToNodesActivity = menu.findItem(R.id.action_change_to_nodes_activity);
		// The switch to the nodes screen is offered only when MemoryInfo.getSmot() is true.
		if (!MemoryInfo.getSmot()) {
			changeToNodesActivity.setVisible(false);
		}

		MenuItem showAllOts = menu.findItem(R.id.action_show_all_ots);
		configureShowAllOtsMenuItem(showAllOts);

		return true;
	}
	
	private void configureShowAllOtsMenuItem(MenuItem item) {

		// The item shows the mode it switches to: today's OTs while all OTs are shown, and more
		// OTs otherwise.
		item.setTitle((showAllOTs) ? getString(R.string.menu_see_today_ots) : getString(R.string.menu_see_more_ots));

		item.setIcon((showAllOTs) ? getResources().getDrawable(R.drawable.ic_ic_today) : getResources().getDrawable(R.drawable.ic_ic_cal));
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		
		// Take appropriate action for each action item click
		switch (item.getItemId()) {
		case R.id.action_refresh:
			if (!mBlocked) {
				resetRetrys();
				refreshWiskiOTs();
			} else {
				// The animation is triggered when the user tries to refresh the list with the button
				// blocked and there will occur a shake animation.
				Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
				findViewById(R.id.action_refresh).startAnimation(shake);
			}
			break;
		case R.id.action_change_to_nodes_activity:
			Intent iNodes = new Intent(this, NodesListActivity.class);
			iNodes.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			// This activity is finished before the nodes list starts, so back does not return
			// here.
			finish();
			startActivity(iNodes);
			break;
		case R.id.action_show_all_ots:
			// The cached OTs are cleared before reloading them in the new mode.
			if (MemoryInfo.getWiskiOts() != null) {
				MemoryInfo.getWiskiOts().clear();
			}
			// The flag is toggled before the refresh because createRequest sends showAllOTs to the
			// server.
			showAllOTs = !showAllOTs; // alternate the value of showAllOTs.
			configureShowAllOtsMenuItem(item);
			refreshWiskiOTs();
			break;
		case R.id.action_close_session:
			launchLoginActivity(true);
			break;
		default:
			handled = super.onOptionsItemSelected(item);
			break;
		}

		return handled;
	}

	@Override
	protected void onPause() {
		// We dismiss the progress dialog every time activity gets paused.
		if (mProgressDialog != null && mProgressDialog.isShowing()) { 
			mProgressDialog.dismiss();
		}
		
		// We stop the refresh animation.
		if (animRefresh != null) { 
			animRefresh.cancel();
		}
		
		super.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	/**
	 * GetOtsTask Asynchronous task used to perform the Get WiskiOts Request operation
	 */
	public class GetOtsTask extends AsyncTask<Boolean, Void, Boolean> {
		
		private SoapObject mResponse;
		private boolean cancelled = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			if (mProgressDialog == null) {
				mProgressDialog = new CustomProgressDialog(OTsListActivity.this, getString(R.string.getting_OTs_message)) {
					@Override
					public void cancel() {
						// We cancel the current getOTsTask (the dialog outlives the task that made it) and
						// the animation and enable the refresh button again
						if (mGetOtsTask.getStatus() != null && mGetOtsTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
							mGetOtsTask.cancel(true);
							animRefresh.cancel();
							// The activity's button: a bare findViewById here would search the dialog.
							if (OTsListActivity.this.findViewById(R.id.action_refresh) != null) {
								OTsListActivity.this.findViewById(R.id.action_refresh).setEnabled(true);
							}
							
							super.cancel();
							
							if (MemoryInfo.getWiskiOts() == null) {
								finish();
								launchLoginActivity(false);
							}
						}
					}
				};
				mProgressDialog.setCancelable(true);
			}
			
			// The dialog, the disabled button, the animation and the filter reset all happen only
			// when the dialog is not already showing. A task started while it is showing skips all
			// of them.
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
				// We also disable the refresh button and call the animation
				if (findViewById(R.id.action_refresh) != null) {
					findViewById(R.id.action_refresh).setEnabled(false);
					findViewById(R.id.action_refresh).startAnimation(animRefresh);
				}
				
				// If the getOtsTask is executed while there is an on going filtering, we clear the textfield
				if (etFilterOTs != null && etFilterOTs.getText() != null && etFilterOTs.getText().toString() != null 
						&&!etFilterOTs.getText().toString().equalsIgnoreCase("")) {
					// Clearing the text fires afterTextChanged, which filters with an empty key
					// and so reloads the cached list.
					etFilterOTs.setText("");
				}
			}
		}

		@Override
		protected Boolean doInBackground(Boolean... params) {
			Boolean result;
			try {
				
				// refreshWiskiOTs executes with no parameters, so showAllOTs keeps its current
				// value.
				if (params != null && params.length > 0) {
					showAllOTs = params[0];
				}
				
				SoapObject request = createRequest();

				// Resultado
				GetOTsResponse getOtsResponse = new GetOTsResponse();
				SoapSerializationEnvelope envelope = createEnvelope(request, getOtsResponse);

				// Transporte
				Log.i(TAG, "getOTs (try " + retry + ")");
				// The connection timeout grows with each attempt: the base WS timeout is
				// multiplied by retry, so the third attempt waits three times as long as the
				// first.
				HTTPTransportSeWithGzipEncoding transporte = new HTTPTransportSeWithGzipEncoding("https://ots-service.example/services/OTsWS?wsdl", ShotWSValues.WS_CONNECTION_TIMEOUT.intValue() * retry);
				transporte.debug = true;
				
				// Cancellation is checked before and after the call, so a cancelled task never
				// processes a response.
				cancelled = isCancelled();
				if (cancelled) {
					// if we cancel the task, we jump straight out of the WS call
					result = false;
				} else {
					transporte.call("http://ws.wiski.dranotor.com/getOTs", envelope);
					mResponse = (SoapObject) envelope.getResponse();
					// if we cancel the task, we jump straight out of the processing, even if the call has been seccessful
					cancelled = isCancelled();
					result = !cancelled;
				}
				
			} catch (Exception e) {
				// A failed call only raises the counter here; the next request made with this
				// counter uses the longer timeout.
				retry++;
				Log.e(TAG, "Exception getting OTs - retry " + retry, e);
				result = false;
			}
			return result;
		}

		private SoapObject createRequest() {
			SoapObject request = new SoapObject("http://ws.wiski.dranotor.com", "getOTs");
			GetOTsRequest getOts = new GetOTsRequest();
			getOts.setSessionToken(MemoryInfo.getSessionToken());
			getOts.setCompanyCode(MemoryInfo.getCompanyCode());
			getOts.setInstaller(MemoryInfo.getInstallerNumber());
			getOts.setShowAll(showAllOTs);

			PropertyInfo pi = new PropertyInfo();
			pi.setNamespace("http://requests.ws.wiski.dranotor.com/xsd");
			pi.setName("request");
			pi.setValue(getOts);
			pi.setType(getOts.getClass());
			request.addProperty(pi);
			return request;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			// processResponse runs only when the call succeeded and was not cancelled, so
			// mResponse was set by this task.
			if (success && !cancelled && processResponse(mResponse)) {
				resetRetrys();
				MemoryInfo.setLastUpdate(new Date());		
				updateInfo();

				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					animRefresh.cancel();
					if (findViewById(R.id.action_refresh) != null) {
						findViewById(R.id.action_refresh).setEnabled(true);
					}

					// The button is blocked for REFRESH_BUTTON_BLOCK_TIME (10 s) after a
					// successful refresh, but only when the progress dialog was still showing.
					mEnableRefreshButtonTask = new TimerTask() {
						@Override
						public void run() {
							mBlocked = false;
						}
					};

					mBlocked = true;
					mTimer.schedule(mEnableRefreshButtonTask, REFRESH_BUTTON_BLOCK_TIME);
				}
			} else {
				Log.i(TAG, "OPERATION " + (cancelled ? "CANCELLED" : "STOPPED"));
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					animRefresh.cancel();
					if (findViewById(R.id.action_refresh) != null) {
						findViewById(R.id.action_refresh).setEnabled(true);
					}
				}
				// A call that threw is told to the user; an error answer was told by processResponse.
				if (!success && !cancelled) {
					new CustomInfoDialog(OTsListActivity.this, getString(R.string.can_not_get_ots)).show();
				}
			}
		}

		private SoapSerializationEnvelope createEnvelope(SoapObject request, GetOTsResponse getOtsResponse) {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			// The request is mapped to the class of the property added in createRequest, so
			// createRequest must add it at index 0.
			envelope.addMapping("http://requests.ws.wiski.dranotor.com/xsd", "GetOTsRequest", request.getProperty(0).getClass());
			envelope.addMapping("http://results.ws.wiski.dranotor.com/xsd", "GetOTsResponse", getOtsResponse.getClass());
			return envelope;
		}

		private boolean processResponse(SoapObject resSoap) {
			String errorMessage = null;
			
			// The response holds the error message at index 0 and the error code at index 1; the
			// OTs follow from index 2.
			if (resSoap.getProperty(0) != null) {
				errorMessage = resSoap.getProperty(0).toString();
			}
			
			String errorCode = resSoap.getProperty(1).toString();
			Log.i(TAG, "RESPONSE: " + errorCode + ((errorMessage != null) ? " - " + errorMessage : ""));

			boolean success = false;
			if ("OK".equalsIgnoreCase(errorCode)) {

				// WiskiOT's request
				List<WiskiOT> wOTs = new ArrayList<WiskiOT>();
				
				// The OTs start after the error message and error code properties
				for (int i = 2; i < resSoap.getPropertyCount(); i++) {

					SoapObject wiskiOTAsSoapObj = (SoapObject)resSoap.getProperty(i);
					WiskiOT wiskiOT = new WiskiOT();

					for (int j = 0 ; j < wiskiOTAsSoapObj.getPropertyCount(); j++) {
						PropertyInfo pi = new PropertyInfo();
						wiskiOTAsSoapObj.getPropertyInfo(j, pi);
						// Only simple values are copied into the WiskiOT; nested SoapObject
						// properties are skipped.
						if (!(pi.getValue() instanceof SoapObject)) {
							wiskiOT.setProperty(pi.getName(), pi.getValue());
						}
					}

					wOTs.add(wiskiOT);
				}

				/**
				 * After refreshing the list of wiski OTs from the server, we clear the pending operations
				 * table from those OTs that are not in this list, so that the pending operations not
				 * related to any of the OTs in the list are erased from the database. 
				 */
				clearPendingOperationsTable(wOTs);
				
				// The cache must be replaced before loadWiskiOTsFromCache, which reads it.
				MemoryInfo.setWiskiOts(wOTs);
				loadWiskiOTsFromCache();

				success = true;

			} else {
				if (errorMessage != null) {

					Log.e(TAG, errorMessage);

					if ("WRONG_USERNAME_OR_PASSWORD".equalsIgnoreCase(errorMessage)) {
						UserSessionUtils.invalidateUserSession(OTsListActivity.this);
						launchLoginActivity(true);
					} else if ("SESSION_ERROR".equalsIgnoreCase(errorMessage)) {
						UserSessionUtils.invalidateUserSession(OTsListActivity.this);
						launchLoginActivity(true);
					}					
					else if (retry < ShotWSValues.WS_REQUEST_MAX_RETRYS) {
						retry++;
						refreshWiskiOTs();
					} else {
						CustomInfoDialog infoDialog = new CustomInfoDialog(OTsListActivity.this, getString(R.string.can_not_get_ots));
						infoDialog.show();
					}
				} else {
					UserSessionUtils.invalidateUserSession(OTsListActivity.this);
					launchLoginActivity(true);
				}
			}

			return success;
		}
		
	}

	
}
