/*
 * Untitled dialog with one call button per number. Each button shows a formatted string resource,
 * asks WiskiOTPhoneCaller to dial its own number and then closes the dialog. Cancel closes without
 * dialling.
 */
package com.dranotor.shot.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dranotor.shot.utils.WiskiOTPhoneCaller;
import com.dranotor.shotd.R;

/**
 * Dialog that lets the user choose which of the two phones of a customer to call.
 */
public class CallPhoneDialog extends Dialog {

    public CallPhoneDialog(Context ctx, String phone, String mobilePhone) {
        super(ctx, R.style.Custom_dialog_theme);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_call_phone);

        // Both buttons are always shown, whatever values are passed, and each label formats the
        // number it dials.
        setCallButton(R.id.call_phone_dialog_phone, ctx.getString(R.string.call_phone_dialog_phone, phone), phone);
        setCallButton(R.id.call_phone_dialog_mobile, ctx.getString(R.string.call_phone_dialog_mobile, mobilePhone), mobilePhone);
        findViewById(R.id.call_phone_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
    }

    /**
     * Shared by both buttons. The number is captured as final, so each listener dials only its own
     * number.
     */
    private void setCallButton(int id, String label, final String number) {
        TextView button = (TextView) findViewById(id);
        button.setText(label);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss runs after the call request returns.
                WiskiOTPhoneCaller.callPhone(getContext(), number);
                dismiss();
            }
        });
    }
}
