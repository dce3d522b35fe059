/*
 * Supplies the rows of the bridges list, one per bridge, each with ten text fields. getView either
 * reuses a row view that the list hands back, taking its holder from the view's tag, or inflates a
 * new row and attaches a fresh holder. It then copies the bridge's fields into the holder's text
 * views.
 */
package com.dranotor.shot.modules.otservices;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dranotor.shot.components.ShotTextView;
import com.dranotor.shot.model.WiskiBridge;
import com.dranotor.shotd.R;

import java.util.List;

public class OTServiceBridgesAdapter extends ArrayAdapter<WiskiBridge> {

    /**
     * Created once from the context in the constructor and used for every new row.
     */
    private final LayoutInflater mInflater;

    /**
     * Holds the row's text views so a reused row needs no further lookups. One holder is built per
     * inflated row and stored as that row's tag.
     */
    static class ViewHolder {
        @InjectView(R.id.ot_service_bridges_list_item_code) 	 ShotTextView tvCode;
        @InjectView(R.id.ot_service_bridges_list_item_input_pair)      ShotTextView tvInputPair;
        @InjectView(R.id.ot_service_bridges_list_item_output_pair)      ShotTextView tvOutputPair;
        @InjectView(R.id.ot_service_bridges_list_item_action) 	 ShotTextView tvAction;
        @InjectView(R.id.ot_service_bridges_list_item_node_responsible) ShotTextView tvNodeResponsible;
        @InjectView(R.id.ot_service_bridges_list_item_bridge_responsible) ShotTextView tvBridgeResponsible;
        @InjectView(R.id.ot_service_bridges_list_item_location) ShotTextView tvLocation;
        @InjectView(R.id.ot_service_bridges_list_item_node_type) ShotTextView tvNodeType;
        @InjectView(R.id.ot_service_bridges_list_item_address) ShotTextView tvAddress;
        @InjectView(R.id.ot_service_bridges_list_item_comments) ShotTextView tvComments;
        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }

    @InjectView(R.id.service_center_taps_listview)
    ListView lvCenterTaps;

    /**
     * The bridges list goes to ArrayAdapter, which keeps that same list object, so getItem and the
     * row count follow changes made to it.
     */
    public OTServiceBridgesAdapter(Context ctx, int resourceId, List<WiskiBridge> bridges) { 
        super(ctx, resourceId, bridges);
        mInflater = LayoutInflater.from(ctx);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView != null) {
            // A view handed back for reuse was made by the branch below, so its tag holds a
            // ViewHolder.
            holder = (ViewHolder) convertView.getTag();
        } else {
            // The row is inflated without a parent, so the layout attributes on its root are not
            // applied. The resource id given to the constructor is not used here.
            convertView = mInflater.inflate(R.layout.list_item_service_bridge, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        WiskiBridge bridge = getItem(position);
        if (bridge != null){
            // A null field is shown as an empty string, so a reused row does not keep that field's
            // text from the bridge it showed before.
            holder.tvCode.setText((bridge.getCode()!=null ? bridge.getCode() : ""));
            holder.tvInputPair.setText((bridge.getInputPair()!=null ? bridge.getInputPair() : ""));
            holder.tvOutputPair.setText((bridge.getOutputPair()!=null ? bridge.getOutputPair() : ""));
            holder.tvAction.setText((bridge.getAction()!=null ? bridge.getAction() : ""));
            holder.tvNodeResponsible.setText((bridge.getNodeResponsible()!=null ? bridge.getNodeResponsible() : ""));
            holder.tvBridgeResponsible.setText((bridge.getBridgeResponsible()!=null ? bridge.getBridgeResponsible() : ""));
            holder.tvLocation.setText((bridge.getLocation()!=null ? bridge.getLocation() : ""));
            holder.tvNodeType.setText((bridge.getNodeType()!=null ? bridge.getNodeType() : ""));
            holder.tvAddress.setText((bridge.getAddress()!=null ? bridge.getAddress() : ""));
            holder.tvComments.setText((bridge.getComments()!=null ? bridge.getComments() : ""));
        }

        return convertView;
    }
}
