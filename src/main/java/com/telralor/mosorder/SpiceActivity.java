package com.telralor.mosorder;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the dialog-only store pickers, which make their requests and dialogs themselves.
 */
public class SpiceActivity extends AppCompatActivity {
}
