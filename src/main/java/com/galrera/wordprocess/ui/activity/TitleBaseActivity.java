package com.galrera.wordprocess.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.galrera.wordprocess.R;

/**
 * Screen with a title bar: sets the layout from getContentViewId, finds tv_title for the subclass
 * and closes on the iv_back arrow.
 */
public abstract class TitleBaseActivity extends AppCompatActivity {
    protected TextView tv_title;

    public abstract int getContentViewId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        tv_title = findViewById(R.id.tv_title);
        findViewById(R.id.iv_back).setOnClickListener(v -> supportFinishAfterTransition());
    }
}
