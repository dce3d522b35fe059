/*
 * Supplies the rows of the center-tap list, with four text fields per tap. getView either reuses a
 * handed-back row and its tagged holder, or inflates a new row with a new holder. It then fills in
 * the tap's id, socket, location and address.
 */
package com.dranotor.shot.modules.otservices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranotor.shot.components.ShotTextView;
import com.dranotor.shot.model.WiskiCenterTap;
import com.dranotor.shotd.R;

import java.util.List;

public class OTServiceCenterTapsAdapter extends ArrayAdapter<WiskiCenterTap> {

    private final LayoutInflater mInflater;

    /**
     * Keeps the four views, which are found once per inflated row. tv11 gets the id, tv12 the
     * socket, tv2 the location and tv3 the address.
     */
    static class ViewHolder {
        @InjectView(R.id.ot_center_taps_list_item_line1_1) 	 ShotTextView tv11;
        @InjectView(R.id.ot_center_taps_list_item_line1_2)      ShotTextView tv12;
        @InjectView(R.id.ot_center_taps_list_item_line2) 	 ShotTextView tv2;
        @InjectView(R.id.ot_center_taps_list_item_line3) 	 ShotTextView tv3;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    public OTServiceCenterTapsAdapter(Context ctx, int resourceId, List<WiskiCenterTap> centerTaps) { 
        // ArrayAdapter keeps the given list object, so the rows follow later changes to it once
        // notifyDataSetChanged is called.
        super(ctx, resourceId, centerTaps);
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // The row is inflated with no parent; only rows made here are given a holder tag,
            // which the reuse branch above depends on.
            convertView = mInflater.inflate(R.layout.list_item_service_center_tap, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        WiskiCenterTap centerTap = getItem(position);
        if (centerTap != null){
            // A null value is shown as empty text rather than leaving the old text in a reused
            // row.
            holder.tv11.setText((centerTap.getId()!=null ? centerTap.getId() : ""));
            holder.tv12.setText((centerTap.getSocket()!=null ? centerTap.getSocket() : ""));
            holder.tv2.setText((centerTap.getLocation()!=null ? centerTap.getLocation() : ""));
            holder.tv3.setText((centerTap.getAddress()!=null ? centerTap.getAddress() : ""));
        }

        return convertView;
    }
}
