/*
 * Untitled dialog with a fixed message beside a spinner. It has no buttons, so the caller
 * dismisses it when the work ends.
 */
package com.dranotor.shot.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.dranotor.shotd.R;

/**
 * Dialog with a progress spinner and a message. Going back or touching outside cancels it through
 * <code>cancel()</code> while it is cancelable.
 */
public class CustomProgressDialog extends Dialog {

    /**
     * The text is set only here, and nothing changes it later.
     */
    public CustomProgressDialog(Context ctx, String text) {
        super(ctx, R.style.Custom_dialog_theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_progress);

        ((TextView) findViewById(R.id.progress_dialog_text)).setText(text);
    }
}
