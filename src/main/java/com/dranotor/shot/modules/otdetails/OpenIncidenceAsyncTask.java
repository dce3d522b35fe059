/*
 * Calls the openOTIncidence SOAP operation to open an incidence with a cause and comments on one
 * OT, then records the operation id the server returns. The base class shows a cancellable
 * progress dialog and runs doInOnBackground, which builds the request through createRequest and
 * createEnvelope, sends it and keeps the reply in mResponse. The reply is processed in
 * onPostExecute only when the call succeeded and the task was not cancelled.
 * doInProcessCorrectResponse saves the id under type INCIDENCIA and then calls the subclass hook
 * doAfterProcessCorrectResponse.
 */
package com.dranotor.shot.modules.otdetails;

import android.content.Context;
import android.util.Log;

import com.dranotor.shot.model.WiskiLocation;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotDBHelper;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.ws.openincidence.OpenIncidenceRequest;
import com.dranotor.shot.ws.openincidence.OpenIncidenceResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;
import com.dranotor.shot.ws.util.MarshallDouble;
import com.dranotor.shotd.R;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public abstract class OpenIncidenceAsyncTask extends ShotWSAsyncTaskProgressDialog {
	
	/** The TAG. */
	protected static String TAG = OpenIncidenceAsyncTask.class.getSimpleName();
	
	/** The attempt number used for logging and the connection timeout. */
	private final int retry = 1;
	
	/** The otId. */
	private final String otId;
	
	/** The cause. */
	private final String cause;
	
	/** The comments introduced. */
	private final String comments;
	
	/** The canceled. */
	private boolean cancelled = false;

	
	public OpenIncidenceAsyncTask(Context context, String otId, String cause,
			String comments) {
		super(context, context.getString(R.string.opening_incidence));
		this.otId = otId;
		this.cause = cause;
		this.comments = comments;
	}


	@Override
	protected void doInProcessCorrectResponse(SoapObject resSoap) {
		// A null reply skips both the database write and doAfterProcessCorrectResponse, so the
		// subclass hook runs only after a non-null reply.
		if (resSoap != null) {
			Object operationId = resSoap.getProperty("operationId");
			
			String id = operationId.toString();
			// The operation is stored as type INCIDENCIA only when the OT has no operation id yet,
			// so an existing entry is kept; doAfterProcessCorrectResponse still runs in both
			// cases.
			if (ShotDBHelper.getInstance(ctx).getOperationId(otId) == null
					&& id != null)
				// Store the operation if none is stored yet for this OT
				ShotDBHelper.getInstance(ctx).insertOperation(otId, "INCIDENCIA",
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
	}

	@Override
	protected Boolean doInOnBackground(Void... params) throws IOException, XmlPullParserException {
		SoapObject mSoap = createRequest();
		OpenIncidenceResponse openIncidenceResponse = new OpenIncidenceResponse();
		SoapSerializationEnvelope envelope = createEnvelope(mSoap, openIncidenceResponse);

		
		// Here retry is this class's own final field fixed at 1, which hides the counter the base
		// class increments, so the log always reports try 1 and the timeout below is always
		// WS_CONNECTION_TIMEOUT.
		Log.i(TAG, "openOTIncidence (try " + retry + ")");
		//ssl socket connection
		String myURL = "https://ws.service.example/wiskiws/services/WiskiWS?wsdl";
		HTTPTransportSeWithGzipEncoding ht = new HTTPTransportSeWithGzipEncoding(myURL, ShotWSValues.WS_CONNECTION_TIMEOUT * retry);

        ht.debug = true;

		//optimize cancelation (check if cancelled)
		cancelled = isCancelled();

		// when connection not canceled
		if (!cancelled) {
			// Cancellation is checked before and after this blocking call but not during it, so a
			// cancel that arrives mid-call still discards the reply by returning false. Exceptions
			// from the call go to the base doInBackground, which logs them, dismisses the progress
			// dialog and returns false, and that leads to the connection-error dialog.
			ht.call("http://ws.wiski.dranotor.com/openOTIncidence", envelope);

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
		SoapObject mSoap = new SoapObject("http://ws.wiski.dranotor.com", "openOTIncidence");
		OpenIncidenceRequest openIncidenceRequest = new OpenIncidenceRequest();
		openIncidenceRequest.setSessionToken(MemoryInfo.getSessionToken());
		openIncidenceRequest.setComments(comments);
		openIncidenceRequest.setCause(cause);

		// Set WiskiLocation
		if (MemoryInfo.getLat() != null && MemoryInfo.getLong() != null) {
			WiskiLocation loc = new WiskiLocation();
			loc.setProperty("latitude", MemoryInfo.getLat());
			loc.setProperty("longitude", MemoryInfo.getLong());
			openIncidenceRequest.setLocation(loc);
		}

		openIncidenceRequest.setOtId(otId);

		// The request bean becomes property 0 of mSoap under the name request, and createEnvelope
		// reads that property to register the request class.
		PropertyInfo pi = new PropertyInfo();
		pi.setNamespace("http://requests.ws.wiski.dranotor.com/xsd");
		pi.setName("request");
		pi.setValue(openIncidenceRequest);
		pi.setType(openIncidenceRequest.getClass());
		mSoap.addProperty(pi);
		
		return mSoap;
	}
	
	/**
	 * Maps the XML types of the request, the location bean and the response to Java classes so the
	 * envelope can write the request and parse the reply; the response instance is used only for
	 * its class.
	 */
	private SoapSerializationEnvelope createEnvelope(SoapObject mSoap, OpenIncidenceResponse openIncidenceResponse) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);

		// set output soap object
		envelope.setOutputSoapObject(mSoap);

		// Add serialization mappings

		// OpenOTIncidenceRequest
		envelope.addMapping("http://requests.ws.wiski.dranotor.com/xsd",
				"OpenOTIncidenceRequest", mSoap.getProperty(0).getClass());

		// WiskiLocation
		envelope.addMapping("http://beans.service.commons.wiski.dranotor.com/xsd",
				"WiskiLocation", WiskiLocation.class);

		// OpenOTIncidenceResponse
		envelope.addMapping("http://results.ws.wiski.dranotor.com/xsd",
				"OpenOTIncidenceResponse",
				openIncidenceResponse.getClass());

		// marshalDouble marshall.
		MarshallDouble md = new MarshallDouble();
		md.register(envelope);

		return envelope;
	}

}
