/*
 * Screen for an infrared air-conditioner remote that runs in one of two modes chosen by the
 * launching intent. In edit mode, initView copies one controller from
 * EditInfraredControlActivity.mDevControlList into the static mRemoteControl. Each key click then
 * opens InfraredLearningActivity for that key's template status, and Save writes the copy back
 * into the list. In view mode, initView resolves the gateway RF node and the stored control row,
 * and each key click sends the code controlDev returns for that key and updates the state icons.
 * onCreate binds the views and calls initView before listener, because onClick relies on the
 * fields that initView sets.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.ControlDev;
import com.sc.smarthouse.core.api.Model.IRControllerInfo;
import com.sc.smarthouse.core.api.Model.KeyIRCodeInfo;
import com.sc.smarthouse.core.api.Model.RFDeviceNodeInfo;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.RFNode;
import com.sc.smarthouse.core.devicemanager.RFDevice.RFNode.SCIRControlNode;
import com.sc.smarthouse.dao.entity.TblControl;
import com.sc.smarthouse.dao.entity.TblControlTemplateKey;
import com.sc.smarthouse.dao.entity.TblKeyInfraredCode;
import com.sc.smarthouse.dao.gen.TblControlDao;
import com.sc.smarthouse.dao.gen.TblControlTemplateKeyDao;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AirConditioningRemoteControlActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Controller type read from the intent; in edit mode it replaces the type of the copied
     * controller.
     */
    private int ControlType;
    private ImageButton ibtn_temperature_plus;
    private ImageButton ibtn_temperature_reduction;
    private Button btn_wind_speed_adjustment,btn_air_conditioning_mode,btn_sweep_up_and_down,btn_sweep_around,btn_air_conditioning_switch,btn_sleep_mode,btn_air_conditioning_monitor;

    @InjectView(R.id.ivSave)
    TextView ivSave;

    @InjectView(R.id.iv_switch)
    ImageView iv_switch;

    @InjectView(R.id.rLayout_wind)
    RelativeLayout rLayout_wind;

    @InjectView(R.id.rLayout_temperature)
    LinearLayout rLayout_temperature;

    @InjectView(R.id.rLayout_timing_time)
    LinearLayout rLayout_timing_time;


    private TextView mode_refrigeration,mode_heating,iv_wind_speed_text;

    private ImageView iv_wind_speed_icon,iv_sweep_up_and_down,iv_sweep_around,iv_temperature_one,iv_temperature_two;

    /**
     * Node descriptor passed in view mode; when the extra is missing it is null, and both
     * mIRControlNode and controlDev stay unset.
     */
    private RFDeviceNodeInfo mRFNodeInfo;
    /**
     * Id of the controller being edited or viewed: it is matched against controller ids in edit
     * mode and against ControllerIndex in view mode.
     */
    private long mControlId;

    /**
     * Static, so the working copy outlives this activity instance and is reachable through the
     * class; doSave adds this same object to mDevControlList.
     */
    public static IRControllerInfo mRemoteControl;

    /**
     * Holds the activity only through a weak reference, so queued messages do not keep a finished
     * activity alive.
     */
    IconChangedHandler iconChangedHandler = new IconChangedHandler(new WeakReference<>(this));

    private int mStatus = 1;//1 编辑模式 2 查看模式
    /**
     * Stored control for the viewed node. It is set only when mRFNodeInfo was present and a
     * matching TblControl row exists, and onClick sends nothing while it is null.
     */
    private ControlDev controlDev;
    /**
     * Gateway node that transmits the codes in view mode.
     */
    private SCIRControlNode mIRControlNode;

    /**
     * Reused for every learning launch in onClick; the same extra keys are overwritten each time.
     */
    Intent intent = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_air_conditioning_remote_control);
        // Binding must come before initView, which reads ivSave, iv_switch and the layout fields.
        ButterKnife.inject(this);

        initView();
        listener();
    }

    public void initView(){
        // These views have no @InjectView field, so they are found here by id.
        iv_wind_speed_icon = (ImageView) findViewById(R.id.iv_wind_speed_icon);
        iv_wind_speed_text = (TextView) findViewById(R.id.iv_wind_speed_text);
        iv_sweep_up_and_down = (ImageView) findViewById(R.id.iv_sweep_up_and_down);
        iv_sweep_around = (ImageView) findViewById(R.id.iv_sweep_around);
        mode_heating = (TextView) findViewById(R.id.mode_heating);
        mode_refrigeration = (TextView) findViewById(R.id.mode_refrigeration);
        iv_temperature_one = (ImageView) findViewById(R.id.iv_temperature_one);
        iv_temperature_two = (ImageView) findViewById(R.id.iv_temperature_two);

        btn_air_conditioning_switch = (Button) findViewById(R.id.btn_air_conditioning_switch);
        btn_air_conditioning_monitor = (Button) findViewById(R.id.btn_air_conditioning_monitor);
        btn_wind_speed_adjustment = (Button) findViewById(R.id.btn_wind_speed_adjustment);
        btn_sweep_up_and_down = (Button) findViewById(R.id.btn_sweep_up_and_down);
        btn_sweep_around = (Button) findViewById(R.id.btn_sweep_around);
        btn_air_conditioning_mode = (Button) findViewById(R.id.btn_air_conditioning_mode);
        ibtn_temperature_reduction = (ImageButton) findViewById(R.id.ibtn_temperature_reduction);
        ibtn_temperature_plus = (ImageButton) findViewById(R.id.ibtn_temperature_plus);
        btn_sleep_mode = (Button) findViewById(R.id.btn_sleep_mode);
        iv_wind_speed_icon = (ImageView) findViewById(R.id.iv_wind_speed_icon);
        iv_wind_speed_text = (TextView) findViewById(R.id.iv_wind_speed_text);
        iv_sweep_up_and_down = (ImageView) findViewById(R.id.iv_sweep_up_and_down);
        iv_sweep_around = (ImageView) findViewById(R.id.iv_sweep_around);
        mode_heating = (TextView) findViewById(R.id.mode_heating);
        mode_refrigeration = (TextView) findViewById(R.id.mode_refrigeration);
        iv_temperature_one = (ImageView) findViewById(R.id.iv_temperature_one);
        iv_temperature_two = (ImageView) findViewById(R.id.iv_temperature_two);

        Intent intent = getIntent();

        ControlType = intent.getIntExtra("ControlType", 3);//默认为空调模板
        // A value other than 1 or 2 skips both branches, which leaves mRemoteControl and
        // controlDev unset and makes onClick ignore every click.
        mStatus = intent.getIntExtra("EditStatus",1);
        if(mStatus == 1) {
            ivSave.setVisibility(View.VISIBLE);
            iv_switch.setVisibility(View.GONE);

            // Defaults to -1 when the extra is missing.
            mControlId = intent.getLongExtra("mControlId", -1);
            // Created before the search, so mRemoteControl exists even when no entry matches; it
            // then carries only the values a new IRControllerInfo starts with.
            mRemoteControl = new IRControllerInfo();

            List<KeyIRCodeInfo> codes = new ArrayList<>();
            for (IRControllerInfo rc : EditInfraredControlActivity.mDevControlList) {
                if (rc.getControllerId() == mControlId) {
                    mRemoteControl.setControllerId((int) mControlId);
                    mRemoteControl.setDeviceId(rc.getDeviceId());
                    mRemoteControl.setControllerName(rc.getControllerName());
                    // The type comes from the intent, not from the source controller.
                    mRemoteControl.setType(ControlType);
                    mRemoteControl.setIrCodeHead(rc.getIrCodeHead());
                    mRemoteControl.setTemplateId(rc.getTemplateId());
                    mRemoteControl.setImageId(rc.getImageId());
                    mRemoteControl.setNodeIndex(rc.getNodeIndex());

                    TblControlTemplateKeyDao tblControlTemplateKeyDao = MainApplication.mDaoSession.getTblControlTemplateKeyDao();
                    // Key definitions are loaded for template id 1 and indexed by key type id,
                    // which onClick matches against each button's tag.
                    List<TblControlTemplateKey> listKey = tblControlTemplateKeyDao.queryBuilder().where(TblControlTemplateKeyDao.Properties.TemplateId.eq(1)).list();
                    for (TblControlTemplateKey templateKey : listKey) {
                        mRemoteControl.hpControlTemplateKey.put(templateKey.getKeyTypeId(), templateKey);
                    }

                    // The codes are copied into new KeyIRCodeInfo objects, so the working copy's
                    // list is separate from the source controller's list.
                    for (KeyIRCodeInfo code : rc.getIrCodeList()) {
                        KeyIRCodeInfo curCode = new KeyIRCodeInfo();
                        curCode.setIrCode(code.getIrCode());
                        curCode.setStatusName(code.getStatusName());
                        curCode.setStatusId(code.getStatusId());
                        curCode.setShowOption(code.getShowOption());
                        curCode.setStatusValue(code.getStatusValue());
                        codes.add(curCode);
                    }
                    mRemoteControl.setIrCodeList(codes);
                    // Only the first controller with this id is copied.
                    break;
                }
            }

        }else if(mStatus == 2){
            ivSave.setVisibility(View.GONE);
            iv_switch.setVisibility(View.GONE);

            rLayout_wind.setVisibility(View.GONE);
            rLayout_temperature.setVisibility(View.GONE);
            rLayout_timing_time.setVisibility(View.GONE);

            // In view mode the id is read as an int extra with a default of 1 and compared with
            // the ControllerIndex column below.
            mControlId = intent.getIntExtra("mControlId", 1);
            mRFNodeInfo = (RFDeviceNodeInfo)intent.getSerializableExtra("RFDeviceNodeInfo");
            if(mRFNodeInfo != null) {
                // The node is looked up on the gateway by code and index and then cast to
                // SCIRControlNode; the cast throws if the gateway returns a different RFNode type.
                RFNode node = MainApplication.mGateway.getRFNode(mRFNodeInfo.getNodeCode(), mRFNodeInfo.getNodeIndex());
                mIRControlNode = (SCIRControlNode)node;
            }

            int imageId = R.mipmap.power_open;
            iv_switch.setImageResource(imageId);

            TblControlDao tblControlDao = MainApplication.mDaoSession.getTblControlDao();
            // Matches the stored control by the node's device id and controller index; unique()
            // yields null when no row matches, which leaves controlDev null.
            TblControl tblControl = mRFNodeInfo == null ? null : tblControlDao.queryBuilder().where(TblControlDao.Properties.DeviceId.eq(mRFNodeInfo.getNodeId()), TblControlDao.Properties.ControllerIndex.eq(mControlId)).unique();
            if(tblControl!=null) {
                controlDev = new ControlDev(tblControl.getControlId());
            }
        }
    }

    /**
     * One listener serves all the buttons; onClick tells them apart by view id and, for keys, by
     * the view's tag.
     */
    public void listener(){
        ibtn_temperature_plus.setOnClickListener(this);
        ibtn_temperature_reduction.setOnClickListener(this);
        btn_wind_speed_adjustment.setOnClickListener(this);
        btn_air_conditioning_mode.setOnClickListener(this);
        btn_sweep_up_and_down.setOnClickListener(this);
        btn_sweep_around.setOnClickListener(this);
        btn_air_conditioning_switch.setOnClickListener(this);
        btn_sleep_mode.setOnClickListener(this);
        ivSave.setOnClickListener(this);
        iv_switch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // mStatus 1 saves or learns, mStatus 2 sends, and any other value ignores the click.
        if(mStatus == 1){
            switch (v.getId()){
                case R.id.ivSave:
                    doSave();
                    finish();
                    break;
                default:
                    // Every other listened view must carry a tag holding an integer key type id; a
                    // missing or non-numeric tag throws here. iv_switch is GONE in edit mode, so
                    // it cannot be clicked and never reaches this branch.
                    int keyTypeId = Integer.parseInt(v.getTag().toString());

                    // Keys with no definition in the loaded template do nothing.
                    if (mRemoteControl.hpControlTemplateKey.containsKey(keyTypeId)) {
                        TblControlTemplateKey curTemplateKey = mRemoteControl.hpControlTemplateKey.get(keyTypeId);
                        intent.setClass(this, InfraredLearningActivity.class);
                        // The learning screen is told the template status and template id, not the
                        // key type id.
                        intent.putExtra("StatusId", curTemplateKey.getStatusId());
                        intent.putExtra("TemplateId", curTemplateKey.getTemplateId());
                        startActivity(intent);
                    }
                    break;
            }
        }else if(mStatus == 2){
            switch (v.getId()){
                case R.id.iv_switch:

                    break;
                default:
                    // Clicks are ignored while controlDev is null. controlDev is only set when
                    // mRFNodeInfo was present, so mIRControlNode has already been assigned by
                    // then.
                    if (controlDev != null) {
                        int keyTypeId = Integer.parseInt(v.getTag().toString());
                        // When no code comes back for this key, nothing is sent.
                        TblKeyInfraredCode infraredCode = controlDev.getNextKeyInfraredCode(keyTypeId);
                        if (infraredCode != null) {
                            // The display changes only after sending succeeds. Send errors are
                            // only printed.
                            try {
                                mIRControlNode.sendIRCode(infraredCode.getInfraredCode());
                                setStatusImage(infraredCode);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Updates the display to match a code that was just sent, chosen by its status id. Status 1
     * toggles the panel layouts, 2 sets the wind-speed icon and text, 3 and 4 set the sweep icons,
     * 5 sets the mode labels and 6 sets the two temperature images. Status ids outside 1 to 6
     * change nothing. Depending on the status, showOption holds a flag, a label or drawable
     * resource ids.
     */
    private void setStatusImage(TblKeyInfraredCode irCode){
        int statusId = irCode.getStatusId();

        switch (statusId){
            case 1:
                // A showOption of "1" shows the temperature, timer and wind layouts; any other
                // value hides them and both sweep icons.
                if(irCode.getShowOption().equals("1")){
                    rLayout_temperature.setVisibility(View.VISIBLE);
                    rLayout_timing_time.setVisibility(View.VISIBLE);
                    rLayout_wind.setVisibility(View.VISIBLE);
                }else{
                    rLayout_temperature.setVisibility(View.GONE);
                    rLayout_timing_time.setVisibility(View.GONE);
                    rLayout_wind.setVisibility(View.GONE);
                    iv_sweep_around.setVisibility(View.GONE);
                    iv_sweep_up_and_down.setVisibility(View.GONE);
                }
                break;
            case 2:
                // showOption is parsed as a drawable resource id. A non-numeric value throws
                // NumberFormatException, which onClick's catch absorbs after the code has already
                // been sent.
                int img = Integer.parseInt(irCode.getShowOption());
                iv_wind_speed_icon.setImageResource(img);
                iv_wind_speed_text.setText(irCode.getStatusName());
                break;
            case 3:
                // An empty showOption hides the icon; otherwise it must be a resource id, and the
                // icon is set and shown.
                if(irCode.getShowOption().equals("")){
                    iv_sweep_up_and_down.setVisibility(View.GONE);
                }else{
                    img = Integer.parseInt(irCode.getShowOption());
                    iv_sweep_up_and_down.setImageResource(img);
                    iv_sweep_up_and_down.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                // Same rule as case 3, applied to iv_sweep_around.
                if(irCode.getShowOption().equals("")){
                    iv_sweep_around.setVisibility(View.GONE);
                }else{
                    img = Integer.parseInt(irCode.getShowOption());
                    iv_sweep_around.setImageResource(img);
                    iv_sweep_around.setVisibility(View.VISIBLE);
                }
                break;
            case 5:
                String text = irCode.getShowOption();
                // A statusValue of 1 puts the text in mode_heating and clears mode_refrigeration,
                // and any other value does the reverse, so at most one label shows text.
                if(irCode.getStatusValue()==1){
                    mode_heating.setText(text);
                    mode_refrigeration.setText("");
                }else{
                    mode_heating.setText("");
                    mode_refrigeration.setText(text);
                }
                break;
            case 6:
                // showOption must hold two comma-separated resource ids, one for each image. With
                // fewer than two parts, imgs[1] throws ArrayIndexOutOfBoundsException, which
                // onClick catches.
                String[] imgs = irCode.getShowOption().split(",");
                String img1 = imgs[0];
                String img2 = imgs[1];
                iv_temperature_one.setImageResource(Integer.parseInt(img1));
                iv_temperature_two.setImageResource(Integer.parseInt(img2));
                break;
        }
    }

    /**
     * Replaces the first entry in mDevControlList that has the same controller id with
     * mRemoteControl. The old entry is removed and the copy appended, so the edited controller
     * moves to the end of the list; if no entry matches, the copy is simply appended. The loop
     * stops after the first removal, so the index shift caused by remove does not affect it.
     */
    private void doSave(){
        for(int i=0;i<EditInfraredControlActivity.mDevControlList.size();i++){
            if(EditInfraredControlActivity.mDevControlList.get(i).getControllerId()==mControlId){
                EditInfraredControlActivity.mDevControlList.remove(i);
                break;
            }
        }
        EditInfraredControlActivity.mDevControlList.add(mRemoteControl);
    }

    /**
     * Receives node-change messages for this activity while keeping only a weak reference to it.
     */
    class IconChangedHandler extends Handler{
        /**
         * The what code for a message that carries an RFNode in obj.
         */
        protected static final int MSG_SUBDEVICE_NODE = 1;
        private WeakReference<AirConditioningRemoteControlActivity> weakReference;

        protected IconChangedHandler(WeakReference<AirConditioningRemoteControlActivity> wk){
            weakReference = wk;
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            AirConditioningRemoteControlActivity controlActivity = weakReference.get();
            // Messages that arrive after the activity has been collected are dropped.
            if (controlActivity != null) {

                // Pending messages of this kind are removed first, so those queued behind this one
                // are dropped and only this message is handled.
                if(iconChangedHandler.hasMessages(MSG_SUBDEVICE_NODE)) iconChangedHandler.removeMessages(MSG_SUBDEVICE_NODE);


                if(msg.what == MSG_SUBDEVICE_NODE){
                    RFNode node = (RFNode)msg.obj;

                }
            }
        }
    }
}
