/*
 * Shows a swipeable pager of bridge detail pages for one node. The intent extras supply the node
 * code for the action bar title, the full bridge list for the pager adapter, and the bridge to
 * open first. A one-time hint of blinking arrows appears when the stored preference asks for it.
 * The preference is then removed, so the hint does not show again.
 */
package com.dranotor.shot.modules.smot.bridges;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

import com.dranotor.shot.model.WiskiSmotBridge;
import com.dranotor.shot.utils.asynctask.ShotActionBarUtils;
import com.dranotor.shot.utils.view.BlinkingArrows;
import com.dranotor.shotd.R;

import java.util.List;

public class BridgeDetailsActivity extends ActionBarActivity {

    private BridgesCollectionPageAdapter mBridgesCollectionPageAdapter;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_pager_bridges);

        mViewPager = (ViewPager) findViewById(R.id.pager);

        SharedPreferences settings = getSharedPreferences("shotpreferences", MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        // Defaults to false, so the hint shows only when true has been stored under this key.
        boolean showTooltip = settings.getBoolean("show_bridges_page_viewer_help", false);
        if (showTooltip) {
            View arrowLeft = findViewById(R.id.arrow_left);
            View arrowRight = findViewById(R.id.arrow_right);
            BlinkingArrows.showBlinkingArrows(arrowLeft, arrowRight);
            editor.remove("show_bridges_page_viewer_help");
            editor.commit();
        }

        // Without extras the activity gets neither a title nor an adapter.
        Bundle b = getIntent().getExtras();
        if (b != null) {
            String nodeCode = b.getString("nodeCode");
            ShotActionBarUtils.initActionBar(BridgeDetailsActivity.this, getString(R.string.bridges_activity_title, nodeCode));
            List<WiskiSmotBridge> bridges = b.getParcelableArrayList("bridges");
            WiskiSmotBridge currentBridge = b.getParcelable("bridge");
            // Unless both the list and the selected bridge are present, the pager gets no adapter
            // and stays empty.
            if (bridges != null && currentBridge != null) {
                mBridgesCollectionPageAdapter = new BridgesCollectionPageAdapter(getSupportFragmentManager(), bridges);
                mViewPager.setAdapter(mBridgesCollectionPageAdapter);

                // indexOf relies on the bridge type's equals. With no match the pager stays on its
                // first page.
                int bridgeIndex = bridges.indexOf(currentBridge);
                if (bridgeIndex != -1) {
                    mViewPager.setCurrentItem(bridgeIndex);
                }
            }
        }
    }
}
