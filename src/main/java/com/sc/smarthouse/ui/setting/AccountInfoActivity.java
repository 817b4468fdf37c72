/*
 * Shows the current user's account details for the logged-in gateway. onCreate inflates the layout
 * and binds the text views through ButterKnife before initView runs, so the fields are set when
 * initView writes to them. initView looks up the user-gateway row for the login gateway and the
 * current user id. It then fills the ids and permission texts from application-wide state.
 */
package com.sc.smarthouse.ui.setting;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.dao.entity.TblUserGateway;
import com.sc.smarthouse.dao.gen.TblUserGatewayDao;

public class AccountInfoActivity extends AppCompatActivity {

    @InjectView(R.id.tvGatewayId)
    TextView mGatewayIdView;

    @InjectView(R.id.tvPAccount)
    TextView mPAccountView;

    @InjectView(R.id.tvAccount)
    TextView mAccountView;

    @InjectView(R.id.tvIsAdmin)
    TextView mIsAdminView;

    @InjectView(R.id.tvIsRemote)
    TextView mIsRemoteView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_info);
        ButterKnife.inject(this);

        initView();
    }

    private void initView(){
        TblUserGatewayDao dao = MainApplication.mDaoSession.getTblUserGatewayDao();
        // unique() returns null when no row matches; every view then keeps its layout text.
        TblUserGateway user = dao.queryBuilder().where(TblUserGatewayDao.Properties.GatewayId.eq(MainApplication.mGWLoginInfo.getGatewayId()),
                TblUserGatewayDao.Properties.UserId.eq(MainApplication.mUserId)).unique();
        if(user!=null){
            mGatewayIdView.setText(MainApplication.mLastGatewayId);
            mPAccountView.setText(MainApplication.mAccount);
            mAccountView.setText(MainApplication.mUserId);
            // An access value of 1 selects the first string and any other value selects the
            // second; the remote flag below uses the same pair of strings.
            if(user.getUAAccess()==1){
                mIsAdminView.setText(getString(R.string.account_info_text_admin_1));
            }else {
                mIsAdminView.setText(getString(R.string.account_info_text_admin_2));
            }
            if(user.getURAccess()==1){
                mIsRemoteView.setText(getString(R.string.account_info_text_admin_1));
            }else {
                mIsRemoteView.setText(getString(R.string.account_info_text_admin_2));
            }
        }
    }
}
