/*
 * Binds each annotated view field of an OtListItemElement to the view with the matching id under a
 * given root, and clears those fields again. inject must run after the row layout is inflated and
 * before any field is read. reset nulls all eight fields so the row no longer holds its views.
 */
package com.dranotor.shot.modules.otslist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranotor.shotd.R;

public class OtListItemElement$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, OtListItemElement target, Object source) {
    View view;
    // findRequiredView fails when the id is missing under source, and the quoted text names the
    // field in that error. A view of the wrong class fails at the cast that follows.
    view = finder.findRequiredView(source, R.id.ots_list_item_line1_2, "field 'otDataField'");
    target.otDataField = (TextView) view;
    view = finder.findRequiredView(source, R.id.ots_list_item_line1_1, "field 'installationDateField'");
    target.installationDateField = (TextView) view;
    view = finder.findRequiredView(source, R.id.ots_list_item_line2, "field 'line2'");
    target.line2 = (TextView) view;
    view = finder.findRequiredView(source, R.id.ots_list_item_uci, "field 'uciTag'");
    // Kept as a plain View, so no cast is involved for this field.
    target.uciTag = view;
    view = finder.findRequiredView(source, R.id.ots_list_item_recurrencerate, "field 'recurrenceRateTag'");
    target.recurrenceRateTag = (TextView) view;
    view = finder.findRequiredView(source, R.id.ots_list_item_equipmentchange, "field 'equipmentChange'");
    target.equipmentChange = (TextView) view;
    view = finder.findRequiredView(source, R.id.ots_list_item_call, "field 'phoneCall'");
    target.phoneCall = (ImageView) view;
    view = finder.findRequiredView(source, R.id.ots_list_item_marca, "field 'txtMarca'");
    target.txtMarca = (TextView) view;
  }

  /**
   * Nulls the same eight fields that inject assigns.
   */
  public static void reset(OtListItemElement target) {
    target.otDataField = null;
    target.installationDateField = null;
    target.line2 = null;
    target.uciTag = null;
    target.recurrenceRateTag = null;
    target.equipmentChange = null;
    target.phoneCall = null;
    target.txtMarca = null;
  }
}
