/*
 * Stand-in for Android-PickerView's options listener (com.bigkoo.pickerview), which no registry serves.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    /** The chosen index of each wheel (0 for a wheel not in use) and the submit button. */
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
