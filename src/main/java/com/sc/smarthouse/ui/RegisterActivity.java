/*
 * Registers a new account once the account and password fields are non-empty, using a background
 * task that sends account, password, email and phone to the client manager. On success the
 * returned user id is stored with the form data in the local user table and copied into
 * MainApplication's current-user fields, and confirming the success dialog closes the screen. On
 * failure an error dialog shows the exception message. An image beside the password field toggles
 * whether the password is readable.
 */
package com.sc.smarthouse.ui;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.dao.entity.TblUser;
import com.sc.smarthouse.dao.gen.TblUserDao;
import com.sc.smarthouse.utils.AlertUtils;
import com.sc.smarthouse.utils.ToastUtils;

public class RegisterActivity extends AppCompatActivity {

    private MaterialDialog mDialog;
    @InjectView(R.id.et_account)
    EditText etAccount;
    @InjectView(R.id.et_Password)
    EditText etPassword;
    @InjectView(R.id.et_Email)
    EditText etEmail;
    @InjectView(R.id.et_Phone)
    EditText etPhone;
    @InjectView(R.id.ivDeleteInput)
    ImageView mDeleteInputView;
    /**
     * Starts true, and each click on the eye image flips it together with the password input type
     * and icon.
     */
    private boolean isVisible = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.inject(this);
    }

    @OnTextChanged(R.id.et_Password)
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The eye image is hidden while the password field is empty and shown as soon as it has
        // text.
        if (TextUtils.isEmpty(s)) {
            mDeleteInputView.setVisibility(View.GONE);
        } else {
            mDeleteInputView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.tvSave, R.id.ivDeleteInput})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvSave:
                doSave();
                break;
            case R.id.ivDeleteInput:
                if (isVisible) {
                    mDeleteInputView.setImageResource(R.mipmap.eye_easyicon);
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    isVisible = false;
                } else {
                    etPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    mDeleteInputView.setImageResource(R.mipmap.eye_closed);
                    isVisible = true;
                }
                break;
        }
    }

    /**
     * Only account and password are required; email and phone are sent and stored as typed.
     */
    private void doSave() {
        if (TextUtils.isEmpty(etAccount.getText().toString())) {
            ToastUtils.showShort(getString(R.string.register_please_input_login_user));
        } else if (TextUtils.isEmpty(etPassword.getText().toString())) {
            ToastUtils.showShort(getString(R.string.register_please_input_login_password));
        } else {
            TblUser tblUser = new TblUser();
            tblUser.setAccount(etAccount.getText().toString());
            tblUser.setConnectPassword(etPassword.getText().toString());
            tblUser.setEmail(etEmail.getText().toString());
            tblUser.setPhone(etPhone.getText().toString());
            // The argument order must match the casts in doInBackground: user, account, password,
            // email, phone.
            new AsyncRegisterSaveTask().execute(tblUser, etAccount.getText().toString(), etPassword.getText().toString(),
                    tblUser.getEmail(), tblUser.getPhone());
        }
    }

    class AsyncRegisterSaveTask extends AsyncTask<Object, Void, Object> {
        TblUser tblUser;
        String account;
        String password;
        String email;
        String phone;
        String userId;
        boolean isSuccess = false;
        String message = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog is shown on the UI thread before the request starts and is
            // dismissed in onPostExecute.
            mDialog = AlertUtils.getMaterialProgress(RegisterActivity.this, getString(R.string.register_registering_in)).show();
        }

        @Override
        protected Object doInBackground(Object... objects) {
            tblUser = (TblUser) objects[0];
            account = (String)objects[1];
            password = (String)objects[2];
            email = (String)objects[3];
            phone = (String)objects[4];
            try {
                // Runs off the main thread. Any exception leaves isSuccess false and keeps its
                // message for the error dialog.
                userId = MainApplication.mClientManager.registerAccount(account, password, email, phone);
                isSuccess = true;
            } catch (Exception ex) {
                message = ex.getMessage();
            }

            // Arrives as obj in onPostExecute, and is null when registration threw.
            return userId;
        }

        @Override
        protected void onPostExecute(Object obj) {
            super.onPostExecute(obj);
            if ((mDialog != null) && (mDialog.isShowing())) {
                mDialog.dismiss();
            }
            // Both checks are needed because a call that returns null without throwing also counts
            // as failure, with an empty message.
            if ((isSuccess) && (userId != null)) {
                String strUserId = (String) obj;
                TblUserDao tblUserDao = MainApplication.mDaoSession.getTblUserDao();
                // The update count starts at 0, and insertOrReplace overwrites any row that has
                // the same key.
                tblUser.setUpdateCount(0);
                tblUser.setUserID(strUserId);
                tblUserDao.insertOrReplace(tblUser);
                // These globals make the new account the current user, and MainActivity's onResume
                // checks mUserId.
                MainApplication.mAccount = tblUser.getAccount();
                MainApplication.mConnectPassword = tblUser.getConnectPassword();
                MainApplication.mUserId = tblUser.getUserID();
                AlertUtils.alertSuccessMsgExt(RegisterActivity.this, RegisterActivity.this.getString(R.string.register_register_success),  new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The screen closes only after the success dialog is confirmed.
                        RegisterActivity.this.finish();
                    }
                });
            } else {
                // The error text is the fixed string followed by the exception message, which
                // stays empty if nothing was thrown.
                AlertUtils.alertErrorMsg(RegisterActivity.this, RegisterActivity.this.getString(R.string.register_register_error)+message);
            }
        }
    }
}
