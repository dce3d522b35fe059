/*
 * Copies views found in the given source into four fields of a BridgesListActivity, and clears
 * those fields again. inject looks up each view by id through the finder and casts it to the
 * field's type. reset sets the same four fields back to null.
 */
package com.dranotor.shot.modules.smot.bridges;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranotor.shotd.R;

public class BridgesListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final BridgesListActivity target, Object source) {
    View view;
    // findRequiredView takes a description of the target field, which ButterKnife puts in its
    // error when the id is absent from the source.
    view = finder.findRequiredView(source, R.id.bridges_listview, "field 'lvBridges'");
    target.lvBridges = (ListView) view;
    view = finder.findRequiredView(source, R.id.bridges_view, "field 'vNodes'");
    target.vNodes = view;
    view = finder.findRequiredView(source, R.id.bridges_list_empty, "field 'tvEmptyList'");
    target.tvEmptyList = (TextView) view;
    view = finder.findRequiredView(source, R.id.bridges_list_filter, "field 'etFilterNodes'");
    target.etFilterNodes = (EditText) view;
  }

  public static void reset(BridgesListActivity target) {
    target.lvBridges = null;
    target.vNodes = null;
    target.tvEmptyList = null;
    target.etFilterNodes = null;
  }
}
