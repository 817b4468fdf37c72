/*
 * Declares a support-library fragment that adds no view or behaviour to Fragment.
 */
package com.sc.smarthouse.ui.setting;

import android.support.v4.app.Fragment;

public class WiredDeviceFragment extends Fragment{
}
