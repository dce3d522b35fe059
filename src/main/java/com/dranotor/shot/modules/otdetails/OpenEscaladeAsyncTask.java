/*
 * Calls the openOTEscalade SOAP operation for one OT and records the operation id the server
 * returns. The base class shows a cancellable progress dialog and runs doInOnBackground on a
 * worker thread. That method builds the request with createRequest, wraps it with createEnvelope,
 * sends it and keeps the reply in mResponse. The reply is processed in onPostExecute only when the
 * call returned true and the task was not cancelled. doInProcessCorrectResponse then stores the id
 * locally before calling the subclass hook doAfterProcessCorrectResponse.
 */
package com.dranotor.shot.modules.otdetails;

import android.content.Context;
import android.util.Log;

import com.dranotor.shot.model.WiskiLocation;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotDBHelper;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.ws.openescalade.OpenEscaladeRequest;
import com.dranotor.shot.ws.openescalade.OpenEscaladeResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;
import com.dranotor.shot.ws.util.MarshallDouble;
import com.dranotor.shotd.R;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public abstract class OpenEscaladeAsyncTask extends ShotWSAsyncTaskProgressDialog {
	
	private static String TAG = OpenEscaladeAsyncTask.class.getSimpleName();
	
	/** The otId. */
	private final String otId;
	
	/** The comments introduced. */
	private final String comments;

	public OpenEscaladeAsyncTask(Context context, String otId, String comments) {
		super(context, context.getString(R.string.opening_escalade));
		this.otId = otId;
		this.comments = comments;
	}

	@Override
	protected void doInProcessCorrectResponse(SoapObject resSoap) {
		// A null reply skips both the database write and doAfterProcessCorrectResponse, so the
		// subclass hook runs only after a non-null reply.
		if (resSoap != null) {
			Object operationId = resSoap.getProperty("operationId");
			
			String id = operationId.toString();
			// The operation is stored as type ESCALADA only when the OT has no operation id yet,
			// so an existing entry is kept; doAfterProcessCorrectResponse still runs in both
			// cases.
			if (ShotDBHelper.getInstance(ctx).getOperationId(otId) == null
					&& id != null)
				// Store the operation if none is stored yet for this OT
				ShotDBHelper.getInstance(ctx).insertOperation(otId, "ESCALADA",
						id);
			doAfterProcessCorrectResponse();
		}
	}
	
	
	/**
	 * Do when the OT has been opened on the server.
	 */
	protected abstract void doAfterProcessCorrectResponse();

	@Override
	protected void doInOnPreExecute() {
		//nothing
	}

	@Override
	protected Boolean doInOnBackground(Void... params) throws IOException, XmlPullParserException {
		SoapObject mSoap = createRequest();
		OpenEscaladeResponse openEscaladeResponse = new OpenEscaladeResponse();
		SoapSerializationEnvelope envelope = createEnvelope(mSoap, openEscaladeResponse);

		
		Log.i(TAG, "openOTEscalade (try " + retry + ")");
		//ssl socket connection
		String myURL = "https://ws.service.example/wiskiws/services/WiskiWS?wsdl";
		// The timeout is WS_CONNECTION_TIMEOUT times the inherited retry counter, which the base
		// class raises by one after each exception; with retry at 2 the timeout is twice the base
		// value.
		HTTPTransportSeWithGzipEncoding ht = new HTTPTransportSeWithGzipEncoding(myURL, ShotWSValues.WS_CONNECTION_TIMEOUT * retry);

        ht.debug = true;

		//optimize cancelation (check if cancelled)
		cancelled = isCancelled();

		// when connection not canceled
		if (!cancelled) {
	        ht.debug = true;
			// Cancellation is checked before and after this blocking call but not during it, so a
			// cancel that arrives mid-call still discards the reply by returning false. Exceptions
			// from the call propagate to the base doInBackground, which logs them, dismisses the
			// progress dialog and returns false, and that leads to the connection-error dialog.
			ht.call("http://ws.wiski.dranotor.com/openOTEscalade", envelope);

			// Save server response
			mResponse = (SoapObject) envelope.getResponse();

			//optimize cancelation (check if cancelled)
			cancelled = isCancelled();

			// when connection not canceled
			if (!cancelled)
				return true;
		}
		return false;
	}

	private SoapObject createRequest() {
		SoapObject mSoap = new SoapObject("http://ws.wiski.dranotor.com", "openOTEscalade");
		OpenEscaladeRequest openEscaladeRequest = new OpenEscaladeRequest();
		openEscaladeRequest.setSessionToken(MemoryInfo.getSessionToken());
		openEscaladeRequest.setComments(comments);

		// Set WiskiLocation
		if (MemoryInfo.getLong() != null && MemoryInfo.getLat() != null) {
			WiskiLocation loc = new WiskiLocation();
			loc.setProperty("latitude", MemoryInfo.getLat());
			loc.setProperty("longitude", MemoryInfo.getLong());
			openEscaladeRequest.setLocation(loc);
		}

		openEscaladeRequest.setOtId(otId);

		// The request bean is added as the single property named request in the requests
		// namespace, so it is property 0 of mSoap, which createEnvelope reads to get the request
		// class.
		PropertyInfo pi = new PropertyInfo();
		pi.setNamespace("http://requests.ws.wiski.dranotor.com/xsd");
		pi.setName("request");
		pi.setValue(openEscaladeRequest);
		pi.setType(openEscaladeRequest.getClass());
		mSoap.addProperty(pi);
		
		return mSoap;
	}
	
	/**
	 * Maps the XML types of the request, the location bean and the response to their Java classes
	 * so the envelope can write the request and parse the reply; the response object is passed in
	 * only for its class.
	 */
	private SoapSerializationEnvelope createEnvelope(SoapObject mSoap, OpenEscaladeResponse openEscaladeResponse) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// set output soap object
		envelope.setOutputSoapObject(mSoap);

		// Add serialization mappings

		// OpenOTEscaladeRequest
		envelope.addMapping("http://requests.ws.wiski.dranotor.com/xsd",
				"OpenOTEscaladeRequest", mSoap.getProperty(0).getClass());

		// WiskiLocation
		envelope.addMapping("http://beans.service.commons.wiski.dranotor.com/xsd",
				"WiskiLocation", WiskiLocation.class);

		// OpenOTEscaladeResponse
		envelope.addMapping("http://results.ws.wiski.dranotor.com/xsd",
				"OpenOTEscaladeResponse",
				openEscaladeResponse.getClass());

		// marshalDouble marshall.
		MarshallDouble md = new MarshallDouble();
		md.register(envelope);

		return envelope;
	}
	
	
}
