/*
 * Shows the nodes returned by a SOAP web service as a list that can be filtered by node code.
 * onResume first checks the session values in MemoryInfo and goes to login if any is missing.
 * Otherwise it either starts a GetNodesTask on the first visit or redisplays the cached list.
 * GetNodesTask shows a shared progress dialog, calls the service off the main thread, retries
 * failures with a longer timeout, and on success parses the nodes into allNodes. mNodes is the
 * single list the adapter holds, so showNodes refills it in place. After a successful load the
 * refresh action is blocked for REFRESH_BUTTON_BLOCK_TIME milliseconds through mTimer.
 */
package com.dranotor.shot.modules.smot.nodes;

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
import android.view.MenuInflater;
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

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranotor.shot.dialogs.CustomInfoDialog;
import com.dranotor.shot.dialogs.CustomProgressDialog;
import com.dranotor.shot.model.WiskiSmotNode;
import com.dranotor.shot.modules.login.LoginShotActivity;
import com.dranotor.shot.modules.otslist.OTsListActivity;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.utils.UserSessionUtils;
import com.dranotor.shot.utils.asynctask.ShotActionBarUtils;
import com.dranotor.shot.ws.getsmotnodes.GetSmotNodesRequest;
import com.dranotor.shot.ws.getsmotnodes.GetSmotNodesResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;
import com.dranotor.shotd.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class NodesListActivity extends ActionBarActivity {
	
	private static final String TAG = "NodesListActivity";
	/**
	 * The refresh icon turns 700 degrees every 7000 ms at a constant speed, repeating until
	 * cancelled.
	 */
	private static final int ANIM_DURATION = 7000;
	private static final float ANIM_PIVOT_VALUE = .5f;
	private static final float ANIM_FROM_DEGREES = 0.0f;
	private static final float ANIM_TO_DEGREES = 700.0f;
	
	/**
	 * The attempt number, starting at 1. It multiplies the connection timeout and is compared with
	 * WS_REQUEST_MAX_RETRYS. It is reset on success and on a manual refresh.
	 */
	private int retry = 1;
    private static final Integer REFRESH_BUTTON_BLOCK_TIME = 10000;
    
	@InjectView(R.id.nodes_listview) ListView lvNodes;
	@InjectView(R.id.nodes_view) View vNodes;
    @InjectView(R.id.nodes_list_empty) TextView tvEmptyList;
    private EditText etFilterNodes;
    
	/**
	 * This is the same list instance the adapter is built on, so it must only be changed in place
	 * (clear/addAll), never reassigned, or the adapter would keep showing the old list.
	 */
	private List<WiskiSmotNode>  mNodes = new ArrayList<WiskiSmotNode>();
	private CustomProgressDialog mProgressDialog;
    private NodesListAdapter mNodesListAdapter;
    private RotateAnimation animRefresh;
    
    private Timer mTimer; 
    private TimerTask mEnableRefreshButtonTask;
    /**
     * True while the refresh action is blocked after a successful load. The Timer thread sets it
     * back to false.
     */
    private boolean mBlocked = false;
    // The task under way, the one the shared progress dialog cancels.
    private GetNodesTask mGetNodesTask;
    
    // Auxiliary list for "filtering" funtionality
    private List<WiskiSmotNode>  allNodes;

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_nodes_list); 
        ButterKnife.inject(this);
		initView();
	}
	
	@Override
	protected void onResume() {
		// All three session values are needed to call the service, so any missing value sends the
		// user to login with the password cleared.
		if((MemoryInfo.getSessionToken() == null) 
				|| (MemoryInfo.getCompanyCode() == null)
				|| (MemoryInfo.getInstaller() == null)) {
	        launchLoginActivity(true);        		
		} else {
			// A new adapter is made on each resume, but it wraps the same mNodes list.
			mNodesListAdapter = new NodesListAdapter(this, R.layout.list_item_nodes, mNodes);
			lvNodes.setAdapter(mNodesListAdapter);
			if (allNodes == null) {
				refreshNodes();
			} else {
				loadNodesFromCache();
				// loadNodesFromCache showed the whole cache, so any filter text still in the box
				// is applied again.
				if (etFilterNodes != null && etFilterNodes.getText() != null && !"".equalsIgnoreCase(etFilterNodes.getText().toString())) {
					filterNodes(etFilterNodes.getText().toString());
				}				
			}
		}
		super.onResume();
	}
	
	private void initView() {
		this.lvNodes = (ListView)this.findViewById(R.id.nodes_listview);
		this.vNodes = this.findViewById(R.id.nodes_view);
		this.tvEmptyList = (TextView)this.findViewById(R.id.nodes_list_empty);
		initRefreshButton();
		initFilterNodesBox();
		ShotActionBarUtils.initActionBar(this, getString(R.string.nodes_activity_title));
		lvNodes.requestFocus();	// avoid focus on edittext
	}

	private void initFilterNodesBox() {
		etFilterNodes = (EditText)this.findViewById(R.id.nodes_list_filter);

		// Hide the virtual keyboard on "enter"
		etFilterNodes.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    			boolean handled = false;
    			// IME_NULL is the action reported for the enter key. Returning true consumes it
    			// after the keyboard is hidden.
    			if (actionId == EditorInfo.IME_NULL) {
    				InputMethodManager imm = (InputMethodManager)NodesListActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
    				imm.hideSoftInputFromWindow(etFilterNodes.getWindowToken(), 0);	// hide
        			handled = true;
    			}
    			return handled;
			}
		});
		
		// Filter the list on every text change
		etFilterNodes.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable editable) {
				// This also runs when onPreExecute clears the box with setText(""). The blank key
				// then reloads the full cache.
				filterNodes(etFilterNodes.getText().toString());
			}
		});
    }
	
	/**
	 * An AsyncTask instance can run only once, so each refresh makes a new task. Storing it lets
	 * the shared dialog's cancel act on the latest task.
	 */
	private void refreshNodes(){
        mGetNodesTask = new GetNodesTask();
        mGetNodesTask.execute();
	}
	
	private void initRefreshButton() {
		initRefreshButtonAnimations();
        mTimer = new Timer(); 
	}

	private void initRefreshButtonAnimations() {
		// Pivot values of 0.5 relative to the view itself rotate the icon around its centre.
		animRefresh = new RotateAnimation(ANIM_FROM_DEGREES, ANIM_TO_DEGREES, Animation.RELATIVE_TO_SELF, ANIM_PIVOT_VALUE, Animation.RELATIVE_TO_SELF, ANIM_PIVOT_VALUE);
		animRefresh.setInterpolator (new LinearInterpolator());
		animRefresh.setRepeatCount(Animation.INFINITE);
		animRefresh.setDuration(ANIM_DURATION);
	}
	
	/**
	 * Async task in charge of getting the node info from the web service.
	 */
	public class GetNodesTask extends AsyncTask<Void, Void, Boolean> {
		
		private SoapObject mResponse;
		/**
		 * Records whether the task saw a cancellation, so onPostExecute can tell a user cancel
		 * from a failure and skip the retry.
		 */
		private boolean cancelled = false; 
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Create if not exists
			if (mProgressDialog == null) {
				// The dialog is created once and reused by every later task. That is why its
				// cancel reads the mGetNodesTask field rather than a particular task.
				mProgressDialog = new CustomProgressDialog(NodesListActivity.this, getString(R.string.getting_nodes_message)) {
					@Override
					public void cancel() {
						// Cancelling only has an effect while the task under way is running.
						// Otherwise the dialog ignores the cancel.
						if (mGetNodesTask.getStatus() != null && mGetNodesTask.getStatus().equals(GetNodesTask.Status.RUNNING)) {
    						mGetNodesTask.cancel(true);
    						animRefresh.cancel();
    						if (findViewById(R.id.action_refresh) != null) {
        						findViewById(R.id.action_refresh).setEnabled(true);
    						}						
    						super.cancel();
    						// A null allNodes means no list was ever loaded, so there is nothing
    						// to show behind the dialog and the screen is left for login.
    						if (allNodes == null) {	// dismiss and show login if the first call
    							NodesListActivity.this.finish();
    							launchLoginActivity(false);
    						}
						}
					}
				};
				mProgressDialog.setCancelable(true);
			}
			
			// Show if not already shown
			if (!mProgressDialog.isShowing()) {
				mProgressDialog.show();
				if (findViewById(R.id.action_refresh) != null) {
					findViewById(R.id.action_refresh).setEnabled(false);						
					findViewById(R.id.action_refresh).startAnimation(animRefresh);
				}
				if (etFilterNodes != null && etFilterNodes.getText() != null && etFilterNodes.getText().toString() != null
						&& !etFilterNodes.getText().toString().equalsIgnoreCase("")) {
					etFilterNodes.setText("");
				}
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean result;
			try {			
				SoapObject request = createRequest();
				// Creamos la respuesta
				GetSmotNodesResponse getSmotNodesResponse = new GetSmotNodesResponse();
				SoapSerializationEnvelope envelope = createEnvelope(request, getSmotNodesResponse);
				Log.d(TAG, "REQUEST: " + envelope.bodyOut.toString());
				Log.i(TAG, "getSmotNodes (try " + retry + ")");
				// Conectamos con el WS
				HTTPTransportSeWithGzipEncoding transporte = new HTTPTransportSeWithGzipEncoding("https://ws.example/wiskiws/services/WiskiWS?wsdl", ShotWSValues.WS_CONNECTION_TIMEOUT * retry);
				transporte.debug = true;
				// Checked before the network call so that a task cancelled while it was being
				// prepared sends no request.
				cancelled = isCancelled();
				if(cancelled) {	// task cancelled by user
					result = false;
				} else {
					transporte.call("http://ws.wiski.dranotor.com/getSmotNodes", envelope); 
					// Obtenemos los datos de respuesta
					mResponse = (SoapObject) envelope.getResponse();
					// A cancel that arrives during the call discards the response even though it
					// arrived.
					cancelled = isCancelled();
					result = !cancelled;
				}
			} catch (Exception e) {
				Log.e(TAG, "Exception getting Nodes - retry " + retry);
				result = false;
			}
			return result;
		}
		
		/**
		 * Wraps the session token in a GetSmotNodesRequest, sent as a property named "request" in
		 * the requests namespace.
		 */
		private SoapObject createRequest() {
			// Creamos el objeto de llamada
			SoapObject request = new SoapObject("http://ws.wiski.dranotor.com", "getSmotNodes");
			// Añadimos la request como parametro
			GetSmotNodesRequest getNodes = new GetSmotNodesRequest();
			getNodes.setSessionToken(MemoryInfo.getSessionToken());
			PropertyInfo pi = new PropertyInfo();
			pi.setNamespace("http://requests.ws.wiski.dranotor.com/xsd"); 
			pi.setName("request");
			pi.setValue(getNodes);
			pi.setType(getNodes.getClass());
			request.addProperty(pi);
			return request;
		}

		/**
		 * Called by the system when the async task has finished getting the data.
		 */
		@Override
		protected void onPostExecute(Boolean success) {
			// In the failure path, a user cancel ends the run here, while other failures retry.
			// With a limit of 3, attempts 1 to 3 are made, and the third failure raises retry to
			// 4, which shows the error dialog instead.
			if (!success || cancelled) {
				Log.i(TAG, "OPERATION " + (cancelled ? "CANCELLED" : "STOPPED"));
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
					animRefresh.cancel();
				}
				if (findViewById(R.id.action_refresh) != null) {
					findViewById(R.id.action_refresh).setEnabled(true);
				}
				if (!cancelled) {
					retry++;
					if (retry <= ShotWSValues.WS_REQUEST_MAX_RETRYS) {
						refreshNodes();
					} else {
						final CustomInfoDialog infoDialog = new CustomInfoDialog(NodesListActivity.this, 
								getString(R.string.can_not_get_nodes));
			            infoDialog.show();
					}
				}
			} else {
				// In the success path, the next failed refresh starts counting its attempts from 1
				// again.
				resetRetrys();
				// Procesamos los datos obtenidos para pintarlos
				boolean processed = processResponse(mResponse);
				// Ocultamos la barra de progreso, whatever the answer and even if a pause hid it
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
				animRefresh.cancel();
				if (findViewById(R.id.action_refresh) != null) {
					findViewById(R.id.action_refresh).setEnabled(true);
				}
				// The refresh is blocked only when the response held an OK code and the list was
				// loaded, so an error response leaves the refresh action free at once.
				if (processed) {
					// Enable the refresh button after REFRESH_BUTTON_BLOCK_TIME milliseconds
					mEnableRefreshButtonTask = new TimerTask() {
			            @Override
			            public void run() {
			            	mBlocked = false;
			            }
			        };
			        mBlocked = true;
		            // The TimerTask runs on the Timer's own thread and only clears the flag,
		            // touching no views.
		            mTimer.schedule(mEnableRefreshButtonTask, REFRESH_BUTTON_BLOCK_TIME);
				}

			}
		}

		private SoapSerializationEnvelope createEnvelope(SoapObject request, GetSmotNodesResponse getSmotNodesResponse) {
			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			envelope.setOutputSoapObject(request);
			// Requerido para los mapeos de los objetos de peticion/respuesta
			envelope.addMapping("http://requests.ws.wiski.dranotor.com/xsd", "GetSmotNodesRequest", request.getProperty(0).getClass());
			envelope.addMapping("http://results.ws.wiski.dranotor.com/xsd", "GetSmotNodesResponse", getSmotNodesResponse.getClass());
			
			return envelope;
		}
		
		/**
		 * The response is read by position: property 0 is an optional error message, property 1
		 * the code, and properties 2 onward are the nodes. For example, 5 properties give 3 nodes
		 * from indexes 2, 3 and 4. Only simple values are copied by name into each node, and
		 * nested SoapObjects are skipped.
		 */
		private boolean processResponse(SoapObject resSoap) {
			boolean result;
			String errorMessage = null;
			if (resSoap.getProperty(0) != null) {
				errorMessage = resSoap.getProperty(0).toString();
			}
			String errorCode = resSoap.getProperty(1).toString();
	        Log.i(TAG, "RESPONSE: " + errorCode + (errorMessage != null ? " - " + errorMessage : ""));
			if ("OK".equalsIgnoreCase(errorCode)) {
				int num_props = resSoap.getPropertyCount();
				List<WiskiSmotNode> nodes = new ArrayList<WiskiSmotNode>();
				for (int i = 2; i < num_props; i++) {
					SoapObject  nodeAsSoapObj = (SoapObject) resSoap.getProperty(i);
					WiskiSmotNode node = new WiskiSmotNode(); 
					for (int index = 0; index < nodeAsSoapObj.getPropertyCount(); index++) {
						PropertyInfo pi = new PropertyInfo();
						nodeAsSoapObj.getPropertyInfo(index, pi);
						if( !(pi.getValue() instanceof SoapObject)) {
							node.setProperty(pi.getName(), pi.getValue());
						}
					}
					nodes.add(node);
				}
				// A non-null allNodes is what onResume and the cancel handler treat as "a list has
				// been loaded".
				allNodes = new ArrayList<WiskiSmotNode>(nodes);	// Copy list
				loadNodesFromCache();
				result = true;
			} else {
				// Si es error de login, redirigimos a la pantalla de login.
				if (errorMessage != null) {
					Log.e(TAG, errorMessage);
					if ("WRONG_USERNAME_OR_PASSWORD".equalsIgnoreCase(errorMessage)) {
						UserSessionUtils.invalidateUserSession(NodesListActivity.this);
						launchLoginActivity(true);
					} else if ("SESSION_ERROR".equalsIgnoreCase(errorMessage)) {						
						UserSessionUtils.invalidateUserSession(NodesListActivity.this);
						launchLoginActivity(true);
					}	
				} else {
					UserSessionUtils.invalidateUserSession(NodesListActivity.this);
					launchLoginActivity(true);
				}

				result = false;
			}
			return result;
		}
	}
	
	private void resetRetrys(){
		retry = 1;
	}
	
	/**
	 * For example, the key "ab" keeps a node coded "XAB1".
	 */
	@SuppressLint("DefaultLocale")
	private void filterNodes(String key) {
		
        List<WiskiSmotNode> filteredNodes = new ArrayList<WiskiSmotNode>();

		// A blank key reloads the whole cache. Otherwise matching is a case-insensitive substring
		// test on the code, and nodes with a null code never appear.
		if (key == null || key.trim().equalsIgnoreCase("")) {
			loadNodesFromCache();
		} else if (allNodes != null && !allNodes.isEmpty()) {
			for (WiskiSmotNode node: allNodes) {
				if (node.getCode() != null && node.getCode().toLowerCase().contains(key.toLowerCase())) {
					filteredNodes.add(node);
				}				
			}
			// With a non-blank key and an empty or null cache, nothing changes on screen.
			showNodes(filteredNodes);
		}
	}	
	
    /**
     * The title shows " (shown/total)" while filtered, e.g. " (3/10)", and only the count when
     * both sizes match, e.g. " (10)".
     */
    private void showNodes(List<WiskiSmotNode> nodesToShow) {
    	// nodesToShow can be a filtered list, keep reference
    	if(mNodes == null) {
    		mNodes = new ArrayList<WiskiSmotNode>();
    	}
    	mNodes.clear();
    	mNodes.addAll(nodesToShow);
    	if (mNodesListAdapter != null) {
    		mNodesListAdapter.notifyDataSetChanged();
    	}
		// Ready to notify, update title		
		if (allNodes != null && (allNodes.size() != nodesToShow.size())) {
			ShotActionBarUtils.updateActionBarTitle(this, 
					getString(R.string.nodes_activity_title), 
					" (" + nodesToShow.size()+"/"+allNodes.size() + ")");
		} else {
			ShotActionBarUtils.updateActionBarTitle(this, 
					getString(R.string.nodes_activity_title), 
					" (" + ((nodesToShow != null) ? nodesToShow.size() : 0) + ")");				
		}
    }
    
    /**
     * An empty or missing cache hides the list and shows the empty-list text instead.
     */
    private void loadNodesFromCache() {
		if(allNodes == null || allNodes.isEmpty()) {
	    	vNodes.setVisibility(View.GONE);
	    	tvEmptyList.setVisibility(View.VISIBLE);
	    } else {
	    	tvEmptyList.setVisibility(View.GONE);
	    	vNodes.setVisibility(View.VISIBLE);
    		showNodes(allNodes);
	    }
    }
    
    /**
     * The login screen is asked to stay open and is told whether to clear the password. This
     * screen is finished so that back navigation does not return to it.
     */
    private void launchLoginActivity(boolean clearPass) {
    	Intent loginIntent = new Intent(this, LoginShotActivity.class);
    	loginIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
    	loginIntent.putExtra("force_stay_in_login", true);
    	loginIntent.putExtra("force_clean_password", clearPass);
    	finish();
    	startActivity(loginIntent);
    }
	
	@Override 
	protected void onPause(){
		// The dialog is dismissed but the task keeps running. onPostExecute checks isShowing
		// before it dismisses again.
		if(mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
		if (animRefresh != null) {
			animRefresh.cancel();
		}
		super.onPause();
	}

	@Override
	protected void onDestroy(){
		// The Timer's thread ends with the screen.
		mTimer.cancel();
		super.onDestroy();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.smot_main_menu, menu);
	    return true;
	} 

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean result;
	    switch (item.getItemId()) {
	    case R.id.action_refresh:
	    	// While blocked, a tap only shakes the icon and sends no request.
	    	if (mBlocked) {
	    		Animation shake = AnimationUtils.loadAnimation(this, R.anim.shake);
	    		findViewById(R.id.action_refresh).startAnimation(shake);
	    	} else {
		    	// A manual refresh starts a new attempt count at 1.
		    	resetRetrys();		
				refreshNodes();
	    	}
	        return true;		    	
	    case R.id.action_close_session:
	    	this.launchLoginActivity(true);
	        return true;		    	
	    case R.id.action_change_to_ots_activity:
			Intent iOTs = new Intent(this, OTsListActivity.class);
			iOTs.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
			startActivity(iOTs);
	        return true;	    	
	    default:
	        result = super.onOptionsItemSelected(item);
	    }
	    return result;
	}
	

}
