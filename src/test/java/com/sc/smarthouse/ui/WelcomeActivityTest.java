/*
 * Checks both ways off the splash screen. Tapping skip finishes it and starts the login screen at
 * once. Otherwise a countdown shown on the skip label starts the login screen by itself.
 */
package com.sc.smarthouse.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.sc.smarthouse.AppTestBase;
import com.sc.smarthouse.R;

import org.junit.Test;

import java.time.Duration;

import standin.StartApp;

/** J1: the launcher opens the splash, which leads to the login screen. */
public class WelcomeActivityTest extends AppTestBase {

    @Test
    public void skipOpensLoginAtOnce() throws Exception {
        Activity welcome = StartApp.launch();
        assertTrue(welcome instanceof WelcomeActivity);
        welcome.findViewById(R.id.tvSkip).performClick();
        // Skip finishes the splash within the same click.
        assertTrue(welcome.isFinishing());
        Activity login = StartApp.next(welcome);
        assertTrue(login instanceof LoginActivity);
        assertNotNull(login.findViewById(R.id.etUserId));
        assertNotNull(login.findViewById(R.id.etPassword));
        assertNotNull(login.findViewById(R.id.btnLogin));
    }

    @Test
    public void countdownOpensLogin() throws Exception {
        Activity welcome = StartApp.launch();
        TextView skip = welcome.findViewById(R.id.tvSkip);
        // The label starts at 3 and drops by one each second.
        assertTrue(skip.getText().toString().startsWith("3"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(skip.getText().toString().startsWith("2"));
        // After one second, nothing has been started yet.
        assertEquals(null, shadowOf(welcome).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One more second of idle time is enough to start the login screen.
        assertTrue(StartApp.next(welcome) instanceof LoginActivity);
    }
}
