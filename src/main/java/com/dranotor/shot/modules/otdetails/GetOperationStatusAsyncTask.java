/*
 * Queries the web service for the status of an operation by id with the current session token,
 * behind a progress dialog. doInOnBackground builds the SOAP envelope and stores the reply in the
 * inherited mResponse. processResponse then reads an error code and message from it. On "OK" it
 * calls doInProcessCorrectResponse. Otherwise it calls the abstract doInProcessIncorrectResponse
 * and, on login or session errors, drops the session and opens the login screen.
 */
package com.dranotor.shot.modules.otdetails;

import android.content.Context;
import android.util.Log;

import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.utils.UserSessionUtils;
import com.dranotor.shot.utils.asynctask.ShotWSAsyncTask;
import com.dranotor.shot.ws.getoperationstatus.GetOperationStatusRequest;
import com.dranotor.shot.ws.getoperationstatus.GetOperationStatusResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;
import com.dranotor.shotd.R;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public abstract class GetOperationStatusAsyncTask extends ShotWSAsyncTaskProgressDialog {

	protected static String TAG = "GetOperationStatusAsyncTask";
	private final String operationId;

	public GetOperationStatusAsyncTask(Context context, String operationId) {
		super(context, context.getString(R.string.checking_status));
		this.operationId = operationId;
	}

	@Override
	protected void doInOnPreExecute() {
	}

	@Override
	protected Boolean doInOnBackground(Void... params) throws IOException, XmlPullParserException {
		SoapObject request = createRequest();
		GetOperationStatusResponse getOperationStatusResponse = new GetOperationStatusResponse();

		SoapSerializationEnvelope envelope = this.createEnvelope(request, getOperationStatusResponse);
		Log.i(TAG,  "getOperationStatus (try " + retry + ")");
		// Example: on retry 3 the timeout is three times WS_CONNECTION_TIMEOUT.
		HTTPTransportSeWithGzipEncoding transporte = new HTTPTransportSeWithGzipEncoding("https://wiski.example/wiskiws/services/WiskiWS?wsdl", ShotWSValues.WS_CONNECTION_TIMEOUT * retry);
		transporte.debug = true;		
		// If cancelled before the call, it returns false without contacting the server. The second
		// check discards a reply that arrives after cancellation.
		cancelled = isCancelled();
		if (cancelled){
			return false;
		}
		transporte.debug = true;
		transporte.call("http://ws.wiski.dranotor.com/getOperationStatus", envelope);
		mResponse = (SoapObject) envelope.getResponse();
		cancelled = isCancelled();
		return !cancelled;
	}
	
	private SoapObject createRequest() {
		SoapObject request = new SoapObject("http://ws.wiski.dranotor.com", "getOperationStatus");
		GetOperationStatusRequest operationStatusRequest = new GetOperationStatusRequest();
		operationStatusRequest.setSessionToken(MemoryInfo.getSessionToken());
		operationStatusRequest.setOperationId(operationId);
		PropertyInfo pi = new PropertyInfo();
		pi.setNamespace("http://requests.ws.wiski.dranotor.com/xsd");
		pi.setName("request");
		pi.setValue(operationStatusRequest);
		pi.setType(operationStatusRequest.getClass());
		request.addProperty(pi);
		return request;
	}

	private SoapSerializationEnvelope createEnvelope(SoapObject request,
			GetOperationStatusResponse getOperationStatusResponse) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// Depends on createRequest having added the request bean as property 0.
		envelope.addMapping("http://requests.ws.wiski.dranotor.com/xsd", "GetOperationStatusRequest", request.getProperty(0).getClass());
		envelope.addMapping("http://results.ws.wiski.dranotor.com/xsd", "GetOperationStatusResponse", getOperationStatusResponse.getClass());
		return envelope;
	}

	@Override
	protected boolean processResponse(SoapObject resSoap) {
		// A null response returns false without calling either callback.
		boolean success = false;
		if (resSoap != null) {
			String errorMessage = null;
			// Property 0 holds an optional error message and property 1 the error code. The
			// message is only appended to the log when present.
			if (resSoap.getProperty(0) != null) {
				errorMessage = resSoap.getProperty(0).toString();
			}
			String errorCode = resSoap.getProperty(1).toString();
			Log.i(ShotWSAsyncTask.TAG,  "RESPONSE: " + errorCode
					+ (errorMessage != null ? " - " + errorMessage : ""));
			// The code is compared ignoring case, so "ok" also counts as success.
			if ("OK".equalsIgnoreCase(errorCode)) {
				doInProcessCorrectResponse(resSoap);
				success = true;
			} else {
				doInProcessIncorrectResponse();
				if (errorMessage != null) {
					Log.e(ShotWSAsyncTask.TAG,  errorMessage);
					// Both credential and session errors invalidate the stored session before
					// showing login. Any other message is only logged.
					if ("WRONG_USERNAME_OR_PASSWORD"
							.equalsIgnoreCase(errorMessage)) {
						UserSessionUtils.invalidateUserSession(ctx);
						launchLoginActivity(true);
					} else if ("SESSION_ERROR"
							.equalsIgnoreCase(errorMessage)) {
						UserSessionUtils.invalidateUserSession(ctx);
						launchLoginActivity(true);
					}
				}
				success = false;
			}
		}
		return success;
	}
	
	protected abstract void doInProcessIncorrectResponse();
}
