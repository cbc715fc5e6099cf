/*
 * Home screen: its layout holds two buttons, and each one starts a separate screen with an
 * explicit Intent. Public map opens MainActivity and department login opens LoginActivity. Nothing
 * is passed in the Intent, and this screen stays on the back stack under whichever one it opened.
 */
package com.melbenix.drawshapefile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Home screen and launcher: opens the public map or the department login. Both of those send
 * Back here.
 */
public class SelectionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection);
        // No extras are added, so MainActivity starts from its own defaults.
        findViewById(R.id.public_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectionActivity.this, MainActivity.class));
            }
        });
        // Login is a separate screen; the surveyor map is reached only through it, not from here.
        findViewById(R.id.department_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectionActivity.this, LoginActivity.class));
            }
        });
    }
}
