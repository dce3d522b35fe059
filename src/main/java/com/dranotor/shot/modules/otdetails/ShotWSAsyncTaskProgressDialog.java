package com.dranotor.shot.modules.otdetails;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.dranotor.shot.dialogs.CustomInfoDialog;
import com.dranotor.shot.dialogs.CustomProgressDialog;
import com.dranotor.shot.utils.asynctask.ShotWSAsyncTask;
import com.dranotor.shotd.R;

/**
 * Base for the SOAP tasks. It shows a cancelable progress dialog and runs doInOnBackground, and it
 * reports a false result with a generic connection error.
 */
public abstract class ShotWSAsyncTaskProgressDialog extends ShotWSAsyncTask {

	protected static String TAG = "ShotAsyncTaskProgressDialog";

	/** ProgressDialog */
	protected CustomProgressDialog mProgressDialog;
	
	/** The progress dialog text */
	protected final String progressDialogText;
	

	/**
	 * Instantiates a new shot asynctask.
	 * 
	 * @param context
	 *            the context
	 * @param progressDialogText
	 *            the text shown in the progress dialog
	 */
	public ShotWSAsyncTaskProgressDialog(Context context, String progressDialogText) {
		super(context);
		this.progressDialogText = progressDialogText;
	}

	/**
	 * Launches a new progress dialog to indicate the user that an asynctask is working
	 */
	@Override
	protected void onPreExecute() {

		// Call superclass ShotWSAsyncTask
		super.onPreExecute();

		// mostrar un dialog con el progess dialog y con el text recibido como
		// parametro
		mProgressDialog = new CustomProgressDialog(ctx, progressDialogText) {

			// Cancelling the dialog also cancels the task while it runs, so the isCancelled checks
			// in doInOnBackground see it.
			@Override
			public void cancel() {
				if (getStatus() != null && getStatus().equals(AsyncTask.Status.RUNNING))
					ShotWSAsyncTaskProgressDialog.this.cancel(true);
				super.cancel();
			}
		};
		mProgressDialog.setCancelable(true);
		mProgressDialog.show();
		
		// Run specific preExecute behavior extending subclasses
		doInOnPreExecute();
	}

	
	
	/*
	 * -------------------------- Asynctask methods ----------------------------
	 */
	/**
	 * Do in background.
	 * 
	 * @param params
	 *            the params
	 * @return the boolean
	 */
	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			// Any exception becomes a false result. retry is raised so that the next attempt gets
			// a longer timeout.
			return doInOnBackground();
		} catch (Exception e) {
			// Analyze exception
			e.printStackTrace();
			Log.e(TAG, "Exception ShotAsyncTask - retry " + retry);
			retry++;
			//Close progressDialog
			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
		}

		// return ERROR
		return false;	
	}

	/**
	 * Do in on post execute.
	 *
	 * @param result the result
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		if (result) {
			if (!cancelled) {
				// The response is processed before the progress dialog is dismissed, so dialogs
				// opened by subclasses appear first.
				processResponse(mResponse);
				// Dismiss progres dialog
				try {
					mProgressDialog.dismiss();
					mProgressDialog = null;
				} catch (Exception e) {
					//do nothing (the dialog could not be dismissed)
					Log.e(TAG, "Can not dismiss progress dialog");
				}
			}
		} else {
			// A false result here comes from an exception, because a cancelled task goes to
			// onCancelled instead.
			Log.e(TAG, "Can not get connection");
			// Show Generic error
			CustomInfoDialog dialog = new CustomInfoDialog(ctx,
					ctx.getString(R.string.connection_error));
			dialog.show();
		}	
	}

	
	/**
	 * On cancelled.
	 */
	@Override
	protected void onCancelled() {
		//Close progressDialog
		if (mProgressDialog != null && mProgressDialog.isShowing())
			mProgressDialog.dismiss();
	}

}
