/*
 * Lists the gateways linked to the current account and switches the running gateway to the one the
 * user picks. Each onResume starts AsyncLoadGatewayTask, which reads the links and gateway rows
 * off the main thread and then installs a fresh AccountItemAdapter. The adapter's mGatewayCode
 * holds the selection. On confirm, onClick may stop and clear the shared MainApplication.mGateway,
 * then AsyncAccountLoadDataTask starts the chosen gateway in the background and shows a result
 * dialog that closes the screen. mAdapter stays null until the first load finishes, and onClick
 * checks for that.
 */
package com.sc.smarthouse.ui.setting;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.dao.entity.TblGateway;
import com.sc.smarthouse.dao.entity.TblUserGateway;
import com.sc.smarthouse.dao.gen.TblGatewayDao;
import com.sc.smarthouse.dao.gen.TblUserGatewayDao;
import com.sc.smarthouse.ui.setting.adapter.AccountItemAdapter;
import com.sc.smarthouse.utils.AlertUtils;
import com.sc.smarthouse.utils.PubFunction;

import java.util.ArrayList;
import java.util.List;

public class SwitchAccountActivity extends AppCompatActivity {

    @InjectView(R.id.lvAccount)
    ListView mAccountListView;

    AccountItemAdapter mAdapter;

    MaterialDialog mDialog;

    /**
     * Set on the background thread when starting the gateway throws, and read in onPostExecute to
     * build the failure text.
     */
    private String ErrorMessage;

    List<TblGateway> mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_account);
        // Must run after setContentView, because the lookup of lvAccount needs the inflated
        // layout.
        ButterKnife.inject(this);

        PubFunction.readAccountFromSP(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on every resume, not only once in onCreate, so it shows database
        // changes made while another screen was in front.
        initView();
    }

    private void initView() {
        new AsyncLoadGatewayTask().execute();
    }

    /**
     * On confirm, the current gateway is stopped and cleared before the chosen one is started. If
     * nothing is selected, the running gateway is kept and the screen stays open.
     */
    @OnClick({R.id.tvDetermine, R.id.ivRegister})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDetermine:
                // An empty gateway code means no selection; nothing is stopped, no task starts and
                // the screen stays open.
                if (mAdapter == null || TextUtils.isEmpty(mAdapter.mGatewayCode)) {
                    break;
                }
                if(MainApplication.mGateway != null)
                {
                    // If the selected code is the gateway already running, the screen just closes
                    // and the gateway is not restarted.
                    if(MainApplication.mGateway.getDeviceCode().equals(this.mAdapter.mGatewayCode))
                    {
                        finish();
                        break;
                    }
                    else
                    {
                        // The old gateway is stopped before the task starts the new one, so the
                        // two never run at the same time.
                        MainApplication.mGateway.stop();
                        MainApplication.mGateway = null;
                    }
                }
                new AsyncAccountLoadDataTask().execute(MainApplication.mAccount, MainApplication.mConnectPassword);

                break;
            case R.id.ivRegister:
                startActivity(new Intent(this, RegAccountActivity.class));
                break;
        }
    }

    /**
     * Reports its result as an Integer: 0 when PubFunction.startGateway returns normally and 2
     * when it throws.
     */
    class AsyncAccountLoadDataTask extends AsyncTask<String, Void, Object> {

        String accountId = null;
        String password = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is kept in mDialog so that onPostExecute can dismiss it on the
            // main thread.
            mDialog = AlertUtils.getMaterialProgress(SwitchAccountActivity.this, "正在切换网关，请稍候.....").show();

        }

        @Override
        protected Object doInBackground(String... strings) {

            try {
                // The account, password, user id and selected code are read from the shared fields
                // at the moment this runs on the worker thread.
                PubFunction.startGateway(MainApplication.mAccount, MainApplication.mConnectPassword, MainApplication.mUserId, mAdapter.mGatewayCode);

            } catch (Exception e) {
                ErrorMessage = e.getMessage();
                return 2;
            }

            return 0;
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            // The cast holds because doInBackground only returns the boxed values 0 or 2.
            int retValue = (Integer) obj;
            if (retValue == 0) {
                // On both outcomes, pressing the dialog's button finishes the activity and returns
                // to the previous screen.
                AlertUtils.alertSuccessMsgExt(SwitchAccountActivity.this, "切换成功", new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });

            } else {
                AlertUtils.alertSuccessMsgExt(SwitchAccountActivity.this, "切换失败" + ErrorMessage, new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        finish();
                    }
                });
            }
            // The progress dialog is dismissed only after the result dialog has been requested.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }

        }

    }

    /**
     * Builds the gateway list for MainApplication.mAccount from two tables and hands it to a new
     * adapter on the main thread.
     */
    class AsyncLoadGatewayTask extends AsyncTask<String, Void, Object> {

        String accountId = null;
        String password = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Object doInBackground(String... strings) {
            TblGatewayDao tblGatewayDao = MainApplication.mDaoSession.getTblGatewayDao();
            TblUserGatewayDao tblUserGatewayDao = MainApplication.mDaoSession.getTblUserGatewayDao();
            List<TblGateway> tblGateways = new ArrayList<TblGateway>();
            // Each TblUserGateway link for the account yields one gateway row looked up by
            // GatewayId. The list keeps the order of the links, so two links give two entries.
            List<TblUserGateway> mUsers = tblUserGatewayDao.queryBuilder().where(TblUserGatewayDao.Properties.Account.eq(MainApplication.mAccount)).list();
            for (TblUserGateway userGateway : mUsers) {
                TblGateway tblGateway = tblGatewayDao.queryBuilder().where(TblGatewayDao.Properties.GatewayId.eq(userGateway.getGatewayId())).unique();
                tblGateways.add(tblGateway);
            }

            return tblGateways;
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            // Both the assignment and the new adapter happen on the main thread. Replacing the
            // adapter resets any selection made in the previous one.
            mList = (List<TblGateway>) obj;

            mAdapter = new AccountItemAdapter(SwitchAccountActivity.this, mList);
            mAccountListView.setAdapter(mAdapter);
        }


    }
}
