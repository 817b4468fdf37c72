/*
 * Tests the drawer's upgrade check against a configurable upgrade host. The host's descriptor
 * version is set first, then checkUpdate logs in and taps the item, and waitForDialog polls until
 * a MaterialDialog with exactly the expected content is showing. An equal version leads to the
 * up-to-date dialog. A newer one asks, downloads, and deletes the file after a failed package
 * check.
 */
package com.sc.smarthouse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.design.widget.NavigationView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.sc.smarthouse.AppTestBase;
import com.sc.smarthouse.R;
import com.sc.smarthouse.utils.AppConstant;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/** J5: the drawer's upgrade item checks the upgrade server's descriptor against the app's version. */
public class UpgradeCheckTest extends AppTestBase {

    /** Logs in to the main screen and taps the drawer's upgrade item. */
    private static MainActivity checkUpdate() throws Exception {
        MainActivity main = (MainActivity) login(newAccount(), PASSWORD);
        NavigationView drawer = main.findViewById(R.id.nav_leftmenu_view);
        drawer.getMenu().performIdentifierAction(R.id.nav_upgrade, 0);
        return main;
    }

    private static MaterialDialog waitForDialog(String content) throws Exception {
        waitFor("dialog " + content, () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof MaterialDialog && d.isShowing() && ((MaterialDialog) d).getContentView() != null
                    && content.equals(((MaterialDialog) d).getContentView().getText().toString());
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void sameVersionIsAlreadyLatest() throws Exception {
        // Version 1 is expected to match the app's own, so no download is offered.
        hosts.upgrade.setVersion(1, "1.0");
        checkUpdate();
        waitForDialog("已是最新版本！");
    }

    @Test
    public void newerVersionIsDownloadedAndAFailedPackageDeleted() throws Exception {
        hosts.upgrade.setVersion(2, "2.0");
        File apk = new File(AppConstant.APK_SAVE_PATH);
        // The download target's folder must exist before the check starts.
        assertTrue(apk.getParentFile().isDirectory() || apk.getParentFile().mkdirs());
        checkUpdate();
        MaterialDialog ask = waitForDialog("发现新版本2.0，是否更新？");
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        waitFor("the package check", () -> "安装包校验失败".equals(ShadowToast.getTextOfLatestToast()));
        // The failed package is removed from disk.
        assertFalse(apk.exists());
        // The failure is the only toast, so no other error was reported on the way.
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
