package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.sc.smarthouse.R;

/**
 * Camera wifi 配置第一步: asks the user to power the camera on and wait for it to start, then goes
 * on to the reset step. The camera's serial, validation code and name are passed through under the
 * config screen's keys.
 */
public class CameraWifiPrepareStepOneActivity extends AppCompatActivity {
    private String serialNo;
    private String validCode;
    private String deviceName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auto_wifi_prepare_step_one);
        serialNo = getIntent().getStringExtra(CameraWifiConfigActivity.SERIAL_NO);
        validCode = getIntent().getStringExtra(CameraWifiConfigActivity.VALID_CODE);
        deviceName = getIntent().getStringExtra(CameraWifiConfigActivity.DEVICE_NAME);

        findViewById(R.id.btnNext).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CameraWifiPrepareStepOneActivity.this, CameraWifiResetActivity.class);
                intent.putExtra(CameraWifiConfigActivity.SERIAL_NO, serialNo);
                intent.putExtra(CameraWifiConfigActivity.VALID_CODE, validCode);
                intent.putExtra(CameraWifiConfigActivity.DEVICE_NAME, deviceName);
                startActivity(intent);
            }
        });
    }
}
