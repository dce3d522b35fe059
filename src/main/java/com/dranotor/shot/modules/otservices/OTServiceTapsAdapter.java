/*
 * Supplies the rows of the tap list, with five text fields per tap: id, action, socket, location
 * and address. getView either reuses a handed-back row with the holder in its tag, or inflates a
 * new row and tags it with a new holder. It then copies the tap's values into the holder's views.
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
import com.dranotor.shot.model.WiskiTap;
import com.dranotor.shotd.R;

import java.util.List;

public class OTServiceTapsAdapter extends ArrayAdapter<WiskiTap> {

    private final LayoutInflater mInflater;

    static class ViewHolder {
        @InjectView(R.id.ot_taps_list_item_id) 	 ShotTextView tvId;
        @InjectView(R.id.ot_taps_list_item_action)      ShotTextView tvAction;
        @InjectView(R.id.ot_taps_list_item_socket) 	 ShotTextView tvSocket;
        @InjectView(R.id.ot_taps_list_item_location) ShotTextView tvLocation;
        @InjectView(R.id.ot_taps_list_item_address) ShotTextView tvAddress;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    /**
     * ArrayAdapter keeps the given list object, so the rows follow later changes to it once
     * notifyDataSetChanged is called.
     */
    public OTServiceTapsAdapter(Context ctx, int resourceId, List<WiskiTap> taps) { 
        super(ctx, resourceId, taps);
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // The row is inflated with no parent, so the layout attributes on its root are not
            // applied.
            convertView = mInflater.inflate(R.layout.list_item_service_tap, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        WiskiTap tap = getItem(position);
        if (tap != null){
            // A null value is shown as empty text rather than leaving a reused row's old value in
            // place.
            holder.tvId.setText((tap.getId()!=null ? tap.getId() : ""));
            holder.tvAction.setText((tap.getAction()!=null ? tap.getAction() : ""));
            holder.tvSocket.setText((tap.getSocket()!=null ? tap.getSocket() : ""));
            holder.tvLocation.setText((tap.getLocation()!=null ? tap.getLocation() : ""));
            holder.tvAddress.setText((tap.getAddress()!=null ? tap.getAddress() : ""));
        }

        return convertView;
    }
}
