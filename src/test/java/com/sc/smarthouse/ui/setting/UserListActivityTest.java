/*
 * Exercises UserListActivity's list of users allowed on the gateway under Robolectric. Each test
 * creates accounts on the web API with newAccount, resets the home with freshHome and builds a new
 * screen whose list starts with one row, the logged-in user. add() and openAddDialog() work the
 * add dialog: they type an account and confirm, and the activity resolves that account to a user
 * ID through the server. Results are read back from the list rows, from the latest toast when the
 * server refuses an account, and, after saving, from the gateway's user table (8), the web
 * record's GUList and the local TblUserGateway rows.
 */
package com.sc.smarthouse.ui.setting;

import static com.sc.smarthouse.ui.setting.EditAccountActivityTest.dialogSaying;
import static com.sc.smarthouse.ui.setting.EditAccountActivityTest.freshHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.AppTestBase;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.api.Model.GatewayUserInfo;
import com.sc.smarthouse.core.deviceconfig.configItem.AccountItem;
import com.sc.smarthouse.dao.entity.TblUserGateway;
import com.sc.smarthouse.dao.gen.TblUserGatewayDao;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.StandIns;

/** J59 add, J60 edit or remove, J61 write the control accounts, on UserListActivity. */
public class UserListActivityTest extends AppTestBase {
    /**
     * The gateway code the web record and the database rows are looked up by.
     */
    private static final String CODE = StandIns.GATEWAY_CODE;

    @Test
    public void addsAKnownAccountAndRefusesAnUnknownOne() throws Exception {
        String other = newAccount();
        freshHome();
        UserListActivity screen = Robolectric.buildActivity(UserListActivity.class).setup().get();
        ListView users = screen.findViewById(R.id.lvUsers);
        // After freshHome the only row is the logged-in user, the admin.
        assertEquals(1, users.getCount());

        add(screen, other);
        // The new row follows the admin at position 1 and holds the server's UserID for the typed
        // account.
        GatewayUserInfo added = (GatewayUserInfo) users.getItemAtPosition(1);
        assertEquals(other, added.getAccount());
        assertEquals(hosts.webApi.getAccount(other).getString("UserID"), added.getUserId());

        // openAddDialog is used here, not add, because add would wait for a row that never
        // appears; the test waits for the toast "账号不存在" instead.
        openAddDialog(screen, "nobody@home");
        waitFor("the server's error", () -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        // The refused account added no row, so the count stays at 2.
        assertEquals(2, users.getCount());
    }

    @Test
    public void editsAndRemovesAnAccountButNotTheAdmin() throws Exception {
        String other = newAccount();
        String renamed = newAccount();
        freshHome();
        UserListActivity screen = Robolectric.buildActivity(UserListActivity.class).setup().get();
        ListView users = screen.findViewById(R.id.lvUsers);
        add(screen, other);

        // Row 0 is the admin: its dialog hides the remove (neutral) button and disables the
        // account field; negative closes it unchanged.
        users.performItemClick(null, 0, 0);
        MaterialDialog admin = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.INVISIBLE, admin.getActionButton(DialogAction.NEUTRAL).getVisibility());
        assertFalse(admin.getCustomView().findViewById(R.id.etUserId).isEnabled());
        admin.getActionButton(DialogAction.NEGATIVE).performClick();

        // Row 1 is edited to another existing account; the row changes only after the server
        // resolves it, hence the wait on the new UserID.
        users.performItemClick(null, 1, 0);
        MaterialDialog edit = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) edit.getCustomView().findViewById(R.id.etUserId)).setText(renamed);
        edit.getActionButton(DialogAction.POSITIVE).performClick();
        String renamedId = hosts.webApi.getAccount(renamed).getString("UserID");
        waitFor("the edited account", () -> renamedId.equals(((GatewayUserInfo) users.getItemAtPosition(1)).getUserId()));
        assertEquals(renamed, ((GatewayUserInfo) users.getItemAtPosition(1)).getAccount());

        // An account the server does not know is refused; the entry keeps its account and ID.
        users.performItemClick(null, 1, 0);
        MaterialDialog unknown = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) unknown.getCustomView().findViewById(R.id.etUserId)).setText("nobody@home");
        // The refused edit leaves row 1 exactly as the previous edit set it.
        unknown.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the server's error", () -> "账号不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(renamed, ((GatewayUserInfo) users.getItemAtPosition(1)).getAccount());
        assertEquals(renamedId, ((GatewayUserInfo) users.getItemAtPosition(1)).getUserId());

        users.performItemClick(null, 1, 0);
        MaterialDialog remove = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, remove.getActionButton(DialogAction.NEUTRAL).getVisibility());
        // Removal through the neutral button takes effect at once, so the count is checked without
        // waiting.
        remove.getActionButton(DialogAction.NEUTRAL).performClick();
        // Only the admin row is left, identified by MainApplication.mUserId.
        assertEquals(1, users.getCount());
        assertEquals(MainApplication.mUserId, ((GatewayUserInfo) users.getItemAtPosition(0)).getUserId());
    }

    @Test
    public void writesTheUsersToGatewayWebAndDatabase() throws Exception {
        String other = newAccount();
        freshHome();
        UserListActivity screen = Robolectric.buildActivity(UserListActivity.class).setup().get();
        add(screen, other);
        String otherId = hosts.webApi.getAccount(other).getString("UserID");

        // ivSave writes the list out; dialogSaying then checks for the "写用户配置成功" dialog.
        screen.findViewById(R.id.ivSave).performClick();
        dialogSaying("写用户配置成功");

        // items(8) returns the gateway's user table in index order, skipping deleted entries and
        // stopping at the one flagged last; AccountItem.getAccount holds the user ID, admin at
        // index 0 and the added user at 1.
        List<?> onGateway = hosts.gateway.items(8);
        assertEquals(2, onGateway.size());
        assertEquals(MainApplication.mUserId, ((AccountItem) onGateway.get(0)).getAccount());
        assertEquals(otherId, ((AccountItem) onGateway.get(1)).getAccount());
        // The web record lists the same two users in the same order.
        JSONArray onWeb = hosts.webApi.getGateway(CODE).getJSONArray("GUList");
        assertEquals(2, onWeb.length());
        assertEquals(otherId, onWeb.getJSONObject(1).getString("UserID"));
        // Database rows are selected by gateway code; their order is not fixed, so either row may
        // hold otherId.
        List<TblUserGateway> stored = MainApplication.mDaoSession.getTblUserGatewayDao().queryBuilder()
                .where(TblUserGatewayDao.Properties.GatewayId.eq(CODE)).list();
        assertEquals(2, stored.size());
        assertTrue(stored.get(0).getUserId().equals(otherId) || stored.get(1).getUserId().equals(otherId));
    }

    /** J59: ivAdd, the account typed in the dialog, confirmed; waits until it is in the list. */
    private static void add(UserListActivity screen, String account) throws Exception {
        ListView users = screen.findViewById(R.id.lvUsers);
        // The count is taken before the dialog opens, so the wait ends only once exactly one row
        // was added.
        int before = users.getCount();
        openAddDialog(screen, account);
        waitFor("the added account", () -> users.getCount() == before + 1);
    }

    private static void openAddDialog(UserListActivity screen, String account) {
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife's click debounce
        screen.findViewById(R.id.ivAdd).performClick();
        // The latest dialog is the add dialog that ivAdd has just opened.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.etUserId)).setText(account);
        // Confirming starts the server lookup; callers wait for its result.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
