package com.dranotor.shot.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.dranotor.shotd.R;

/**
 * <p><b>Description</b>: Dialog with an EditText, a TextView to explain the purpose of the input,
 * a Spinner with the incidence causes and two buttons: one for cancel and one for accepting the changes.</p>
 */
public class IncidenceDialog extends Dialog {
    @InjectView(R.id.custom_input_dialog_input)
    EditText inputText;

    @InjectView(R.id.custom_input_dialog_text)
    TextView dialogText;

    @InjectView(R.id.incidence_causes_spinner)
    public Spinner spIncidenceCauses;

    @InjectView(R.id.custom_input_dialog_accept)
    public Button acceptButton;


    /**
     * These are plain holders filled by callers through the setters. Nothing here reads them from
     * the input or the spinner, so they stay null until set.
     */
    private String incidenceCause = null;
    private String incidenceText = null;

    /**
     * Default constructor
     * @param ctx the current context
     * @param text the text to be shown
     */
    public IncidenceDialog(Context ctx, String text) {
        super(ctx, R.style.Custom_dialog_theme);

        // Set window attributes
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // setContentView must follow requestWindowFeature, because Android rejects window feature
        // requests once content has been added.
        setContentView(R.layout.incidence_layout);
        // Injection needs the inflated layout, so it must come after setContentView; until then
        // the view fields are null.
        ButterKnife.inject(this);

        dialogText.setText(text);
    }

    /**
     * OnClick listener for the cancel button. Invokes <code>onCancel</code>.
     * @see IncidenceDialog#onCancel()
     */
    @OnClick(R.id.custom_input_dialog_cancel)
    public void onCancelClick() {
        onCancel();
    }

    /**
     * Accepts the changes
     */
    public void onAcceptClick() {
        // Unlike onCancelClick, this method has no @OnClick binding, so the accept button reaches
        // it only through a listener attached to getAcceptButton().
        dismiss();
    }

    /**
     * Cancels the changes
     */
    public void onCancel() {
        dismiss();
    }

    public EditText getInputText() {
        return inputText;
    }

    public Spinner getSpIncidenceCauses() {
        return spIncidenceCauses;
    }

    public Button getAcceptButton() {
        return acceptButton;
    }

    public void setIncidenceText(String incidenceText) {this.incidenceText = incidenceText;}

    public void setIncidenceCause(String incidenceCause) {this.incidenceCause = incidenceCause;}

    public String getIncidenceCause() {return incidenceCause;}

    public String getIncidenceText() {return incidenceText;}
}
