package com.dranotor.shot.modules.smot.nodes;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dranotor.shotd.R;

/** 
 * NOTE: Auto generated, do not edit!
 */ 

public class NodesListActivity$$ViewInjector {

  public static void inject(ButterKnife.Finder finder, NodesListActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.nodes_listview, "field 'lvNodes'");
    target.lvNodes = (ListView)view;
    view = finder.findRequiredView(source, R.id.nodes_view, "field 'vNodes'");
    target.vNodes = (View)view;
    view = finder.findRequiredView(source, R.id.nodes_list_empty, "field 'tvEmptyList'");
    target.tvEmptyList = (TextView)view;
  }

  public static void reset(NodesListActivity target) {
    target.lvNodes = null;
    target.vNodes = null;
    target.tvEmptyList = null;
  }
}
