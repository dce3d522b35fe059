/*
 * Fetches one named server property through the getProperty SOAP operation while the base class
 * shows a progress dialog with the getting_property message. doInOnBackground sends the request
 * from createRequest inside the envelope from createEnvelope and keeps the raw reply in mResponse.
 * processResponse then reads a status and an optional error code from that reply. An OK status
 * goes to doInProcessCorrectResponse and any other status to the abstract
 * doInProcessIncorrectResponse. Credential and session errors also clear the stored session and
 * open login.
 */
package com.dranotor.shot.modules.otdetails;

import android.content.Context;
import android.util.Log;

import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.utils.UserSessionUtils;
import com.dranotor.shot.utils.asynctask.ShotWSAsyncTask;
import com.dranotor.shot.ws.getproperty.GetPropertyRequest;
import com.dranotor.shot.ws.getsupportgroupphone.GetSupportGroupPhoneResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;
import com.dranotor.shotd.R;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public abstract class GetPropertyAsyncTask extends ShotWSAsyncTaskProgressDialog {
	
	protected static String TAG = "GetPropertyAsyncTask";
	
	private final String propertyName;

	public GetPropertyAsyncTask(Context ctx, String propName) {
		super(ctx, ctx.getString(R.string.getting_property));
		propertyName = propName;
	}
	
	/**
	 * Nothing needs preparing before the request, so this hook stays empty.
	 */
	@Override
	protected void doInOnPreExecute() {
		
	}

	/** {@inheritDoc} **/
	@Override
	protected Boolean doInOnBackground(Void... params) throws IOException, XmlPullParserException {

		SoapObject request = createRequest();

		GetSupportGroupPhoneResponse getSupportGroupPhoneResponse = new GetSupportGroupPhoneResponse();
		SoapSerializationEnvelope envelope = createEnvelope(request, getSupportGroupPhoneResponse);

		// Llamada al servicio
		Log.i(TAG, "getProperty (try " + retry + ")");
		// The timeout is WS_CONNECTION_TIMEOUT times retry; for example, retry 2 doubles it.
		HTTPTransportSeWithGzipEncoding transporte = new HTTPTransportSeWithGzipEncoding(
				"https://wsserver.example/services/WS?wsdl", ShotWSValues.WS_CONNECTION_TIMEOUT * retry);
		transporte.debug = true;

		// Checking before the call avoids a needless round trip. Checking after it makes a reply
		// that arrives once the task is cancelled still return false.
		cancelled = this.isCancelled();
		Boolean ret;

		if (cancelled) {
			ret = false;
		} else {

			// Se está usando la dirección del WSDL en vez de la operación
			transporte.debug = true;
			transporte.call("http://ws.wiski.dranotor.com/getProperty", envelope);

			mResponse = (SoapObject) envelope.getResponse();

			cancelled = this.isCancelled();
			ret = !cancelled;
		}

		return ret;
	}
	
	/**
	 * Create the SOAP request.
	 * 
	 * @return
	 */
	private SoapObject createRequest() {
		SoapObject request = new SoapObject("http://ws.wiski.dranotor.com", "getProperty");

		GetPropertyRequest getPropertyRequest = new GetPropertyRequest();
		getPropertyRequest.setSessionToken(MemoryInfo.getSessionToken());
		getPropertyRequest.setPropertyName(propertyName);

		PropertyInfo pi = new PropertyInfo();
		pi.setNamespace("http://requests.ws.wiski.dranotor.com/xsd");
		pi.setName("request");
		pi.setValue(getPropertyRequest);
		pi.setType(getPropertyRequest.getClass());
		request.addProperty(pi);
		
		return request;
	}

	/**
	 * Create the SOAP envelope for the request
	 * 
	 * @param request
	 * @param getSupportGroupPhoneResponse
	 * @return
	 */
	private SoapSerializationEnvelope createEnvelope(SoapObject request,
			GetSupportGroupPhoneResponse getSupportGroupPhoneResponse) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope.setOutputSoapObject(request);

		// request.getProperty(0) is the GetPropertyRequest that createRequest added, so
		// createRequest must run before this method.
		envelope.addMapping("http://requests.ws.wiski.dranotor.com/xsd", "GetPropertyRequest",
				request.getProperty(0).getClass());
		envelope.addMapping("http://results.ws.wiski.dranotor.com/xsd", "GetPropertyResponse",
				getSupportGroupPhoneResponse.getClass());
		return envelope;
	}
	
	/** {@inheritDoc} **/
	@Override
	protected boolean processResponse(SoapObject resSoap) {

		boolean ret;

		if (resSoap != null) {
			String resExceptionMessage = null;

			// Property 0 holds the error code and property 1 the status, so the reply needs at
			// least two properties. A null code only drops the suffix from the log line.
			if (resSoap.getProperty(0) != null) {
				resExceptionMessage = resSoap.getProperty(0).toString();
			}

			String status = resSoap.getProperty(1).toString();

			// get data from subclass
			Log.i(ShotWSAsyncTask.TAG, "RESPONSE: " + status
					+ ((resExceptionMessage != null) ? " - " + resExceptionMessage : ""));

			// The comparison ignores case, so "ok" also counts as success.
			if ("OK".equalsIgnoreCase(status)) {

				ret = true;
				doInProcessCorrectResponse(resSoap);

			} else {
				ret = false;
				doInProcessIncorrectResponse();

				// General exception code
				if (resExceptionMessage != null) {
					Log.e(ShotWSAsyncTask.TAG, resExceptionMessage);

					// Show login activity
					if ("WRONG_USERNAME_OR_PASSWORD".equalsIgnoreCase(resExceptionMessage)) {
						UserSessionUtils.invalidateUserSession(ctx);
						launchLoginActivity(true);
					}
					// Session error
					else if ("SESSION_ERROR".equalsIgnoreCase(resExceptionMessage)) {
						UserSessionUtils.invalidateUserSession(ctx);
						launchLoginActivity(true);
					}
				}
			}

		} else {
			// A null reply is a failure, and neither subclass hook runs.
			ret = false;
		}

		return ret;

	}

	protected abstract void doInProcessIncorrectResponse();
	
}
