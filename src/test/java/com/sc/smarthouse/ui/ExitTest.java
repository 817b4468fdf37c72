/*
 * Drives the exit confirmation from two places on the main screen. Back followed by Cancel must
 * leave the app running and logged in. The drawer's logout item followed by the positive button
 * must request exit status 0, clear the user id and close the database. A SecurityManager is
 * installed around that one click so System.exit can be observed without ending the test JVM.
 */
package com.sc.smarthouse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.NavigationView;
import android.view.KeyEvent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.AppTestBase;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

/** J6: the drawer's logout item, or Back on the main screen, asks and then ends the process. */
public class ExitTest extends AppTestBase {

    /** Stands between the app and System.exit: records the status and refuses the exit. */
    static class NoExit extends SecurityManager {
        /**
         * Null until checkExit runs; afterwards it holds the requested status.
         */
        Integer status;

        /**
         * Allows every other permission, so the test, including the later
         * setSecurityManager(null), is not refused.
         */
        @Override
        public void checkPermission(Permission perm) {
        }

        @Override
        public void checkExit(int status) {
            this.status = status;
            // Throwing is what stops the exit; the exception unwinds out of the click.
            throw new SecurityException("exit " + status);
        }
    }

    private static MaterialDialog confirm(MainActivity main) {
        // The confirmation must be the latest dialog shown; the title and content checks tell it
        // apart from other dialogs.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(main.getString(R.string.main_exitSystem_title_tip), dialog.getTitleView().getText().toString());
        assertEquals(main.getString(R.string.main_exitSystem_content_tip), dialog.getContentView().getText().toString());
        return dialog;
    }

    @Test
    public void backAsksAndCancelStays() throws Exception {
        MainActivity main = (MainActivity) login(newAccount(), PASSWORD);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        MaterialDialog dialog = confirm(main);
        dialog.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
        // Cancel keeps the session: the user id stays set.
        assertTrue(MainApplication.mUserId != null);
    }

    @Test
    public void logoutAsksThenEndsTheProcess() throws Exception {
        MainActivity main = (MainActivity) login(newAccount(), PASSWORD);
        NavigationView drawer = main.findViewById(R.id.nav_leftmenu_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_logout, 0);
        MaterialDialog dialog = confirm(main);

        NoExit noExit = new NoExit();
        System.setSecurityManager(noExit);
        try {
            dialog.getActionButton(DialogAction.POSITIVE).performClick();
        } catch (SecurityException refused) {
            // System.exit(0) was asked for and refused.
        } finally {
            // Removed in finally so later tests run without it, even if the click throws something
            // else.
            System.setSecurityManager(null);
        }
        assertEquals(Integer.valueOf(0), noExit.status);
        assertNull(MainApplication.mUserId);
        // Logout also closes the raw SQLite database.
        assertFalse(((android.database.sqlite.SQLiteDatabase) MainApplication.mDaoSession.getDatabase().getRawDatabase()).isOpen());
    }
}
