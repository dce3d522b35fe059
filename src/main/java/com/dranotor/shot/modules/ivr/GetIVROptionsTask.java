/*
 * Fetches the IVR option list from the SOAP web service on a background thread, while the base
 * class shows a progress dialog labelled with the getting-IVR-options text. doInOnBackground
 * builds the call with createRequest, wraps it with createEnvelope, sends it and leaves the raw
 * reply in mResponse for the base class to pass to the subclass. The class is abstract, so callers
 * subclass it inline and supply callbacks such as doInProcessCorrectResponse. Cancellation is
 * checked both before and after the blocking network call.
 */
package com.dranotor.shot.modules.ivr;

import android.content.Context;
import android.util.Log;

import com.dranotor.shot.modules.otdetails.ShotWSAsyncTaskProgressDialog;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.utils.asynctask.ShotWSAsyncTask;
import com.dranotor.shot.ws.getivroptions.GetIVROptionsRequest;
import com.dranotor.shot.ws.getivroptions.GetIVROptionsResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;
import com.dranotor.shotd.R;

import java.io.IOException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public abstract class GetIVROptionsTask extends ShotWSAsyncTaskProgressDialog {

    protected static String TAG = GetIVROptionsTask.class.getSimpleName();

    public GetIVROptionsTask(Context context) {
        super(context, context.getString(R.string.getting_ivr_options));
    }

    @Override
    protected Boolean doInOnBackground(Void... params) throws IOException, XmlPullParserException {

        SoapObject request = createRequest();

        GetIVROptionsResponse getIVROptionsResponse = new GetIVROptionsResponse();
        SoapSerializationEnvelope envelope = createEnvelope(request, getIVROptionsResponse);

        Log.i(ShotWSAsyncTask.TAG, "getIVROptions (try " + retry + ")");

        // The timeout grows with the retry count from the base class, so with retry 3 the
        // transport waits three times WS_CONNECTION_TIMEOUT.
        final HTTPTransportSeWithGzipEncoding transporte = new HTTPTransportSeWithGzipEncoding(
                "https://ws.provider.example/wiskiws/services/WiskiWS?wsdl",
                ShotWSValues.WS_CONNECTION_TIMEOUT * retry); //this value will be multiplied by the amount of global retries
        transporte.debug = true;


        // Checking before the call skips the network round trip for a task already cancelled while
        // the envelope was built; the task then reports false.
        cancelled = isCancelled();
        if (!cancelled) {
            transporte.call("http://ws.wiski.dranotor.com/getIVROptions", envelope);
            mResponse = (SoapObject) envelope.getResponse();
            // Checked again because cancellation can arrive during the blocking call; the result
            // is then false even though mResponse was already set.
            cancelled = isCancelled();
            return !cancelled;
        } else {
            return false;
        }
    }

    /**
     * Registers type mappings so the serializer writes the request bean and reads the reply into
     * GetIVROptionsResponse; it relies on createRequest having added the bean as property 0.
     */
    private SoapSerializationEnvelope createEnvelope(SoapObject request, GetIVROptionsResponse getIVROptionsResponse) {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.addMapping("http://requests.ws.wiski.dranotor.com/xsd", "GetIVROptionsRequest", request.getProperty(0).getClass());
        envelope.addMapping("http://results.ws.wiski.dranotor.com/xsd", "GetIVROptionsResponse", getIVROptionsResponse.getClass());
        return envelope;
    }

    /**
     * Builds the getIVROptions operation with one property named request, whose bean carries only
     * the current session token from MemoryInfo.
     */
    private SoapObject createRequest() {
        SoapObject request = new SoapObject("http://ws.wiski.dranotor.com", "getIVROptions");
        GetIVROptionsRequest getIVROptionsRequest = new GetIVROptionsRequest();
        getIVROptionsRequest.setSessionToken(MemoryInfo.getSessionToken());

        PropertyInfo pi = new PropertyInfo();
        pi.setNamespace("http://requests.ws.wiski.dranotor.com/xsd");
        pi.setName("request");
        pi.setValue(getIVROptionsRequest);
        // The declared type matches the class mapped in createEnvelope, so the bean is serialized
        // under the request namespace.
        pi.setType(getIVROptionsRequest.getClass());
        request.addProperty(pi);
        return request;
    }
}
