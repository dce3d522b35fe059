/*
 * Downloads the attachment list of one work order from the web service and replaces the
 * attachments stored locally for that work order. doInBackground sends a getFiles SOAP request
 * with the session token and work order number, retries with a growing timeout when the reply is
 * rejected, and leaves the parsed list in files. onPostExecute writes that list to Realm in one
 * transaction and then tells the listener whether a list arrived, or logs the user out on a
 * session error. There is no cancellation check in this task.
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
import com.dranotor.shot.ws.attachment.GetFilesRequest;
import com.dranotor.shot.ws.attachment.GetFilesResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;
import com.dranotor.shotd.R;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Gets the files of a work order and stores them in the database.
 */
public class GetAttachmentsTask extends AsyncTask<String, Void, GetAttachmentsTask.TaskResult> {
    public final static String TAG = "GetAttachmentsTask";

    @SuppressLint("StaticFieldLeak")
    private android.content.Context appContext;
    /**
     * Assigned only when processResponse returns normally, so a non-null value means the fetch
     * succeeded.
     */
    private List<OtAttachment> files;
    /**
     * Attempt counter starting at 1, also used as the timeout multiplier.
     */
    private int tries = 1;
    private String numOt;

    GetAttachmentsTask(Context appContext, GetAttachmentsTaskListener listener) {
        super();
        this.appContext = appContext;
        this.listener = listener;
    }

    interface GetAttachmentsTaskListener {
        void onFinishGetAttachmentsTask(boolean error);
    }

    private GetAttachmentsTaskListener listener;

    public enum TaskResult {
        OK, SESSION_ERROR, ERROR;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected TaskResult doInBackground(String... params) {

        try {
            // Without a work order number the result is null; onPostExecute then skips saving and
            // reports an error to the listener.
            if (params.length == 0) return null;//numOt is required.
            numOt = params[0];
            // Up to WS_REQUEST_MAX_RETRYS attempts; with a limit of 3 and a base timeout T,
            // rejected replies lead to waits of T, 2T and 3T before ERROR is returned.
            while (ShotWSValues.WS_REQUEST_MAX_RETRYS >= tries) {
                SoapObject request = createRequest();

                //DataTypes: -> RESPONSE OBJECT.
                GetFilesResponse getFilesResponse = new GetFilesResponse();

                //CREATE ENVELOPE
                SoapSerializationEnvelope envelope = createEnvelope(request, getFilesResponse);


                HTTPTransportSeWithGzipEncoding transporte = new HTTPTransportSeWithGzipEncoding("https://files.host.example/appws/services/AppWS?wsdl", ShotWSValues.WS_CONNECTION_TIMEOUT * tries);
                transporte.debug = true;
                transporte.call("http://ws.app.example/getFiles", envelope);

                try {
                    files = processResponse((SoapObject) envelope.getResponse());
                    return TaskResult.OK;
                } catch (UnknownException e) {
                    // Only a rejected reply retries; transport exceptions fall through to the
                    // outer catch and end the task.
                    tries++;
                }
            }
            return TaskResult.ERROR;
        } catch (SessionException e) {
            return TaskResult.SESSION_ERROR;
        } catch (Exception e) {
            Log.e(TAG, "Exception getting Files: " + e.getMessage());
            return TaskResult.ERROR;
        }

    }

    @Override
    protected void onPostExecute(TaskResult result) {
        super.onPostExecute(result);
        boolean error = true;
        if (result == TaskResult.SESSION_ERROR) {
            UserSessionUtils.invalidateLogin(appContext, true);
            Toast.makeText(appContext, R.string.session_error, Toast.LENGTH_SHORT).show();
        } else {
            //Save All
            if (result == TaskResult.OK && files != null) {
                Realm realm = Realm.getDefaultInstance();
                try {
                    realm.beginTransaction();
                    // Every stored row of the work order is deleted before inserting, so
                    // attachments removed on the server disappear locally, and an empty list
                    // leaves none.
                    RealmResults<OtAttachment> results = realm.where(OtAttachment.class).equalTo("numOt", numOt).findAll();
                    results.deleteAllFromRealm();
                    realm.insertOrUpdate(files);
                    realm.commitTransaction();
                } catch (Exception ignored) {
                    // A failure rolls back both the delete and the insert, keeping the previous
                    // rows.
                    realm.cancelTransaction();
                } finally {
                    realm.close();
                }
            }
            //Always call listener (if any).
            if (listener != null) {
                // Passes false when a list was fetched and true for ERROR or a null result; the
                // session-error branch skips the listener.
                listener.onFinishGetAttachmentsTask(files != null ? false : error);
            }
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);

    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }


    /**
     * @return SoapSerializationEnvelope for the request and the response
     */
    private SoapSerializationEnvelope createEnvelope(SoapObject request, GetFilesResponse getFilesResponse) {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // Needs the request from createRequest, since the mapped class is read from its property
        // 0.
        envelope.addMapping("http://requests.ws.app.example/xsd", "GetFilesRequest", request.getProperty(0).getClass());
        envelope.addMapping("http://results.ws.app.example/xsd", "GetFilesResponse", getFilesResponse.getClass());
        return envelope;
    };

    /**
     * Method to get files.
     * @return SoapObject with the session token and the work order number
     */
    private SoapObject createRequest() {
        //Method
        SoapObject request = new SoapObject("http://ws.app.example", "getFiles");
        //Params
        GetFilesRequest getFiles = new GetFilesRequest();
        getFiles.setSessionToken(MemoryInfo.getSessionToken());
        getFiles.setNumOt(numOt);
        //Add values to Object
        PropertyInfo pi = new PropertyInfo();
        pi.setNamespace("http://requests.ws.app.example/xsd");
        pi.setName("request");
        pi.setValue(getFiles);
        pi.setType(getFiles.getClass());
        request.addProperty(pi);

        return request;
    }

    /**
     * Pick the values from the SoapObject.
     */
    private List<OtAttachment> processResponse(SoapObject resSoap) throws SessionException, UnknownException {

        // A null reply throws UnknownException, which the caller retries.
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

                List<OtAttachment> files = new ArrayList<>();

                // File objects start at property 2, after the message and the status code; a reply
                // with 5 properties yields 3 attachments, and one with only 2 yields an empty
                // list.
                for (int i = 2; i < resSoap.getPropertyCount(); i++) {
                    SoapObject fileSoap = (SoapObject) resSoap.getProperty(i);
                    OtAttachment file = new OtAttachment();
                    for (int j = 0; j < fileSoap.getPropertyCount(); j++) {
                        PropertyInfo pi = new PropertyInfo();
                        fileSoap.getPropertyInfo(j, pi);
                        // Nested SoapObject values are skipped; simple values are set on the
                        // attachment by property name.
                        if(!(pi.getValue() instanceof SoapObject)) {
                            file.setProperty(pi.getName(), pi.getValue());
                        }
                    }
                    files.add(file);
                }
                return files;
            } else if (errorMessage != null && ("WRONG_USERNAME_OR_PASSWORD".equalsIgnoreCase(errorMessage)
                    || "SESSION_ERROR".equalsIgnoreCase(errorMessage))) {
                // A session error needs one of these two messages; any other non-OK reply,
                // including one without a message, throws UnknownException and is retried.
                throw new SessionException();
            } else {
                throw new UnknownException();
            }
        } else {
            throw new UnknownException();
        }
    }

}
