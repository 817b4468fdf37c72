/*
 * Shows the login screen for this service and opens the registration screen when the register
 * button is tapped; it keeps no other state.
 */
package com.sc.smarthouse.ui.OpenYSService;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.sc.smarthouse.R;

public class YSLogin extends AppCompatActivity {
    private Button ys_register;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yslogin);

        ys_register = (Button) findViewById(R.id.ys_btnRegister);
        ys_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new YSRegister activity is pushed on top, so this login screen stays on the
                // back stack underneath it.
                YSLogin.this.startActivity(new Intent(YSLogin.this,YSRegister.class));
            }
        });
    }
}
