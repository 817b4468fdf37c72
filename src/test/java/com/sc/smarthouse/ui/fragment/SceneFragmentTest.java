/*
 * Opens the scene tab (index 3) of a home with devices, checks that the third cell on the first
 * scene page is "回家", taps it, and expects "run 2" to be the newest scene run the gateway
 * recorded.
 */
package com.sc.smarthouse.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.TextView;

import com.sc.smarthouse.R;
import com.sc.smarthouse.ui.MainActivity;

import org.junit.Test;

/** The scene tab: J23 run a scene. */
public class SceneFragmentTest extends HomeTestBase {

    @Test
    public void sceneCellRunsTheScene() throws Exception {
        MainActivity main = homeWithDevices().get();
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // The tab change is not immediate, so the wait ends when the fragment in
        // main_frame_content carries the scene tab's tag.
        waitFor("the scene tab", () -> "场景".equals(main.getSupportFragmentManager()
                .findFragmentById(R.id.main_frame_content).getTag()));
        GridView scenes = (GridView) ((ViewPager) main.findViewById(R.id.vpScenePager)).getChildAt(0);
        assertEquals("回家", ((TextView) cell(scenes, 2).findViewById(R.id.tvSceneName)).getText().toString());

        tapItem(scenes, 2);
        // The cell at position 2 yields "run 2", so the run record carries the tapped position.
        assertEquals("run 2", hosts.gateway.sceneRuns().get(hosts.gateway.sceneRuns().size() - 1));
    }
}
