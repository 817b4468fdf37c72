/*
 * Tests the registration form reached from the login screen's register button. fill types four
 * fields and save taps the save button and drains the main looper. Results appear as a dialog once
 * the web API answers, and waitForAlert polls for that dialog. Success must put the account on the
 * server and a matching user row locally, and set the session user id. A taken account must leave
 * both untouched, and empty fields are refused before any request.
 */
package com.sc.smarthouse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.AppTestBase;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.net.SCWebApi.WebApiRequest;
import com.sc.smarthouse.dao.entity.TblUser;
import com.sc.smarthouse.dao.gen.TblUserDao;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StartApp;

/** J3: the login screen's register button opens the form, which registers on the web API and stores the user. */
public class RegisterActivityTest extends AppTestBase {

    private RegisterActivity open() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.btnRegister).performClick();
        // StartApp.next returns the activity the login screen started, which must be the form.
        return (RegisterActivity) StartApp.next(login);
    }

    private static void fill(RegisterActivity screen, String account, String password, String email, String phone) {
        ((EditText) screen.findViewById(R.id.et_account)).setText(account);
        ((EditText) screen.findViewById(R.id.et_Password)).setText(password);
        ((EditText) screen.findViewById(R.id.et_Email)).setText(email);
        ((EditText) screen.findViewById(R.id.et_Phone)).setText(phone);
    }

    private static void save(RegisterActivity screen) {
        screen.findViewById(R.id.tvSave).performClick();
        // Runs the posted click work so empty-field toasts show at once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static TblUser localUser(String account) {
        // unique() yields null when no row has that account, which the error case relies on.
        return MainApplication.mDaoSession.getTblUserDao().queryBuilder()
                .where(TblUserDao.Properties.Account.eq(account)).unique();
    }

    /** The progress dialog is gone and an alert with the given content shows. */
    private static MaterialDialog waitForAlert(String content) throws Exception {
        waitFor("alert " + content, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            // Requiring a content view skips dialogs without one; startsWith lets the server's
            // text follow the fixed prefix.
            return d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getContentView() != null
                    && ((MaterialDialog) d).getContentView().getText().toString().startsWith(content);
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void registersOnServerAndStoresTheUser() throws Exception {
        RegisterActivity screen = open();
        fill(screen, "alice", "pw-a", "alice@example.org", "13800000001");
        save(screen);
        MaterialDialog done = waitForAlert(screen.getString(R.string.register_register_success));

        JSONObject server = hosts.webApi.getAccount("alice");
        assertEquals("pw-a", server.getString("Password"));
        assertEquals("alice@example.org", server.getString("EMail"));
        assertEquals("13800000001", server.getString("Phone"));
        TblUser local = localUser("alice");
        // The local row takes its id from the server's UserID.
        assertEquals(server.getString("UserID"), local.getUserID());
        assertEquals("alice@example.org", local.getEmail());
        assertEquals("13800000001", local.getPhone());
        assertEquals(local.getUserID(), MainApplication.mUserId);

        done.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming the success dialog closes the form.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void existingAccountShowsTheServersError() throws Exception {
        WebApiRequest.registerAccount("bob", "pw-b", "", "");
        RegisterActivity screen = open();
        fill(screen, "bob", "other", "", "");
        save(screen);
        // The error prefix is followed directly by the server's message.
        waitForAlert(screen.getString(R.string.register_register_error) + "账号已存在");
        assertNull(localUser("bob"));
        // The server still holds the password from the first registration.
        assertEquals("pw-b", hosts.webApi.getAccount("bob").getString("Password"));
    }

    @Test
    public void emptyFieldsAreAskedFor() throws Exception {
        RegisterActivity screen = open();
        // With everything empty, the account prompt comes first.
        save(screen);
        assertEquals(screen.getString(R.string.register_please_input_login_user), ShadowToast.getTextOfLatestToast());
        fill(screen, "carol", "", "", "");
        save(screen);
        assertEquals(screen.getString(R.string.register_please_input_login_password), ShadowToast.getTextOfLatestToast());
        // Neither attempt reached the server.
        assertNull(hosts.webApi.getAccount("carol"));
    }
}
