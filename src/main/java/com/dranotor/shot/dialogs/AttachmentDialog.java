/*
 * Untitled dialog that shows an image file next to a description box and passes both to the
 * abstract onAcceptClick. The caller calls setImage before showing it, since accept hands on
 * whatever file was set last. Cancel closes without calling the hook.
 */
package com.dranotor.shot.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;

import com.dranotor.shotd.R;

import java.io.File;

/**
 * Dialog that shows a picked image with a description field. Accepting hands both to
 * <code>onAcceptClick</code> and closes the dialog.
 */
public abstract class AttachmentDialog extends Dialog {

    private ImageView imageView;
    private EditText descText;
    /**
     * The file last given to setImage, passed to onAcceptClick as the same reference; it stays
     * null until setImage is called.
     */
    private File image;

    public AttachmentDialog(Context ctx) {
        super(ctx, R.style.Custom_dialog_theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_attachment);

        imageView = (ImageView) findViewById(R.id.attachment_dialog_image);
        descText = (EditText) findViewById(R.id.attachment_dialog_desc);
        findViewById(R.id.attachment_dialog_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The hook runs before dismiss, so a subclass sees the description while the
                // dialog is still open.
                onAcceptClick(image, descText.getText().toString());
                dismiss();
            }
        });
        findViewById(R.id.attachment_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * Shows the image to attach and clears the description of a previous one.
     */
    public void setImage(File image) {
        this.image = image;
        // Decodes the whole file on the calling thread. A null file, or one BitmapFactory cannot
        // decode, leaves the image view empty.
        imageView.setImageBitmap(image != null ? BitmapFactory.decodeFile(image.getPath()) : null);
        // Clears the description so a reused dialog does not show the text typed for the previous
        // image.
        descText.setText("");
    }

    protected abstract void onAcceptClick(File image, String desc);
}
