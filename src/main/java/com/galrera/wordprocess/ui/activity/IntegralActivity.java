package com.galrera.wordprocess.ui.activity;

import android.os.Bundle;

import com.galrera.wordprocess.R;

/**
 * The points page that the home page's points icon opens.
 */
public class IntegralActivity extends TitleBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(R.string.integral_title);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_integral;
    }
}
