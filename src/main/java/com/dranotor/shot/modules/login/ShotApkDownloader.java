/*
 * Downloads an APK over HTTP POST into the app's files directory as shot.apk, opened
 * world-readable, then hands it to the package installer with an ACTION_VIEW intent. onPreExecute
 * shows a progress dialog whose cancellation cancels the task. doInBackground copies the response
 * body in 1024-byte chunks, checking for cancellation at each chunk and publishing a percentage.
 * onPostExecute dismisses the dialog and starts the installer only on success. getNewHttpClient
 * supplies the client with http and https schemes.
 */
package com.dranotor.shot.modules.login;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.dranotor.shot.dialogs.CustomProgressDialog;
import com.dranotor.shotd.R;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class ShotApkDownloader extends AsyncTask<String, Integer, Boolean> {

    /////---------------------------------------------- CONSTANTS  ----------------------------------------/////
    private final static String TAG = "ShotApkDownloader";

    private static final int HTTP_PORT = 80;
    private static final int HTTPS_PORT = 443;
    private static final int DATA_BUFFER_SIZE = 1024;
    private static final int PERCENTAGE = 100;
    private static final String SHOT_APK_FILE_NAME = "shot.apk";

    /////---------------------------------------------- INSTANCE VARIABLES ----------------------------------------/////

    private Context mContext;
    /**
     * Created in onPreExecute. onPostExecute dismisses it, and a user cancel closes it through the
     * dialog's own cancel.
     */
    private CustomProgressDialog mProgressDialog;
    /**
     * Set in doInBackground and read by onPostExecute for the installer URI; it must name the same
     * file that openFileOutput writes.
     */
    private File mFile;

    /////---------------------------------------------- CONSTRUCTORS ----------------------------------------/////
    public ShotApkDownloader(Context ctx) {
        this.mContext = ctx;
    }

    /////---------------------------------------------- METHODS ----------------------------------------/////
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialog = new CustomProgressDialog(mContext, mContext.getString(R.string.downloading_shot));
        mProgressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                // Passing true interrupts the background thread; the read loop also checks
                // isCancelled at each chunk.
                ShotApkDownloader.this.cancel(true);
            }
        });
        mProgressDialog.show();
    }

    @Override
    @SuppressWarnings("deprecation")
    @SuppressLint("WorldReadableFiles")
    protected Boolean doInBackground(String... sUrl) {

        try {
            HttpClient client = getNewHttpClient();
            HttpPost post = new HttpPost(sUrl[0]);
            // A cancel before the request skips it entirely and reports failure.
            if (!isCancelled()) {
                HttpResponse res = client.execute(post);

                // Total size, used for the download percentage
                long totalBytes = res.getEntity().getContentLength();

                InputStream urlIn = res.getEntity().getContent();

				/*
                 * Open a world-readable file so the package installer can read it
                 * */
                mFile = new File(mContext.getFilesDir(), SHOT_APK_FILE_NAME);
                // openFileOutput writes into getFilesDir(), so out and mFile refer to the same
                // shot.apk; an earlier download there is overwritten.
                OutputStream out = mContext.openFileOutput(SHOT_APK_FILE_NAME, Context.MODE_WORLD_READABLE);
				/*
                 * Initialize data buffer, number of bytes read, etc
                 * */
                byte[] dataBuffer = new byte[DATA_BUFFER_SIZE];
                int readingByte;
                long downloaded = 0;

                // read returns up to 1024 bytes per call and -1 at the end of the body; only the
                // count actually read is added and written.
                while ((readingByte = urlIn.read(dataBuffer)) != -1) {
                    if (isCancelled()) {
                        // The file is closed; the HTTP stream is left, as closing it would read the
                        // rest of the download first.
                        out.close();
                        return false;
                    }

                    downloaded += readingByte;

					/*
                     * Report current download percentage
					 * */
                    publishProgress((int) (downloaded * PERCENTAGE / totalBytes));

					/*
                     * Write the bytes the buffer read to the file
					 * */
                    out.write(dataBuffer, 0, readingByte);
                }
                //Close our streams
                out.close();
                urlIn.close();

                // A cancel during the last chunk still reports failure, even though the file is
                // complete.
                if (isCancelled()) {
                    return false;
                }
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Error downloading shot apk");
            return false;
        }

        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (result) {
            Log.i(TAG, "Shot apk download success");
            mProgressDialog.dismiss();

            Intent myIntent = new Intent();
            myIntent.setAction(android.content.Intent.ACTION_VIEW);
            // NEW_TASK lets startActivity work even when mContext is not an Activity.
            myIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			/*
			 * We need to provide the absolute reference to the file
			 * */
            myIntent.setDataAndType(Uri.fromFile(mFile), "application/vnd.android.package-archive");

            mContext.startActivity(myIntent);
            super.onPostExecute(result);
        } else {
            // A cancelled download ends in onCancelled instead; this one failed.
            Log.i(TAG, "Shot apk download failed");
            mProgressDialog.dismiss();
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        // Progress values arrive here on the UI thread and go only to the base class.
        super.onProgressUpdate(values);
    }

    @SuppressWarnings("deprecation")
    public HttpClient getNewHttpClient() {
        try {
            SSLSocketFactory sf = SSLSocketFactory.getSocketFactory();
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);

            HttpParams params = new BasicHttpParams();
            HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
            HttpProtocolParams.setContentCharset(params, "UTF-8");

            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), HTTP_PORT));
            registry.register(new Scheme("https", sf, HTTPS_PORT));

            ClientConnectionManager ccm = new ThreadSafeClientConnManager(params, registry);

            return new DefaultHttpClient(ccm, params);
        } catch (Exception e) {
            return new DefaultHttpClient();
        }
    }
}
