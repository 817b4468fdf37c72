package com.sc.smarthouse.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.sc.smarthouse.dao.entity.TblUser;
import com.sc.smarthouse.dao.gen.DaoSession;
import com.sc.smarthouse.dao.gen.TblUserDao;
import com.sc.smarthouse.utils.SQLiteHelper;

import org.greenrobot.greendao.AbstractDao;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The app's database as SQLiteHelper opens it. A plain Application keeps MainApplication's start
 * (camera-cloud token, gateway) out of this test. SQLiteHelper keeps its session in statics, which
 * outlive one test in a shared Robolectric sandbox, so rows of other tests may be present.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DaoSessionTest {

    @Test
    public void sessionOpensEveryTableAndKeepsAUser() {
        Context context = RuntimeEnvironment.getApplication();
        DaoSession session = SQLiteHelper.getDaoSession(context);
        assertEquals(21, session.getAllDaos().size());
        // Each count is a query on its table, so a missing table throws here.
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertTrue(dao.getTablename(), dao.count() >= 0);
        }

        TblUser user = new TblUser();
        user.setUserID("A1B2C3D4E5F6");
        user.setAccount("alice");
        user.setConnectPassword("secret");
        user.setUpdateCount(3);
        session.getTblUserDao().insertOrReplace(user);
        session.clear();

        TblUser read = session.getTblUserDao().queryBuilder()
                .where(TblUserDao.Properties.Account.eq("alice")).unique();
        assertNotNull(read);
        assertEquals("A1B2C3D4E5F6", read.getUserID());
        assertEquals("secret", read.getConnectPassword());
        assertEquals(3, read.getUpdateCount());
    }
}
