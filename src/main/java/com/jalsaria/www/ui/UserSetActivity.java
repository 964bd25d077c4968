/*
 * Settings screen that sends every row tap through one click handler. Depending on the row, it
 * opens the map, account safety or a web page screen, clears the external cache, or logs the user
 * out. Login state is read from the shared preference flag "UserState" at click time, so account
 * safety and logout only go ahead when that flag is true. The cache row shows the size of the
 * external cache directory, computed on create and again right after each clear. Each web page row
 * passes a title, an address and a numeric Source code, which the web page screen uses to decide
 * where its back button returns.
 */
package com.jalsaria.www.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.inter.OnCautionDialogConfirmListener;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.ui.user.AccountSafetyActivity;
import com.jalsaria.www.utils.BaseUtil;
import com.jalsaria.www.utils.PushUtil;
import com.jalsaria.www.utils.SpUtil;
import com.jalsaria.www.utils.ToastUtil;
import com.jalsaria.www.view.CautionDialog;

/**
 * Description：用户设置
 */

public class UserSetActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Label that shows the formatted cache size. It is assigned in initView, which must run before
     * initCacheSize writes to it.
     */
    private TextView tv_cache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_set_activity);
        init();
    }

    /**
     * initView runs first because initCacheSize needs tv_cache to be found already.
     */
    private void init() {
        initView();
        initCacheSize();
    }

    private void initView() {
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("设置");
        TextView tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(this);
        RelativeLayout rl_cache = (RelativeLayout) findViewById(R.id.rl_cache);
        rl_cache.setOnClickListener(this);
        tv_cache = (TextView) findViewById(R.id.tv_cache);
        RelativeLayout rl_AccountSafety = (RelativeLayout) findViewById(R.id.rl_AccountSafety);
        rl_AccountSafety.setOnClickListener(this);
        TextView tv_logout = (TextView) findViewById(R.id.tv_logout);
        tv_logout.setOnClickListener(this);
        RelativeLayout rl_about = (RelativeLayout) findViewById(R.id.rl_about);
        rl_about.setOnClickListener(this);
        RelativeLayout rl_question = (RelativeLayout) findViewById(R.id.rl_question);
        rl_question.setOnClickListener(this);
        RelativeLayout rl_handbook = (RelativeLayout) findViewById(R.id.rl_handbook);
        rl_handbook.setOnClickListener(this);
        RelativeLayout rl_statement = (RelativeLayout) findViewById(R.id.rl_statement);
        rl_statement.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the views registered in initView reach this switch; any other id falls to default
        // and does nothing.
        switch (v.getId()) {
            case R.id.tv_left:
                // The back arrow starts the map screen as a new activity instead of finishing this
                // one.
                Intent intent = new Intent(UserSetActivity.this, MapActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_AccountSafety:// 账户安全
                // The flag is read fresh on every tap, so a logout done on this screen affects the
                // next tap without reloading anything.
                boolean UserState = SpUtil.getBoolean(UserSetActivity.this, "UserState");
                if (UserState) {
                    // Reuses the intent variable declared in the tv_left case, since all cases of
                    // a Java switch share one scope.
                    intent = new Intent(UserSetActivity.this, AccountSafetyActivity.class);
                    startActivity(intent);
                } else {
                    ToastUtil.showToast(UserSetActivity.this, "请先登录");
                }
                break;
            case R.id.rl_question:// 问题
                intent = new Intent(UserSetActivity.this, WebViewListActivity.class);
                intent.putExtra("WebAction", "http://203.0.113.1:9999/html/question.html");
                intent.putExtra("Title", "常见问题");
                // Source values 0 to 3 all make the web page screen's back button return to this
                // settings screen; 4 and 5 belong to other callers.
                intent.putExtra("Source", 1);
                startActivity(intent);
                break;
            case R.id.rl_handbook:// 学车指南
                intent = new Intent(UserSetActivity.this, WebViewListActivity.class);
                intent.putExtra("WebAction", "http://203.0.113.1:9999/html/handbook.html");
                intent.putExtra("Title", "学车指南");
                intent.putExtra("Source", 2);
                startActivity(intent);
                break;
            case R.id.rl_cache:// 缓存
                // The cache is cleared first and then measured again, so the label shows the size
                // that is left after cleaning.
                BaseUtil.cleanExternalCache(this);
                initCacheSize();
                break;
            case R.id.rl_statement:// 法律声明
                intent = new Intent(UserSetActivity.this, WebViewListActivity.class);
                intent.putExtra("WebAction", "http://203.0.113.1:9999/html/statement.html");
                intent.putExtra("Title", "法律条款");
                intent.putExtra("Source", 3);
                startActivity(intent);
                break;
            case R.id.rl_about:// 关于我们
                intent = new Intent(UserSetActivity.this, WebViewListActivity.class);
                intent.putExtra("WebAction", "http://203.0.113.1:9999/html/about.html");
                intent.putExtra("Title", "关于我们");
                intent.putExtra("Source", 0);
                startActivity(intent);
                break;
            case R.id.tv_logout:// 退出
                UserState = SpUtil.getBoolean(UserSetActivity.this, "UserState");
                if (UserState) {
                    // Logout happens only after the user confirms in the dialog; cancelling leaves
                    // every stored value as it was.
                    CautionDialog cautionDialog = new CautionDialog(
                            UserSetActivity.this,
                            "确定退出登录吗？",
                            new OnCautionDialogConfirmListener() {
                                @Override
                                public void onConfirmOrderListener() {
                                    // Sets the login flag to false and blanks the stored id, name
                                    // and mobile keys, so later reads of "UserState" see a
                                    // logged-out user; push settings are then initialised again.
                                    SpUtil.put(UserSetActivity.this, "UserState",
                                            false);
                                    SpUtil.put(UserSetActivity.this, "UserID", "");
                                    SpUtil.put(UserSetActivity.this, "UserName", "");
                                    SpUtil.put(UserSetActivity.this, "UserMoblie", "");
                                    PushUtil.initPushSetting(UserSetActivity.this);
                                    ToastUtil.showToast(UserSetActivity.this, "已退出登录");
                                }

                                @Override
                                public void onCancelOrderListener() {

                                }
                            });
                    cautionDialog.show();
                } else {
                    ToastUtil.showToast(UserSetActivity.this, "未登录");
                }
                break;
            default:
                break;
        }
    }

    /**
     * getExternalCacheDir can return null when external storage is unavailable. Any exception from
     * sizing or formatting is printed, and the label keeps its previous text.
     */
    private void initCacheSize() {
        try {
            long folderSize = BaseUtil.getFolderSize(getExternalCacheDir());
            String formatSize = BaseUtil.getFormatSize(folderSize);
            tv_cache.setText(formatSize);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
