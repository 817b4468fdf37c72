/*
 * Lets the user add a new RF device reported by the gateway, or edit an existing entry of
 * DeviceListActivity.mDataList, including its channel rows and the IR remote controllers tied to
 * each channel. initView reads the intent, starts a gateway register session when adding, and
 * snapshots every node and controller into the static mList and mControlList. The gateway callback
 * posts the reported device to MyHandler, which fills the views. Saving checks the form, writes
 * name, code and nodes back into the device and reassigns controller ids in
 * DeviceListActivity.remoteControls. Deleting removes the device, its controllers and any link
 * left with a single user.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.core.devicemanager.DeviceStateChangedListener;
import com.sc.smarthouse.core.devicemanager.Gateway;
import com.sc.smarthouse.core.devicemanager.RFDevice.Constant;
import com.sc.smarthouse.utils.AlertUtils;
import com.sc.smarthouse.utils.ToastUtils;
import com.sc.smarthouse.widget.LineSubNodeView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for adding (EditStatus 1) or editing (EditStatus 2) an RF device. When adding, it holds a
 * gateway RF register session from initView until save, back or destroy ends it.
 */
public class EditDeviceActivity extends AppCompatActivity {
	
	@InjectView(R.id.llSubNodeItems)
	LinearLayout llSubNodeItems;
	@InjectView(R.id.tvDeviceCode)
	TextView mDeviceCodeView;
	@InjectView(R.id.tv_device_desc)
	TextView tv_device_desc;

	@InjectView(R.id.etDeviceName)
	EditText mDeviceNameView;

	@InjectView(R.id.btn_infrared_remote_control)
	Button btn_infrared_remote_control;

	Gateway mGateway;
	/**
	 * Created in the field initializer, so the handler belongs to the thread that builds the
	 * activity, which is the main thread.
	 */
	MyHandler mHander = new MyHandler(new WeakReference<EditDeviceActivity>(EditDeviceActivity.this));

	/**
	 * Holds every node of every listed device and is rebuilt by initView; it is static so
	 * removeLinkId and getNextLinkId can count link ids across all devices.
	 */
	public static List<RFDeviceNodeInfo> mList = new ArrayList<RFDeviceNodeInfo>();
	/**
	 * Maps each node id to the controllers in DeviceListActivity.remoteControls whose device id
	 * equals it; doSave reassigns their ids.
	 */
	public static Map<String,List<IRControllerInfo>> mControlList;

	// 1 = 添加, 2 = 编辑
	private int mEditStatus = 1;
	/**
	 * Index into DeviceListActivity.mDataList of the device being edited; -1 when none was passed,
	 * which initView treats like adding.
	 */
	private int mPosition = -1;
	/**
	 * Holds the device being edited, or the one the gateway reports while adding; it stays null
	 * until one of those happens.
	 */
	private RFDeviceInfo mSubDevice = null;
	private DeviceStateChangedListener.RegisterRFDeviceCallback callback = new DeviceStateChangedListener.RegisterRFDeviceCallback() {
		@Override
		public void onRegisterRFDeviceCallback(RFDeviceInfo subDevice) {
			// Hands the reported device to mHander so the views are updated on the handler's
			// thread rather than on the caller's.
			Message message = new Message();
			message.obj = subDevice;
			mHander.sendMessage(message);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_device);

		ButterKnife.inject(this);

		initView();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed finishes the screen first; the register session is ended afterwards,
		// and onDestroy ends it again.
		mGateway.endRFRegister();
	}

	@OnClick({ R.id.ivSave, R.id.ivRemove,R.id.btn_infrared_remote_control })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivSave:
			// doSave shows a toast and returns false when a check fails, so the screen stays open
			// for correction.
			if(doSave()){
				mGateway.endRFRegister();
				finish();
			}
			break;
		case R.id.ivRemove:
			deletePrompt();
			break;
			//红外遥控器
		case R.id.btn_infrared_remote_control:
			Intent intent = new Intent(EditDeviceActivity.this, InfraredControlListActivity.class);
			// mControlList is keyed by node id: the id of this device's IR channel.
			for (RFDeviceNodeInfo node : mSubDevice.getNodes()) {
				// If several nodes are IR controls, the id of the last one wins.
				if (node.getNodeType() == Constant.RF_NODE_TYPE.IR_CONTROL.getType())
					intent.putExtra("deviceId", node.getNodeId());
			}
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	private void initView() {

		mGateway = MainApplication.mGateway;
		// Ends any earlier session; a new one starts only when adding, since a device announced
		// while editing would replace the one being edited. If the gateway refuses, the dialog's
		// button finishes the screen.
		mGateway.endRFRegister();
        if (getIntent().getIntExtra("EditStatus", 1) == 1 && !mGateway.beginRFRegister(callback))
		{
			AlertUtils.alertErrorMsgExt(EditDeviceActivity.this, getString(R.string.device_edit_alert_star_gateway_error),
					new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
							finish();
						}
					});
		}

		Intent intent = getIntent();
		mPosition = intent.getIntExtra("Position", -1);
		mEditStatus = intent.getIntExtra("EditStatus", 1);
		// mControlList is replaced with a new map, while mList is cleared in place rather than
		// replaced.
		mControlList = new HashMap<String,List<IRControllerInfo>>();
		mList.clear();
		for (RFDeviceInfo subDevice : DeviceListActivity.mDataList) {
			for (RFDeviceNodeInfo subDeviceNode : subDevice.getNodes() ) {
				    mList.add(subDeviceNode);
					List<IRControllerInfo> irControllerInfoList = new ArrayList<IRControllerInfo>();
				    for (IRControllerInfo controllerInfo: DeviceListActivity.remoteControls) {
						 // Only controllers whose device id equals this node id go into the node's
						 // list; the put below stores that same list under the node id on each
						 // pass.
						 if(controllerInfo.getDeviceId().equals(subDeviceNode.getNodeId())){
						 	  irControllerInfoList.add(controllerInfo);
						 }
						mControlList.put(subDeviceNode.getNodeId(),irControllerInfoList);
					}
			}
		}

		// The remove and IR buttons appear only for an existing device; with Position -1, even
		// EditStatus 2 falls back to the add layout.
		if (mEditStatus == 1 || mPosition == -1) {
			TextView ivRemove = (TextView) findViewById(R.id.ivRemove);
			ivRemove.setVisibility(View.GONE);
			//隐藏遥控器入口
			btn_infrared_remote_control.setVisibility(View.GONE);
		}else{
			//初始化设备通道数据
			mSubDevice = DeviceListActivity.mDataList.get(mPosition);
			mDeviceCodeView.setText(mSubDevice.getDeviceCode());
			mDeviceNameView.setText(mSubDevice.getDeviceName());
			tv_device_desc.setText(mSubDevice.getDeviceName());
			createSubNodeView(mSubDevice.getNodes());
		}
	}

	void deletePrompt() {

		AlertUtils.alertDialog(EditDeviceActivity.this, getString(R.string.device_edit_delete_device),
				new MaterialDialog.SingleButtonCallback() {
					@Override
					public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
						try {
							for (RFDeviceNodeInfo subDeviceNode : mSubDevice.getNodes()) {
								// Link ids -1 and 0 both mean unlinked. The node is set to -1
								// before removeLinkId counts, so only the other users of the link
								// remain. Example: nodes A and B share link 5; deleting A sets it
								// to -1, removeLinkId then finds one node with 5 (B) and resets B
								// to 0.
								if (subDeviceNode.getLinkId() != -1 && subDeviceNode.getLinkId() != 0) {
									int linkId = subDeviceNode.getLinkId();
									subDeviceNode.setLinkId((byte) -1);
									removeLinkId(linkId);
								}
								//删除遥控类
								for (int i=0; i<DeviceListActivity.remoteControls.size(); i++){
									   if (DeviceListActivity.remoteControls.get(i).getDeviceId().equals(subDeviceNode.getNodeId())){
										   DeviceListActivity.remoteControls.remove(i);
										   //删除一列之后,将指针回到上一位置,这样不会丢掉列表中下一个对象
										   i--;
									   }
								}
							}

							DeviceListActivity.mDataList.remove(mSubDevice);

							// The list is refreshed and the screen closed only when the success
							// dialog's button is pressed.
							AlertUtils.alertSuccessMsgExt(EditDeviceActivity.this, getString(R.string.device_edit_device_delete_success),
									new MaterialDialog.SingleButtonCallback() {
										@Override
										public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
											DeviceListActivity.mAdapter.notifyDataSetChanged();
											finish();
										}
									});

						} catch (Exception e) {
							// Any exception thrown above lands here and shows a generic
							// delete-error dialog instead of the success dialog.
							AlertUtils.alertErrorMsg(EditDeviceActivity.this, getString(R.string.device_edit_device_delete_error));
						}
					}
				},null);

	}

	private boolean doSave() {
		//判断是否填写了设备编号和名称
		if (TextUtils.isEmpty(mDeviceCodeView.getText())) {
			ToastUtils.showShort(getString(R.string.device_edit_please_correct_deviceCode));
			return false;
		}

		if (TextUtils.isEmpty(mDeviceNameView.getText())) {
			ToastUtils.showShort(getString(R.string.device_edit_please_correct_deviceName));
			return false;
		}
		//判断设备编号是否重复
		String deviceCode = mDeviceCodeView.getText().toString();
		for (RFDeviceInfo subDevice : DeviceListActivity.mDataList) {
			// When editing, entries whose code equals the device's current code are skipped, so
			// keeping the same code passes. Example: editing A1 to B2 fails only if another entry
			// already has B2.
			if (mEditStatus == 2 && subDevice.getDeviceCode().equals(mSubDevice.getDeviceCode()))
				continue;
			if (subDevice.getDeviceCode().equals(deviceCode))
			{
				ToastUtils.showShort(getString(R.string.device_edit__deviceCode_exist));
				return false;
			}
		}
		//将名称、编号和通道数据封装到设备对象中
		// Nodes are replaced by those read back from the row views, in row order.
		List<RFDeviceNodeInfo> subDeviceNodeList = new ArrayList<RFDeviceNodeInfo>();
		for (int i = 0; i < llSubNodeItems.getChildCount(); i++) {
			LineSubNodeView lineSubNodeView = (LineSubNodeView) llSubNodeItems.getChildAt(i);
			RFDeviceNodeInfo subDeviceNode = lineSubNodeView.getSubDeviceNode();
			lineSubNodeView.getLinkSubDeviceNode();

			// A row whose link id is not -1 must have a channel name.
			if ((byte)subDeviceNode.getLinkId() != -1 && subDeviceNode.getNodeName().equals(""))
			{
				ToastUtils.showShort(getString(R.string.device_edit_legal_device_name));
				return false;
			}

			subDeviceNodeList.add(subDeviceNode);
		}
		mSubDevice.setDeviceName(mDeviceNameView.getText().toString());
		mSubDevice.setDeviceCode(deviceCode);
		mSubDevice.setNodes(subDeviceNodeList);
		//根据设备编辑状态确定是否为新添加的设备
		if (mEditStatus == 1)
			DeviceListActivity.mDataList.add(mSubDevice);
		//先从源列表中删除mControlList中各nodeId对应的遥控器
		for (String nodeId :mControlList.keySet()) {
			// Removes every controller of every node snapshotted in initView, across all devices,
			// before they are added back below.
			for (int i=0; i<DeviceListActivity.remoteControls.size(); i++){
				if (DeviceListActivity.remoteControls.get(i).getDeviceId().equals(nodeId)){
					DeviceListActivity.remoteControls.remove(i);
					i--;
				}
			}
		}

		//再重新分配ControllerId并添加回源列表
		for (List<IRControllerInfo> irlist : mControlList.values()) {
			for (IRControllerInfo ci : irlist){
				//取得可用的ControllerId
				int newId = IRControllerInfo.getNewControllerId(DeviceListActivity.remoteControls);
				// A result of -1 means no id is available; the save then reports failure and the
				// screen stays open.
				if (newId == -1){
					ToastUtils.showShort(getString(R.string.device_edit_toast_text_1));
					return false;
				}else{
					ci.setControllerId(newId);
					DeviceListActivity.remoteControls.add(ci);
				}
			}
		}
		// Refreshes the device list shown by DeviceListActivity so it shows the new or changed
		// entry.
		DeviceListActivity.mAdapter.notifyDataSetChanged();
		return true;
	}

	/**
	 * 若该linkId只剩一个设备使用，则清除其链接值
	 */
	public static void removeLinkId(int curr_linkId) {
		// Counts the nodes in mList that still use curr_linkId, and clears the link to 0 only when
		// exactly one node remains. Example: link 3 held by one node gives that node 0; held by
		// two nodes it stays unchanged.
		int count = 0;

		for (RFDeviceNodeInfo subDeviceNode : mList) {
			if (subDeviceNode.getLinkId() == curr_linkId)
				count++;
		}

		if (count == 1) {
			for (RFDeviceNodeInfo subDeviceNode : mList) {
				if (subDeviceNode.getLinkId() == curr_linkId)
					subDeviceNode.setLinkId((byte) 0);
			}
		}

	}

	/**
	 * 取一个可用的绑定ID号，没有可用时返回-100
	 */
	public static byte getNextLinkId() {
		// Checks the candidates 1 to 17 in order and returns the first one that no node in mList
		// uses. Example: with 1, 2 and 4 taken it returns 3; with all 17 taken it falls through to
		// -100.
		for (byte i = 1; i <= 17; i++) {
			boolean find = false;

			for (RFDeviceNodeInfo subDeviceNode : mList) {
				if (subDeviceNode.getLinkId() == i) {
					find = true;
					break;
				}
			}

			if (!find) {
				return i;
			}

		}
		return -100;
	}

	/**
	 * 创建设备通道view
	 */
	private void createSubNodeView(List<RFDeviceNodeInfo> nodes) {

		llSubNodeItems.removeAllViews();
		for (RFDeviceNodeInfo node : nodes) {
				// Temperature and electricity state nodes get no row, so they are not among the
				// rows doSave reads back.
				if(node.getNodeType() == Constant.RF_NODE_TYPE.TEMP_STATE.getType()
						|| node.getNodeType() == Constant.RF_NODE_TYPE.ELEC_STATE.getType()){
					continue;
				}
			LineSubNodeView lineSubItemView = new LineSubNodeView(this,node);
			lineSubItemView.setSubNodeLabel(getString(R.string.device_edit_SubNodeLabel));
			llSubNodeItems.addView(lineSubItemView);
		}

	}

	class MyHandler extends Handler {
		protected static final int MSG_ADD_SUBDEVICE = 1;

		private WeakReference<EditDeviceActivity> weakReference;

		protected MyHandler(WeakReference<EditDeviceActivity> wk) {
			weakReference = wk;
		}

		@Override
		public void handleMessage(Message msg) {
			// The activity may already have been collected when a message arrives; in that case
			// the message is ignored.
			EditDeviceActivity theActivity = weakReference.get();
			if (theActivity != null) {
				if (theActivity.mHander.hasMessages(MSG_ADD_SUBDEVICE)) {
					theActivity.mHander.removeMessages(MSG_ADD_SUBDEVICE);
				}
				// Replaces whatever device was shown, so a later report from the gateway overrides
				// an earlier one; the name field keeps whatever was typed.
				mSubDevice = (RFDeviceInfo) msg.obj;
				mDeviceCodeView.setText(mSubDevice.getDeviceCode());
				tv_device_desc.setText(mSubDevice.getDeviceTypeName());
				createSubNodeView(mSubDevice.getNodes());
				super.handleMessage(msg);
			}
		}
	}

	@Override
	protected void onDestroy() {
        super.onDestroy();
        // Ends the register session on every path that destroys the screen, including the finish
        // after save, the back button and the gateway error dialog.
        mGateway.endRFRegister();
    }

}
