/*
 * Untitled message dialog. Its only button goes through the overridable onAcceptClick, so a
 * subclass can act before closing or keep the dialog open.
 */
package com.dranotor.shot.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dranotor.shotd.R;

/**
 * Dialog with a message and an accept button that invokes <code>onAcceptClick</code>.
 */
public class CustomInfoDialog extends Dialog {

    public CustomInfoDialog(Context ctx, String text) {
        super(ctx, R.style.Custom_dialog_theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_info);

        ((TextView) findViewById(R.id.info_dialog_text)).setText(text);
        findViewById(R.id.info_dialog_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls the public method so that an override decides whether the dialog closes.
                onAcceptClick();
            }
        });
    }

    /**
     * Called by the accept button. Closes the dialog.
     */
    public void onAcceptClick() {
        // An override that does not call super leaves the dialog open.
        dismiss();
    }
}
