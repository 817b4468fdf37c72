/*
 * Lets the user learn infrared codes for one status of a TV or air-conditioner control template,
 * then merges them into the code list of the matching remote-control screen. The status id and
 * template id come from the launching intent. initView loads the template's status rows from the
 * database into the static statusDetailList, fills each row with a code already held by that
 * remote's static mRemoteControl, and hands the same row objects to the list adapter. On save,
 * doSave reads the codes back from those same objects, replaces that status's entries in the
 * remote's list, and the activity finishes and tells the gateway to stop IR learning.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.KeyIRCodeInfo;
import com.sc.smarthouse.dao.entity.TblControlTemplateStatusDetail;
import com.sc.smarthouse.dao.gen.TblControlTemplateStatusDetailDao;
import com.sc.smarthouse.ui.setting.adapter.InfraredLearningAdapter;

import java.util.List;

public class InfraredLearningActivity extends AppCompatActivity {
    @InjectView(R.id.lv_infrared_learning)
    ListView listView;
    private InfraredLearningAdapter learningAdapter;
    /**
     * Static and public, so other classes can reach it and it outlives this activity; initView
     * replaces it on every creation, and doSave reads the learned codes from it.
     */
    public static List<TblControlTemplateStatusDetail> statusDetailList;
    /**
     * Values of TemplateId that choose which remote-control activity's code list is read and
     * rewritten; any other value skips both the prefill and the save.
     */
    public static final int AIR_TEMPLATE = 1;//空调
    public static final int TV_TEMPLATE = 2;//电视
    /**
     * Read from the intent, -1 when the extra is absent; it filters the database query and also
     * picks which existing remote codes doSave removes.
     */
    private int StatusId;
    /**
     * Defaults to TV_TEMPLATE when the intent carries no TemplateId.
     */
    private int TemplateId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_infrared_learning);
        // Must follow setContentView, because injection looks up the views in the inflated layout,
        // and must precede initView, which uses listView.
        ButterKnife.inject(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs on every exit, so learning also stops when the user leaves without saving.
        MainApplication.mGateway.endIRLearning();
    }

    public void initView() {
        Intent intent = getIntent();
        StatusId = intent.getIntExtra("StatusId", -1);
        TemplateId = intent.getIntExtra("TemplateId", TV_TEMPLATE);

        TblControlTemplateStatusDetailDao statusDetailDao = MainApplication.mDaoSession.getTblControlTemplateStatusDetailDao();
        // Only rows matching both the template and the status are kept, so the list shows the
        // values of a single status.
        statusDetailList = statusDetailDao.queryBuilder().where(TblControlTemplateStatusDetailDao.Properties.TemplateId.eq(TemplateId), TblControlTemplateStatusDetailDao.Properties.StatusId.eq(StatusId)).list();

        // Each row is cleared, then prefilled with the remote's stored code for the same status id
        // and value. If several match, the last one in the list wins. A template id other than 1
        // or 2 leaves every row without a code.
        switch (TemplateId) {
            case AIR_TEMPLATE:
                //空调
                for (TblControlTemplateStatusDetail statusDetail : statusDetailList) {
                    statusDetail.setInfraredCode(null);
                    // Dereferences the static remote control of the air-conditioner screen, so
                    // that object has to be set before this activity opens.
                    for (KeyIRCodeInfo infraredCode : AirConditioningRemoteControlActivity.mRemoteControl.getIrCodeList()) {
                        if (infraredCode.getStatusId() == statusDetail.getStatusId() && infraredCode.getStatusValue() == statusDetail.getStatusValue()) {
                            statusDetail.setInfraredCode(infraredCode.getIrCode());
                        }
                    }
                }
                break;
            case TV_TEMPLATE:
                for (TblControlTemplateStatusDetail statusDetail : statusDetailList) {
                    statusDetail.setInfraredCode(null);
                    // Same matching as the air-conditioner branch, against the TV screen's static
                    // remote control.
                    for (KeyIRCodeInfo infraredCode : TVRemoteControlActivity.mRemoteControl.getIrCodeList()) {
                        if (infraredCode.getStatusId() == statusDetail.getStatusId() && infraredCode.getStatusValue() == statusDetail.getStatusValue()) {
                            statusDetail.setInfraredCode(infraredCode.getIrCode());
                        }
                    }
                }
                break;
        }
        // The adapter shares the row objects in statusDetailList, so codes set on them while the
        // list is shown are what doSave later reads.
        learningAdapter = new InfraredLearningAdapter(this, statusDetailList);

        listView.setAdapter(learningAdapter);
        learningAdapter.notifyDataSetChanged();

    }

    @OnClick(R.id.tvSave)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                // doSave returns true in every case, so a save click always refreshes, finishes
                // and ends learning.
                if (doSave()) {
                    learningAdapter.notifyDataSetChanged();
                    finish();
                    MainApplication.mGateway.endIRLearning();
                }
                break;
        }
    }

    /**
     * Replaces, in the chosen remote's code list, every entry whose status id equals StatusId with
     * one entry per row that has a non-empty code; entries for other statuses are untouched. Rows
     * with a null or empty code are dropped, so clearing a code removes it from the remote.
     */
    private boolean doSave() {
        switch (TemplateId) {
            case AIR_TEMPLATE:
                //空调
                for (int i = 0; i < AirConditioningRemoteControlActivity.mRemoteControl.getIrCodeList().size(); i++) {
                    if (AirConditioningRemoteControlActivity.mRemoteControl.getIrCodeList().get(i).getStatusId() == StatusId) {
                        AirConditioningRemoteControlActivity.mRemoteControl.getIrCodeList().remove(i);
                        i--;
                    }
                }
                for (TblControlTemplateStatusDetail statusDetail : statusDetailList) {
                    // Both a null and an empty code are treated as not learned.
                    if (statusDetail.getInfraredCode() != null && !statusDetail.getInfraredCode().equals("") && statusDetail.getStatusId() == StatusId) {
                        KeyIRCodeInfo keyIRCode = new KeyIRCodeInfo();
                        keyIRCode.setIrCode(statusDetail.getInfraredCode());
                        keyIRCode.setStatusId(statusDetail.getStatusId());
                        keyIRCode.setStatusValue(statusDetail.getStatusValue());
                        keyIRCode.setStatusName(statusDetail.getStatusName());
                        keyIRCode.setShowOption(statusDetail.getShowOption());
                        AirConditioningRemoteControlActivity.mRemoteControl.getIrCodeList().add(keyIRCode);
                    }
                }
                break;
            case TV_TEMPLATE:
                //电视
                for (int i = 0; i < TVRemoteControlActivity.mRemoteControl.getIrCodeList().size(); i++) {
                    if (TVRemoteControlActivity.mRemoteControl.getIrCodeList().get(i).getStatusId() == StatusId) {
                        TVRemoteControlActivity.mRemoteControl.getIrCodeList().remove(i);
                        i--;
                    }
                }
                for (TblControlTemplateStatusDetail statusDetail : statusDetailList) {
                    if (statusDetail.getInfraredCode() != null && !statusDetail.getInfraredCode().equals("") && statusDetail.getStatusId() == StatusId) {
                        KeyIRCodeInfo TVKeyIRCode = new KeyIRCodeInfo();
                        TVKeyIRCode.setIrCode(statusDetail.getInfraredCode());
                        TVKeyIRCode.setStatusId(statusDetail.getStatusId());
                        TVKeyIRCode.setStatusValue(statusDetail.getStatusValue());
                        TVKeyIRCode.setStatusName(statusDetail.getStatusName());
                        TVKeyIRCode.setShowOption(statusDetail.getShowOption());
                        TVRemoteControlActivity.mRemoteControl.getIrCodeList().add(TVKeyIRCode);
                    }
                }
                break;
        }

        // No branch reports failure; an unknown TemplateId also returns true without changing
        // anything.
        return true;

    }
}
