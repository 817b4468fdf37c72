/*
 * Lets the user view, add, edit and delete the accounts of the logged-in gateway, then write the
 * whole list back. The list is loaded once through PubFunction into mUsers, and every dialog
 * action changes only that in-memory list: add and edit first resolve the typed account to a user
 * id in AsyncGetUserIdTask, while delete removes the row at once. Nothing reaches the gateway
 * until the save view is pressed; AsyncSaveUserTask then sends mUsers to the gateway and, only if
 * that succeeds, replaces the local rows in one database transaction. A successful save finishes
 * the activity after the user confirms the message.
 */
package com.sc.smarthouse.ui.setting;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.GatewayUserInfo;
import com.sc.smarthouse.ui.setting.adapter.UserItemAdapter;
import com.sc.smarthouse.utils.AlertUtils;
import com.sc.smarthouse.utils.PubFunction;
import com.sc.smarthouse.utils.ToastUtils;

import java.util.List;

public class UserListActivity extends AppCompatActivity {


    @InjectView(R.id.lvUsers)
    ListView mUsersView;
    @InjectView(R.id.ivAdd)
    TextView mAddView;
    @InjectView(R.id.ivSave)
    TextView mSaveView;

    /**
     * Shared by the adapter, the dialogs and both tasks; edits change it in place and stay in
     * memory until a save.
     */
    List<GatewayUserInfo> mUsers;
    UserItemAdapter mUserItemAdapter;
    /**
     * Holds whichever dialog is current, so the edit dialog and the save progress dialog overwrite
     * each other's reference.
     */
    MaterialDialog mDialog = null;

    /**
     * Reassigned from each new edit dialog; the id lookup task reads mIsRemoteView later through
     * this field.
     */
    private EditText mPasswordView;
    private EditText mPassword2View;
    private EditText mAccountView;
    private Switch mIsRemoteView;

    /**
     * Written on the save task's background thread and read in its onPostExecute to build the
     * failure message.
     */
    private String ErrorMessage;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_list);
        // Must run after setContentView so the ids resolve, and before initViews, which uses
        // mUsersView.
        ButterKnife.inject(this);

        initViews();
    }

    private void initViews(){

        //加载用户列表
        mUsers = PubFunction.getGatewayUserInfoList(MainApplication.mGWLoginInfo.getGatewayId());

        mUserItemAdapter = new UserItemAdapter(this,mUsers);
        mUsersView.setAdapter(mUserItemAdapter);
        // Tapping a row opens the dialog in edit mode (2) with that row's index into mUsers.
        mUsersView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                //显示对话框
                showEditUserDialog(2,position);

            }
        });
    }



    @OnClick({R.id.ivSave,R.id.ivAdd})
    public void onClick(View view){

        // Save writes the current list; add opens the dialog in mode 1 with position -1, which the
        // add-mode checks never read.
        switch (view.getId()){
            case R.id.ivSave:
                new AsyncSaveUserTask().execute();
                break;
            case R.id.ivAdd:
                showEditUserDialog(1,-1);
                break;
        }
    }


    //显示设置用信息对话框（1：添加，2：修改）
    private void showEditUserDialog( int editStatus , final int position){

        // Both modes use the add_user_view layout; only edit mode sets text for the neutral delete
        // button.
        if (editStatus == 1){

            mDialog = new MaterialDialog.Builder(this)
                    .title("添加控制帐号")
                    .customView(R.layout.add_user_view,true)
                    .positiveColor(getResources().getColor(R.color.colorPrimaryDark))
                    .neutralColor(getResources().getColor(R.color.colorPrimaryDark))
                    .negativeColor(getResources().getColor(R.color.colorPrimaryDark))
                    .widgetColor(getResources().getColor(R.color.colorPrimaryDark))
                    .positiveText("确定")
                    .negativeText(android.R.string.cancel)
                    .build();
        }else{
            mDialog = new MaterialDialog.Builder(this)
                    .title("添加控制帐号")
                    .customView(R.layout.add_user_view,true)
                    .positiveColor(getResources().getColor(R.color.colorPrimaryDark))
                    .neutralColor(getResources().getColor(R.color.colorPrimaryDark))
                    .negativeColor(getResources().getColor(R.color.colorPrimaryDark))
                    .widgetColor(getResources().getColor(R.color.colorPrimaryDark))
                    .neutralText("删除")
                    .positiveText("确定")
                    .negativeText(android.R.string.cancel)
                    .build();
        }

        //获取界面上的元素
        mAccountView = (EditText)mDialog.getCustomView().findViewById(R.id.etUserId);
        mPasswordView = (EditText)mDialog.getCustomView().findViewById(R.id.etPassword);
        mPassword2View = (EditText)mDialog.getCustomView().findViewById(R.id.etPassword2);
        mIsRemoteView = (Switch)mDialog.getCustomView().findViewById(R.id.swIsRemote);

        //如果是修改，则显示以前的信息
        if (editStatus == 2){

            // This code fills only the account and the remote switch; the password fields are not
            // set in either mode.
            GatewayUserInfo editUser = mUsers.get(position);
            editUser.setAccount(editUser.getAccount());
            mAccountView.setText(editUser.getAccount());


            //判断是否远程
            if (editUser.getUrAccess() == 1){
                mIsRemoteView.setChecked(true);
            }else{
                mIsRemoteView.setChecked(false);
            }

            //对于主帐户，不能删除
            if(editUser.getUaAccess() == 1){
                // A main account keeps its name fixed and has no visible delete button, but its
                // remote switch stays editable.
                mAccountView.setEnabled(false);

                mDialog.getActionButton(DialogAction.NEUTRAL).setVisibility(View.INVISIBLE);

            }

        }

        // Delete removes the row from mUsers directly, with no server call; the change is kept
        // only if the list is saved later.
        mDialog.getActionButton(DialogAction.NEUTRAL)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                       //删除记录
                        mUsers.remove(position);
                        mUserItemAdapter.notifyDataSetChanged();
                        mDialog.dismiss();

                    }
                });

        // Validates the typed account, then hands it to AsyncGetUserIdTask; the entry is changed
        // or added only when that task finds an id.
        mDialog.getActionButton(DialogAction.POSITIVE)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String userName;
                        GatewayUserInfo gatewayUserInfo;

                        userName = mAccountView.getText().toString();

                        // Only a null or zero-length account is rejected; a name made of spaces
                        // goes on to the lookup.
                        if(TextUtils.isEmpty(userName)){
                            ToastUtils.showShort("请输入合法的用户帐号！");
                            return;
                        }

                        if(editStatus == 2){

                            //验证用户的帐号
                            gatewayUserInfo = mUsers.get(position);
                            // Entries with the edited user's current account are skipped so
                            // keeping the same name is allowed. Example: with users a and b,
                            // editing a to b is refused, while leaving it as a passes.
                            for(GatewayUserInfo userInfo : mUsers ){

                                if (userInfo.getAccount().equals(gatewayUserInfo.getAccount()) ){
                                    continue;
                                }

                               if (userInfo.getAccount().equals(userName)){

                                    ToastUtils.showShort("帐号已经存在！");
                                    return;
                                }
                            }

                            //更新修改后的信息

                            new AsyncGetUserIdTask().execute(gatewayUserInfo,mAccountView.getText().toString(),editStatus);

                        }else if (editStatus == 1){

                            //验证用户的帐号
                            for(GatewayUserInfo userInfo : mUsers ){
                                // In add mode any entry with the same account refuses the name.
                                if (userInfo.getAccount().equals(userName)){
                                    ToastUtils.showShort("帐号已经存在！");
                                    return;
                                }
                            }

                            //更新修改后的信息
                            gatewayUserInfo = new GatewayUserInfo();
                            // The empty entry is filled and appended to mUsers only in the task's
                            // onPostExecute.
                            new AsyncGetUserIdTask().execute(gatewayUserInfo,mAccountView.getText().toString(),editStatus);
                        }


                        // These run as soon as the lookup starts, so the dialog closes before the
                        // result arrives; the task refreshes the adapter again when it finishes.
                        mUserItemAdapter.notifyDataSetChanged();
                        mDialog.dismiss();

                    }
                });
        mDialog.show();

    }



    /**
     * Resolves an account name to a user id off the main thread, then applies the id to the entry
     * it was given on the main thread.
     */
    class AsyncGetUserIdTask extends AsyncTask<Object,Void,String> {

        String userId;
        String mAccount;
        int editStatus;
        GatewayUserInfo editUser ;
        String error;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }



        @Override
        protected String doInBackground(Object... objects) {

            // execute must pass exactly the entry, the account string and the Integer mode, in
            // that order, or these casts fail.
            editUser = (GatewayUserInfo) objects[0];
            mAccount = (String)objects[1];
            editStatus = (Integer)objects[2];

            try{
                // On any exception userId stays null, and the add path shows the server's message.
                userId = MainApplication.mClientManager.getUserId(mAccount);

            }catch (Exception e){
                e.printStackTrace();
                error = e.getMessage();
            }

            return userId;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            // In edit mode the result is stored together with the new name and remote flag, only
            // when a user ID was found.
            if(editStatus == 2){
                // An empty result shows the caught exception's message if there is one, else the
                // not-found text; the dialog is already closed, so the user must open it again.
                if (TextUtils.isEmpty(s)){
                    ToastUtils.showShort(TextUtils.isEmpty(error) ? "用户账号不存在" : error);
                    return;
                }
                editUser.setUserId(s);
                editUser.setAccount(mAccount);
                // The switch is read when the result arrives, through the field, so it reflects
                // the most recently built dialog.
                editUser.setUrAccess(mIsRemoteView.isChecked()==true?1:0);
                mUserItemAdapter.notifyDataSetChanged();
            }else if(editStatus == 1){

                //验证用户ID是否正确

                if (TextUtils.isEmpty(s)){
                    ToastUtils.showShort(TextUtils.isEmpty(error) ? "用户账号不存在" : error);
                    return;
                }

                editUser.setUserId(s);
                editUser.setAccount(mAccount);
                // New entries are never main accounts, and they go to the end of the list.
                editUser.setUaAccess(0);
                editUser.setUrAccess(mIsRemoteView.isChecked()==true?1:0);
                mUsers.add(editUser);
                mUserItemAdapter.notifyDataSetChanged();
            }

        }



    }





    /**
     * AsyncTask for async write of the user list to the gateway
     */
    class AsyncSaveUserTask extends AsyncTask<String,Void,Object>{


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog replaces the mDialog reference; onPostExecute dismisses it.
            mDialog = AlertUtils.getMaterialProgress(UserListActivity.this,"正在写配置信息，请稍候.....").show();
        }


        @Override
        protected Object doInBackground(String... strings) {

            try {
                // The gateway is written first; if it throws, 1 is returned before the local
                // database is touched.
                MainApplication.mClientManager.saveUser(MainApplication.mGateway,mUsers);
            } catch (Exception e) {

                e.printStackTrace();
                ErrorMessage = e.getMessage();
                return 1;
            }


            //save to local database: 删除旧的数据，然后保存新采集的数据

            MainApplication.mDaoSession.getDatabase().beginTransaction();

            // Clearing and saving happen inside one transaction, so a failure in either leaves the
            // old local rows, since endTransaction commits only when setTransactionSuccessful was
            // reached.
            try{


                String gatewayCode = MainApplication.mGateway.getDeviceCode();
                //Delete old data;
                PubFunction.clearUserData(gatewayCode);

                //Save new data
                PubFunction.saveUserData(mUsers,gatewayCode);

                MainApplication.mDaoSession.getDatabase().setTransactionSuccessful();


            }catch(Exception e){
                e.printStackTrace();
                ErrorMessage = e.getMessage();
                return 1;

            }finally {

                // Runs on every path, including the early return from the catch, so the
                // transaction is always closed.
                MainApplication.mDaoSession.getDatabase().endTransaction();


            }

            // 0 means both the gateway and the local database were written; 1 means either step
            // failed.
            return 0;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);

            if(mDialog != null && mDialog.isShowing()){
                mDialog.dismiss();
            }
            // Unboxes the Integer 0 or 1 returned by doInBackground.
            int result = (int)o;

            if (result == 0){

                // The gateway count is updated only after a fully successful save.
                PubFunction.updateGatewayCount(MainApplication.mGWLoginInfo.getGatewayId());

                AlertUtils.alertSuccessMsgExt(UserListActivity.this,"写用户配置成功",
                        new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The activity closes only when the user confirms the success
                                // message; on failure it stays open with the edited list still in
                                // mUsers.
                                finish();
                            }
                        });
            }else{
                AlertUtils.alertErrorMsg(UserListActivity.this,"写用户配置失败"+ErrorMessage);
            }



        }



    }
}
