/*
 * First-run welcome screen that pages through three images and then opens the map. initData builds
 * the three image views before initView attaches the adapter, which adds and removes those same
 * views as pages come and go. The user leaves either by tapping the skip label or by reaching the
 * last page. Both paths start the map, finish this screen and store "isWelcome" as true.
 */
package com.jalsaria.www.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.utils.SpUtil;

import java.util.ArrayList;

/**
 * Description：欢迎页面
 */
public class WelcomeActivity extends BaseActivity implements
        View.OnClickListener, ViewPager.OnPageChangeListener {
    private ImageView iv;
    private ViewPager welcome_vp;
    /**
     * Page views in display order. The adapter's count and page lookups index into this list, so
     * it must be filled before setAdapter is called.
     */
    ArrayList<ImageView> images = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome_activity);
        userApplication.addActivity(this);
        init();
    }

    /**
     * Order matters here: the adapter reads images as soon as it is set, so initData must fill the
     * list first.
     */
    private void init() {
        initData();
        initView();

    }

    private void initView() {
        TextView welcome_neglect = (TextView) findViewById(R.id.welcome_neglect);
        welcome_neglect.setOnClickListener(this);
        welcome_vp = (ViewPager) findViewById(R.id.welcome_vp);
        MyWelcomeAdapter adapter = new MyWelcomeAdapter();
        welcome_vp.setAdapter(adapter);
        welcome_vp.setOnPageChangeListener(this);
    }

    private void initData() {
        // Each pass creates a fresh ImageView for indexes 0 to 2 and adds it to the list; the
        // default branch is never reached for these values.
        for (int i = 0; i < 3; i++) {
            switch (i) {
                case 0:
                    iv = new ImageView(this);
                    iv.setBackgroundResource(R.drawable.welcome_1);
                    break;
                case 1:
                    iv = new ImageView(this);
                    iv.setBackgroundResource(R.drawable.welcome_2);
                    break;
                case 2:
                    iv = new ImageView(this);
                    iv.setBackgroundResource(R.drawable.welcome_3);
                    break;
                default:
                    break;
            }
            images.add(iv);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the skip label registers this listener, so any click that arrives here means
        // skipping straight to the map.
        Intent intent = new Intent(WelcomeActivity.this, MapActivity.class);
        startActivity(intent);
        this.finish();
        SpUtil.put(this, "isWelcome", true);
    }

    private class MyWelcomeAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // Each page is its image view itself, so a view matches its key only by identity.
            return v == o;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Each position maps to one fixed ImageView. The pager asks for it when the page is
            // needed, and destroyItem removes it when the page leaves the pager's kept range.
            welcome_vp.addView(images.get(position));
            return images.get(position);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            welcome_vp.removeView(images.get(position));
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reaching the last page opens the map after a 2 second wait on a new thread. Each time
        // the last page is selected again, another thread starts; only one that wakes while the
        // screen is still open opens the map.
        if (position == 2) {
            new Thread() {
                @Override
                public void run() {
                    try {
                        // The two-second wait runs on this background thread, so the pager stays
                        // responsive while it waits.
                        sleep(2000);
                        if (isFinishing()) return; // 已跳过或已打开地图
                        Intent intent = new Intent(WelcomeActivity.this,
                                MapActivity.class);
                        startActivity(intent);
                        finish();
                        // This stores the same "isWelcome" flag as the skip path, so either way
                        // out marks the welcome screen as seen.
                        SpUtil.put(WelcomeActivity.this, "isWelcome", true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.start();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
