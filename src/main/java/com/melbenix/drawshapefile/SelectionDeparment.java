package com.melbenix.drawshapefile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Department screen, reached after a good login: opens the surveyor map, which sends Back here.
 */
public class SelectionDeparment extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selection_department);
        findViewById(R.id.surveyor_map).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SelectionDeparment.this, MainActivityServeyor.class));
            }
        });
    }
}
