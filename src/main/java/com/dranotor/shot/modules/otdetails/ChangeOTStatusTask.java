/*
 * Asks the web service to change an OT's status, sending the session token, installer number, OT
 * type and id, the new status, comments and, when known, the device location. It runs inside
 * ShotWSAsyncTaskProgressDialog, which shows a progress message. The base class supplies retry,
 * cancelled and mResponse and calls doInOnBackground for the SOAP call. A correct response is
 * passed to the abstract doAfterProcessCorrectResponse, which subclasses fill in.
 */
package com.dranotor.shot.modules.otdetails;

import android.content.Context;
import android.util.Log;

import com.dranotor.shot.model.WiskiLocation;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.ws.changeotstatus.ChangOTStatusRequest;
import com.dranotor.shot.ws.changeotstatus.ChangeOTStatusResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;
import com.dranotor.shot.ws.util.MarshallDouble;
import com.dranotor.shotd.R;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public abstract class ChangeOTStatusTask extends ShotWSAsyncTaskProgressDialog {
	
	private final String otId;
	private final String comments;
	private final String newStatus;
	private final String otType;
	
	public ChangeOTStatusTask(Context context, String otId, String comments, String otType, String newStatus) {
		super(context, context.getString(R.string.changing_ot_status));
		this.otId = otId;
		this.comments = comments;
		this.newStatus = newStatus;
		this.otType = otType;
	}

	private static String TAG = "ChangeOTStatusTask";

	@Override
	protected void doInProcessCorrectResponse(SoapObject resSoap) {
		// A null response body never reaches the subclass hook.
		if(resSoap != null) {
			doAfterProcessCorrectResponse();
		}
	}
	
	protected abstract void doAfterProcessCorrectResponse();

	@Override
	protected void doInOnPreExecute() {
	}

	@Override
	protected Boolean doInOnBackground(Void... params) throws IOException, XmlPullParserException {
		SoapObject request = createRequest();
		ChangeOTStatusResponse changeOTSTatusResponse = new ChangeOTStatusResponse();

		SoapSerializationEnvelope envelope = createEnvelope(request, changeOTSTatusResponse);
		Log.i(TAG,  "changeOTStatus (try " + retry + ")");
		// The timeout grows with the attempt number: try 2 waits twice the base
		// WS_CONNECTION_TIMEOUT.
		HTTPTransportSeWithGzipEncoding transporte = new HTTPTransportSeWithGzipEncoding("https://wiski.example/wiskiws/services/WiskiWS?wsdl", ShotWSValues.WS_CONNECTION_TIMEOUT * retry);
		transporte.debug = true;		
		// Cancellation is checked before the network call and again after it. If cancelled, the
		// method returns false so the result is not treated as a success.
		cancelled = isCancelled();
		if (cancelled){
			return false;
		}
		transporte.debug = true;
		transporte.call("http://ws.wiski.dranotor.com/changeOTStatus", envelope);
		mResponse= (SoapObject) envelope.getResponse();
		cancelled = isCancelled();
		return !cancelled;
	}

	private SoapObject createRequest() {
		SoapObject request = new SoapObject("http://ws.wiski.dranotor.com", "changeOTStatus");
		ChangOTStatusRequest changOTStatusRequest = new ChangOTStatusRequest();
		changOTStatusRequest.setSessionToken(MemoryInfo.getSessionToken());
		changOTStatusRequest.setInstaller(MemoryInfo.getInstallerNumber());
		changOTStatusRequest.setOtType(otType);
		changOTStatusRequest.setOtId(otId);
		changOTStatusRequest.setState(newStatus);
		changOTStatusRequest.setComments(comments);
		// The location is attached only when both coordinates are known. If one is missing, the
		// request goes without any location.
		if(MemoryInfo.getLong() != null && MemoryInfo.getLat() != null) {
			WiskiLocation loc = new WiskiLocation();
			loc.setProperty("latitude", MemoryInfo.getLat());
			loc.setProperty("longitude", MemoryInfo.getLong());
			changOTStatusRequest.setLocation(loc);
		}
		PropertyInfo pi = new PropertyInfo();
		pi.setNamespace("http://requests.ws.wiski.dranotor.com/xsd");
		pi.setName("request");
		pi.setValue(changOTStatusRequest);
		pi.setType(changOTStatusRequest.getClass());
		request.addProperty(pi);
		return request;
	}

	private SoapSerializationEnvelope createEnvelope(SoapObject request,
			ChangeOTStatusResponse changeOTStatusResponse) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		envelope.setOutputSoapObject(request);
		// request.getProperty(0) is the request bean added in createRequest, so createRequest must
		// run first. These mappings let ksoap2 write the request and location beans and read the
		// response into ChangeOTStatusResponse.
		envelope.addMapping("http://requests.ws.wiski.dranotor.com/xsd", "ChangeOTStatusRequest", request.getProperty(0).getClass());
		envelope.addMapping("http://beans.service.commons.wiski.dranotor.com/xsd", "WiskiLocation", WiskiLocation.class);
		envelope.addMapping("http://results.ws.wiski.dranotor.com/xsd", "ChangeOTStatusResponse", changeOTStatusResponse.getClass());
		MarshallDouble md = new MarshallDouble();
		md.register(envelope);		
		return envelope;
	}


}
