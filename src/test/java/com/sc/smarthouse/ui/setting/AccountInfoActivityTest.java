/*
 * Logs in, opens the account screen from the home drawer, and checks its gateway id, phone
 * account, user id and the admin and remote labels against the web API's account record and the
 * user-gateway rights row in the local database. It then drops and recreates every table, clears
 * the session cache, logs in again and expects the admin label to still read "是", so that label
 * must be rebuilt from the new login and not from the old rows.
 */
package com.sc.smarthouse.ui.setting;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.design.widget.NavigationView;
import android.widget.TextView;

import com.sc.smarthouse.AppTestBase;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.dao.entity.TblUserGateway;
import com.sc.smarthouse.dao.gen.DaoMaster;
import com.sc.smarthouse.dao.gen.TblUserGatewayDao;
import com.sc.smarthouse.ui.MainActivity;

import org.junit.Test;

import standin.StartApp;

/** J4: the drawer's account item shows the account, its user id, the gateway and the rights stored for them. */
public class AccountInfoActivityTest extends AppTestBase {

    /**
     * Reads the text of a TextView by id; a view of another kind under that id makes the cast
     * throw ClassCastException.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAccountFromTheDatabase() throws Exception {
        MainActivity main = loginToHome();
        NavigationView drawer = main.findViewById(R.id.nav_leftmenu_view);
        // performIdentifierAction runs the item's handler just as a tap would, without opening the
        // drawer first.
        drawer.getMenu().performIdentifierAction(R.id.nav_account, 0);
        Activity info = StartApp.next(main);
        assertEquals(AccountInfoActivity.class, info.getClass());

        String userId = hosts.webApi.getAccount(MainApplication.mAccount).getString("UserID");
        assertEquals(hosts.gateway.getCode(), text(info, R.id.tvGatewayId));
        assertEquals(MainApplication.mAccount, text(info, R.id.tvPAccount));
        assertEquals(userId, text(info, R.id.tvAccount));
        // The row must match both the gateway code and the user id; greenDAO's unique() returns
        // null when no row matches, so the next line would fail with NullPointerException if login
        // stored no rights.
        TblUserGateway rights = MainApplication.mDaoSession.getTblUserGatewayDao().queryBuilder()
                .where(TblUserGatewayDao.Properties.GatewayId.eq(hosts.gateway.getCode()),
                        TblUserGatewayDao.Properties.UserId.eq(userId)).unique();
        // The account that bound the gateway is its administrator.
        assertEquals(1, rights.getUAAccess());
        assertEquals("是", text(info, R.id.tvIsAdmin));
        // The remote label is derived from URAccess: 1 gives "是", any other value gives "否".
        assertEquals(rights.getURAccess() == 1 ? "是" : "否", text(info, R.id.tvIsRemote));

        // Logging in again on a fresh database takes the rights from the web API; the binder stays administrator.
        DaoMaster.dropAllTables(MainApplication.mDaoSession.getDatabase(), false);
        DaoMaster.createAllTables(MainApplication.mDaoSession.getDatabase(), false);
        // clear() empties the session's identity cache, so entities loaded before the drop are not
        // handed back from memory after the login.
        MainApplication.mDaoSession.clear();
        MainActivity again = (MainActivity) login(MainApplication.mAccount, PASSWORD);
        ((NavigationView) again.findViewById(R.id.nav_leftmenu_view)).getMenu().performIdentifierAction(R.id.nav_account, 0);
        assertEquals("是", text(StartApp.next(again), R.id.tvIsAdmin));
    }
}
