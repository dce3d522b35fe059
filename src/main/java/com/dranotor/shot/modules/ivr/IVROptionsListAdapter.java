/*
 * Renders each IVR option as a row with its description and a call button, using the activity's
 * shared option list as backing data. When the MemoryInfo cache holds children for an option, the
 * row keeps its arrow and opens a new IVROptionsListActivity with those children on tap; otherwise
 * the arrow is hidden. The activity refreshes the rows by editing the shared list and calling
 * notifyDataSetChanged.
 */
package com.dranotor.shot.modules.ivr;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranotor.shot.model.ShotIVROption;
import com.dranotor.shot.model.WiskiIVROptionUtils;
import com.dranotor.shot.utils.MemoryInfo;
import com.dranotor.shotd.R;

import java.util.ArrayList;
import java.util.List;

public class IVROptionsListAdapter extends ArrayAdapter<ShotIVROption> {

    private final LayoutInflater mInflater;
    private final Context mContext;
    private final String otCode;

    public IVROptionsListAdapter(Context ctx, int resourceId, List<ShotIVROption> options, String otCode) {
        super(ctx, resourceId, options);
        mInflater = LayoutInflater.from(ctx);
        mContext = ctx;
        this.otCode = otCode;
    }

    @SuppressLint("SimpleDateFormat")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not used, so each row's listeners
        // and arrow visibility start from the layout's defaults.
        View view = mInflater.inflate(R.layout.list_item_ivr_options, null);

        final ShotIVROption shotIVROption = getItem(position);
        if (shotIVROption != null) {
            TextView tvDescription = (TextView) view.findViewById(R.id.ivr_option_description);
						tvDescription.setText(shotIVROption.getDescription());

            View vCall = view.findViewById(R.id.ivr_option_phone_button_container);
            vCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WiskiIVROptionUtils.callIVROption(mContext, otCode, shotIVROption);
                }
            });

            // Children are looked up in the full cached list rather than this adapter's items, so
            // deeper screens still find their sub-options.
            final List<ShotIVROption> childs = WiskiIVROptionUtils.getChildsOfShotIVROption(shotIVROption, MemoryInfo.getWiskiIVROptions());
            ImageView ivMoreOptions = (ImageView) view.findViewById(R.id.ivr_option_right_arrow);

            if (childs != null && !childs.isEmpty()) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        launchIVROptionsListActivity(childs, shotIVROption);
                    }
                });
            } else {
                // Leaf options get no row click handler; only their call button responds.
                ivMoreOptions.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Uses the same extras keys IVROptionsListActivity reads in onResume; the cast requires the
     * child list to be an ArrayList.
     */
    private void launchIVROptionsListActivity(List<ShotIVROption> options, ShotIVROption shotIVROption) {
        Intent ivrOptionsIntent = new Intent(mContext, IVROptionsListActivity.class);
        ivrOptionsIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);

        Bundle extras = new Bundle();
        extras.putString("wiskiOT", otCode);
        extras.putParcelableArrayList("ivr_options", (ArrayList<ShotIVROption>) options);
        extras.putParcelable("ivr_selected_option", shotIVROption);
        ivrOptionsIntent.putExtras(extras);
        mContext.startActivity(ivrOptionsIntent);
    }
}
