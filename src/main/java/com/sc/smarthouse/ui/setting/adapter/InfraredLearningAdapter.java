/*
 * Lists the status rows of a remote control template and lets the user record an infrared code for
 * each row through the gateway's learning mode. A row's button ends any running session, starts a
 * new one with the shared callback and stores that row in curIndex. The callback posts the learned
 * data to mHandler, which compares the code's first four characters with the remote's code head
 * before writing the code into the row's entity and refreshing the list. When the remote has no
 * head yet, two learned codes must agree on those four characters before they become the head.
 */
package com.sc.smarthouse.ui.setting.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.core.devicemanager.DeviceStateChangedListener;
import com.sc.smarthouse.core.devicemanager.IRUploadData;
import com.sc.smarthouse.dao.entity.TblControlTemplateStatusDetail;
import com.sc.smarthouse.ui.setting.AirConditioningRemoteControlActivity;
import com.sc.smarthouse.ui.setting.InfraredLearningActivity;
import com.sc.smarthouse.ui.setting.TVRemoteControlActivity;

import java.util.List;

public class InfraredLearningAdapter extends BaseAdapter {
    private Context mContext;
    private List<TblControlTemplateStatusDetail> mList;
    /**
     * Both fields hold only the first four characters of a learned code. They persist across
     * sessions and rows, and are filled only while the remote still has no head.
     */
    private String InfraredTerminalFirst = "";  //红外头：两次学习到的红外码的前四位
    private String InfraredTerminalSecond = "";
    private Handler mHandler;
    /**
     * Position of the row whose session was last started successfully. The handler writes learned
     * codes to this row, and remoteControl reads its template id.
     */
    private int curIndex;

    public InfraredLearningAdapter(Context context, List<TblControlTemplateStatusDetail> list) {
        mContext = context;
        mList = list;
    }
    @Override
    public int getCount() {
        return mList.size();
    }
    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if(convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.infraredlearning_item,parent,false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvLearningName.setText(mList.get(position).getStatusName());
        viewHolder.tvLearningInfrared.setText(mList.get(position).getInfraredCode());
        final ViewHolder holder = viewHolder;
        viewHolder.btn_learning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Ending first closes a session left open by an earlier click before another
                    // begins. Only beginIRLearning's boolean decides whether the row changes.
                    MainApplication.mGateway.endIRLearning();
                    boolean ret = MainApplication.mGateway.beginIRLearning(callback);
                    // The row is selected and its old code cleared, on screen and in the entity,
                    // only when the gateway accepts the session, so a failed start leaves the row
                    // unchanged.
                    if(ret) {
                        curIndex = position;
                        holder.tvLearningInfrared.setText("");
                        mList.get(position).setInfraredCode("");
                    }
                } catch (Exception e) {
                   e.printStackTrace();
                   // String.valueOf shows "null" rather than failing when the exception has no
                   // message.
                   Toast.makeText(mContext, String.valueOf(e.getMessage()), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // The handler is replaced on every getView call, and callback posts to whichever one the
        // latest call made. Handler() binds to the looper of the thread running getView.
        mHandler = new Handler(){
            public void handleMessage(Message msg) {
                IRUploadData dataUpload = (IRUploadData) msg.obj;
                String infraredCode = dataUpload.getIrCode();
                // Example with no head: a first code starting with A1B2 is kept in
                // InfraredTerminalFirst and learning restarts. If the second code also starts with
                // A1B2, it becomes the head and is stored. Otherwise the second prefix replaces
                // the first and a toast is shown.
                if (remoteControl().getIrCodeHead().equals("")) { //还没有红外头
                    if (InfraredTerminalFirst.equals("")) {
                        InfraredTerminalFirst = infraredCode.substring(0, 4);
                        Toast.makeText(mContext, mContext.getResources().getString(R.string.learn_InfraredTerminalFirst), Toast.LENGTH_SHORT).show();
                        try {
                            // Restarting the session is what lets a second code arrive for the
                            // comparison. A failure here is only printed.
                            MainApplication.mGateway.endIRLearning();
                            MainApplication.mGateway.beginIRLearning(callback);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        InfraredTerminalSecond = infraredCode.substring(0, 4);
                        if (InfraredTerminalFirst.equals(InfraredTerminalSecond)) {
                            remoteControl().setIrCodeHead(InfraredTerminalSecond);
                            TblControlTemplateStatusDetail statusDetail = mList.get(curIndex);
                            holder.tvLearningInfrared.setText(infraredCode);
                            statusDetail.setInfraredCode(infraredCode);
                            // notifyDataSetChanged redraws rows from mList, so the entity update
                            // is what keeps the code on screen after the redraw.
                            notifyDataSetChanged();
                        } else {
                            InfraredTerminalFirst = InfraredTerminalSecond;
                            Toast.makeText(mContext, mContext.getResources().getString(R.string.learn_InfraredTerminalSecond), Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {   //已经存在一个红外头
                    String InfraredTerminal = infraredCode.substring(0, 4);
                    // A code whose prefix differs from the known head is dropped with no message,
                    // and the row keeps its cleared code.
                    if (remoteControl().getIrCodeHead().equals(InfraredTerminal)) {
                        holder.tvLearningInfrared.setText(infraredCode);
                        TblControlTemplateStatusDetail statusDetail = mList.get(curIndex);
                        statusDetail.setInfraredCode(infraredCode);
                        notifyDataSetChanged();
                    }
                }
                super.handleMessage(msg);
            }
        };

        return convertView;
    }

    /**
     * The remote being set up on the screen that opened learning: the TV remote for TV template
     * rows, else the air conditioner remote.
     */
    private IRControllerInfo remoteControl() {
        // Returns the static mRemoteControl object of one of the two activity classes, so
        // setIrCodeHead here changes the object those classes hold.
        return mList.get(curIndex).getTemplateId() == InfraredLearningActivity.TV_TEMPLATE
                ? TVRemoteControlActivity.mRemoteControl : AirConditioningRemoteControlActivity.mRemoteControl;
    }

    /**
     * Does no list or view work itself. Wrapping the data in a Message and sending it to mHandler
     * moves that work onto the handler's thread.
     */
    private DeviceStateChangedListener.LearnIRCodeCallback callback = new DeviceStateChangedListener.LearnIRCodeCallback() {
        @Override
        public void onLearnIRCodeCallback(IRUploadData data) {
            Message message = new Message();
            message.obj = data;
            mHandler.sendMessage(message);
        }
    };
    /**
     * Holder whose fields ButterKnife.inject fills through the injector class in this package. It
     * is stored as the row's tag.
     */
    static class ViewHolder {
        @InjectView(R.id.tv_learning_name)
        public TextView tvLearningName;
        @InjectView(R.id.tv_learning_infrared)
        public TextView tvLearningInfrared;
        @InjectView(R.id.btn_learning)
        public Button btn_learning;

        ViewHolder(View view) {
            ButterKnife.inject(this,view);
        }

    }
}
