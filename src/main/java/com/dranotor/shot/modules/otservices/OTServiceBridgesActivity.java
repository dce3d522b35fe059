/*
 * Shows three lists from the starting intent, one above another: center taps, bridges and taps.
 * Each list has a label that is shown when the list is empty. onCreate reads the lists, gives each
 * one to its adapter and turns off scroll-container behavior. onResume reads the lists again, sets
 * each label both ways and refreshes the center-tap rows. It then sizes every list view to fit all
 * of its rows.
 */
package com.dranotor.shot.modules.otservices;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranotor.shot.model.WiskiBridge;
import com.dranotor.shot.model.WiskiCenterTap;
import com.dranotor.shot.model.WiskiTap;
import com.dranotor.shot.utils.asynctask.ShotActionBarUtils;
import com.dranotor.shotd.R;

import java.util.ArrayList;
import java.util.List;

public class OTServiceBridgesActivity extends ActionBarActivity {

    private static final String TAG = "OTServiceBridgesActivity";
    
    @InjectView(R.id.service_center_taps_listview) ListView            lvCenterTaps;
    @InjectView(R.id.service_center_taps_list_empty) TextView tvEmptyCenterTapsList;
    @InjectView(R.id.service_bridges_listview)  ListView            lvBridges;
    @InjectView(R.id.service_bridges_list_empty)  TextView  tvEmptyBridgesList;
    @InjectView(R.id.service_taps_listview)  ListView            lvTaps;
    @InjectView(R.id.service_taps_list_empty)  TextView  tvEmptyTapsList;

    private OTServiceCenterTapsAdapter mServiceCenterTapsAdapter;
    private OTServiceBridgesAdapter    mServiceBridgesAdapter;
    private OTServiceTapsAdapter mServiceTapsAdapter;

    /**
     * These start as empty lists so each adapter gets a list even when the intent carries no
     * extras; the reads below replace them.
     */
    private List<WiskiCenterTap> centerTaps = new ArrayList<WiskiCenterTap>();
    private List<WiskiBridge> bridges = new ArrayList<WiskiBridge>();
    private List<WiskiTap> taps = new ArrayList<WiskiTap>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_ot_services_bridges_lists);
        // This must follow setContentView, because the lookup searches the layout that was just
        // set; the list and label fields are null before it.
        ButterKnife.inject(this);

        // Only the center-tap label is forced visible here. The bridge and tap labels keep the
        // visibility from the layout unless their list turns out to have entries.
        tvEmptyCenterTapsList.setVisibility(View.VISIBLE);
        ShotActionBarUtils.initActionBar(this, getString(R.string.service_center_taps_title));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Each list is read under its own extra key, and its label is hidden only when that
            // list has at least one entry.
            centerTaps = bundle.getParcelableArrayList("center_taps");
            if (centerTaps != null && centerTaps.size() > 0){
                tvEmptyCenterTapsList.setVisibility(View.GONE);
            }
            bridges = bundle.getParcelableArrayList("service_bridges");
            if (bridges != null && bridges.size() > 0){
                tvEmptyBridgesList.setVisibility(View.GONE);
            }
            taps = bundle.getParcelableArrayList("taps");
            if (taps != null && taps.size() > 0){
                tvEmptyTapsList.setVisibility(View.GONE);
            }
        }
        
        // Each adapter is built over the list field as it is at this point, so changes made later
        // to that same list object show after notifyDataSetChanged.
        mServiceCenterTapsAdapter = new OTServiceCenterTapsAdapter(this, R.layout.list_item_service_center_tap, centerTaps);
        lvCenterTaps.setAdapter(mServiceCenterTapsAdapter);
        lvCenterTaps.setScrollContainer(false);

        mServiceBridgesAdapter = new OTServiceBridgesAdapter(this, R.layout.list_item_service_bridge, bridges);
        lvBridges.setAdapter(mServiceBridgesAdapter);
        lvBridges.setScrollContainer(false);

        mServiceTapsAdapter = new OTServiceTapsAdapter(this, R.layout.list_item_service_tap, taps);
        lvTaps.setAdapter(mServiceTapsAdapter);
        lvTaps.setScrollContainer(false);
        
    }

    /**
     * Sets a list view's height to the sum of all its rows, so every row shows without scrolling
     * inside the list. Each row is built fresh through getView with no recycled view and then
     * measured. For example, three rows of 40 px with a 2 px divider give 120 + 2 × 2 = 124 px.
     * The method returns without change when no adapter is set.
     */
    public static void justifyListViewHeightBasedOnChildren (ListView listView) {

        ListAdapter adapter = listView.getAdapter();

        if (adapter == null) {
            return;   
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View listItem = adapter.getView(i, null, listView);
            // Zero specs mean UNSPECIFIED in both directions, so each row reports the height it
            // wants with no width limit.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams par = listView.getLayoutParams();
        // The divider count is one less than the row count, and none for no rows.
        par.height = totalHeight + (listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0));
        listView.setLayoutParams(par);
        listView.requestLayout();
    }

    @Override
    protected void onResume() {
        // The extras are read on every resume and each label is set both ways, so it matches the
        // list that was just read.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            centerTaps = bundle.getParcelableArrayList("center_taps");
            bridges = bundle.getParcelableArrayList("service_bridges");
            taps = bundle.getParcelableArrayList("taps");
            if (centerTaps != null && !centerTaps.isEmpty()){
                tvEmptyCenterTapsList.setVisibility(View.GONE);
                showCenterTaps(centerTaps);
            }
            else {
                tvEmptyCenterTapsList.setVisibility(View.VISIBLE);
            }
            if (bridges != null && !bridges.isEmpty()){
                tvEmptyBridgesList.setVisibility(View.GONE);
            }
            else {
                tvEmptyBridgesList.setVisibility(View.VISIBLE);
            }
            if (taps != null && !taps.isEmpty()){
                tvEmptyTapsList.setVisibility(View.GONE);
            }
            else {
                tvEmptyTapsList.setVisibility(View.VISIBLE);
            }
        }
        
        // Sizing runs after the label updates and for all three lists, even when there are no
        // extras, using the rows each adapter holds at that moment.
        justifyListViewHeightBasedOnChildren(lvBridges);
        justifyListViewHeightBasedOnChildren(lvCenterTaps);
        justifyListViewHeightBasedOnChildren(lvTaps);
        
        super.onResume();
    }

    /**
     * Replaces the contents of the center-tap list field with the given rows and tells the adapter
     * to redraw. When the field is null it creates a list first, so clear and addAll have a
     * target.
     */
    private void showCenterTaps(List<WiskiCenterTap> centerTaps) {
        // A copy, since the field may be this very list, which is cleared below.
        centerTaps = new ArrayList<WiskiCenterTap>(centerTaps);
        if (this.centerTaps == null){
            this.centerTaps = new ArrayList<WiskiCenterTap>();
        }
        this.centerTaps.clear();
        this.centerTaps.addAll(centerTaps);
        if (this.centerTaps != null){
            mServiceCenterTapsAdapter.notifyDataSetChanged();
        }
    }

}
