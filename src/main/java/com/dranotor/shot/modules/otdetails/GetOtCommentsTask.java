/*
 * Fetches the comments of one OT, identified by its uuid, from the web service using the current
 * session token. Unlike the status tasks, it runs without a progress dialog. doInOnBackground
 * builds the request and envelope, makes the SOAP call and keeps the reply in the inherited
 * mResponse for the base class to process.
 */
package com.dranotor.shot.modules.otdetails;

import android.content.Context;
import android.util.Log;

import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.utils.asynctask.ShotWSAsyncTask;
import com.dranotor.shot.ws.getotcomments.GetOTCommentsRequest;
import com.dranotor.shot.ws.getotcomments.GetOTCommentsResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public abstract class GetOtCommentsTask extends ShotWSAsyncTask {

	protected static String TAG = "GetOtCommentsTask";
	
	private final String mWiskiOTUuid;

	public GetOtCommentsTask(Context context, String wiskiOTUuid) {
		super(context);
		this.mWiskiOTUuid = wiskiOTUuid;
	}

	@Override
	protected Boolean doInOnBackground(Void... params) throws IOException,
			XmlPullParserException {

		SoapObject request = createRequest();
		GetOTCommentsResponse getOtCommentsResponse = new GetOTCommentsResponse();

		SoapSerializationEnvelope envelope = createEnvelope(request,
				getOtCommentsResponse);
		Log.i(ShotWSAsyncTask.TAG,  "getOTComments (try " + retry + ")");
		// The timeout scales with the attempt: on retry 2 it is twice WS_CONNECTION_TIMEOUT.
		HTTPTransportSeWithGzipEncoding transporte = new HTTPTransportSeWithGzipEncoding(
				"https://wiski.example/wiskiws/services/WiskiWS?wsdl", ShotWSValues.WS_CONNECTION_TIMEOUT
						* retry);
		transporte.debug = true;
		// A cancellation seen before the call returns false and skips the request. The check after
		// the call keeps a late reply from counting as success.
		cancelled = isCancelled();
		if (cancelled) {
			return false;
		}
		transporte.call("http://ws.wiski.dranotor.com/getOTComments",
				envelope);
		mResponse = (SoapObject) envelope.getResponse();
		cancelled = isCancelled();
		return !cancelled;
	}

	private SoapSerializationEnvelope createEnvelope(SoapObject request,
			GetOTCommentsResponse getOtCommentsResponse) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// request.getProperty(0) is the GetOTCommentsRequest added in createRequest, so the
		// request must be built before the envelope.
		envelope.addMapping("http://requests.ws.wiski.dranotor.com/xsd",
				"GetOTCommentsRequest", request.getProperty(0).getClass());
		envelope.addMapping("http://results.ws.wiski.dranotor.com/xsd",
				"GetOTCommentsRespose", getOtCommentsResponse.getClass());
		return envelope;
	}

	/**
	 * The request bean is wrapped as a property named "request" in the requests namespace, which
	 * the envelope mapping above uses to serialize it.
	 */
	private SoapObject createRequest() {
		SoapObject request = new SoapObject("http://ws.wiski.dranotor.com",
				"getOTComments");
		GetOTCommentsRequest getOtComments = new GetOTCommentsRequest();

		getOtComments.setSessionToken(MemoryInfo.getSessionToken());
		getOtComments.setUuid(mWiskiOTUuid);

		PropertyInfo pi = new PropertyInfo();
		pi.setNamespace("http://requests.ws.wiski.dranotor.com/xsd");
		pi.setName("request");
		pi.setValue(getOtComments);
		pi.setType(getOtComments.getClass());
		request.addProperty(pi);
		return request;
	}
}
