/*
 * Declares an activity that adds nothing to AppCompatActivity.
 */
package com.sc.smarthouse.ui.setting;

import android.support.v7.app.AppCompatActivity;

public class EditVoiceActivity extends AppCompatActivity {

}
