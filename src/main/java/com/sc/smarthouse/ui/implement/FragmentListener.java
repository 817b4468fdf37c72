/*
 * Callback interface for reporting a click inside a fragment as an integer id.
 */
package com.sc.smarthouse.ui.implement;

public interface FragmentListener {
    void onFragmentClickListener(int id);
}
