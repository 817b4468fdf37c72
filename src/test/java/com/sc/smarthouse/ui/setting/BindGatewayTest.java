package com.sc.smarthouse.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sc.smarthouse.AppTestBase;
import com.sc.smarthouse.MainApplication;
import com.sc.smarthouse.ui.MainActivity;

import org.junit.Test;

public class BindGatewayTest extends AppTestBase {
    @Test
    public void bindsTheFoundGateway() throws Exception {
        MainActivity main = loginToHome();
        assertTrue(hosts.gateway.isConnected());
        assertEquals(hosts.gateway.getCode(), MainApplication.mLastGatewayId);
        assertEquals(4, MainApplication.mDaoSession.getTblRoomDao().loadAll().size());
    }
}
