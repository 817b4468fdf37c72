/*
 * Builds the editing row for one RF sub-node and writes the user's edits straight back into the
 * RFDeviceNodeInfo it was given. The node type picks one of five layouts; only that layout's views
 * are looked up, so the fields of the other types stay null. Light nodes also carry a radio group
 * for the empty, normal and linked states encoded in linkId; choosing linked opens a dialog of
 * candidates taken from EditDeviceActivity.mList, and link ids are handed out and released through
 * EditDeviceActivity. getSubDeviceNode copies the visible name back and returns that same node
 * object.
 */
package com.sc.smarthouse.widget;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;
import com.sc.smarthouse.ui.setting.EditDeviceActivity;
import com.sc.smarthouse.ui.setting.InfraredControlListActivity;
import com.sc.smarthouse.ui.setting.adapter.ChoiceNodeItemAdapter;

import java.util.ArrayList;
import java.util.List;

public class LineSubNodeView extends LinearLayout {

    private EditText etSubNodeName;

    private EditText etCurtainName;

    private EditText et_curtain_operation_hours;

    private EditText etAirSocketName;

    private EditText etSwitchSocketName;

    private RelativeLayout rLayoutAirSocket;

    private RadioGroup rgSubNodeType;

    private RadioButton rbNull;
    private RadioButton rbNormal;
    private RadioButton rbRelation;

    private TextView tvSubNodeLabel;

    /**
     * The node passed to the constructor, edited in place by the text watchers, the radio clicks
     * and getSubDeviceNode.
     */
    private RFDeviceNodeInfo mSubDeviceNode;

    /**
     * Partner chosen in the link dialog; stays null until a selection is confirmed and is cleared
     * again by the empty and normal choices.
     */
    private RFDeviceNodeInfo mLinkNode = null;

    /**
     * Rebuilt by initChoiceNodeData each time the dialog opens, so it reflects the candidate list
     * at that moment.
     */
    private ChoiceNodeItemAdapter mAdapter = null;

    private Context mContext;
    /**
     * Set once in the constructor; it selects the inflated layout and tells getSubDeviceNode which
     * field to read back.
     */
    private Constant.RF_NODE_TYPE nodeType;

    public LineSubNodeView(final Context context, RFDeviceNodeInfo subNode) {
        super(context);

        mContext = context;
        mSubDeviceNode = subNode;

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        nodeType = Constant.RF_NODE_TYPE.valueOf(subNode.getNodeType());
        // Each case inflates its layout before setting the name, because the edit fields exist
        // only after inflation; setting the text fires any watcher already attached, which writes
        // the same name back. IR_CONTROL has no name field, and an unmatched type inflates
        // nothing, leaving the row empty.
        switch (nodeType) {
            case LIGHT:
                LightNode(inflater);
                etSubNodeName.setText(subNode.getNodeName());
                break;
            case CURTAIN:
                CurtainNode(inflater);
                etCurtainName.setText(subNode.getNodeName());
                break;
            case AIR_SWITCH:
                AirSocketNode(inflater);
                etAirSocketName.setText(subNode.getNodeName());
                break;
            case SOCKET_SWITCH:
                SwitchSocketNode(inflater);
                etSwitchSocketName.setText(subNode.getNodeName());
                break;
            case IR_CONTROL:
                AirControlNod(inflater);
                break;
            default:
                break;
        }
    }

    private void LightNode(LayoutInflater inflater) {
        inflater.inflate(R.layout.item_device_light_board, this);
        tvSubNodeLabel = (TextView) findViewById(R.id.tv_light_node_name);
        etSubNodeName = (EditText) findViewById(R.id.et_light_node_name);
        rgSubNodeType = (RadioGroup) findViewById(R.id.radioGroup);
        rbNull = (RadioButton) findViewById(R.id.radioNull);
        rbNormal = (RadioButton) findViewById(R.id.radioNormal);
        rbRelation = (RadioButton) findViewById(R.id.radioRelation);

        // Keeps the model name equal to the field on every change, including text set by code such
        // as the empty-node placeholder or a linked partner's name.
        etSubNodeName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
               
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSubDeviceNode.setNodeName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
               
            }
        });

        // -1: empty node, 0: normal node, otherwise: linked node
        switch (mSubDeviceNode.getLinkId()) {
            // Only a normal node (linkId 0) gets an editable name; empty and linked nodes show a
            // read-only one.
            case -1:
                rbNull.setChecked(true);
                etSubNodeName.setEnabled(false);
                break;
            case 0:
                rbNormal.setChecked(true);
                etSubNodeName.setEnabled(true);
                break;
            default:
                rbRelation.setChecked(true);
                etSubNodeName.setEnabled(false);
                break;
        }

        // Click listeners are attached after the initial radio state, and setChecked never fires
        // them, so building the row neither alters linkId nor opens the dialog.
        rbRelation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSubNodeName.setEnabled(false);
                // The field stays disabled; linkId changes only if the dialog is confirmed with a
                // selection, otherwise rebackRadioButton restores the previous radio.
                choiceDialog();
            }
        });
        rbNull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etSubNodeName.setText("空节点");
                etSubNodeName.setEnabled(false);
                // Keep the old id before overwriting it so a real link can be released: linkId 3
                // becomes -1 and removeLinkId(3) is called, while an old value of -1 or 0 releases
                // nothing.
                byte tmp = (byte) mSubDeviceNode.getLinkId();
                mSubDeviceNode.setLinkId(-1);
                mLinkNode = null;
                if (tmp != -1 && tmp != 0) {
                    EditDeviceActivity.removeLinkId(tmp);
                }

            }
        });
        rbNormal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because the watcher mirrors the field into the model, this refills the field
                // with the name it currently holds and re-enables editing.
                etSubNodeName.setText(mSubDeviceNode.getNodeName());
                etSubNodeName.setEnabled(true);
                mLinkNode = null;
                mSubDeviceNode.setLinkId(0);
            }
        });
    }

    private void CurtainNode(LayoutInflater inflater) {
        inflater.inflate(R.layout.item_device_curtain, this);
        etCurtainName = (EditText) findViewById(R.id.et_curtain_node_name);

        // Same write-through as the light node's name field.
        etCurtainName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSubDeviceNode.setNodeName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
               
            }
        });

    }

    private void AirSocketNode(LayoutInflater inflater) {
        inflater.inflate(R.layout.item_device_air_socket, this);
        // No watcher here, so the name reaches the model only when getSubDeviceNode reads the
        // field.
        etAirSocketName = (EditText) findViewById(R.id.et_air_socket_node_name);
    }

    private void SwitchSocketNode(LayoutInflater inflater) {
        inflater.inflate(R.layout.item_device_socket_switch, this);
        etSwitchSocketName = (EditText) findViewById(R.id.et_socket_switch_node_name);

        etSwitchSocketName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mSubDeviceNode.setNodeName(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
               
            }
        });
    }

    private void AirControlNod(LayoutInflater inflater) {
        inflater.inflate(R.layout.item_device_air_control, this);
        rLayoutAirSocket = (RelativeLayout) findViewById(R.id.rLayout_air_socket_node);
        // Opens the infrared control list for this node, passing its node id under the deviceId
        // extra; this layout holds no name field.
        rLayoutAirSocket.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, InfraredControlListActivity.class);
                intent.putExtra("deviceId", mSubDeviceNode.getNodeId());
                mContext.startActivity(intent);
            }
        });
    }

    public void setSubNodeLabel(String label) {
    }

    public RFDeviceNodeInfo getSubDeviceNode() {
        // Copies the visible name of each type into the node and stores nodeType's code as its
        // type; the infrared node always gets the fixed name from resources, and an unmatched type
        // is returned unchanged.
        switch (nodeType) {
            case LIGHT:
                mSubDeviceNode.setNodeName(etSubNodeName.getText().toString());
                mSubDeviceNode.setNodeType(nodeType.getType());
                break;
            case CURTAIN:
                mSubDeviceNode.setNodeName(etCurtainName.getText().toString());
                mSubDeviceNode.setNodeType(nodeType.getType());
                break;
            case AIR_SWITCH:
                mSubDeviceNode.setNodeName(etAirSocketName.getText().toString());
                mSubDeviceNode.setNodeType(nodeType.getType());
                break;
            case SOCKET_SWITCH:
                mSubDeviceNode.setNodeName(etSwitchSocketName.getText().toString());
                mSubDeviceNode.setNodeType(nodeType.getType());
                break;
            case IR_CONTROL:
                mSubDeviceNode.setNodeName(mContext.getString(R.string.device_edit_lineView_control_name));
                mSubDeviceNode.setNodeType(nodeType.getType());
                break;
            default:
                break;
        }
        // Returns the very object passed to the constructor, not a new one.
        return mSubDeviceNode;

    }

    public RFDeviceNodeInfo getLinkSubDeviceNode() {
        return mLinkNode;
    }

    private void choiceDialog() {
        // Not cancelable, so the dialog closes only through its two buttons, whose listeners
        // dismiss it themselves.
        final MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                .title(mContext.getResources().getString(R.string.device_edit_lineView_dialog_title))
                .customView(R.layout.choice_node_view, true)
                .positiveText(mContext.getResources().getString(R.string.device_edit_lineView_dialog_ok))
                .positiveColor(mContext.getResources().getColor(R.color.colorPrimaryDark))
                .negativeColor(mContext.getResources().getColor(R.color.colorPrimaryDark))
                .negativeText(mContext.getResources().getString(R.string.device_edit_lineView_dialog_dismiss))
                .cancelable(false).build();

        dialog.getActionButton(DialogAction.POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No selection counts as a cancel and puts the radio back; otherwise the partner's
                // name is shown and the link ids are settled.
                mLinkNode = mAdapter.getSelectedNode();
                if (mLinkNode == null) {
                    rebackRadioButton();
                } else {
                    mSubDeviceNode.setNodeName(mLinkNode.getNodeName());
                    // setText also fires the watcher, which stores the same name again.
                    etSubNodeName.setText(mLinkNode.getNodeName());
                    procRelationNode();

                }
                dialog.dismiss();

            }
        });

        dialog.getActionButton(DialogAction.NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rebackRadioButton();
                dialog.dismiss();
            }
        });

        // Candidates are filled before show so the list is populated when the dialog appears.
        initChoiceNodeData(dialog);
        dialog.show();
    }

    /*
     * 关联节点：目标节点已有联动ID则沿用该ID；否则创建新的联动ID，并释放当前节点原来的ID
     */
    private void procRelationNode() {
        // Example: current node linkId 2, partner linkId 0, next id 5 gives both nodes 5 and calls
        // removeLinkId(2); a partner already holding 4 just passes 4 to the current node.
        // Candidates offered by the dialog exclude linkId -1.
        if (mLinkNode != null) {
            if (mLinkNode.getLinkId() != 0) {
                mSubDeviceNode.setLinkId(mLinkNode.getLinkId());
            } else {
                byte nextLinkId = EditDeviceActivity.getNextLinkId();
                mLinkNode.setLinkId(nextLinkId);

                byte curLinkId = (byte) mSubDeviceNode.getLinkId();
                mSubDeviceNode.setLinkId(nextLinkId);
                EditDeviceActivity.removeLinkId(curLinkId);
            }
        }
    }

    private void initChoiceNodeData(MaterialDialog dialog) {

        List<RFDeviceNodeInfo> choiceNodes = new ArrayList<RFDeviceNodeInfo>();

        // Offers each node in the shared list except empty ones (linkId -1) and this node itself,
        // matched by node id; normal and already linked nodes both qualify.
        for (RFDeviceNodeInfo subDeviceNode : EditDeviceActivity.mList) {
            if (subDeviceNode.getLinkId() != -1
                    && !subDeviceNode.getNodeId().equals(mSubDeviceNode.getNodeId())) {
                choiceNodes.add(subDeviceNode);
            }
        }

        ListView lvSubNode = (ListView) dialog.getCustomView().findViewById(R.id.lvSubNode);
        mAdapter = new ChoiceNodeItemAdapter(mContext, choiceNodes);
        lvSubNode.setAdapter(mAdapter);
    }

    private void rebackRadioButton() {
        // Puts the radio back to match the unchanged linkId: -1 selects empty, 0 selects normal
        // and re-enables editing, and any other id leaves the linked radio checked with the field
        // disabled.
        if (mSubDeviceNode.getLinkId() == -1) {
            rbNull.setChecked(true);
        } else if (mSubDeviceNode.getLinkId() == 0) {
            rbNormal.setChecked(true);
            etSubNodeName.setEnabled(true);
        }
    }
}
