/*
 * Calls the getOTServices SOAP operation for the work order whose UUID is passed to the
 * constructor. doInOnBackground builds the request body with createRequest and wraps it in an
 * envelope from createEnvelope. It sends the envelope over a gzip-capable transport and stores the
 * parsed reply in the inherited mResponse field. The class is abstract and overrides only the
 * background step, so reading that reply is left to subclasses and the base task.
 */
package com.dranotor.shot.modules.otdetails;

import android.content.Context;
import android.util.Log;

import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.utils.asynctask.ShotWSAsyncTask;
import com.dranotor.shot.ws.getotservices.GetOtServicesRequest;
import com.dranotor.shot.ws.getotservices.GetOtServicesResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;

import java.io.IOException;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public abstract class GetOtServicesTask extends ShotWSAsyncTask {

	protected static String TAG = "GetOtServicesTask";

	private final String mWiskiOTUuid;

	/**
	 * Constructor
	 * 
	 * @param ctx
	 * @param wiskiOTUuid
	 */
	public GetOtServicesTask(Context ctx, String wiskiOTUuid) {
		super(ctx);
		mWiskiOTUuid = wiskiOTUuid;
	}

	/** {@inheritDoc} **/
	@Override
	protected Boolean doInOnBackground(Void... params) throws IOException, XmlPullParserException {

		SoapObject request = createRequest();

		GetOtServicesResponse getOtServicesResponse = new GetOtServicesResponse();
		SoapSerializationEnvelope envelope = createEnvelope(request, getOtServicesResponse);

		// Llamada al servicio
		Log.i(ShotWSAsyncTask.TAG, "getOTServices (try " + retry + ")");
		HTTPTransportSeWithGzipEncoding transporte = new HTTPTransportSeWithGzipEncoding(
				"https://wsserver.example/services/WS?wsdl", ShotWSValues.WS_CONNECTION_TIMEOUT * retry);
		transporte.debug = true;

		// Checked before the call so a cancelled task skips the network request. Checked again
		// after it, so a reply that arrives after cancellation returns false even though mResponse
		// is already set.
		cancelled = this.isCancelled();
		Boolean ret;

		if (cancelled) {
			ret = false;
		} else {

			// Se está usando la dirección del WSDL en vez de la operación
			transporte.call("http://ws.wiski.dranotor.com/getOTServices", envelope);

			mResponse = (SoapObject) envelope.getResponse();

			cancelled = this.isCancelled();
			ret = !cancelled;
		}

		return ret;
	}

	private SoapSerializationEnvelope createEnvelope(SoapObject request, GetOtServicesResponse getOtServicesResponse) {
		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);

		envelope.setOutputSoapObject(request);

		// getProperty(0) is the request bean added in createRequest, so createRequest must run
		// before this method.
		envelope.addMapping("http://requests.ws.wiski.dranotor.com/xsd", "GetOTServicesRequest", request.getProperty(0)
				.getClass());
		envelope.addMapping("http://results.ws.wiski.dranotor.com/xsd", "GetOTServicesRespose",
				getOtServicesResponse.getClass());

		return envelope;
	}

	private SoapObject createRequest() {
		SoapObject request = new SoapObject("http://ws.wiski.dranotor.com", "getOTServices");

		GetOtServicesRequest getOtServices = new GetOtServicesRequest();
		// The token is read each time a request is built, so every run uses the token MemoryInfo
		// holds at that moment.
		getOtServices.setSessionToken(MemoryInfo.getSessionToken());
		getOtServices.setUuid(mWiskiOTUuid);

		PropertyInfo pi = new PropertyInfo();
		pi.setNamespace("http://requests.ws.wiski.dranotor.com/xsd");
		pi.setName("request");
		pi.setValue(getOtServices);
		pi.setType(getOtServices.getClass());
		request.addProperty(pi);
		return request;
	}

}
