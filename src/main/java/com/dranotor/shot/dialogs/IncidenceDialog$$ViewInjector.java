/*
 * Binds the views of an IncidenceDialog. inject looks up each required view in the source by id,
 * casts it, and stores it in the matching dialog field. It also wires the cancel view's click to
 * the dialog's onCancelClick. reset nulls the four stored view fields.
 */
package com.dranotor.shot.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dranotor.shotd.R;

public class IncidenceDialog$$ViewInjector {
    /**
     * The description string passed to findRequiredView names the field or method being bound, and
     * ButterKnife reports it if the id is absent. Each cast assumes the layout's view is of that
     * widget type.
     */
    public static void inject(ButterKnife.Finder finder, final IncidenceDialog target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.incidence_causes_spinner, "field 'spIncidenceCauses'");
        target.spIncidenceCauses = (Spinner) view;
        view = finder.findRequiredView(source, R.id.custom_input_dialog_input, "field 'inputText'");
        target.inputText = (EditText) view;
        view = finder.findRequiredView(source, R.id.custom_input_dialog_text, "field 'dialogText'");
        target.dialogText = (TextView) view;
        view = finder.findRequiredView(source, R.id.custom_input_dialog_accept, "field 'acceptButton'");
        target.acceptButton = (Button) view;
        view = finder.findRequiredView(source, R.id.custom_input_dialog_cancel, "method 'onCancelClick'");
        // DebouncingOnClickListener ignores clicks that arrive before its re-enable is posted
        // back, so a rapid double tap calls onCancelClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    /**
     * Only the four view fields are cleared; the click listener set on the cancel view in inject
     * stays attached.
     */
    public static void reset(IncidenceDialog target) {
        target.spIncidenceCauses = null;
        target.inputText = null;
        target.dialogText = null;
        target.acceptButton = null;
    }
}
