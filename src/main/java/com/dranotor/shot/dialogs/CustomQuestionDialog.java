/*
 * Untitled yes/no dialog. Accept goes through the overridable onAccept. Cancel calls cancel
 * directly, so any cancel listener fires. The caller picks a dimen resource for the minimum height
 * of the content.
 */
package com.dranotor.shot.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dranotor.shotd.R;

/**
 * Dialog with a question, an accept button that invokes <code>onAccept</code> and a cancel button.
 */
public class CustomQuestionDialog extends Dialog {

    /**
     * @param heightDimenResId dimen resource with the minimum height of the dialog's content
     */
    public CustomQuestionDialog(Context ctx, String text, int heightDimenResId) {
        super(ctx, R.style.Custom_dialog_theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_question);

        // Set on the root view, so a short question still gets the height the caller asked for.
        // Longer text can grow past it.
        findViewById(R.id.question_dialog_root).setMinimumHeight(
                ctx.getResources().getDimensionPixelSize(heightDimenResId));
        ((TextView) findViewById(R.id.question_dialog_text)).setText(text);
        findViewById(R.id.question_dialog_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through the public method so that a subclass can act on the answer before
                // the dialog closes.
                onAccept();
            }
        });
        findViewById(R.id.question_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * Called by the accept button. Closes the dialog.
     */
    public void onAccept() {
        // A subclass that overrides this without calling super must close the dialog itself.
        dismiss();
    }
}
