package com.dranotor.shot.modules.smot.bridges;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.dranotor.shot.dialogs.CustomInfoDialog;
import com.dranotor.shot.dialogs.CustomProgressDialog;
import com.dranotor.shot.model.WiskiSmotBridge;
import com.dranotor.shot.modules.login.LoginShotActivity;
import com.dranotor.shot.modules.smot.nodes.NodesListActivity;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.utils.UserSessionUtils;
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

/**
 * Fetches the bridges of one node from the SOAP service, retrying with a longer timeout on
 * failure, and hands the result to doSomethingWithBridges.
 */
public class RefreshNodeBridgesAfterConfirmationTask extends AsyncTask<Void, Void, Boolean>{

	private static final String TAG = "RefreshNodeBridgesAfterConfirmationTask";

	// ***********************************************
	// Parameters to recover the bridges of a node
	// ***********************************************
	private final Context mContext;
	private CustomProgressDialog mProgressDialog;
	private final String mNodeCode;
	private int mRetry = 1;

	private SoapObject mResponse;
	private List<WiskiSmotBridge> allBridges;

	private boolean cancelled = false;

	/**
	 * progressDialog may be null, in which case onPreExecute creates one. retry is the 1-based
	 * attempt number.
	 */
	public RefreshNodeBridgesAfterConfirmationTask(Context context, CustomProgressDialog progressDialog, String nodeCode, int retry){
		this.mContext = context;
		this.mProgressDialog = progressDialog;
		this.mNodeCode = nodeCode;
		this.mRetry = retry;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(mProgressDialog == null){
			// ************************************************************
			// Create the processDialog and cancel the doInBackground task
			// when the progressDialog is cancelled
			// ************************************************************
			mProgressDialog = new CustomProgressDialog(mContext, mContext.getString(R.string.getting_bridges_message)){
				@Override
				public void cancel() {
					// A cancel takes effect only while this task is RUNNING, when it stops the
					// task and closes the dialog. Otherwise the request is ignored and the dialog
					// stays.
					if(RefreshNodeBridgesAfterConfirmationTask.this.getStatus() != null && RefreshNodeBridgesAfterConfirmationTask.this.getStatus().equals(AsyncTask.Status.RUNNING)){
						RefreshNodeBridgesAfterConfirmationTask.this.cancel(true);
						super.cancel();
						// ************************************************************************
						// If we have not obtained results, go back to the nodes list.
						// If we have obtained results, let the user watch the list view
						// ************************************************************************
						if(allBridges == null){
							launchNodesActivity();
						}
					}
				}
			};
			mProgressDialog.setCancelable(true);
		}
		if(!mProgressDialog.isShowing()){
			mProgressDialog.show();
		}
	}

	/**
	 * Launch again an AsyncTask to get the bridges of the node (do it in background)
	 */
	private void refreshBridges(int retry){
		// An AsyncTask instance can run only once, so each retry is a new task for this node code,
		// with a progress dialog of its own that cancels it, and it hands its bridges on to this task.
		RefreshNodeBridgesAfterConfirmationTask retryTask = new RefreshNodeBridgesAfterConfirmationTask(mContext, null, mNodeCode, retry){
			@Override
			public void doSomethingWithBridges(List<WiskiSmotBridge> bridges){
				RefreshNodeBridgesAfterConfirmationTask.this.doSomethingWithBridges(bridges);
			}
		};
		retryTask.execute();
	}


	@Override
	protected Boolean doInBackground(Void... params) {

		boolean result;
		try {

			SoapObject request = createRequest();
			GetSmotBridgesResponse getSmotBridgesResponse = new GetSmotBridgesResponse();
			SoapSerializationEnvelope envelope = createEnvelope(request, getSmotBridgesResponse);

			Log.d(TAG, "REQUEST: " + envelope.bodyOut.toString());

			Log.i(TAG, "getSmotBridges (try " + mRetry + ")");

			// The timeout grows with the attempt number: with a base of 30000, attempt 3 waits
			// 90000.
			HTTPTransportSeWithGzipEncoding transporte = new HTTPTransportSeWithGzipEncoding("https://soap-service.example/wiskiws/services/WiskiWS?wsdl", ShotWSValues.WS_CONNECTION_TIMEOUT.intValue() * mRetry);
			transporte.debug = true;

			cancelled = isCancelled();

			if(cancelled){
				result = false;
			}
			else{
				transporte.call("http://ws.wiski.dranotor.com/getSmotBridges", envelope);

				//******************************
				// Process the result
				//******************************
				mResponse = (SoapObject) envelope.getResponse();

				cancelled = isCancelled();
				result = !cancelled;
			}
		}
		catch (Exception e) {
			Log.e(TAG, "Exception getting Bridges - retry " + mRetry);

			result = false;
		}
		return result;		
	}	

	/**
	 * Method to create the WS Request
	 */
	private SoapObject createRequest(){

		// *******************************
		// Create the request SoapObject
		// *******************************
		SoapObject request = new SoapObject("http://ws.wiski.dranotor.com", "getSmotBridges");

		GetSmotBridgesRequest getBridgesRequest = new GetSmotBridgesRequest();
		getBridgesRequest.setSessionToken(MemoryInfo.getSessionToken());
		getBridgesRequest.setNodeCode(mNodeCode);

		PropertyInfo pi = new PropertyInfo();
		pi.setNamespace("http://requests.ws.wiski.dranotor.com/xsd");
		pi.setName("request");
		pi.setValue(getBridgesRequest);
		pi.setType(getBridgesRequest.getClass());
		request.addProperty(pi);

		return request;
	}

	@Override
	protected void onPostExecute(Boolean result){
		if(result && !cancelled){
			// The dialog closes whatever the status. On a non-OK status no retry follows; only the
			// session handling in processResponse runs.
			processResponse(mResponse);
			if(mProgressDialog != null && mProgressDialog.isShowing()){
				mProgressDialog.dismiss();
			}
		}
		else{
			Log.i(TAG, "OPERATION " + (cancelled ? "CANCELLED" :  "STOPPED"));
			if(mProgressDialog != null && mProgressDialog.isShowing()){
				mProgressDialog.dismiss();
			}
			if(!cancelled){
				// mRetry counts attempts from 1. With WS_REQUEST_MAX_RETRYS of 3, attempts 1 to 3
				// run, and a third failure shows the error dialog.
				this.mRetry++;
				if(this.mRetry <= ShotWSValues.WS_REQUEST_MAX_RETRYS.intValue()){
					refreshBridges(mRetry);
				}
				else{
					CustomInfoDialog infoDialog = new CustomInfoDialog(mContext, mContext.getString(R.string.can_not_get_nodes));
					infoDialog.show();
				}
			}
		}
	}

	/**
	 * Create the envelope and add mapping to class
	 * @param request
	 * @return
	 */
	private SoapSerializationEnvelope createEnvelope(SoapObject request, GetSmotBridgesResponse getBridgesResponse){

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);

		// getProperty(0) returns the request bean added in createRequest, so createRequest must
		// run first and add the bean as the first property.
		envelope.addMapping("http://requests.ws.wiski.dranotor.com/xsd", "GetSmotBridgesRequest", request.getProperty(0).getClass());
		envelope.addMapping("http://results.ws.wiski.dranotor.com/xsd", "GetSmotBridgesResponse", getBridgesResponse.getClass());

		return envelope;
	}

	/**
	 * Procesing the response
	 * @param resSoap
	 */
	@SuppressWarnings("unchecked")
	private boolean processResponse(SoapObject resSoap){

		final String errorMessage = resSoap.getProperty(0) != null ? resSoap.getProperty(0).toString() : null;
		final String errorCode = resSoap.getProperty(1).toString();

		Log.i(TAG, "RESPONSE: " + errorCode + (errorMessage != null ? " - " + errorMessage : ""));

		if("OK".equalsIgnoreCase(errorCode)){

			List<WiskiSmotBridge> auxBridges = new ArrayList<WiskiSmotBridge>();

			//******************************
			// Process the result
			//******************************
			for (int i=2;i < resSoap.getPropertyCount();i++){
				SoapObject bridgeAsSoapObj = (SoapObject)resSoap.getProperty(i);
				WiskiSmotBridge bridge = new WiskiSmotBridge();

				for(int j=0; j < bridgeAsSoapObj.getPropertyCount(); j++){
					PropertyInfo pi = new PropertyInfo();
					bridgeAsSoapObj.getPropertyInfo(j, pi);

					// Only simple values are copied onto the bridge, by property name. Nested
					// objects are skipped.
					if(!(pi.getValue() instanceof SoapObject)){
						bridge.setProperty(pi.getName(), pi.getValue());
					}
				}

				auxBridges.add(bridge);
			}

			// allBridges is filled once per task instance, from the first OK response it
			// processes.
			if(allBridges == null){
				allBridges = new ArrayList<WiskiSmotBridge>(auxBridges);
			}

			doSomethingWithBridges(allBridges);
			return true;
		}

		else{

			if(errorMessage != null){
				Log.e(TAG, errorMessage);

				// Credential and session errors both end the session and open the login screen.
				// Any other message is only logged.
				if("WRONG_USERNAME_OR_PASSWORD".equalsIgnoreCase(errorMessage)){
					UserSessionUtils.invalidateUserSession(mContext);
					launchLoginActivity(true);
				}

				else if("SESSION_ERROR".equalsIgnoreCase(errorMessage)){
					UserSessionUtils.invalidateUserSession(mContext);
					launchLoginActivity(true);
				}
			}
			else{
				// For some reason, there is an error and we don't know which one.
				UserSessionUtils.invalidateUserSession(mContext);
				launchLoginActivity(true);
			}
			return false;
		}		
	}

	/**
	 * Override this method to do something with the bridges
	 * @param bridges
	 */
	public void doSomethingWithBridges(List<WiskiSmotBridge> bridges){
		
	}

	// *****************************************
	// Launch the LoginShotActivity activity
	// *****************************************
	private void launchLoginActivity(boolean cleanPass){
		Intent loginIntent = new Intent(mContext, LoginShotActivity.class);
		loginIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		// Callers here always pass true for cleanPass.
		loginIntent.putExtra("force_stay_in_login", true);
		loginIntent.putExtra("force_clean_password", cleanPass);
		mContext.startActivity(loginIntent);
	}

	// *********************************************************************
	// Launch nodes list activity
	// *********************************************************************

	private void launchNodesActivity(){
		Intent nodesIntent = new Intent(mContext, NodesListActivity.class);
		nodesIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		mContext.startActivity(nodesIntent);
	}

}
