/*
 * Binds the activity's shared node list to rows that show each node's code. Each row, when tapped,
 * opens BridgesListActivity with the node code passed under the "nodeCode" extra.
 */
package com.dranotor.shot.modules.smot.nodes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dranotor.shot.model.WiskiSmotNode;
import com.dranotor.shot.modules.smot.bridges.BridgesListActivity;
import com.dranotor.shotd.R;

import java.util.List;

public class NodesListAdapter extends ArrayAdapter<WiskiSmotNode>{
    
	private final LayoutInflater mInflater;
	private final Context mContext;
        
    private List<WiskiSmotNode> mWiskiSmotNodes;
    
    public List<WiskiSmotNode> getNodes() {
		return mWiskiSmotNodes;
	}

	public void setNodes(List<WiskiSmotNode> nodes) {
		this.mWiskiSmotNodes = nodes;
	}

	/**
	 * The list is shared with the activity, which refills it in place. getItem reads from the list
	 * passed to super.
	 */
	public NodesListAdapter(Context ctx, int resourceId, List<WiskiSmotNode> nodes) {
        super(ctx, resourceId, nodes);
	    mInflater = LayoutInflater.from(ctx);
	    mWiskiSmotNodes = nodes;
	    mContext = ctx;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
    public View getView(int position, View convertView, ViewGroup parent) {  
		View view;
		// A new row is inflated on every call, with convertView not reused.
		view = mInflater.inflate(R.layout.list_item_nodes, null);
		final WiskiSmotNode node = getItem(position);

		if (node != null) {
            // Node code
            TextView tvCode = (TextView) view.findViewById(R.id.nodes_list_item_code);
            tvCode.setText(node.getCode());            
		}
		
	    // Set on click listener
	    view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The node captured for this position supplies the code passed to the next screen.
				launchBridgesListActivity(node.getCode());
			}
		});
     
        return view;  
    }
    
	private void launchBridgesListActivity(String nodeCode) {
		// mContext is the context given to the constructor, which is the list activity.
		Intent bridgesListIntent = new Intent(mContext, BridgesListActivity.class);
		bridgesListIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		Bundle b = new Bundle();
		b.putString("nodeCode", nodeCode);
		bridgesListIntent.putExtras(b); 
		mContext.startActivity(bridgesListIntent);
	}
        
}
