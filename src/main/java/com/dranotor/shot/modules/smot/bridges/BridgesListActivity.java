/*
 * Shows the bridges of one node, given by the "nodeCode" intent extra, and lets the user filter
 * them. A GetBridgesTask fetches the list from a SOAP web service on a background thread, and
 * processResponse parses the reply into allBridges, the full cache. showBridges copies any subset
 * of that cache into mBridges, the list the adapter displays. The filter box, onResume and the end
 * of a fetch all go through loadBridgesFromCache or filterBridges, which refresh the list and the
 * count in the action bar title. Failed fetches are retried with longer timeouts, and session
 * errors send the user to the login screen.
 */
package com.dranotor.shot.modules.smot.bridges;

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
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranotor.shot.dialogs.CustomInfoDialog;
import com.dranotor.shot.dialogs.CustomProgressDialog;
import com.dranotor.shot.model.WiskiSmotBridge;
import com.dranotor.shot.modules.login.LoginShotActivity;
import com.dranotor.shot.modules.smot.nodes.NodesListActivity;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.utils.UserSessionUtils;
import com.dranotor.shot.utils.asynctask.ShotActionBarUtils;
import com.dranotor.shot.ws.getsmotbridges.GetSmotBridgesRequest;
import com.dranotor.shot.ws.getsmotbridges.GetSmotBridgesResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;
import com.dranotor.shotd.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class BridgesListActivity extends ActionBarActivity {

	private static final String TAG = "BridgesListActivity";

	/**
	 * The node whose bridges are listed; it is read from the intent in onCreate, sent in the
	 * request and shown in the title.
	 */
	private String nodeCode;

	@InjectView(R.id.bridges_list_filter)
	EditText etFilterNodes;

	@InjectView(R.id.bridges_list_empty)
	TextView tvEmptyList;

	@InjectView(R.id.bridges_view)
	View vNodes;
	
	@InjectView(R.id.bridges_listview)
	ListView lvBridges;
	
	private BridgesListAdapter mBridgesListAdapter;

	/**
	 * Full list from the parsed response. While it is null nothing has been fetched, and onResume
	 * and the dialog's cancel use that to decide whether to fetch or to leave.
	 */
	private List<WiskiSmotBridge> allBridges;

	// for retrying operation
	private int retry = 1;

	/**
	 * The list object handed to the adapter in onResume. showBridges clears and refills it in
	 * place, so the adapter sees the change without being rebuilt.
	 */
	private List<WiskiSmotBridge> mBridges = new ArrayList<WiskiSmotBridge>();

	/**
	 * Created by the first task and reused by later ones, so its cancel override acts on whichever
	 * task mGetBridgesTask holds at that moment.
	 */
	private CustomProgressDialog mProgressDialog;

	// The task under way, the one the shared progress dialog cancels.
	private GetBridgesTask mGetBridgesTask;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bridges_list);
		ButterKnife.inject(this);
		// get extras from intent	
		Bundle extras = getIntent().getExtras();
		// finish only asks for the activity to close. Execution still reaches initView on every
		// path, so the views are set up even when nodeCode is missing.
		if (extras != null){
			nodeCode = extras.getString("nodeCode");
			if (nodeCode == null){
				//go back to nodes list
				finish();
				launchNodesActivity();
			}
		}else{
			//go back to nodes list
			finish();
			launchNodesActivity();
		}
		initView();
	}


	@Override
	protected void onResume() {

		// All three session values must be present; otherwise login opens and nothing is loaded.
		if (MemoryInfo.getSessionToken() == null || MemoryInfo.getCompanyCode() == null
				|| MemoryInfo.getInstaller() == null){
			launchLoginActivity(true);
		}else{
			// A new adapter is built on every resume, but always over the same mBridges list.
			mBridgesListAdapter = new BridgesListAdapter(this, R.layout.list_item_bridges, mBridges, nodeCode);
			lvBridges.setAdapter(mBridgesListAdapter);
			// Fetch only when no reply has been cached. On return from another screen the cache is
			// reused and any filter text is applied again, since loadBridgesFromCache alone would
			// show the unfiltered list.
			if (allBridges == null){
				refreshBridges();
			}else{
				loadBridgesFromCache();
				//keep filter when returning to this activity
				if (etFilterNodes != null && etFilterNodes.getText() != null 
						&& !"".equalsIgnoreCase(etFilterNodes.getText().toString())){
					filterBridges(etFilterNodes.getText().toString());
				}
			}
		}

		super.onResume();
	}

	private void initView() {
		// filter list
		this.initFilterNodesBox();

		//action bar
		ShotActionBarUtils.initActionBar(this, getString(R.string.bridges_activity_title,nodeCode));

		lvBridges.requestFocus();
	}


	private void initFilterNodesBox() {
		// initialize EditText
		etFilterNodes.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				boolean handled = false;
				// Only IME_NULL, which is sent for the Enter key, hides the soft keyboard. Other
				// actions return false and keep their default handling.
				if (actionId == EditorInfo.IME_NULL) {
					// Hide keyboard
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(etFilterNodes.getWindowToken(), 0);
					handled = true;
				}
				return handled;
			}
		});

		etFilterNodes.addTextChangedListener(new TextWatcher() 
		{
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after){}
			// Runs on every edit, including the clear done in onPreExecute, which therefore
			// restores the full list.
			public void afterTextChanged(Editable editable) {
				// filter nodes				
				filterBridges(etFilterNodes.getText().toString());
			}
		});
	}

	private void refreshBridges(){
		// An AsyncTask runs only once, so each fetch or retry needs a new instance. The field is
		// replaced so that the dialog cancels the newest task.
		mGetBridgesTask = new GetBridgesTask();
		mGetBridgesTask.execute(new Void[0]);
	}




	/**
	 * retry scales the connection timeout in doInBackground and counts attempts in onPostExecute.
	 * It goes back to 1 only after a successful, uncancelled fetch.
	 */
	private void resetRetrys(){
		retry = 1;
	}

	@SuppressLint("DefaultLocale")
	private void filterBridges(String key){
		List<WiskiSmotBridge> filteredBridges = new ArrayList<WiskiSmotBridge>();

		// A blank key restores the full list.
		if (key == null || key.trim().equalsIgnoreCase("")){
			loadBridgesFromCache();
		}else if (allBridges != null && !allBridges.isEmpty()){
			// filter list
			for (WiskiSmotBridge bridge: allBridges){
				// && binds tighter than ||, so each null check guards only its own field. Matching
				// is a case-insensitive substring test: for example, key "in" matches a bridge
				// whose code is "MAIN".
				if (bridge.getCode() != null && bridge.getCode().toLowerCase().contains(key.toLowerCase())
						|| bridge.getAction() != null && bridge.getAction().toLowerCase().contains(key.toLowerCase())
						|| bridge.getInPair() != null && bridge.getInPair().toLowerCase().contains(key.toLowerCase())
						|| bridge.getOutPair() != null && bridge.getOutPair().toLowerCase().contains(key.toLowerCase())){
					filteredBridges.add(bridge);
				}
			}
			// Shows the matches, possibly none. When the cache is null or empty, a non-blank key
			// leaves the current list and title unchanged.
			showBridges(filteredBridges);
		}
	}

	private void showBridges(List<WiskiSmotBridge> bridgesToShow){
		// Set to adapter
		if (mBridges == null){
			mBridges = new ArrayList<WiskiSmotBridge>();
		}
		mBridges.clear();
		mBridges.addAll(bridgesToShow);

		// The adapter is null until the first onResume.
		if (mBridgesListAdapter != null){
			mBridgesListAdapter.notifyDataSetChanged();
		}
		//update actionBar title with the count
		if (allBridges != null && allBridges.size() != bridgesToShow.size()){
			ShotActionBarUtils.updateActionBarTitle(this, this.getString(R.string.bridges_activity_title,nodeCode), " (" + bridgesToShow.size() + "/" + allBridges.size() + ")");	
		}else{
			ShotActionBarUtils.updateActionBarTitle(this, this.getString(R.string.bridges_activity_title,nodeCode), " (" + (bridgesToShow != null ? bridgesToShow.size() : 0) + ")");
		}
	}

	private void loadBridgesFromCache(){
		// The list view or the empty message is visible, never both. An empty cache shows the
		// message and leaves mBridges and the title as they were.
		if (allBridges == null || allBridges.isEmpty()){
			vNodes.setVisibility(View.GONE);
			tvEmptyList.setVisibility(View.VISIBLE);
		}else{
			tvEmptyList.setVisibility(View.GONE);
			vNodes.setVisibility(View.VISIBLE);
			showBridges(allBridges);
		}
	}




	/**
	 * Runs one fetch. onPreExecute shows the shared progress dialog, doInBackground calls
	 * getSmotBridges and keeps the raw reply in mResponse, and onPostExecute parses the reply or
	 * schedules a retry.
	 */
	public class GetBridgesTask extends AsyncTask<Void, Void, Boolean> {

		private SoapObject mResponse;
		/**
		 * Set from isCancelled in doInBackground, and read in onPostExecute to tell a cancel apart
		 * from a failure.
		 */
		private boolean cancelled = false;


		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mProgressDialog == null){
				//create it
				mProgressDialog = new CustomProgressDialog(BridgesListActivity.this, getString(R.string.getting_bridges_message)){
					@Override
					public void cancel() {
						// Cancelling only acts while the task under way is running. If nothing
						// has been cached yet, the activity leaves for the nodes list because
						// there is nothing to show.
						if (mGetBridgesTask.getStatus() != null && mGetBridgesTask.getStatus().equals(AsyncTask.Status.RUNNING)){
							mGetBridgesTask.cancel(true);
							super.cancel();
							//go back to nodes list
							if (allBridges == null){
								finish();
								launchNodesActivity();
							}
						}
					}
				};
				// Being cancelable lets the back key cancel the dialog, which goes through the
				// cancel override above.
				mProgressDialog.setCancelable(true);
			}
			if (!mProgressDialog.isShowing()){
				mProgressDialog.show();
				// Clearing a non-empty filter fires afterTextChanged, so the list returns to the
				// full cache before new data arrives.
				if (etFilterNodes != null && etFilterNodes.getText() != null && etFilterNodes.getText().toString() != null && !etFilterNodes.getText().toString().equalsIgnoreCase("")){
					etFilterNodes.setText("");
				}				
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {			
			boolean result = true;

			try {

				SoapObject request = createRequest();

				GetSmotBridgesResponse getSmotBridgesResponse = new GetSmotBridgesResponse();
				SoapSerializationEnvelope envelope = createEnvelope(request, getSmotBridgesResponse);

				Log.d(TAG, "REQUEST: " + envelope.bodyOut.toString());

				Log.i(TAG, "getSmotBridges (try " + retry + ")");

				// The timeout grows with each attempt: with retry at 3, the transport waits three
				// times WS_CONNECTION_TIMEOUT.
				HTTPTransportSeWithGzipEncoding transporte = new HTTPTransportSeWithGzipEncoding("https://ws.service.example/wiskiws/services/WiskiWS?wsdl", ShotWSValues.WS_CONNECTION_TIMEOUT * retry);
				transporte.debug = true; // this allows you to inspect the response in case of some problem

				//Check asynctask cancelation 
				cancelled = isCancelled();
				// Checked both before and after the blocking call, so a cancel at either point
				// makes the result false, even if a reply was already stored in mResponse.
				if (cancelled){
					result = false;
				}else{
					transporte.call("http://ws.wiski.dranotor.com/getSmotBridges", 
							envelope);

					// get response data
					mResponse = (SoapObject)envelope.getResponse();		

					//Check asynctask cancelation
					cancelled = isCancelled();
					if (cancelled){
						result = false;
					}
				}				

			} catch (Exception e) {
				// Any failure while building, sending or reading becomes false, including a
				// timeout or a reply that is not a SoapObject, and leads to a retry in
				// onPostExecute.
				Log.e(TAG, "Exception getting Bridges - retry " + retry);
				result = false;
			}

			return result;
		}

		private SoapObject createRequest(){

			// The operation element wraps one property named "request", which holds the session
			// token and the node code.
			SoapObject request = new SoapObject("http://ws.wiski.dranotor.com"
					, "getSmotBridges");

			GetSmotBridgesRequest getBridges = new GetSmotBridgesRequest();

			getBridges.setSessionToken(MemoryInfo.getSessionToken());			
			getBridges.setNodeCode(nodeCode);

			PropertyInfo pi = new PropertyInfo();
			pi.setNamespace("http://requests.ws.wiski.dranotor.com/xsd");
			pi.setName("request");
			pi.setValue(getBridges);
			pi.setType(getBridges.getClass());
			request.addProperty(pi);

			return request;
		}

		@Override
		protected void onPostExecute(final Boolean success) {

			if (success){

				if (!cancelled){

					// process ws request result
					resetRetrys(); 

					// processResponse either updates the list or opens login; the dialog is
					// dismissed whatever it returns.
					processResponse(mResponse);
					// no cancelation: dismiss progressdialog, whatever the server answered
					if (mProgressDialog != null && mProgressDialog.isShowing()){
						mProgressDialog.dismiss();

						//enable refresh data button
						if (findViewById(R.id.action_refresh) != null){
							// The refresh action is re-enabled only if the dialog was still
							// showing, that is, not already dismissed by onPause.
							findViewById(R.id.action_refresh).setEnabled(true);
						}
					}

				}else{
					// operation cancelled: dismiss progressdialog					
					Log.i(TAG, "OPERATION CANCELLED");
					if (mProgressDialog != null && mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
				}

			}else{
				Log.i(TAG, "OPERATION " + (cancelled ? "CANCELLED" : "STOPPED"));

				// operation incorrect: dismiss progressdialog
				if (mProgressDialog != null && mProgressDialog.isShowing()){
					mProgressDialog.dismiss();
				}

				// A cancelled fetch is never retried.
				if (!cancelled){
					//check retrys to exit progress dialog	
					retry++;						
					// Example with WS_REQUEST_MAX_RETRYS of 3: the first two failures raise retry
					// to 2 and then 3, and each starts a new task. The third failure raises it to
					// 4 and shows the info dialog instead.
					if (retry <= ShotWSValues.WS_REQUEST_MAX_RETRYS){
						//retry with a new task
						refreshBridges();

					}else{
						//No more retrys: show info dialog
						CustomInfoDialog infoDialog = new CustomInfoDialog(BridgesListActivity.this, 
								BridgesListActivity.this.getString(R.string.can_not_get_nodes));
						infoDialog.show();							
					}		

				}

			}
		}


		private SoapSerializationEnvelope createEnvelope(SoapObject request, GetSmotBridgesResponse getBridgesResponse) {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			// Maps the request type to the class of the object added in createRequest so the
			// envelope can serialize it. The response type is mapped the same way.
			envelope.addMapping("http://requests.ws.wiski.dranotor.com/xsd", "GetSmotBridgesRequest", request.getProperty(0).getClass());
			envelope.addMapping("http://results.ws.wiski.dranotor.com/xsd", "GetSmotBridgesResponse", getBridgesResponse.getClass());
			return envelope;
		}

		
		private boolean processResponse(SoapObject resSoap) {
			String errorMessage = null;
			// Reply layout: property 0 is an optional message, property 1 is the status code, and
			// each property from index 2 on is one bridge.
			if (resSoap.getProperty(0) != null){
				errorMessage = resSoap.getProperty(0).toString();
			}			
			String errorCode = resSoap.getProperty(1).toString();

			Log.i(TAG, "RESPONSE: " + errorCode + (errorMessage != null? (" - " + errorMessage) : ""));

			boolean result = false;

			if ("OK".equalsIgnoreCase(errorCode)){
				//there's no errors
				//parse properties
				List<WiskiSmotBridge> bridges = new ArrayList<WiskiSmotBridge>();				
				for (int i = 2 ; i < resSoap.getPropertyCount() ; i++) {

					SoapObject bridgeAsSoapObj = (SoapObject) resSoap.getProperty(i);

					WiskiSmotBridge bridge = new WiskiSmotBridge();


					// Plain values are passed to WiskiSmotBridge.setProperty by name, and nested
					// SoapObject values are skipped.
					for (int j = 0 ; j < bridgeAsSoapObj.getPropertyCount() ; j++){
						PropertyInfo pi = new PropertyInfo();
						bridgeAsSoapObj.getPropertyInfo(j, pi);

						if (!(pi.getValue() instanceof SoapObject)){
							//Can't deserialize pi info auto, is like a factory function
							bridge.setProperty(pi.getName(), pi.getValue());
						}
					}
					bridges.add(bridge);
				}
				// allBridges is assigned only while it is null, so once a list is cached, a later
				// OK reply leaves it as it is.
				if (allBridges == null){
					allBridges = new ArrayList<WiskiSmotBridge>(bridges);
				}
				loadBridgesFromCache();
				result = true;		
			}else{
				//errors
				//wrong password or session closed or server errors
				if (errorMessage != null){
					Log.e(TAG, errorMessage);
					// Both known session errors clear the session and open login, as does a non-OK
					// code with no message. Any other message is only logged, and the list stays
					// unchanged.
					if ("WRONG_USERNAME_OR_PASSWORD".equalsIgnoreCase(errorMessage)){
						//Wrong username or password
						UserSessionUtils.invalidateUserSession(BridgesListActivity.this);
						//switch to login activity
						launchLoginActivity(true);	
					}else if ("SESSION_ERROR".equalsIgnoreCase(errorMessage)){
						//Session errors: logout beccause server session has been closed
						UserSessionUtils.invalidateUserSession(BridgesListActivity.this);
						//switch to login activity
						launchLoginActivity(true);	
					}
				}else{
					//other reason
					//logout and empty session: 
					UserSessionUtils.invalidateUserSession(BridgesListActivity.this);
					//switch to login activity
					launchLoginActivity(true);	
				}
			}
			return result;
		}
	}



	/**
	 * Asks the login screen to stay open and passes clearPass as "force_clean_password". This
	 * activity is not finished here.
	 */
	private void launchLoginActivity(boolean clearPass) {
		Intent loginIntent = new Intent(this, LoginShotActivity.class);
		loginIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		loginIntent.putExtra("force_stay_in_login", true); //forced to stay at login screen
		loginIntent.putExtra("force_clean_password", clearPass); //clear password if there is error
		startActivity(loginIntent);
	}

	private void launchNodesActivity() {
		Intent nodesIntent = new Intent(this, NodesListActivity.class);
		nodesIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		startActivity(nodesIntent);
	}


	/**
	 * Only the dialog is dismissed. A running task keeps going, and its onPostExecute still runs
	 * and finds the dialog closed.
	 */
	@Override
	protected void onPause() {
		//dismiss progress dialog if any
		if (mProgressDialog != null && mProgressDialog.isShowing()){
			mProgressDialog.dismiss();
		}
		super.onPause();
	}

}
