/*
 * Binds the attachment list activity's views from a layout source: inject looks up both required
 * views by id and assigns them to the target's fields, and reset sets those fields back to null.
 */
package com.dranotor.shot.modules.otdetails.attachment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dranotor.shotd.R;

public class OtAttachListActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.dranotor.shot.modules.otdetails.attachment.OtAttachListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.lv_ot_attach, "field 'attachList'");
    target.attachList = (ListView) view;
    view = finder.findRequiredView(source, R.id.ll_no_ot_attach, "field 'noAttachments'");
    target.noAttachments = view;
  }

  public static void reset(OtAttachListActivity target) {
    target.attachList = null;
    target.noAttachments = null;
  }
}
