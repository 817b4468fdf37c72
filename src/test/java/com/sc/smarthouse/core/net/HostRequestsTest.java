/*
 * Calls WebApiRequest and YSRequest directly against the hosts from StandIns.shared(), under a
 * plain Application. One test registers an account and then logs in with the right password and
 * with a wrong one. The other fetches a camera cloud token and checks it with CameraWorld.
 */
package com.sc.smarthouse.core.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.sc.smarthouse.core.api.Model.UserInfo;
import com.sc.smarthouse.core.exception.Code;
import com.sc.smarthouse.core.exception.SmartHouseException;
import com.sc.smarthouse.core.net.SCWebApi.WebApiRequest;
import com.sc.smarthouse.core.net.YS.Response.AccessTokenData;
import com.sc.smarthouse.core.net.YS.YSRequest;
import com.videogo.standin.CameraWorld;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandIns;

/** The web API and camera cloud requests get real answers from the stand-in hosts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HostRequestsTest {

    @Before
    public void startHosts() throws Exception {
        // The returned hosts are not used; the call is made only so that they are running before
        // any request.
        StandIns.shared();
    }

    @Test
    public void loginReturnsTheRegisteredAccount() throws Exception {
        String userId = WebApiRequest.registerAccount("login-test", "secret", "a@b.c", "13800000000");
        UserInfo user = WebApiRequest.login("login-test", "secret");
        // The id given at registration is twelve uppercase hex characters, and login returns the
        // same id.
        assertTrue(userId.matches("[0-9A-F]{12}"));
        assertEquals(userId, user.getUserId());
        assertEquals("login-test", user.getAccount());
        // A new account has no gateways.
        assertEquals(0, user.getGwList().size());
        try {
            // A wrong password must throw SmartHouseException with WEBAPI_PASSWORD_INVALID; if
            // login returns normally, fail() ends the test.
            WebApiRequest.login("login-test", "wrong");
            fail();
        } catch (SmartHouseException e) {
            assertEquals(Code.WEBAPI_PASSWORD_INVALID, e.getCode());
        }
    }

    @Test
    public void getAccessTokenReturnsAValidToken() throws Exception {
        AccessTokenData token = YSRequest.getAccessToken();
        assertTrue(CameraWorld.isTokenValid(token.getAccessToken()));
        // The expire time is compared with currentTimeMillis, so it is an absolute time in
        // milliseconds, not a duration.
        assertTrue(token.getExpireTime() > System.currentTimeMillis());
    }
}
