/*
 * Shows a full-screen splash page with a countdown label, then replaces itself with the login
 * screen. A Handler reruns a Runnable once a second, and tapping the label skips the wait. Both
 * paths cancel or end the timer before starting LoginActivity. The back key is swallowed while the
 * page is shown.
 */
package com.sc.smarthouse.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sc.smarthouse.R;

public class WelcomeActivity extends AppCompatActivity {
    @InjectView(R.id.tvSkip)
    TextView tvSkip;

    /**
     * Starts at 3, but the runnable leaves when the value reaches 1. The page therefore lasts
     * about two ticks, and the label shows 3 and then 2.
     */
    private int countdown = 3;// 设置初始启动跳过时间
    private int TIME = 1000;

    Handler handler = new Handler();

    /**
     * Trace: 3→2 after 1 s, so it reposts and shows "2"; 2→1 after 2 s, so it finishes and starts
     * LoginActivity without reposting.
     */
    Runnable removeCallbacks = new Runnable() {
        @Override
        public void run() {
            countdown -= 1;
            if (countdown == 1) {
                finish();
                startActivity(new Intent(WelcomeActivity.this,LoginActivity.class));
                return;
            }
            handler.postDelayed(this, TIME);
            tvSkip.setText(countdown + "\t" + getString(R.string.login_jump_over));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);

        ButterKnife.inject(this);

        tvSkip.setText(countdown + "\t" + getString(R.string.login_jump_over));
        handler.postDelayed(removeCallbacks, TIME);// 延时执行
    }

    @OnClick(R.id.tvSkip)
    public void onClick() {
        // Cancels the pending tick so the timer cannot start LoginActivity a second time after
        // this manual skip.
        handler.removeCallbacks(removeCallbacks);
        finish();
        startActivity(new Intent(WelcomeActivity.this,LoginActivity.class));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning true consumes the back key so the splash cannot be left early. Other keys
        // return false without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Drops any queued tick so the runnable never runs against a destroyed activity.
        handler.removeCallbacks(removeCallbacks);
        super.onDestroy();
    }

}
