/*
 * Shows one row per bridge of a node and lets the user open a bridge's details or confirm its
 * connection through a SOAP call. Tapping confirm asks for approval, then ConfirmBridgeTask sends
 * the session token, installer number and bridge off the UI thread. On an OK status it shows a
 * notice, and accepting the notice reloads the node's bridges with
 * RefreshNodeBridgesAfterConfirmationTask. The reload either returns to the nodes list when none
 * remain or refills mWiskiSmotBridges in place, which is the list the superclass was built with,
 * and redraws the rows.
 */
package com.dranotor.shot.modules.smot.bridges;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dranotor.shot.dialogs.CustomInfoDialog;
import com.dranotor.shot.dialogs.CustomProgressDialog;
import com.dranotor.shot.dialogs.CustomQuestionDialog;
import com.dranotor.shot.model.WiskiSmotBridge;
import com.dranotor.shot.modules.smot.nodes.NodesListActivity;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.ws.confirmsmotbridgeconnection.ConfirmSmotBridgeConnectionRequest;
import com.dranotor.shot.ws.confirmsmotbridgeconnection.ConfirmSmotBridgeConnectionResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;
import com.dranotor.shotd.R;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class BridgesListAdapter extends ArrayAdapter<WiskiSmotBridge>{

	private static final String TAG = "BridgesListAdapter";

	private final Context mContext;
	private final LayoutInflater mInflater;
	/**
	 * Passed to the details screen and used as the node whose bridges are reloaded after a
	 * confirmation.
	 */
	private final String mNodeCode;
	/**
	 * Starts as the same list object given to the superclass, so in-place edits to it show up in
	 * the rows after notifyDataSetChanged.
	 */
	private List<WiskiSmotBridge> mWiskiSmotBridges;

	@SuppressWarnings("unchecked")
	public BridgesListAdapter(Context context, int resourceId, List<WiskiSmotBridge> bridges, final String nodeCode) {
		super(context, resourceId, bridges);
		this.mInflater = LayoutInflater.from(context);
		this.mWiskiSmotBridges = bridges;
		this.mNodeCode = nodeCode;
		this.mContext = context;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;

		// convertView is not used, so each call inflates a new row.
		view = mInflater.inflate(R.layout.list_item_bridges, null);

		// getItem reads the superclass's list; a null item leaves the row unfilled and it is
		// returned as inflated.
		final WiskiSmotBridge bridge = getItem(position);

		if(bridge != null) {

			final TextView codeText = (TextView)view.findViewById(R.id.bridges_list_item_code);
			codeText.setText(bridge.getCode());

			final TextView actionText = (TextView)view.findViewById(R.id.bridges_list_item_action);
			actionText.setText(bridge.getAction());

			final TextView inPairText = (TextView)view.findViewById(R.id.bridges_list_item_input_pair);
			inPairText.setText(bridge.getInPair());

			final TextView outPairText = (TextView)view.findViewById(R.id.bridges_list_item_output_pair);
			outPairText.setText(bridge.getOutPair());

			final View infoView = view.findViewById(R.id.bridge_list_item_info_view);							
			infoView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					launchBridgesDetailActivity(bridge);
				}
			}); 

			final View confirmBridgeButton = view.findViewById(R.id.bridge_list_item_confirm_button);							
			confirmBridgeButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Only accepting the question starts the confirmation; the dialog is dismissed
					// first so the progress dialog opened by the task is not stacked under it.
					new CustomQuestionDialog(mContext, mContext.getString(R.string.confirm_confirm_bridge), R.dimen.custom_dialog_heigth_xs){
						@Override
						public void onAccept() {
							dismiss();
							endBridge(bridge);
						}
					}.show();
				}
			}); 
		}

		return view;
	}


	/**
	 * Get bridges attached to the adapter
	 * @return the current data
	 */
	public List<WiskiSmotBridge> getBridges() {
		return mWiskiSmotBridges;
	}

	/**
	 * Replaces only this field, which getBridges, the details launch and the post-confirmation
	 * refresh read; the rows getView draws still come from getItem.
	 */
	public void setBridges(List<WiskiSmotBridge> bridges) {
		mWiskiSmotBridges = bridges;
	}

	// ********************************************************************
	// Confirm the bridge in background
	// ********************************************************************

	private void endBridge(WiskiSmotBridge bridge){
		// A new task is created on every confirmation because an AsyncTask instance can be
		// executed only once.
		new ConfirmBridgeTask().execute(bridge);
	}


	// *********************************************************************
	// Launch bridge detail activity with the info of a WiskiSmotBridge object
	// *********************************************************************

	private void launchBridgesDetailActivity(WiskiSmotBridge bridge){
		Intent bridgeDetailsIntent = new Intent(mContext, BridgeDetailsActivity.class);
		bridgeDetailsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

		Bundle b = new Bundle();
		b.putParcelable("bridge", bridge);
		b.putString("nodeCode", mNodeCode);
		// The cast requires the list to be an ArrayList; any other List implementation throws
		// ClassCastException when the info view is tapped.
		b.putParcelableArrayList("bridges", (ArrayList<? extends Parcelable>) mWiskiSmotBridges);

		bridgeDetailsIntent.putExtras(b);
		mContext.startActivity(bridgeDetailsIntent);
	}

	/**
	 * Used when the reload after a confirmation finds no bridges left for the node.
	 */
	private void launchNodesActivity(){
		Intent nodesIntent = new Intent(mContext, NodesListActivity.class);
		nodesIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		mContext.startActivity(nodesIntent);
	}



	/**
	 * Class to manage Webservice Call for confirm the bridge
	 */
	public class ConfirmBridgeTask extends AsyncTask<WiskiSmotBridge, Void, Boolean> {

		/**
		 * Written in doInBackground and read in onPostExecute, which AsyncTask runs after the
		 * background work on the UI thread.
		 */
		private CustomProgressDialog mProgressDialog;
		private SoapSerializationEnvelope mEnvelope;
		private SoapObject mResponse;
		/**
		 * Holds isCancelled() as seen at the end of the background work, so onPostExecute skips
		 * processing if a cancel arrived during the network call.
		 */
		private boolean cancelled = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// ************************************************************
			// Create the processDialog and cancel the doInBackground task
			// when the progressDialog is cancelled
			// ************************************************************
			mProgressDialog = new CustomProgressDialog(mContext, mContext.getString(R.string.confirming_bridge)){
				@Override
				public void cancel() {
					// Cancelling the dialog stops the task with an interrupt only while it is
					// still running; once cancelled, AsyncTask calls onCancelled instead of
					// onPostExecute.
					if(ConfirmBridgeTask.this.getStatus() != null && ConfirmBridgeTask.this.getStatus().equals(AsyncTask.Status.RUNNING)){
						ConfirmBridgeTask.this.cancel(true);
					}
					super.cancel();
				}
			};
			mProgressDialog.setCancelable(true);
			mProgressDialog.show();
		}

		@Override
		protected Boolean doInBackground(WiskiSmotBridge... params) {
			try {
				SoapObject request = createRequest(params[0]);

				ConfirmSmotBridgeConnectionResponse confirmBridgeResponse = new ConfirmSmotBridgeConnectionResponse();
				mEnvelope = createEnvelope(request, confirmBridgeResponse);

				Log.i(TAG, "REQUEST: " + mEnvelope.bodyOut.toString());

				HTTPTransportSeWithGzipEncoding transporte = new HTTPTransportSeWithGzipEncoding("https://soap-service.example/wiskiws/services/WiskiWS?wsdl", ShotWSValues.WS_CONNECTION_TIMEOUT);
				transporte.debug = true;

				// Checked just before the network call so a cancel made while the request was
				// being built avoids the call entirely.
				if(isCancelled()){
					cancelled = isCancelled();
					return false;
				}
				else{
					transporte.call("http://ws.wiski.dranotor.com/confirmSmotBridgeConnection", mEnvelope);

					Log.i(TAG, "RESPONSE");
					// ********************************************************************
					// Process the result
					// ********************************************************************
					mResponse = (SoapObject)mEnvelope.getResponse();

					cancelled = isCancelled();
					return true;
				}

			}catch (Exception e) {
					// Any failure, whether transport, parsing or cast, ends as false, and
					// onPostExecute then shows the connection error dialog.
					Log.e(TAG, "Error confirming bridge");
					if(mProgressDialog != null && mProgressDialog.isShowing()){
						mProgressDialog.dismiss();
					}
					return false;
				}
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// false means the call itself failed; a reply with a non-OK status still returns true
			// and is handled by processResponse.
			if(result){
				if(!cancelled){
					// Handled before the progress dialog is dismissed, so the result dialog opens
					// while the progress dialog is still up.
					processResponse(mResponse);
					
					try{
						mProgressDialog.dismiss();
						mProgressDialog = null;
					}catch (Exception e) {
						Log.e(TAG,"Can not dismiss progress dialog");
					}
				}
			}
			else{
				Log.e(TAG, "Can not get connection");
				new CustomInfoDialog(mContext, mContext.getString(R.string.connection_error)).show();
			}
		}

		/**
		 * Method to create the WS Request
		 * @param bridge: bridge to confirm
		 */
		private SoapObject createRequest(WiskiSmotBridge bridge){

			// The request bean carries the session token and installer number from MemoryInfo
			// along with the bridge, and is wrapped as a property named request of the
			// confirmSmotBridgeConnection operation.
			ConfirmSmotBridgeConnectionRequest req = new ConfirmSmotBridgeConnectionRequest();
			req.setSessionToken(MemoryInfo.getSessionToken());
			req.setInstaller(MemoryInfo.getInstallerNumber());
			req.setBridge(bridge);

			// *******************************
			// Create the request SoapObject
			// *******************************
			SoapObject request = new SoapObject("http://ws.wiski.dranotor.com", "confirmSmotBridgeConnection");
			PropertyInfo pi = new PropertyInfo();
			pi.setNamespace("http://ws.wiski.dranotor.com");
			pi.setName("request");
			pi.setValue(req);
			pi.setType(req.getClass());
			request.addProperty(pi);
			return request;
		}

		/**
		 * Create the envelope and add mapping to class for the ws call
		 * @param request
		 * @param confirmBridgeResponse
		 * @return
		 */
		private SoapSerializationEnvelope createEnvelope(SoapObject request, ConfirmSmotBridgeConnectionResponse confirmBridgeResponse){

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
			// With implicitTypes set, ksoap2 omits xsi:type attributes from the serialized
			// request.
			envelope.implicitTypes = true;
			envelope.setOutputSoapObject(request);

			// These mappings tie XML types in three namespaces to the request, bridge and result
			// classes so ksoap2 can write the request and read the reply; the response object
			// passed in is used only for its class.
			envelope.addMapping("http://requests.ws.wiski.dranotor.com/xsd", "ConfirmSmotBridgeConnectionRequest", ConfirmSmotBridgeConnectionRequest.class);
			envelope.addMapping("http://beans.service.commons.wiski.dranotor.com/xsd", "WiskiSmotBridge", WiskiSmotBridge.class);
			envelope.addMapping("http://results.ws.wiski.dranotor.com/xsd", "ConfirmSmotBridgeConnectionResponse", confirmBridgeResponse.getClass());
			
			return envelope;
		}

		/**
		 * Procesing the response result
		 * @param resSoap: envelope body (serialized)
		 */
		private void processResponse(final SoapObject resSoap){
			// ********************************************************************
			// Process the result
			// ********************************************************************
			final String errorMessage = resSoap.getProperty(0) != null ? resSoap.getProperty(0).toString() : null;
			// Property 0 is the optional message and property 1 the status code; only the status
			// decides success, compared case-insensitively with OK.
			final String errorCode = resSoap.getProperty(1).toString();

			Log.i(TAG, "RESPONSE: " + errorCode + (errorMessage != null ? " - " + errorMessage : ""));

			if("OK".equalsIgnoreCase(errorCode)){
				// ************************************************************************
				// The bridge was confirmed. Inform the user about it and then
				// refresh the list of bridges of the node.
				// ************************************************************************
				CustomInfoDialog infoDialog = new CustomInfoDialog(mContext, mContext.getString(R.string.bridge_confirmed)){
					@Override
					public void onAcceptClick() {
						dismiss();
						// Once the user has confirmed the ok dialog we will refresh the list of bridges
						new RefreshNodeBridgesAfterConfirmationTask(BridgesListAdapter.this.mContext, null, mNodeCode, 1){
							@Override
							public void doSomethingWithBridges(List<WiskiSmotBridge> bridges) {
								if(bridges == null || bridges.size() == 0) {
									launchNodesActivity();
								}else {
									// The list is edited in place rather than replaced so that the
									// list held by the superclass, the same object, gets the new
									// bridges.
									mWiskiSmotBridges.clear();
									mWiskiSmotBridges.addAll(bridges);
									notifyDataSetChanged();
								}
							}
						}.execute();	
					}

				};
				infoDialog.show();
			}
			else{
				// A non-OK status only informs the user; no session handling or retry happens
				// here.
				CustomInfoDialog infoDialog = new CustomInfoDialog(mContext, mContext.getString(R.string.can_not_confirm_bridge));
				infoDialog.show();
			}
		}

		@Override
		protected void onCancelled() {
			// After a cancel only the dialog is closed and no error dialog is shown.
			if(mProgressDialog != null && mProgressDialog.isShowing()){
				mProgressDialog.dismiss();
			}
		}

	}



}
