/*
 * Uploads one picked image per start request as a SOAP sendFile call and reports each upload in
 * its own notification. onStartCommand runs on the main thread: it gives the upload a fresh tag
 * and id, stores them and the notification text in the intent's extras, and shows an ongoing
 * "sending" notification before the intent is queued. onHandleIntent then runs on the worker
 * thread: it base64-encodes the file into the request, sends it, stores the returned attachment
 * list in Realm and turns the notification into a success or error one. Retryable failures add a
 * Retry action whose pending intent sends the same intent back through onStartCommand with a
 * higher retry count.
 */
package com.dranotor.shot.modules.otdetails.attachment;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.dranotor.shot.exceptions.SessionException;
import com.dranotor.shot.exceptions.UnknownException;
import com.dranotor.shot.model.OtAttachment;
import com.dranotor.shot.utils.ShotWSValues;
import com.dranotor.shot.ws.attachment.GetFilesResponse;
import com.dranotor.shot.ws.attachment.SendFileRequest;
import com.dranotor.shot.ws.util.HTTPTransportSeWithGzipEncoding;
import com.dranotor.shotd.R;

import io.realm.Realm;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.kobjects.base64.Base64;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * An {@link android.app.IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 * <p/>
 */
public class SendAttachmentService extends IntentService {

    public static final String TAG = "SendAttachmentService";

    /**
     * Send attachment action/extra params
     */
    public static final String ACTION_SEND = "ACTION_SEND_ATTACHMENT";
    /**
     * The notification tag, id and text extras are written by onStartCommand, not by callers.
     */
    public static final String NOT_TAG = "NOT_TAG";
    public static final String NOT_ID = "NOT_ID";
    public static final String NOT_TEXT = "NOT_TEXT";
    /**
     * Holds how many retries this intent has had; it lengthens the connection timeout and decides
     * whether Retry is offered.
     */
    public static final String ACTION_SEND_RETRY = "ACTION_SEND_RETRY";
    public static final String SESSION = "SESSION";
    public static final String USER = "USER";
    public static final String NUM_OT = "NUM_OT";
    public static final String FILE_NAME = "FILE_NAME";
    public static final String FILE_DESC = "FILE_DESC";
    public static final String FILE_IMAGE = "FILE_IMAGE";

    /**
     * One builder is shared by every upload, on the main thread and the worker thread; each notify
     * call sets and builds it under the service's lock, under that upload's tag and id.
     */
    private NotificationCompat.Builder mBuilder;
    private NotificationManager notificationManager;

    /**
     * Static counter for notification ids; together with the millisecond tag, each upload gets its
     * own tag and id pair.
     */
    private static int count = 0;

    public SendAttachmentService() {
        // Names the worker thread that runs onHandleIntent.
        super("SendAttachmentService");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Intents without a file name get no notification but are still queued.
        String fileName = intent.getStringExtra(FILE_NAME);
        String desc = intent.getStringExtra(FILE_DESC);
        if(fileName != null) {
            int notId = intent.getIntExtra(NOT_ID, 0);
            String notTag = intent.getStringExtra(NOT_TAG);
            // A retried intent still carries its old tag and id, so its old error notification is
            // removed before a new one is posted.
            if (notTag != null) {
                getNotificationManager().cancel(notTag, notId);
            }

            // For example, the third upload since the process started gets id 2 and a tag holding
            // the current time in milliseconds.
            notId = count;
            count++;
            notTag = String.valueOf((new Date()).getTime());

            String notText;
            // A blank or whitespace-only description falls back to the file name.
            if(desc == null || desc.trim().isEmpty()) notText = fileName;
            else notText = desc;

            // These extras are written before super.onStartCommand, which queues this same intent
            // for onHandleIntent.
            intent.putExtra(NOT_ID, notId);
            intent.putExtra(NOT_TAG, notTag);
            intent.putExtra(NOT_TEXT, notText);

            showNotification(notTag, notId, notText);
        }
        return super.onStartCommand(intent, flags, startId);
    }


    /**
     * Marks failures worth retrying: a file that could not be read, or a server error that is not
     * a session error.
     */
    private static class RetryException extends Exception{

    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String notTag = intent.getStringExtra(NOT_TAG);
        int notId = intent.getIntExtra(NOT_ID, 0);
        String notText = intent.getStringExtra(NOT_TEXT);
        // 0 on the first attempt; each retryable failure raises it by one.
        int retry = intent.getIntExtra(ACTION_SEND_RETRY, 0);

        String desc = intent.getStringExtra(FILE_DESC);
        String session = intent.getStringExtra(SESSION);
        String user = intent.getStringExtra(USER);
        String numOt = intent.getStringExtra(NUM_OT);
        String fileName = intent.getStringExtra(FILE_NAME);
        File fileImage = (File)intent.getSerializableExtra(FILE_IMAGE);

        // Without every required extra nothing is sent, and the notification, if there is one,
        // becomes a non-retryable error.
        if(session == null || user==null || numOt==null || fileName==null || fileImage==null){
            if(notTag != null){
                showUpdateErrorNotification(false, intent, notTag, notId, notText);
            }
            return;
        }

        // Intents with any other action are dropped after the checks above.
        if(ACTION_SEND.equals(intent.getAction())) {
            try {
                SoapObject req = createRequest(session, user, numOt, fileName, desc, fileImage);
                GetFilesResponse resp = new GetFilesResponse();

                SoapSerializationEnvelope envelope = createEnvelope(req, resp);

                HTTPTransportSeWithGzipEncoding transporte;

                // The timeout grows with each retry: attempt 0 waits 1x WS_CONNECTION_TIMEOUT, and
                // retry 2 waits 3x.
                transporte = new HTTPTransportSeWithGzipEncoding(
                        "https://ws.example/services/AppWS?wsdl",
                        ShotWSValues.WS_CONNECTION_TIMEOUT * (retry + 1));

                transporte.debug = true;
                transporte.call("http://ws.app.example/sendFile", envelope);

                // A non-OK reply surfaces as an exception from processResponse, so the storing and
                // success steps below run only for an OK reply.
                List<OtAttachment> files = processResponse((SoapObject) envelope.getResponse());
                if (files != null) {
                    Realm realm = Realm.getDefaultInstance();
                    // On failure the transaction is cancelled and the exception rethrown, so a
                    // storage error ends in the non-retryable error notification; the Realm is
                    // closed either way.
                    try {
                        realm.beginTransaction();
                        realm.insertOrUpdate(files);
                        realm.commitTransaction();
                    } catch (Exception e) {
                        realm.cancelTransaction();
                        throw e;
                    } finally {
                        if (realm != null) {
                            realm.close();
                        }
                    }
                }

                // Mark notification as sent
                synchronized (this) {
                    // Clearing the progress bar and the ongoing flag turns the "sending"
                    // notification into a dismissible "sent" one under the same tag and id.
                    mBuilder.setProgress(0, 0, false)
                            .setTicker(getString(R.string.noti_finish_sent))
                            .setContentTitle(getString(R.string.not_file_sent))
                            .setContentText(notText)
                            .setOngoing(false);
                    getNotificationManager().notify(notTag, notId, mBuilder.build());
                }

            } catch (RetryException e) {
                Log.e(TAG, "Exception sending File: " + e.getMessage());
                // Retry is offered while the raised count is at most WS_REQUEST_MAX_RETRYS; the
                // raised count goes into the intent that the Retry action will resend.
                retry++;
                intent.putExtra(ACTION_SEND_RETRY, retry);
                showUpdateErrorNotification(
                        (retry <= ShotWSValues.WS_REQUEST_MAX_RETRYS),
                        intent, notTag, notId, notText);
            } catch (Exception e) {
                // Session, unknown-response, transport and storage failures end without a Retry
                // action.
                Log.e(TAG, "Exception sending File: " + e.getMessage());
                showUpdateErrorNotification(false, intent, notTag, notId, notText);
            }
        }

    }

    /**
     * Turns the upload's notification into an error notification; when retry is true, it also
     * attaches a Retry action that carries the given intent.
     */
    private synchronized void showUpdateErrorNotification(boolean retry, Intent intent, String notTag, int notId, String notText)
    {
        mBuilder.setProgress(0, 0, false)
                .setTicker(getString(R.string.noti_error_send))
                .setContentTitle(getString(R.string.noti_error_sending))
                .setContentText(notText)
                .setOngoing(false);

        if (retry) {
            // Tapping Retry redelivers this intent, with its updated retry count, to
            // onStartCommand; FLAG_ONE_SHOT allows one use. The upload's notification id keeps its
            // pending intent apart from another upload's.
            PendingIntent pending =
                    PendingIntent.getService(
                            this, notId, intent,
                            PendingIntent.FLAG_ONE_SHOT);
            mBuilder.addAction(
                    android.R.drawable.ic_menu_revert,
                    getString(R.string.retry),
                    pending);
        }

        getNotificationManager().notify(notTag, notId, mBuilder.build());
        // The Retry action belongs to this notification alone; the shared builder drops it.
        mBuilder.mActions.clear();
    }

    /**
     * Posts the ongoing notification with indeterminate progress, and creates the shared builder
     * on first use, which every later update relies on.
     */
    private synchronized void showNotification(String notTag, int notId, String notText)
    {
        // The user should not be able to open the file being sent.
        Intent intent = new Intent();
        PendingIntent pendingIntent =
                PendingIntent.getActivity(
                        this, 0,
                        intent,
                        PendingIntent.FLAG_ONE_SHOT);

        if (mBuilder == null) {
            mBuilder = new NotificationCompat.Builder(this);
        }

        mBuilder.setTicker(getString(R.string.noti_sending_file_shot))
                .setContentTitle(getString(R.string.noti_sending_file))
                .setContentText(notText)
                .setProgress(0, 0, true)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentIntent(pendingIntent)
                .setOngoing(true);

        getNotificationManager().notify(notTag, notId, mBuilder.build());
    }

    /**
     * Fetched on first use and cached for all notify and cancel calls.
     */
    private NotificationManager getNotificationManager()
    {
        if(notificationManager == null) {
            notificationManager =
                    (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return  notificationManager;
    }

// UTIL

    private SoapSerializationEnvelope createEnvelope(SoapObject request, GetFilesResponse getFilesResponse)
    {
        // SOAP 1.1 envelope; the mappings tie the request and response XML types to their Java
        // classes.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.setOutputSoapObject(request);
        // Property 0 is the SendFileRequest added by createRequest, so createRequest must have
        // succeeded before this is called.
        envelope.addMapping("http://requests.ws.app.example/xsd", "SendFileRequest", request.getProperty(0).getClass());
        envelope.addMapping("http://results.ws.app.example/xsd", "GetFilesResponse", getFilesResponse.getClass());
        return envelope;
    }

    /**
     * Builds the sendFile call with one "request" property that holds the session, user, order
     * number, file name, description and base64 file content.
     */
    private SoapObject createRequest(String session, String user, String numOt, String fileName,
                                 String fileDesc, File fileImage) throws RetryException {
        SoapObject request = new SoapObject("http://ws.app.example", "sendFile");



        FileInputStream fileInputStreamReader;
        SendFileRequest sendFile = new SendFileRequest();
        sendFile.setSessionToken(session);
        sendFile.setUser(user);
        sendFile.setNumOt(numOt);
        sendFile.setFileName(fileName);
        sendFile.setDescFile(fileDesc);

        try
        {

            fileInputStreamReader = new FileInputStream(fileImage);
            // The buffer is sized from the file length, so the whole file is held in memory, and
            // then again as base64 text.
            byte[] bytes = new byte[(int)fileImage.length()];
            int num = fileInputStreamReader.read(bytes);
            fileInputStreamReader.close();

            // A read result of -1 means no data was read; that case, like any open or read error,
            // becomes a RetryException.
            if(num < 0){
                throw new IOException();
            }
            String encodedBytes = Base64.encode(bytes);

            sendFile.setContent(encodedBytes);



            PropertyInfo pi = new PropertyInfo();
            pi.setNamespace("http://requests.ws.app.example/xsd");
            pi.setName("request");
            pi.setValue(sendFile);
            pi.setType(sendFile.getClass());
            request.addProperty(pi);

        }catch (IOException e)
        {
            throw new RetryException();
        }


        return request;
    }

    /**
     * Reads the reply by position: property 0 is the error message and may be null, property 1 is
     * the result code, and every property from index 2 on is one attachment.
     */
    private List<OtAttachment> processResponse(SoapObject resSoap)
            throws SessionException, UnknownException, RetryException {
        if (resSoap ==  null) {
            throw new UnknownException();
        }
        String errorMessage = null;
        if(resSoap.getProperty(0) != null) errorMessage = resSoap.getProperty(0).toString();
        String errorCode = resSoap.getProperty(1).toString();
        Log.i(TAG, "RESPONSE: " + errorCode + ((errorMessage!=null)?" - " + errorMessage : ""));

        // The result code is compared without regard to case.
        if("OK".equalsIgnoreCase(errorCode)) {
            List<OtAttachment> files = new ArrayList<OtAttachment>();

            // i=2 because 0 is usually exceptionMessage and 1 is responseResult
            for (int i = 2; i < resSoap.getPropertyCount(); i++) {
                SoapObject fileSoap = (SoapObject)resSoap.getProperty(i);
                OtAttachment file = new OtAttachment();
                for (int j = 0; j < fileSoap.getPropertyCount(); j++) {

                    PropertyInfo pi = new PropertyInfo();
                    fileSoap.getPropertyInfo(j, pi);

                    // Only simple values are copied into the attachment; nested SoapObject values
                    // are skipped.
                    if(!(pi.getValue() instanceof SoapObject)) {
                        file.setProperty(pi.getName(), pi.getValue());
                    }
                }
                files.add(file);
            }

            return files;
        } else {
            // A non-OK reply with no message gives UnknownException, which the caller does not
            // offer to retry.
            if (errorMessage == null) throw new UnknownException();
            Log.e(TAG, errorMessage);
            // Only these two messages count as session failures, which get no Retry; any other
            // message is treated as retryable.
            if ("WRONG_USERNAME_OR_PASSWORD".equalsIgnoreCase(errorMessage)
                    || "SESSION_ERROR".equalsIgnoreCase(errorMessage))
            {
                throw new SessionException();
            } else {
                throw new RetryException();
            }
        }
    }

}
