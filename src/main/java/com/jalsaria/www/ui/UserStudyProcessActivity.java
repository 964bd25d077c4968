/*
 * Study progress screen that shows learnt and unstudied hours for two subjects and offers links
 * and social sharing. On create it binds the views, starts a frame animation, then asks the shared
 * connection object for hour data and fills the four labels in its callback. Clicks either open
 * another screen (the map, a web page with Source 4, or the lessons list with a subject key) or
 * start a share on one platform. All shares report through umShareListener, and onActivityResult
 * forwards results to the share library so platform flows can report back. The animation runs
 * between onResume and onPause and is stopped again in onDestroy.
 */
package com.jalsaria.www.ui;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.bean.RateOfLearnBean;
import com.jalsaria.www.inter.OnGetStudyProcessListener;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.ui.user.UserLearntLessonsActivity;
import com.jalsaria.www.utils.ToastUtil;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Description：学习进度
 */

public class UserStudyProcessActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Four labels filled by the progress callback: entry 0 of the response feeds the
     * second-subject pair and entry 1 the third-subject pair.
     */
    private TextView tv_secondSubjectLearntHour, tv_secondSubjectUnstudiedHour, tv_thirdlySubjectLearntHour, tv_thirdlySubjectUnstudiedHour;
    /**
     * Frame animation taken from the background of iv_frame. It must be set in initView before
     * onResume runs, because the lifecycle methods call start and stop on it.
     */
    private AnimationDrawable background;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_studyprocess_activity);
        init();
    }

    /**
     * initView must run before initData, because the callback writes into the labels that initView
     * finds.
     */
    public void init() {
        initView();
        initData();
    }

    private void initData() {
        // connection is inherited from BaseActivity. The result arrives through the listener, and
        // the labels keep their layout text until it does.
        connection.getStudyProcessHour(new OnGetStudyProcessListener() {
            @Override
            public void getStudyProcessHour(RateOfLearnBean json) {
                // Data is read by position: Data[0] is the second subject and Data[1] the third.
                // Each entry's Complete and Unfinished strings are shown as they arrive.
                tv_secondSubjectLearntHour.setText(json.Data[0].Complete);
                tv_secondSubjectUnstudiedHour.setText(json.Data[0].Unfinished);
                tv_thirdlySubjectLearntHour.setText(json.Data[1].Complete);
                tv_thirdlySubjectUnstudiedHour.setText(json.Data[1].Unfinished);
            }
        });
    }

    private void initView() {
        tv_secondSubjectLearntHour = (TextView) findViewById(R.id.tv_secondSubjectLearntHour);
        tv_secondSubjectUnstudiedHour = (TextView) findViewById(R.id.tv_secondSubjectUnstudiedHour);
        tv_thirdlySubjectLearntHour = (TextView) findViewById(R.id.tv_thirdlySubjectLearntHour);
        tv_thirdlySubjectUnstudiedHour = (TextView) findViewById(R.id.tv_thirdlySubjectUnstudiedHour);
        ImageView iv_frame = (ImageView) findViewById(R.id.iv_frame);
        // The cast relies on the layout giving iv_frame an AnimationDrawable background.
        background = (AnimationDrawable) iv_frame.getBackground();
        // Started here as well as in onResume; calling start on an animation that is already
        // running has no further effect.
        background.start();
        TextView tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("学习进度");
        TextView tv_right = (TextView) findViewById(R.id.tv_right);
        tv_right.setText("学车流程");
        tv_right.setOnClickListener(this);
        TextView tv_thirdlySubject = (TextView) findViewById(R.id.tv_thirdlySubject);
        tv_thirdlySubject.setOnClickListener(this);
        TextView tv_secondSubject = (TextView) findViewById(R.id.tv_secondSubject);
        tv_secondSubject.setOnClickListener(this);
        TextView tv_left = (TextView) findViewById(R.id.tv_left);
        tv_left.setOnClickListener(this);
        LinearLayout ll_wechat = (LinearLayout) findViewById(R.id.ll_wechat);
        ll_wechat.setOnClickListener(this);
        LinearLayout ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        ll_qq.setOnClickListener(this);
        LinearLayout ll_moments = (LinearLayout) findViewById(R.id.ll_moments);
        ll_moments.setOnClickListener(this);
        LinearLayout ll_qzone = (LinearLayout) findViewById(R.id.ll_qzone);
        ll_qzone.setOnClickListener(this);
        LinearLayout ll_sina = (LinearLayout) findViewById(R.id.ll_sina);
        ll_sina.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_left:
                Intent intent = new Intent(UserStudyProcessActivity.this, MapActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_right:
                intent = new Intent(UserStudyProcessActivity.this, WebViewListActivity.class);
                // Source 4 makes the web page screen's back button return to this study progress
                // screen.
                intent.putExtra("WebAction", "http://203.0.113.1:9999/html/flow.html");
                intent.putExtra("Title", "学车流程");
                intent.putExtra("Source", 4);
                startActivity(intent);
                break;
            case R.id.tv_secondSubject:
                intent = new Intent(UserStudyProcessActivity.this, UserLearntLessonsActivity.class);
                // The "subject" extra tells the lessons screen which subject to list, with the key
                // "secondSubject" or "thirdlySubject".
                intent.putExtra("subject", "secondSubject");
                startActivity(intent);
                break;
            case R.id.tv_thirdlySubject:
                intent = new Intent(UserStudyProcessActivity.this, UserLearntLessonsActivity.class);
                intent.putExtra("subject", "thirdlySubject");
                startActivity(intent);
                break;
            case R.id.ll_sina://新浪微博
                // The Sina share sends only text, while the other four platforms send a title and
                // a target link.
                new ShareAction(this)
                        .setPlatform(SHARE_MEDIA.SINA)
                        .setCallback(umShareListener)
                        .withText("蝌蚪学车邀请你来学车啦")
                        .share();
                break;
            case R.id.ll_qq://QQ
                new ShareAction(this)
                        .withTitle("蝌蚪学车邀请你来学车啦")
                        .withTargetUrl("http://www.drivingapp.example")
                        .setPlatform(SHARE_MEDIA.QQ)
                        .setCallback(umShareListener)
                        .share();
                break;
            case R.id.ll_wechat://微信
                new ShareAction(this)
                        .withTitle("蝌蚪学车邀请你来学车啦")
                        .withTargetUrl("http://www.drivingapp.example")
                        .setPlatform(SHARE_MEDIA.WEIXIN)
                        .setCallback(umShareListener)
                        .share();
                break;
            case R.id.ll_qzone://QQ空间
                new ShareAction(this)
                        .withTitle("蝌蚪学车邀请你来学车啦")
                        .withTargetUrl("http://www.drivingapp.example")
                        .setPlatform(SHARE_MEDIA.QZONE)
                        .setCallback(umShareListener)
                        .share();
                break;
            case R.id.ll_moments://微信朋友圈
                new ShareAction(this)
                        .withTitle("蝌蚪学车邀请你来学车啦")
                        .withTargetUrl("http://www.drivingapp.example")
                        .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                        .setCallback(umShareListener)
                        .share();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passing results on to UMShareAPI lets the share library finish a platform's
        // authorisation and report the outcome through umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One listener serves all five share buttons. Each toast puts the platform enum name before
     * the result text; for example, a QQ share shows "QQ" followed by the success text.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtil.showToast(UserStudyProcessActivity.this, platform
                    + "分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtil.showToast(UserStudyProcessActivity.this, platform
                    + "分享失败");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtil.showToast(UserStudyProcessActivity.this, platform
                    + "分享取消");
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the animation when the user returns to the screen after onPause stopped it.
        background.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        background.stop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping again on destroy does no harm if onPause has already stopped the animation.
        background.stop();
    }

}
