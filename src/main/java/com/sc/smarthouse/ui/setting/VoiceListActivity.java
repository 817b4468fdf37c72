/*
 * Declares an activity that adds nothing to AppCompatActivity: no layout or handlers.
 */
package com.sc.smarthouse.ui.setting;

import android.support.v7.app.AppCompatActivity;

public class VoiceListActivity extends AppCompatActivity  {
}
