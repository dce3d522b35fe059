/*
 * Reports a call made through an IVR option to the SOAP service on a background thread. The
 * constructor stores the numOT value and three option values, and doInOnBackground turns them into
 * a request with createRequest, wraps it with createEnvelope, sends it and leaves the reply in
 * mResponse for the abstract base class. Subclasses supply the callbacks that handle that reply.
 * Cancellation is checked before and after the blocking call, as in GetIVROptionsTask, but this
 * task shows no progress dialog of its own.
 */
package com.dranotor.shot.modules.ivr;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.utils.asynctask.ShotWSAsyncTask;
import com.dranotor.shot.ws.logivrcall.LogIVRCallRequest;
import com.dranotor.shot.ws.logivrcall.LogIVRCallResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;

import java.io.IOException;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlPullParserException;

public abstract class LogIVRCallTask extends ShotWSAsyncTask {

    /**
     * Values sent unchanged in the request; any of them may be null, which the task passes through
     * as is.
     */
    private final String numOT;
    private final String option1;
    private final String option2;
    private final String option3;
    protected static String TAG = LogIVRCallTask.class.getSimpleName();

    public LogIVRCallTask(Context context, String numOT, String option1, String option2, String option3) {
        super(context);
        this.numOT = numOT;
        this.option1 = option1;
        this.option2 = option2;
        this.option3 = option3;
    }

    @Override
    protected Boolean doInOnBackground(Void... params) throws IOException, XmlPullParserException {

        SoapObject request = createRequest(numOT, option1, option2, option3);

        LogIVRCallResponse logIVRCallResponse = new LogIVRCallResponse();
        SoapSerializationEnvelope envelope = createEnvelope(request, logIVRCallResponse);

        Log.i(ShotWSAsyncTask.TAG, "logIVRCall (try " + retry + ")");

        // The timeout scales with the base class retry count, so retry 2 doubles
        // WS_CONNECTION_TIMEOUT.
        final HTTPTransportSeWithGzipEncoding transporte = new HTTPTransportSeWithGzipEncoding(
                "https://ws.provider.example/wiskiws/services/WiskiWS?wsdl",
                ShotWSValues.WS_CONNECTION_TIMEOUT * retry); //this value will be multiplied by the amount of global retries
        transporte.debug = true;


        // A task cancelled before sending makes no call and reports false.
        cancelled = isCancelled();
        if (!cancelled) {
            transporte.call("http://ws.wiski.dranotor.com/logIVRCall", envelope);
            mResponse = (SoapObject) envelope.getResponse();
            // Cancellation during the call also yields false, even though mResponse is already
            // set.
            cancelled = isCancelled();
            return !cancelled;
        } else {
            return false;
        }
    }

    /**
     * Maps the request bean, expected as property 0 from createRequest, and the reply class to
     * their XML types.
     */
    private SoapSerializationEnvelope createEnvelope(SoapObject request, LogIVRCallResponse logIVRCallResponse) {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapSerializationEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.addMapping("http://requests.ws.wiski.dranotor.com/xsd", "LogIVRCallRequest", request.getProperty(0).getClass());
        envelope.addMapping("http://results.ws.wiski.dranotor.com/xsd", "LogIVRCallResponse", logIVRCallResponse.getClass());
        return envelope;
    }

    /**
     * Fills the request bean with the session token, the installer number as login, a stored
     * password, numOT and the three option values, then adds it as the single property named
     * request.
     */
    private SoapObject createRequest(String numOT, String option1, String option2, String option3) {
        SoapObject request = new SoapObject("http://ws.wiski.dranotor.com", "logIVRCall");
        LogIVRCallRequest logIVRCallRequest = new LogIVRCallRequest();
        logIVRCallRequest.setSessionToken(MemoryInfo.getSessionToken());
        logIVRCallRequest.setLogin(MemoryInfo.getInstallerNumber());

        // Reads the private preferences file through the base class context; when the key is
        // missing, the default given here is sent as the password.
        SharedPreferences preferences = ctx.getSharedPreferences("shotpreferences", Context.MODE_PRIVATE);
        String password = preferences.getString("test", "");
        logIVRCallRequest.setPassword(password);

        logIVRCallRequest.setNumOT(numOT);
        logIVRCallRequest.setOption1(option1);
        logIVRCallRequest.setOption2(option2);
        logIVRCallRequest.setOption3(option3);

        PropertyInfo pi = new PropertyInfo();
        pi.setNamespace("http://requests.ws.wiski.dranotor.com/xsd");
        pi.setName("request");
        pi.setValue(logIVRCallRequest);
        pi.setType(logIVRCallRequest.getClass());
        request.addProperty(pi);
        return request;
    }
}
