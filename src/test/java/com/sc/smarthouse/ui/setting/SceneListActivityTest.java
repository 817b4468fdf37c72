package com.sc.smarthouse.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.R;
import com.sc.smarthouse.core.deviceconfig.configItem.ConfigItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SceneItem;
import com.sc.smarthouse.core.deviceconfig.configItem.SceneScriptItem;
import com.sc.smarthouse.dao.entity.TblScene;
import com.sc.smarthouse.ui.fragment.HomeTestBase;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Settings, scene row: J24 add a scene with its steps, edit and delete scenes, save them. */
public class SceneListActivityTest extends HomeTestBase {
    /**
     * Expected script line for the light step once its switch is tapped on; LIGHTS comes from
     * HomeTestBase, and CURTAIN_OPEN below is the matching line for the curtain step.
     */
    private static final String LIGHT_ON = "RF0B," + LIGHTS + ",01FF";
    private static final String CURTAIN_OPEN = "RF0B," + CURTAINS + ",01FF";

    @Test
    public void newSceneWithStepsIsSaved() throws Exception {
        homeWithDevices();
        ActivityController<SceneListActivity> scenes = Robolectric.buildActivity(SceneListActivity.class).setup();
        ListView list = scenes.get().findViewById(R.id.listview);
        int before = list.getAdapter().getCount();
        click(scenes.get().findViewById(R.id.ivAdd));
        ActivityController<EditSceneActivity> edit = nextController(scenes.get(), EditSceneActivity.class);
        ((EditText) edit.get().findViewById(R.id.etSceneName)).setText("观影");
        click(edit.get().findViewById(R.id.ivSceneImage));
        pickFromDialog(1);

        click(edit.get().findViewById(R.id.iv_scene_configuration));
        pickSteps(edit.get(), LIGHT1, CURTAIN1, "Delay");
        // Runs the editor through pause and resume, as returning from another screen does, before
        // its step list is read.
        edit.pause().resume();
        SwipeMenuListView steps = edit.get().findViewById(R.id.lv_scene_configuration);
        // Lays the step list out so cell() has child views to reach; without it the list has no
        // children.
        layout(steps);
        assertEquals(3, steps.getAdapter().getCount());
        click(cell(steps, 0).findViewById(R.id.sw_light_switch)); // light on
        ((SeekBar) cell(steps, 1).findViewById(R.id.seekBar_curtain)).setProgress(15); // curtain open
        // Removes the third step by swipe, so the count asserted next drops from 3 to 2.
        swipeDelete(steps, 2); // the delay step goes
        assertEquals(2, steps.getAdapter().getCount());
        click(edit.get().findViewById(R.id.tvSave));
        assertTrue(edit.get().isFinishing());
        // The list gains a row as soon as the editor finishes, before anything is written to the
        // gateway, server or database.
        assertEquals(before + 1, list.getAdapter().getCount());

        click(scenes.get().findViewById(R.id.ivSave));
        waitForMessage("保存成功");
        // Steps are joined with newlines and the script ends with END; the deleted delay step adds
        // no line.
        String script = LIGHT_ON + "\n" + CURTAIN_OPEN + "\nEND";
        assertEquals(script, gatewayScenes().get("观影"));
        assertEquals(script, serverScenes().get("观影"));
        assertEquals(script, dbScenes().get("观影"));
    }

    @Test
    public void scenesAreRenamedAndDeleted() throws Exception {
        homeWithDevices();
        ActivityController<SceneListActivity> scenes = Robolectric.buildActivity(SceneListActivity.class).setup();
        ListView list = scenes.get().findViewById(R.id.listview);
        EditSceneActivity rename = open(scenes.get(), list, "离家");
        ((EditText) rename.findViewById(R.id.etSceneName)).setText("外出");
        click(rename.findViewById(R.id.tvSave));
        EditSceneActivity delete = open(scenes.get(), list, "休息");
        click(delete.findViewById(R.id.tvRemove));
        assertTrue(delete.isFinishing());

        click(scenes.get().findViewById(R.id.ivSave));
        waitForMessage("保存成功");
        // The same checks run on all three stores: the renamed scene appears only under its new
        // name, the deleted one is gone, and the untouched ones remain.
        for (Map<String, String> saved : new Map[] {gatewayScenes(), serverScenes(), dbScenes()}) {
            assertTrue(saved.containsKey("外出") && saved.containsKey("晨起") && saved.containsKey("回家"));
            assertFalse(saved.containsKey("离家") || saved.containsKey("休息"));
        }
    }

    /** Taps the scene row with this name; returns the editor it opens. */
    private static EditSceneActivity open(SceneListActivity scenes, ListView list, String name) throws Exception {
        // Finds the row by name in SceneListActivity.mSceneList; the loop has no bound, so a
        // missing name ends in an IndexOutOfBoundsException rather than a clear assertion.
        int row = 0;
        while (!SceneListActivity.mSceneList.get(row).getSceneName().equals(name)) row++;
        // Checks that the adapter's cell at that index shows the same name, so the static list and
        // the screen agree before the tap.
        assertEquals(name, ((TextView) cell(list, row).findViewById(R.id.tvSceneName)).getText().toString());
        list.performItemClick(cell(list, row), row, row);
        return next(scenes, EditSceneActivity.class);
    }

    /** Scene name to script, as the stand-in gateway's scene and script tables hold them. */
    private static Map<String, String> gatewayScenes() throws Exception {
        Map<String, String> scenes = new HashMap<>();
        List<ConfigItem> scripts = hosts.gateway.items(17);
        // A scene's script spans several fixed-length items of table 17, starting at the scene's
        // script address.
        int itemLength = new SceneScriptItem().getItemLength();
        for (ConfigItem item : hosts.gateway.items(16)) {
            SceneItem scene = (SceneItem) item;
            // Rounds up so a partial last item counts; for example, a script length of 30 with an
            // item length of 16 gives ceil(1.875) = 2 items.
            int count = (int) Math.ceil(scene.getScriptLength() * 1.0 / itemLength);
            scenes.put(scene.getSceneName(), SceneScriptItem.getScriptString(
                    scripts.subList(scene.getScriptAddress(), scene.getScriptAddress() + count)));
        }
        return scenes;
    }

    private static Map<String, String> serverScenes() throws Exception {
        Map<String, String> scenes = new HashMap<>();
        // Scenes on the server are keyed by SceneName; two entries with the same name would leave
        // only the last one in the map.
        JSONArray list = hosts.webApi.getGateway(hosts.gateway.getCode()).getJSONArray("SceneList");
        for (int i = 0; i < list.length(); i++) {
            scenes.put(list.getJSONObject(i).getString("SceneName"), list.getJSONObject(i).getString("SceneScript"));
        }
        return scenes;
    }

    private static Map<String, String> dbScenes() {
        Map<String, String> scenes = new HashMap<>();
        // Reads every stored scene row; like the other helpers, a repeated name keeps only the
        // last script.
        for (TblScene scene : MainApplication.mDaoSession.getTblSceneDao().loadAll()) scenes.put(scene.getSceneName(), scene.getScript());
        return scenes;
    }
}
