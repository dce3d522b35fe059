/*
 * Untitled dialog with a prompt, one text field and accept and cancel buttons. The caller sets its
 * minimum height with a dimen resource and reads the typed text through getText, usually from an
 * onAcceptClick override. Cancel skips onAcceptClick.
 */
package com.dranotor.shot.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.dranotor.shotd.R;

/**
 * Dialog with a text explaining the input, an EditText, an accept button that invokes
 * <code>onAcceptClick</code> and a cancel button.
 */
public class CustomInputDialog extends Dialog {

    /**
     * Looked up once in the constructor and read by getText.
     */
    private EditText inputText;

    /**
     * @param heightDimenResId dimen resource with the minimum height of the dialog's content
     */
    public CustomInputDialog(Context ctx, String text, int heightDimenResId) {
        super(ctx, R.style.Custom_dialog_theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_custom_input);

        // getDimensionPixelSize turns the dimen into whole pixels for the screen density. An id
        // that is not a dimen resource throws Resources.NotFoundException.
        findViewById(R.id.input_dialog_root).setMinimumHeight(
                ctx.getResources().getDimensionPixelSize(heightDimenResId));
        ((TextView) findViewById(R.id.input_dialog_text)).setText(text);
        inputText = (EditText) findViewById(R.id.input_dialog_input);
        findViewById(R.id.input_dialog_accept).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By overriding onAcceptClick, a subclass can check getText before it calls super
                // to dismiss.
                onAcceptClick();
            }
        });
        findViewById(R.id.input_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * @return the text typed by the user
     */
    public String getText() {
        // Reads the field each time it is called, so it still gives the text after dismiss. An
        // empty field gives an empty string.
        return inputText.getText().toString();
    }

    /**
     * Called by the accept button. Closes the dialog.
     */
    public void onAcceptClick() {
        // An override that skips super keeps the dialog open, for example to reject an empty
        // entry.
        dismiss();
    }
}
