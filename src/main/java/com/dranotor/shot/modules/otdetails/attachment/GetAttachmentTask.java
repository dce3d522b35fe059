/*
 * Fetches one attachment's details by file id from the web service on a background thread and
 * hands the parsed OtAttachment to a listener. doInBackground builds a getFile SOAP request, sends
 * it and parses the reply; a reply the parser rejects is retried with a longer timeout, while a
 * session error or a transport exception ends the loop at once. The outcome reaches onPostExecute
 * as a TaskResult, and the parsed attachment travels through the file field. Cancellation is
 * checked on both sides of the network call, and a cancelled task does not reach the listener.
 */
package com.dranotor.shot.modules.otdetails.attachment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dranotor.shot.exceptions.SessionException;
import com.dranotor.shot.exceptions.UnknownException;
import com.dranotor.shot.model.OtAttachment;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.utils.UserSessionUtils;
import com.dranotor.shot.ws.attachment.GetFileRequest;
import com.dranotor.shot.ws.attachment.GetFilesResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;
import com.dranotor.shotd.R;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Gets one attachment from the web service.
 */
public class GetAttachmentTask extends AsyncTask<String, Void, GetAttachmentTask.TaskResult> {
    public final static String TAG = "GetAttachmentTask";

    @SuppressLint("StaticFieldLeak")
    private android.content.Context appContext;
    /**
     * Attempt counter starting at 1; it also multiplies the connection timeout.
     */
    private int tries = 1;
    private String fileId;
    /**
     * Set only by a successful parse; it stays null otherwise and is passed to the listener as is.
     */
    private OtAttachment file;

    GetAttachmentTask(Context appContext, GetAttachmentTaskListener listener) {
        super();
        this.appContext = appContext;
        this.listener = listener;
    }

    interface GetAttachmentTaskListener {
        void onFinishGetAttachmentTask(OtAttachment file);
    }

    private GetAttachmentTaskListener listener;

    public enum TaskResult {
        OK, SESSION_ERROR, ERROR, CANCEL;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected TaskResult doInBackground(String... params) {

        try {
            // With no id the result is null, which onPostExecute handles like ERROR, handing a
            // null file to the listener.
            if (params.length == 0) return null;//id is required.
            fileId = params[0];
            // Runs up to WS_REQUEST_MAX_RETRYS attempts; only an UnknownException from parsing
            // leads to another round.
            while (ShotWSValues.WS_REQUEST_MAX_RETRYS >= tries) {
                SoapObject request = createRequest();

                //DataTypes: -> RESPONSE OBJECT.
                GetFilesResponse getFilesResponse = new GetFilesResponse();

                //CREATE ENVELOPE
                SoapSerializationEnvelope envelope = createEnvelope(request, getFilesResponse);


                // The timeout grows with each attempt: with a base timeout T, the first try waits
                // T, the second 2T and the third 3T.
                HTTPTransportSeWithGzipEncoding transporte = new HTTPTransportSeWithGzipEncoding("https://files.host.example/appws/services/AppWS?wsdl", ShotWSValues.WS_CONNECTION_TIMEOUT * tries);
                transporte.debug = true;
                // Checked before and after the blocking call, so a cancel during the request skips
                // parsing.
                if (isCancelled()) return TaskResult.CANCEL;
                transporte.call("http://ws.app.example/getFile", envelope);
                if (isCancelled()) return TaskResult.CANCEL;
                try {
                    file = processResponse((SoapObject) envelope.getResponse());
                    return TaskResult.OK;
                } catch (UnknownException e) {
                    // Raised for a null reply or a non-OK reply without a session message; the
                    // loop retries with a longer timeout.
                    tries++;
                }
            }
            return TaskResult.ERROR;
        } catch (SessionException e) {
            // Thrown by processResponse; it leaves the loop without retrying.
            return TaskResult.SESSION_ERROR;
        } catch (Exception e) {
            // When the task was cancelled, the exception is reported as CANCEL rather than logged
            // as an error.
            if (isCancelled())
                return TaskResult.CANCEL;
            else {
                Log.e(TAG, "Exception getting File: " + e.getMessage());
                return TaskResult.ERROR;
            }
        }

    }

    @Override
    protected void onPostExecute(TaskResult result) {
        super.onPostExecute(result);
        // OK and ERROR both reach the listener, with file null on ERROR; a session error logs the
        // user out instead.
        if (result != TaskResult.CANCEL) {
            if (result == TaskResult.SESSION_ERROR) {
                UserSessionUtils.invalidateLogin(appContext, true);
                Toast.makeText(appContext, R.string.session_error, Toast.LENGTH_SHORT).show();
            } else if (listener != null) {
                listener.onFinishGetAttachmentTask(file);
            }
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);

    }

    @Override
    protected void onCancelled() {
        Log.d(TAG, "Getting file cancelled");
        super.onCancelled();
    }


    /**
     * @return SoapSerializationEnvelope for the request and the response
     */
    private SoapSerializationEnvelope createEnvelope(SoapObject request, GetFilesResponse getFilesResponse) {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        envelope.addMapping("http://requests.ws.app.example/xsd", "GetFileRequest", request.getProperty(0).getClass());
        envelope.addMapping("http://results.ws.app.example/xsd", "GetFilesResponse", getFilesResponse.getClass());
        return envelope;
    }

    /**
     * Method to get a file.
     *
     * @return SoapObject with the session token and the file id
     */
    private SoapObject createRequest() {
        //Method
        SoapObject request = new SoapObject("http://ws.app.example", "getFile");
        //Params
        GetFileRequest getFile = new GetFileRequest();
        getFile.setSessionToken(MemoryInfo.getSessionToken());
        getFile.setFileId(fileId);

        //Add values to Object
        PropertyInfo pi = new PropertyInfo();
        pi.setNamespace("http://requests.ws.app.example/xsd");
        pi.setName("request");
        pi.setValue(getFile);
        pi.setType(getFile.getClass());
        request.addProperty(pi);

        return request;
    }

    /**
     * Pick the values from the SoapObject.
     */
    private OtAttachment processResponse(SoapObject resSoap) throws UnknownException, SessionException {

        if (resSoap != null) {
            String errorMessage;
            if (resSoap.getProperty(0) != null){
                errorMessage = resSoap.getProperty(0).toString();
            } else {
                errorMessage = null;
            }
            String errorCode = resSoap.getProperty(1).toString();

            Log.i(TAG, "RESPONSE: " + errorCode + (errorMessage != null ? " - " + errorMessage : ""));

            if ("OK".equalsIgnoreCase(errorCode)) {
                OtAttachment file = new OtAttachment();

                // Property 2 holds a single file object whose simple properties are copied onto
                // the attachment by name; nested SoapObject values are skipped.
                SoapObject fileSoap = (SoapObject) resSoap.getProperty(2);
                int count = fileSoap.getPropertyCount();
                for (int j = 0; j < count; j++) {
                    PropertyInfo pi = new PropertyInfo();
                    fileSoap.getPropertyInfo(j, pi);
                    if(!(pi.getValue() instanceof SoapObject)) {
                        file.setProperty(pi.getName(), pi.getValue());
                    }
                }

                return file;
            } else if (errorMessage != null && ("WRONG_USERNAME_OR_PASSWORD".equalsIgnoreCase(errorMessage)
                    || "SESSION_ERROR".equalsIgnoreCase(errorMessage))) {
                // Only these two messages count as session errors; a non-OK reply without a
                // message throws UnknownException and is retried.
                throw new SessionException();
            } else {
                throw new UnknownException();
            }
        } else {
            throw new UnknownException();
        }
    }
}
