/*
 * Shows the camera Wi-Fi reset page and, when next is tapped, passes the device name, serial
 * number and validation code it received on to CameraWifiConfigActivity. initData reads the three
 * extras once in onCreate, and onClick forwards them unchanged, including nulls for any extra that
 * was missing.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sc.smarthouse.R;

/**
 * Camera wifi 重置设置页面
 */

public class CameraWifiResetActivity extends AppCompatActivity {
    private String serialNo;
    private String validCode;
    private String deviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_wifi_reset);
        ButterKnife.inject(this);
        initData();
    }

    private void initData() {
        // Uses CameraWifiConfigActivity's key constants so the extras match what that activity
        // reads in its initData.
        deviceName = getIntent().getStringExtra(CameraWifiConfigActivity.DEVICE_NAME);
        serialNo = getIntent().getStringExtra(CameraWifiConfigActivity.SERIAL_NO);
        validCode = getIntent().getStringExtra(CameraWifiConfigActivity.VALID_CODE);
    }

    @OnClick({R.id.btnNext})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnNext:
                Intent intentWifiConfig = new Intent(this, CameraWifiConfigActivity.class);
                intentWifiConfig.putExtra(CameraWifiConfigActivity.SERIAL_NO, serialNo);
                intentWifiConfig.putExtra(CameraWifiConfigActivity.VALID_CODE, validCode);
                intentWifiConfig.putExtra(CameraWifiConfigActivity.DEVICE_NAME, deviceName);
                // This page is not finished here, so Back from the configuration page returns to
                // it.
                startActivity(intentWifiConfig);
                break;
        }
    }


}
