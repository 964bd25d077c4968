/*
 * Generic web page screen that reads "Title" and "WebAction" from the launching intent, shows the
 * title and loads that address into the WebView. The back button reads the intent's "Source" code
 * to choose which screen to start: 0 to 3 the settings screen, 4 study progress, 5 login, and any
 * other value nothing.
 */
package com.jalsaria.www.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.jalsaria.www.R;

/**
 * Description：webview页面
 */

public class WebViewListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * The launching intent is kept so onClick can read "Source" later. It is set in initData,
     * which runs on create before any click can arrive.
     */
    private Intent intents;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.webview_list_activity);
        init();
    }

    private void init() {
        initView();
        initData();
    }
    private void initData() {
        intents = getIntent();
        TextView tv_title =  (TextView) findViewById(R.id.tv_title);
        tv_title.setText(intents.getStringExtra("Title"));
        WebView webView = (WebView) findViewById(R.id.webView);
        webView.loadUrl(intents.getStringExtra("WebAction"));
    }

    private void initView() {
        TextView tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A missing "Source" extra defaults to 0, which opens the settings screen. Only tv_left
        // has this listener, so the view id is not checked.
        switch (intents.getIntExtra("Source", 0)){
            case 0:
                Intent intent = new Intent(WebViewListActivity.this, UserSetActivity.class);
                startActivity(intent);
                break;
            case 1:
                intent = new Intent(WebViewListActivity.this, UserSetActivity.class);
                startActivity(intent);
                break;
            case 2:
                intent = new Intent(WebViewListActivity.this, UserSetActivity.class);
                startActivity(intent);
                break;
            case 3:
                intent = new Intent(WebViewListActivity.this, UserSetActivity.class);
                startActivity(intent);
                break;
            case 4:
                intent = new Intent(WebViewListActivity.this, UserStudyProcessActivity.class);
                startActivity(intent);
                break;
            case 5:
                intent = new Intent(WebViewListActivity.this, LoginActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
