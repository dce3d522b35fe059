/*
 * Shows the attachments of one work order, named by the ARG_OT extra, and lets the user view,
 * re-download, delete or add them. A Realm query sorted by file date feeds the list adapter
 * through a change listener. GetAttachmentsTask runs for the order number, and its start and end
 * toggle the shared loading flag and refresh animation. Viewing goes through a cache file: if the
 * file is absent or a retry is forced, GetAttachmentTask downloads the attachment, a
 * FileDecodeRunnable writes its content to the cache path on a separate thread, and a view intent
 * opens the result. Adding an attachment picks an image from the gallery, confirms it in an
 * AttachmentDialog and hands it to SendAttachmentService for upload.
 */
package com.dranotor.shot.modules.otdetails.attachment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranotor.shot.dialogs.AttachmentDialog;
import com.dranotor.shot.dialogs.CustomProgressDialog;
import com.dranotor.shot.dialogs.CustomQuestionDialog;
import com.dranotor.shot.model.OtAttachment;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shot.utils.asynctask.ShotActionBarUtils;
import com.dranotor.shot.utils.io.FileDecodeRunnable;
import com.dranotor.shot.utils.io.FileIOCallbackManager;
import com.dranotor.shot.utils.io.FileUtils;
import com.dranotor.shotd.R;

import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmResults;
import io.realm.Sort;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class OtAttachListActivity extends ActionBarActivity implements
        AdapterView.OnItemClickListener,
        GetAttachmentTask.GetAttachmentTaskListener,
        GetAttachmentsTask.GetAttachmentsTaskListener
{
    public static final String TAG = "OtAttachListActivity";
    public static final String ARG_OT = "ARG_OT";
    /**
     * Boolean extra that decides whether the add-attachment menu item is shown; it defaults to
     * false.
     */
    public static final String ARG_ASSING = "ARG_ASSING";
    /**
     * Request code that onActivityResult matches to recognise the gallery pick.
     */
    public static final int REQUEST_PICK_PHOTO = 1;

    /**
     * Uploads are still allowed above this count, but with more than 5 stored attachments the add
     * action first asks for confirmation.
     */
    public static final int MAX_FILE_WARNING = 5;

    /**
     * Work order number from ARG_OT; it filters the Realm query, titles the action bar and goes
     * with each upload.
     */
    private String numOt;
    @InjectView(R.id.lv_ot_attach)
    ListView attachList;
    @InjectView(R.id.ll_no_ot_attach)
    View noAttachments;
    /**
     * Starts empty and is filled only by the Realm change listener, so its positions match those
     * of mFiles.
     */
    private AttachmentAdapter mAdapter;
    /**
     * Live, asynchronously loaded query results; the click and context menu handlers index into
     * them with list positions.
     */
    private RealmResults<OtAttachment> mFiles;
    private Realm mRealm;
    /**
     * True while a GetAttachmentsTask run is shown as in progress; each toggleLoadingAnimation
     * call flips it.
     */
    private boolean loading = false;
    /**
     * Null until the refresh menu item is first selected, so animation steps are skipped before
     * then.
     */
    private View refreshButton = null;
    private Animation refreshAnim = null;
    private boolean assigned;
    /**
     * Created for the first picked image and reused for later ones.
     */
    private AttachmentDialog mDialog = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ot_attach_list);
        // Without an order number nothing is set up; the activity shows a toast and finishes.
        if(getIntent()!=null && getIntent().getExtras()!=null
                && getIntent().getExtras().containsKey(ARG_OT))
        {
            numOt = getIntent().getExtras().getString(ARG_OT);
            assigned = getIntent().getExtras().getBoolean(ARG_ASSING, false);
            // Injection must come before setAdapter and registerForContextMenu below, which both
            // use attachList.
            ButterKnife.inject(this);
            ShotActionBarUtils.initActionBar(this, getString(R.string.ot)+" "+numOt);
            mAdapter = new AttachmentAdapter(new ArrayList<OtAttachment>());
            attachList.setAdapter(mAdapter);
            attachList.setOnItemClickListener(this);
            registerForContextMenu(attachList);
            // The instance opened here is closed in onDestroy.
            mRealm = Realm.getDefaultInstance();
            // findAllSortedAsync returns at once; the listener below receives the loaded results
            // and every later change.
            mFiles = mRealm.where(OtAttachment.class).
                    equalTo("numOt", numOt).findAllSortedAsync("fileDate", Sort.ASCENDING);
            mFiles.addChangeListener(new RealmChangeListener<RealmResults<OtAttachment>>() {
                @Override
                public void onChange(RealmResults<OtAttachment> otAttachments) {
                    mAdapter.setData(otAttachments);
                    // An empty result shows the no-attachments view instead of leaving a blank
                    // list.
                    if (otAttachments.size() > 0) {
                        noAttachments.setVisibility(View.GONE);
                    } else {
                        noAttachments.setVisibility(View.VISIBLE);
                    }
                }
            });
            // Spins the refresh button about its centre through 700 degrees every 7000 ms, at
            // constant speed, repeating until it is cancelled.
            refreshAnim = new RotateAnimation(0, 700,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            refreshAnim.setInterpolator(new LinearInterpolator());
            refreshAnim.setRepeatCount(Animation.INFINITE);
            refreshAnim.setDuration(7000);

            // The first toggle reached from here only sets loading to true, because refreshButton
            // is still null.
            updateLocalData();
        }else{
            Toast.makeText(this, R.string.error_no_ot, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mRealm!=null) {
            mRealm.close();
        }
    }

    private void updateLocalData()
    {
        // Marks loading before the task starts; onFinishGetAttachmentsTask toggles it back when
        // the task ends.
        toggleLoadingAnimation();
        GetAttachmentsTask task = new GetAttachmentsTask(getApplicationContext(), this);
        task.execute(numOt);
    }

    @Override
    public void onFinishGetAttachmentsTask(boolean error) {
        // The list itself is not touched here; it follows the Realm change listener.
        if (error) Toast.makeText(this, R.string.server_error_response, Toast.LENGTH_SHORT).show();
        toggleLoadingAnimation();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.ot_attach_list_menu, menu);
        // Adding attachments is offered only when ARG_ASSING was true.
        menu.findItem(R.id.menu_ot_attach_add).setVisible(assigned);
        return true;
    }

    /**
     * Acts on the current value of loading: when true it stops and resets the animation and
     * re-enables the button, when false it disables the button and starts the spin, and in both
     * cases it then flips the flag.
     */
    private void toggleLoadingAnimation()
    {
        if (refreshButton != null) {
            if (loading) {
                if (refreshButton.getAnimation() != null) {
                    refreshButton.getAnimation().cancel();
                    refreshButton.getAnimation().reset();
                }
                refreshButton.setEnabled(true);
            } else {
                refreshButton.setEnabled(false);
                refreshButton.startAnimation(refreshAnim);
            }
        }
        loading = !loading;
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case R.id.menu_ot_attach_refresh:
                // Looks up the menu item's view so that later toggles can animate it.
                refreshButton = findViewById(R.id.menu_ot_attach_refresh);
                if (loading) {
                    // Stop Loading
                    loading = false;
                    toggleLoadingAnimation();
                } else {
                    updateLocalData();
                }
                break;
            case R.id.menu_ot_attach_add:
                // For example, with 6 stored attachments the confirmation dialog appears and the
                // picker opens only on accept; with 5 the picker opens directly.
                if (mFiles.size() > MAX_FILE_WARNING) {
                    new CustomQuestionDialog(this,
                            getString(R.string.warning_too_attachs),
                            R.dimen.custom_dialog_heigth_xs) {
                        @Override
                        public void onAccept() {
                            dismiss();
                            dispatchPickPhotoIntent();
                        }
                    }.show();
                } else {
                    dispatchPickPhotoIntent();
                }
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        if (v.getId() == attachList.getId()) {
            MenuInflater inflater = getMenuInflater();
            inflater.inflate(R.menu.ot_attach_menu, menu);
        }
        super.onCreateContextMenu(menu, v, menuInfo);
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result = true;
        // The menu info position indexes mFiles directly, which works because the adapter shows
        // the same results in the same order.
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        OtAttachment file = mFiles.get(info.position);
        if (file!=null) {
            switch (item.getItemId()) {
                case R.id.menu_ot_attach_see:
                    showFile(file, false); // Load file view intent (try cache first)
                    return result;
                case R.id.menu_ot_attach_retry:
                    showFile(file, true); // Load file view intent (force download)
                    return result;
                case R.id.menu_ot_attach_delete:
                    deleteAttachment(file);
                    return result;
                default:
                    break;
            }
        }
        // Unknown items, or a position with no attachment, fall through to the default handling.
        result = super.onContextItemSelected(item);
        return result;
    }

    private void dispatchPickPhotoIntent()
    {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // EXTRA_LOCAL_ONLY asks the picker for images already on the device; the constant needs
        // API 11 or later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            intent.putExtra(Intent.EXTRA_LOCAL_ONLY, true);
        }
        // If no app can handle the pick, nothing is started and no message is shown.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_PICK_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK && data != null) {
            // Accepting the dialog uploads the chosen file with its description through sendFile.
            if (mDialog == null) {
                mDialog = new AttachmentDialog(this) {
                    @Override
                    protected void onAcceptClick(File image, String desc) {
                        sendFile(image, desc);
                    }
                };
            }

            Uri photoURI = data.getData();
            // FileUtils.getBitmapFile resolves the content URI to a file; a missing URI or an
            // unresolved file leads to the image-not-found toast.
            File file = photoURI != null ? FileUtils.getBitmapFile(getContentResolver(), photoURI) : null;
            if(file != null) {
                mDialog.setImage(file);
                mDialog.show();
            } else {
                Toast.makeText(this, R.string.image_not_found, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        showFile(mFiles.get(position), false); // Load file view intent (try cache first)
    }

    /**
     * Created on the first download and then reused; each showLoading call replaces its cancel
     * listener.
     */
    private CustomProgressDialog mLoadingDialog;

    private void showFile(OtAttachment file, boolean forceDownload)
    {
        // The cache path depends only on the file id and extension, so a file downloaded once is
        // found here on later views.
        File f = getCacheFilePath(file);
        if (f.exists() && !forceDownload) {
            // View from cache
            viewFileIntent(f, file.getExtension());
        } else {
            // Download file and view
            final GetAttachmentTask task = new GetAttachmentTask(getApplicationContext(), this);
            // On API 11 and later the thread pool executor lets the download run alongside a
            // GetAttachmentsTask instead of waiting on the default serial executor.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, file.getFileId());
            } else {
                task.execute(file.getFileId());
            }
            // The task's result is delivered on the main thread only after this method returns, so
            // mLoadingDialog exists by then; cancelling the dialog cancels the download with
            // interruption.
            showLoading(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialogInterface) {
                    task.cancel(true);
                }
            });
        }
    }

    private void sendFile(File image, String desc)
    {
        // Everything the upload needs travels as extras: the File itself as a Serializable, plus
        // the session and installer number read from MemoryInfo at this moment.
        Intent i = new Intent(this, SendAttachmentService.class);
        i.setAction(SendAttachmentService.ACTION_SEND);
        i.putExtra(SendAttachmentService.NUM_OT, numOt);
        i.putExtra(SendAttachmentService.FILE_NAME, image.getName());
        i.putExtra(SendAttachmentService.FILE_DESC, desc);
        i.putExtra(SendAttachmentService.FILE_IMAGE, image);
        i.putExtra(SendAttachmentService.SESSION, MemoryInfo.getSessionToken());
        i.putExtra(SendAttachmentService.USER, MemoryInfo.getInstallerNumber());
        startService(i);
    }

    @Override
    public void onFinishGetAttachmentTask(OtAttachment file) {
        try
        {
            // A null result takes the same path as an I/O failure: the dialog is dismissed and an
            // error toast is shown.
            if (file == null) throw new IOException(getString(R.string.error_no_file_reached));
            // Once decoding starts, cancelling the dialog would only cancel the finished task, so
            // cancelling is disabled until the callback dismisses the dialog.
            mLoadingDialog.setCancelable(false);
            createCacheFileAndShow(file);
        } catch (IOException e) {
            e.printStackTrace();
            mLoadingDialog.dismiss();
            Toast.makeText(this, R.string.error_loading_file, Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteAttachment(OtAttachment file) {
        // No callback is passed, so nothing in this activity reacts to the task's outcome.
        DeleteAttachmentTask task = new DeleteAttachmentTask(getApplicationContext(), file);
        task.execute();
    }

    private void showLoading(DialogInterface.OnCancelListener cancelListener) {
        if (mLoadingDialog==null) {
            mLoadingDialog = new CustomProgressDialog(OtAttachListActivity.this,
                    getString(R.string.loading_file));
        }
        // A null listener produces a dialog the user cannot dismiss.
        if (cancelListener!=null) {
            mLoadingDialog.setOnCancelListener(cancelListener);
            mLoadingDialog.setCancelable(true);
        } else {
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.show();
    }

    private void viewFileIntent(File file, String extension) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The MIME type comes from the stored extension through FileUtils.getType.
        intent.setDataAndType(Uri.fromFile(file), FileUtils.getType(extension));
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        } else {
            Toast.makeText(this, R.string.no_apps_for_file, Toast.LENGTH_SHORT).show();
        }
    }

    private void createCacheFileAndShow(OtAttachment file)
    {
        File f = getCacheFilePath(file);
        // The callback carries the target file and extension; when its error field is non-null it
        // shows a toast and logs the message instead of opening the file, and in both cases it
        // first dismisses the loading dialog.
        FileIOCallbackManager.FileIOCallback callback = new FileIOCallbackManager.FileIOCallback() {
            @Override
            public void call() {
                if (mLoadingDialog!= null) {
                    mLoadingDialog.dismiss();
                }
                if (error!=null) {
                    Toast.makeText(OtAttachListActivity.this,
                            R.string.error_saving_file, Toast.LENGTH_SHORT).show();
                    Log.e(TAG, error.getMessage());
                } else {
                    viewFileIntent(this.file, extension);
                }
            }
        };
        callback.file = f;
        callback.extension = file.getExtension();
        // Decoding and writing run on a new thread so the main thread is not blocked while the
        // content is turned into a file.
        new Thread(new FileDecodeRunnable(file.getContent(), f, callback)).start();
    }

    private File getCacheFilePath(OtAttachment file) {
        // The external cache is preferred; when it is unavailable (null), the internal cache
        // directory is used.
        File storageDir = getExternalCacheDir();
        if (storageDir == null) storageDir = getCacheDir();
        // Dots are removed from the extension, so both ".pdf" and "pdf" give "42.pdf" for file id
        // 42.
        return new File(storageDir,
                file.getFileId()+"."+file.getExtension().replace(".", ""));
    }
}
