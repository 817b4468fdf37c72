/*
 * Edits the app key and app secret stored in the gateway record of the currently logged-in
 * gateway. initView looks up that record by the gateway id in MainApplication.mGWLoginInfo and
 * fills the two fields from it. On save, doSave writes changed values back and resets the app's
 * cached access token and expiry, then the keyboard is hidden and MainActivity is brought to the
 * front with the extra "key" set to "1".
 */
package com.sc.smarthouse.ui.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.dao.entity.TblGateway;
import com.sc.smarthouse.dao.gen.TblGatewayDao;
import com.sc.smarthouse.ui.MainActivity;

public class MonitorActivity extends AppCompatActivity {
    @InjectView(R.id.tvSave)
    TextView tvSave;
    @InjectView(R.id.et_appKey)
    EditText etAppKey;
    @InjectView(R.id.tvAdd)
    TextView tvAdd;
    @InjectView(R.id.et_deviceCode)
    EditText et_deviceCode;
    @InjectView(R.id.et_code)
    EditText etCode;
    @InjectView(R.id.et_appSecret)
    EditText etAppSecret;
    @InjectView(R.id.wifi_account)
    EditText wifiAccount;
    @InjectView(R.id.wifi_password)
    EditText wifiPassword;
    @InjectView(R.id.activity_monitor)
    LinearLayout activityMonitor;

    public static String APP_KEY = "YOUR_APP_KEY";
    public static String APP_Secret = "YOUR_APP_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_monitor);
        ButterKnife.inject(this);
        initView();
        initTestView();
    }

    @OnClick(R.id.tvSave)
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                // doSave always returns true, so every save click hides the keyboard and
                // navigates.
                if (doSave()) {
                    hintKbTwo();
                    Intent intent = new Intent(MonitorActivity.this, MainActivity.class);
                    intent.putExtra("key", "1");
                    // With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the
                    // activities above it, this one included, are finished instead of a second
                    // copy being stacked.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                break;
        }
    }

    private void initView() {
        TblGatewayDao tblGatewayDao = MainApplication.mDaoSession.getTblGatewayDao();
        // unique() gives null when no row has this gateway id; the fields then keep whatever the
        // layout defines.
        TblGateway tblGateway = tblGatewayDao.queryBuilder().where(TblGatewayDao.Properties.GatewayId.eq(MainApplication.mGWLoginInfo.getGatewayId())).unique();
        if (tblGateway != null) {
            etAppKey.setText(tblGateway.getAPP_KEY());
            etAppSecret.setText(tblGateway.getAPP_Secret());
        }
    }

    /**
     * Does nothing when the logged-in gateway has no stored record, yet still returns true.
     * Otherwise the record is written back with insertOrReplace.
     */
    private boolean doSave() {
        TblGatewayDao tblGatewayDao = MainApplication.mDaoSession.getTblGatewayDao();
        TblGateway tblGateway = tblGatewayDao.queryBuilder().where(TblGatewayDao.Properties.GatewayId.eq(MainApplication.mGWLoginInfo.getGatewayId())).unique();
        String appKey = etAppKey.getText().toString();
        String appSecret = etAppSecret.getText().toString();

        if (tblGateway != null) {
            // The token reset happens only when the key or the secret differs from the stored
            // value; saving unchanged text keeps the current token.
            if (!tblGateway.getAPP_KEY().equals(appKey) || !tblGateway.getAPP_Secret().equals(appSecret)) {
                tblGateway.setAPP_KEY(etAppKey.getText().toString());
                tblGateway.setAPP_Secret(etAppSecret.getText().toString());
                // Reset to an empty token and an expiry of 0 together, so both cached values
                // describe the same (absent) token.
                MainApplication.mAccessToken = "";
                MainApplication.mExpireTime = 0L;
            }
            //保存数据
            tblGatewayDao.insertOrReplace(tblGateway);
        }

        return true;
    }

    /**
     * Hides the soft keyboard from the focused view's window before navigating away.
     */
    private void hintKbTwo() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Skips the call when the input method is not active, no view has focus, or the focused
        // view is not attached to a window, since hiding needs a window token.
        if (imm.isActive() && getCurrentFocus() != null) {
            if (getCurrentFocus().getWindowToken() != null) {
                imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    private void initTestView() {
        etAppKey.getText().toString();
        et_deviceCode.getText().toString();
        etCode.getText().toString();
        wifiAccount.getText().toString();
        wifiPassword.getText().toString();

        final Button save = (Button) findViewById(R.id.button);
        final Button button = (Button) findViewById(R.id.button1);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).start();
            }
        });

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).start();
            }
        });


    }
}
