/*
 * Lists device nodes as rows with a radio button and allows one selection at a time. states maps
 * each row position, stored as a string, to whether that row is checked. Tapping a row sets every
 * stored entry to false, marks the tapped position, stores the node in selectedNode and redraws
 * the list. getSelectedNode returns that node, or null until a row is tapped.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;

import java.util.HashMap;
import java.util.List;

public class ChoiceNodeItemAdapter extends BaseAdapter {

    List<RFDeviceNodeInfo> mDataList;

    Context mContext;

    /**
     * Keys are positions written as decimal strings, for example "3". An entry is added the first
     * time a row is bound, so a row that has never been drawn has no entry.
     */
    HashMap<String, Boolean> states = new HashMap<>();

    RFDeviceNodeInfo selectedNode = null;


    public ChoiceNodeItemAdapter(Context context, List<RFDeviceNodeInfo> list) {
        mContext = context;
        mDataList = list;
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public RFDeviceNodeInfo getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public RFDeviceNodeInfo getSelectedNode() {
        return selectedNode;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            convertView = inflater.inflate(R.layout.item_choice_node, null);
            ViewHolder item = new ViewHolder(convertView);
            convertView.setTag(item);
        }

        final ViewHolder item = (ViewHolder) convertView.getTag();

        item.tvNodeName.setText(getItem(position).getNodeName());
        item.nodeIndex = getItem(position).getNodeIndex();
        item.deviceCode = getItem(position).getNodeCode();

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only one node can be selected at a time
                for(String key: states.keySet()){
                    states.put(key, false);
                }
                states.put(String.valueOf(position), true);
                selectedNode = mDataList.get(position);
                notifyDataSetChanged();
            }
        });

        boolean res=false;
        // A missing entry and a false entry both mean unchecked, and the missing case also stores
        // false so that the next tap's reset loop covers this row. Example: with three bound rows,
        // tapping row 2 leaves states as {"0":false,"1":false,"2":true}, and only row 2's radio
        // button is checked.
        if(states.get(String.valueOf(position)) == null || states.get(String.valueOf(position))== false){
            res = false;
            states.put(String.valueOf(position), false);
        }
        else
            res = true;

        item.rbChoice.setChecked(res);

        return convertView;
    }

    static class ViewHolder{
        public int nodeIndex;
        public String deviceCode;
        @InjectView(R.id.rbChoice)
        RadioButton rbChoice;
        @InjectView(R.id.tvNodeName)
        TextView tvNodeName;

        ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }
}
