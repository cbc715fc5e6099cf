/*
 * Shows the disclaimer string in a padded TextView that fills the whole screen; the screen has no
 * other views or state.
 */
package com.melbenix.drawshapefile;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Disclaimer screen, opened from the maps' menu: shows its text.
 */
public class DisclaimerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        // setPadding takes pixels, not dp, so the margin looks different on screens of different
        // density.
        text.setPadding(32, 32, 32, 32);
        text.setText(R.string.disclaimer_text);
        setContentView(text);
    }
}
