package com.quavavel.blueberry.activity;

import android.os.Bundle;

/**
 * The help page, shown like any page of WebActivity.
 */
public class HelpActivity extends WebActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "使用帮助";
    }

    @Override
    protected String getUrl() {
        return "http://m.app.example/help.html";
    }
}
