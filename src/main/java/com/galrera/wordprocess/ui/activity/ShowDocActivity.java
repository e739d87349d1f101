/*
 * Shows an HTML document in a WebView under a title bar, both taken from intent extras.
 */
package com.galrera.wordprocess.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.galrera.wordprocess.R;

/**
 * Shows a document given as the extras "title" and "content" (HTML).
 */
public class ShowDocActivity extends TitleBaseActivity {

    @Override
    public int getContentViewId() {
        return R.layout.activity_show_doc;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tv_title.setText(getIntent().getStringExtra("title"));
        WebView webContent = findViewById(R.id.web_content);
        // The asset base URL lets relative links and images in the HTML resolve against the app's
        // assets folder.
        webContent.loadDataWithBaseURL("file:///android_asset/", getIntent().getStringExtra("content"), "text/html", "UTF-8", null);
    }
}
