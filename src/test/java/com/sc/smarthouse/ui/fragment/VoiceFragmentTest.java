/*
 * Tests the voice-command editor on the voice tab. Actions are picked with the scene step picker,
 * the light is switched on, and the curtain is removed by swipe. The save test checks that an
 * empty name is refused by a toast alone. It then checks that a named save writes a type-1 scene
 * with one script to three places: the database, gateway item list 16, and the web server's
 * SceneList. Positions are computed from the current size of the static VoiceFragment.voiceDevices
 * list, since earlier actions may already be in it.
 */
package com.sc.smarthouse.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.bean.LightDevice;
import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SceneItem;
import com.sc.smarthouse.dao.entity.TblScene;
import com.sc.smarthouse.dao.gen.TblSceneDao;
import com.sc.smarthouse.ui.MainActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The voice tab: J21 build a voice command's action list, J22 save it. */
public class VoiceFragmentTest extends HomeTestBase {

    /**
     * J21's picker: on the voice tab the light and the curtain are picked as actions (after any
     * the saved command already has). Returns the action list.
     */
    private static SwipeMenuListView voiceTabWithActions(ActivityController<MainActivity> main) throws Exception {
        ((FragmentTabHost) main.get().findViewById(android.R.id.tabhost)).setCurrentTab(1);
        // The wait ends once the tab's configure button exists.
        waitFor("the voice tab", () -> main.get().findViewById(R.id.iv_voice_configuration) != null);
        // Counting first lets the check below expect exactly two more rows, whatever the command
        // already held.
        int before = VoiceFragment.voiceDevices.size();
        click(main.get().findViewById(R.id.iv_voice_configuration));
        pickSteps(main.get(), LIGHT1, CURTAIN1);
        // The pause and resume let the fragment show the actions picked in the closed picker.
        main.pause().resume();
        SwipeMenuListView actions = main.get().findViewById(R.id.lv_voice_configuration);
        // Laying the list out makes cell() return shown rows, and swipeDelete needs those rows.
        layout(actions);
        assertEquals(before + 2, actions.getAdapter().getCount());
        return actions;
    }

    /** J21: the picked light is switched on and the picked curtain deleted with the swipe menu. */
    private static void lightOnWithoutCurtain(SwipeMenuListView actions) {
        int last = actions.getAdapter().getCount() - 1;
        // The order of the two picked rows is not fixed. With two rows, last is 1: if item 1 is a
        // LightDevice it is the light and row 0 is deleted, otherwise the light is row 0 and row 1
        // is deleted.
        int light = actions.getAdapter().getItem(last) instanceof LightDevice ? last : last - 1;
        click(cell(actions, light).findViewById(R.id.sw_light_switch));
        // The switch on that row must change the model object at the same position in
        // voiceDevices.
        assertTrue(((LightDevice) VoiceFragment.voiceDevices.get(light)).isOpen());
        swipeDelete(actions, light == last ? last - 1 : last);
        assertEquals(last, actions.getAdapter().getCount());
        // After the curtain is deleted, the light is the final row, at last - 1.
        assertEquals("灯1", ((TextView) cell(actions, last - 1).findViewById(R.id.tv_light_name)).getText().toString());
    }

    @Test
    public void actionsArePickedSetAndDeleted() throws Exception {
        lightOnWithoutCurtain(voiceTabWithActions(homeWithDevices()));
    }

    @Test
    public void savedCommandReachesGatewayServerAndDatabase() throws Exception {
        ActivityController<MainActivity> main = homeWithDevices();
        lightOnWithoutCurtain(voiceTabWithActions(main));
        // With no name the toast alone answers: nothing is written and no dialog follows.
        Dialog shown = ShadowDialog.getLatestDialog();
        click(main.get().findViewById(R.id.btn_save));
        assertEquals("请输人场景名称!", ShadowToast.getTextOfLatestToast());
        assertSame(shown, ShadowDialog.getLatestDialog());
        assertEquals(0, MainApplication.mDaoSession.getTblSceneDao().queryBuilder()
                .where(TblSceneDao.Properties.SceneType.eq(1)).count());
        ((EditText) main.get().findViewById(R.id.et_voice_code)).setText("打开灯");
        click(main.get().findViewById(R.id.btn_save));
        waitForMessage("保存成功");

        // The expected script holds the light board's code between a fixed prefix and suffix,
        // followed by END on a new line.
        String script = "RF0B," + LIGHTS + ",01FF\nEND";
        TblScene row = MainApplication.mDaoSession.getTblSceneDao().queryBuilder()
                .where(TblSceneDao.Properties.SceneType.eq(1)).unique();
        assertEquals("打开灯", row.getSceneName());
        assertEquals(script, row.getScript());
        SceneItem onGateway = null;
        // onGateway stays null if no item of list 16 has this name, and the type check below then
        // fails with a NullPointerException.
        for (ConfigItem item : hosts.gateway.items(16)) {
            if (((SceneItem) item).getSceneName().equals("打开灯")) onGateway = (SceneItem) item;
        }
        assertEquals(1, onGateway.getSceneType());
        assertEquals(5, hosts.gateway.items(16).size()); // the 4 scenes stay beside the command
        JSONArray onServer = hosts.webApi.getGateway(hosts.gateway.getCode()).getJSONArray("SceneList");
        String serverScript = null;
        // The server entry is matched by SceneName, and its SceneScript must equal the stored
        // script.
        for (int i = 0; i < onServer.length(); i++) {
            if (onServer.getJSONObject(i).getString("SceneName").equals("打开灯")) serverScript = onServer.getJSONObject(i).getString("SceneScript");
        }
        assertEquals(script, serverScript);
    }
}
