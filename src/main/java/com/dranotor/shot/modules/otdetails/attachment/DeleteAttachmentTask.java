/*
 * Deletes one work-order attachment optimistically: the local Realm row is removed on the main
 * thread before the web service is called, and it is put back if the server call fails. The
 * constructor keeps an unmanaged copy of the attachment so it can still be written after the row
 * is gone. doInBackground sends a deleteFile SOAP request carrying the session token and file id
 * and stores the raw reply in mResponse. onPostExecute reads that reply through processResponse,
 * then restores the copy and shows an error toast when the reply is missing or not OK.
 */
package com.dranotor.shot.modules.otdetails.attachment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import com.dranotor.shot.model.OtAttachment;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.utils.UserSessionUtils;
import com.dranotor.shot.ws.attachment.GetFileRequest;
import com.dranotor.shot.ws.attachment.GetFilesResponse;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;
import com.dranotor.shotd.R;

import io.realm.Realm;
import io.realm.RealmResults;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class DeleteAttachmentTask  extends AsyncTask<Void, Void, Void> {
    public final static String TAG = "DeleteAttachmentTask";

    @SuppressLint("StaticFieldLeak")
    private android.content.Context appContext;
    /**
     * Written by doInBackground and read by onPostExecute; it stays null when the call throws,
     * which counts as an error.
     */
    private SoapObject mResponse;
    private String fileId ;
    private OtAttachment file;

    DeleteAttachmentTask(Context appContext, OtAttachment file){
        super();
        this.appContext = appContext;
        // Built field by field from the passed attachment, so the copy does not depend on the
        // database row that onPreExecute deletes.
        this.file = new OtAttachment(file.getNumOt(),file.getFileId(),file.getFileName(),file.getFileDesc(),file.getFileDate(),file.getExtension());
        this.fileId = file.getFileId();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        //Delete from Database instantly.
        Realm realm=Realm.getDefaultInstance();
        try {
            realm.beginTransaction();
            RealmResults<OtAttachment> results=realm.where(OtAttachment.class).equalTo("fileId",fileId).findAll();
            // Deletes at most one row, even if several share the file id.
            results.deleteFirstFromRealm();
            realm.commitTransaction();
        } catch (Exception ignored) {
            realm.cancelTransaction();
        } finally {
            if (realm !=null) realm.close();
        }
    }

    @Override
    protected Void doInBackground(Void... arg0) {

        try {
            SoapObject request = createRequest();

            //DataTypes: -> RESPONSE OBJECT.
            GetFilesResponse getFilesResponse = new GetFilesResponse();

            //CREATE ENVELOPE
            SoapSerializationEnvelope envelope = createEnvelope(request, getFilesResponse);


            // A single attempt with the base timeout; unlike the fetch tasks, there is no retry
            // loop here.
            HTTPTransportSeWithGzipEncoding transporte = new HTTPTransportSeWithGzipEncoding("https://files.host.example/appws/services/AppWS?wsdl",ShotWSValues.WS_CONNECTION_TIMEOUT);
            transporte.debug = true;
            transporte.call("http://ws.app.example/deleteFile", envelope);

            //Save response.
            mResponse = (SoapObject) envelope.getResponse();

        } catch (Exception e) {
            // Swallowed here; mResponse stays null and onPostExecute treats that as a failure.
            Log.e(TAG, "Exception deleting File: " + e.getMessage());
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        boolean error=true;
        //PROCESS RESPONSE
        if (mResponse != null) {
            // processResponse returns true only for an OK code, so error stays true for a null
            // reply or any other code.
            error=!processResponse(mResponse);
        }
        if (error){
            Realm realm=Realm.getDefaultInstance();
            try {
                realm.beginTransaction();
                // Restores the row captured in the constructor; insertOrUpdate also covers the
                // case where onPreExecute did not manage to delete it.
                realm.insertOrUpdate(file);
                realm.commitTransaction();
            } catch (Exception ignored) {
                realm.cancelTransaction();
            } finally {
                if (realm !=null) realm.close();
            }
            // Shown for every failure, including session errors, which also show their own toast
            // from processResponse.
            Toast.makeText(appContext, R.string.error_deleting, Toast.LENGTH_SHORT).show();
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
     * Creates SoapSerializationEnvelope
     *
     * @param request       Soap requets
     * @param getFilesResponse Soap GetFilesResponse Class
     * @return SoapSerializationEnvelope dedicated to Request and Response
     */
    private SoapSerializationEnvelope createEnvelope(SoapObject request, GetFilesResponse getFilesResponse) {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // The request class is read from property 0, so createRequest must have added it first; it
        // is the GetFileRequest built there.
        envelope.addMapping("http://requests.ws.app.example/xsd", "DeleteFileRequest", request.getProperty(0).getClass());
        envelope.addMapping("http://results.ws.app.example/xsd", "DeleteFileResponse", getFilesResponse.getClass());
        return envelope;
    };

    /**
     * @return SoapObject with the session token and the file id
     */
    private SoapObject createRequest() {
        SoapObject request = new SoapObject("http://ws.app.example", "deleteFile");

        GetFileRequest deleteFiles = new GetFileRequest();
        deleteFiles.setSessionToken(MemoryInfo.getSessionToken());
        deleteFiles.setFileId(fileId);

        //Add ResourceValues.
        PropertyInfo pi = new PropertyInfo();
        pi.setNamespace("http://requests.ws.app.example/xsd");
        pi.setName("request");
        pi.setValue(deleteFiles);
        pi.setType(deleteFiles.getClass());
        request.addProperty(pi);

        return request;
    }

    /**
     * ErrorMessage is optional, present if the error is not OK
     *
     * @param resSoap ResponseClass
     */
    private boolean processResponse(SoapObject resSoap) {
        // Property 0 holds the optional error message and property 1 the status code; the result
        // is true only when the code is OK, ignoring case.
        String errorMessage;
        if (resSoap.getProperty(0) != null){
            errorMessage = resSoap.getProperty(0).toString();
        } else {
            errorMessage = null;
        }
        String errorCode = resSoap.getProperty(1).toString();

        Log.i(TAG, "RESPONSE: " + errorCode + (errorMessage != null ? " - " + errorMessage : ""));

        if ("OK".equalsIgnoreCase(errorCode)) {
            return true;
        } else if (errorMessage == null || "WRONG_USERNAME_OR_PASSWORD".equalsIgnoreCase(errorMessage)
                || "SESSION_ERROR".equalsIgnoreCase(errorMessage)) {
            // A missing message, or one of the two session messages, logs the user out; any other
            // non-OK reply is only reported as a failed delete.
            UserSessionUtils.invalidateLogin(appContext, true);
            Toast.makeText(appContext, R.string.session_error, Toast.LENGTH_SHORT).show();
        }
        return false;
    }

}
