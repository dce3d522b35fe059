/*
 * Looks up a support group's phone through the getSupportGroupPhone SOAP operation. It sends the
 * group and work order type given to the constructor while the base class shows a
 * calling_support_group progress dialog. doInOnBackground sends the request from createRequest
 * inside the envelope from createEnvelope and leaves the raw reply in mResponse. processResponse
 * routes an OK status to doInProcessCorrectResponse and any other status to the abstract
 * doInProcessIncorrectResponse. It also signs the user out on credential or session errors.
 */
package com.dranotor.shot.modules.otdetails;

import android.content.Context;
import android.util.Log;

import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.utils.UserSessionUtils;
import com.dranotor.shot.utils.asynctask.ShotWSAsyncTask;
import com.dranotor.shot.ws.getsupportgroupphone.GetSupportGroupPhoneRequest;
import com.dranotor.shot.ws.getsupportgroupphone.GetSupportGroupPhoneResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;
import com.dranotor.shotd.R;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public abstract class GetSupportGroupPhoneAsyncTask extends ShotWSAsyncTaskProgressDialog {

	protected static String TAG = "GetSupportGroupPhoneAsyncTask";

	private final String group;

	private final String otType;

	/**
	 * 
	 * @param ctx
	 * @param group
	 * @param otType
	 */
	public GetSupportGroupPhoneAsyncTask(Context ctx, String group, String otType) {
		super(ctx, ctx.getString(R.string.calling_support_group));
		this.group = group;
		this.otType = otType;
	}

	/** {@inheritDoc} **/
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
		Log.i(TAG, "getSupportGroupPhone (try " + retry + ")");
		// The timeout is the base value times retry; with retry 2 it is twice
		// WS_CONNECTION_TIMEOUT, so higher retry values wait longer.
		HTTPTransportSeWithGzipEncoding transporte = new HTTPTransportSeWithGzipEncoding(
				"https://wsserver.example/services/WS?wsdl", ShotWSValues.WS_CONNECTION_TIMEOUT * retry);
		transporte.debug = true;

		// Checking before the call skips the request for a cancelled task. Checking after it turns
		// a late reply into false even though mResponse has already been assigned.
		cancelled = this.isCancelled();
		Boolean ret;

		if (cancelled) {
			ret = false;
		} else {

			// Se está usando la dirección del WSDL en vez de la operación
			transporte.debug = true;
			transporte.call("http://ws.wiski.dranotor.com/getSupportGroupPhone", envelope);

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
		SoapObject request = new SoapObject("http://ws.wiski.dranotor.com", "getSupportGroupPhone");

		GetSupportGroupPhoneRequest getSupportGroupPhoneRequest = new GetSupportGroupPhoneRequest();
		// The token is taken from MemoryInfo when the request is built, not when the task is
		// constructed.
		getSupportGroupPhoneRequest.setSessionToken(MemoryInfo.getSessionToken());
		getSupportGroupPhoneRequest.setGroup(group);
		getSupportGroupPhoneRequest.setOtType(otType);

		PropertyInfo pi = new PropertyInfo();
		pi.setNamespace("http://requests.ws.wiski.dranotor.com/xsd");
		pi.setName("request");
		pi.setValue(getSupportGroupPhoneRequest);
		pi.setType(getSupportGroupPhoneRequest.getClass());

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

		// getProperty(0) returns the bean that createRequest added, so this mapping depends on
		// createRequest having run first.
		envelope.addMapping("http://requests.ws.wiski.dranotor.com/xsd", "GetSupportGroupPhoneRequest",
				request.getProperty(0).getClass());
		envelope.addMapping("http://results.ws.wiski.dranotor.com/xsd", "GetSupportGroupPhoneResponse",
				getSupportGroupPhoneResponse.getClass());
		return envelope;
	}

	/** {@inheritDoc} **/
	@Override
	protected boolean processResponse(SoapObject resSoap) {

		boolean ret;

		if (resSoap != null) {
			String resExceptionMessage = null;

			// The reply must carry the error code at index 0 and the status at index 1. A null
			// code only shortens the log line and skips the session checks below.
			if (resSoap.getProperty(0) != null) {
				resExceptionMessage = resSoap.getProperty(0).toString();
			}

			String status = resSoap.getProperty(1).toString();

			// get data from subclass
			Log.i(ShotWSAsyncTask.TAG, "RESPONSE: " + status
					+ ((resExceptionMessage != null) ? " - " + resExceptionMessage : ""));

			// Matching ignores case, so "Ok" or "ok" also mean success.
			if ("OK".equalsIgnoreCase(status)) {

				ret = true;
				doInProcessCorrectResponse(resSoap);

			} else {
				ret = false;
				// The subclass hook runs before the session handling, so it is told of the failure
				// even when the login screen opens next.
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
			// A null reply counts as failure without calling either subclass hook.
			ret = false;
		}

		return ret;

	}

	protected abstract void doInProcessIncorrectResponse();

}
