/*
 * Shows the activity_xieyi layout with a back icon that closes the screen.
 */
package com.galrera.wordprocess.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.galrera.wordprocess.R;

public class XieYiActivity extends AppCompatActivity {
    private ImageView ivBack;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xieyi);
        ivBack=findViewById(R.id.iv_edit_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes with a plain finish, unlike the transition-aware exit that the other
                // screens use.
                finish();
            }
        });
    }
}
