/*
 * Tests the camera list reached from Settings: a row for each stored camera with its name and
 * online state, pull-to-refresh asking the cloud again, and play opening RealPlayActivity, whose
 * loading layer hides once the picture plays. Both tests store cameras for the bound gateway first
 * and find rows by serial through CameraTestBase's row helper.
 */
package com.sc.smarthouse.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.sc.smarthouse.R;
import com.videogo.standin.CameraWorld;

import org.junit.Test;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.StartApp;

/** J34 (camera list with online state, pull to refresh) and J35 (live play), from Settings' monitor row. */
public class CameraListActivityTest extends CameraTestBase {

    @Test
    public void listsCamerasWithOnlineStateAndRefreshes() throws Exception {
        home();
        storeCameras("CAM100001", "CAM100002");
        CameraListActivity list = openCameraList();
        String online = list.getString(R.string.camera_online), offline = list.getString(R.string.camera_offline);
        // The online state is filled in after the list shows, so the front door's row is waited
        // for before the other rows are read.
        waitFor("the online state", () -> text(row(list, "CAM100001"), R.id.tvCameraState).equals(online));
        assertEquals("Front door", text(row(list, "CAM100001"), R.id.tvCameraName));
        assertEquals("Garage", text(row(list, "CAM100002"), R.id.tvCameraName));
        assertEquals(offline, text(row(list, "CAM100002"), R.id.tvCameraState));

        // The garage camera comes online; pulling the list down asks the cloud again.
        CameraWorld.setOnline("CAM100002", true);
        SwipeRefreshLayout swipe = list.findViewById(R.id.swipe_container);
        // The refresh listener sits in SwipeRefreshLayout's private mListener field; calling it
        // after setRefreshing(true) does what a pull-down would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The list turns refreshing off when the new states are in, so this wait marks the end of
        // the refresh.
        waitFor("the refresh", () -> !swipe.isRefreshing());
        assertEquals(online, text(row(list, "CAM100002"), R.id.tvCameraState));
    }

    @Test
    public void playShowsTheLivePicture() throws Exception {
        home();
        storeCameras("CAM100001");
        CameraListActivity list = openCameraList();
        row(list, "CAM100001").findViewById(R.id.ivCameraPlay).performClick();
        Activity play = StartApp.next(list);
        assertTrue(play instanceof RealPlayActivity);
        View loading = play.findViewById(R.id.realplay_loading_rl);
        // The loading layer is visible as soon as the play screen opens.
        assertEquals(View.VISIBLE, loading.getVisibility());
        // The player reports its steps a while apart; once playing, the loading layer goes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The layer ends INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, loading.getVisibility());
    }
}
