/*
 * Sign-up screen. It collects a name, a mobile number and an ID number, lets the user choose
 * manual or automatic transmission, and shows a two-image pager with dot indicators. onCreate
 * builds the views first and then loads stored data. When the stored UserState flag is true, the
 * mobile field is filled from preferences and locked, and the stored UserID is sent; otherwise "0"
 * is sent. Confirm checks name, mobile and ID in that order. It calls connection.apply only when
 * all three pass, and otherwise shows a toast for the first failure.
 */
package com.jalsaria.www.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.adapter.ApplyViewPagerAdapter;
import com.jalsaria.www.ui.BaseActivity;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.utils.BaseUtil;
import com.jalsaria.www.utils.IDCardValidateUtil;
import com.jalsaria.www.utils.SpUtil;
import com.jalsaria.www.utils.ToastUtil;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

/**
 * Serves as its own click listener for the back and confirm buttons, and as its own page listener
 * to move the dot highlight.
 */
public class ApplyActivity extends BaseActivity implements View.OnClickListener,
		ViewPager.OnPageChangeListener {
	private LinearLayout ll_dot;
	private List<View> views;
	private EditText et_apply_name;
	private EditText et_apply_mobile;
	private EditText et_apply_IDnumber;
	/**
	 * Transmission code sent with the application: "1" for 自动档 and "0" for anything else. Only the
	 * spinner listener sets it.
	 */
	private String Category;
	/**
	 * Cached UserState flag from initData. It chooses whether the stored UserID or "0" is sent,
	 * and whether the mobile field is locked.
	 */
	private boolean state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.apply_activity);
		init();
	}

	/**
	 * 初始化
	 */
	private void init() {
		// Views must exist before initData runs, because it writes into et_apply_mobile.
		initView();
		initData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		state = SpUtil.getBoolean(this, "UserState");
		if (state) {
			// The key must match the one used when the number was stored, or the field gets
			// whatever SpUtil returns for a missing key.
			String getString = SpUtil.getString(this, "UserMoblie");
			et_apply_mobile.setText(getString);
			// Turning off both focus and input stops the user from applying with a number other
			// than the stored one.
			et_apply_mobile.setFocusable(false);
			et_apply_mobile.setEnabled(false);
		}
	}

	/**
	 * 初始化View
	 */
	private void initView() {
		initSpinner();
		// Must run before initDot, because initDot sizes the dot row from views, which is created
		// here.
		initViewPager();
		initDot();
		TextView tv_apply_conform = (TextView) findViewById(R.id.tv_apply_confirm);
		tv_apply_conform.setOnClickListener(this);
		et_apply_name = (EditText) findViewById(R.id.et_apply_name);
		et_apply_mobile = (EditText) findViewById(R.id.et_apply_mobile);
		et_apply_IDnumber = (EditText) findViewById(R.id.et_apply_IDnumber);
		// 顶部
		((TextView) findViewById(R.id.tv_title)).setText("报名");
		TextView tv_left = (TextView) findViewById(R.id.tv_left);
		tv_left.setText("返回");
		tv_left.setOnClickListener(this);
	}

	/**
	 * 初始化小圆点
	 */
	private void initDot() {
		ll_dot = (LinearLayout) findViewById(R.id.ll_dot);
		// Clearing first keeps dots from piling up if this ever runs again.
		ll_dot.removeAllViews();
		for (int i = 0; i < views.size(); i++) {
			View view2 = new View(this);
			view2.setBackgroundResource(R.drawable.dot_off);
			// Sizes and margins are raw pixels: 15x15 dots, with 10 above, below and to the right,
			// and 0 on the left.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(15, 15);
			layoutParams.setMargins(0, 10, 10, 10);
			ll_dot.addView(view2, layoutParams);
		}
		// views always holds two pages here, so child 0 exists, and the first dot starts lit to
		// match page 0.
		ll_dot.getChildAt(0).setBackgroundResource(R.drawable.dot_on);
	}

	/**
	 * 初始化ViewPager
	 */
	private void initViewPager() {
		ViewPager vp = (ViewPager) findViewById(R.id.apply_vp);
		vp.setOnPageChangeListener(this);
		ApplyViewPagerAdapter adapter = new ApplyViewPagerAdapter();
		// List order sets page order: apply_item_1 is page 0 and apply_item_2 is page 1. The dot
		// count follows views.size().
		views = new ArrayList<View>();
		ImageView view = new ImageView(this);
		view.setBackgroundResource(R.drawable.apply_item_1);
		ImageView view1 = new ImageView(this);
		view1.setBackgroundResource(R.drawable.apply_item_2);
		views.add(view);
		views.add(view1);
		adapter.setViewData(views);
		vp.setAdapter(adapter);
	}

	/**
	 * spinner
	 */
	private void initSpinner() {
		// Declared final so the anonymous listener below can read it by position.
		final ArrayList<String> datas = new ArrayList<String>();
		datas.add("手动档");
		datas.add("自动档");
		Spinner spinsner_view = (Spinner) findViewById(R.id.spinsner_view);
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
				R.layout.simple_spinner_item_apply, datas);
		// 设置下拉列表的风格
		arrayAdapter
				.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
		spinsner_view.setAdapter(arrayAdapter);
		spinsner_view.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Matches by label text. For example, position 1 gives 自动档 and Category "1", while
				// position 0 gives "0". Renaming the label without changing this check would send
				// "0" for automatic.
				String string = datas.get(position);
				if (string.equals("自动档")) {
					Category = "1";
				} else {
					Category = "0";
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {

			}
		});
	}

	/**
	 * Required by the interface; scrolling offsets are not used.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	/**
	 * 圆点跟随图片改变
	 */
	@Override
	public void onPageSelected(int position) {
		// Relies on dot index i matching page index, which initDot keeps. For example, selecting
		// page 1 lights dot 1 and dims dot 0.
		int count = ll_dot.getChildCount();
		for (int i = 0; i < count; i++) {
			View view = ll_dot.getChildAt(i);
			if (i == position) {
				view.setBackgroundResource(R.drawable.dot_on);
			} else {
				view.setBackgroundResource(R.drawable.dot_off);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_left:
			// Opens MapActivity; this activity is not finished here.
			Intent intent = new Intent(this, MapActivity.class);
			startActivity(intent);
			break;
		// 确认
		case R.id.tv_apply_confirm:
			// 姓名
			String name = et_apply_name.getText().toString();
			// 手机号
			String mobile = et_apply_mobile.getText().toString();
			// 身份证号
			String IDnumber = et_apply_IDnumber.getText().toString();
			// 验证手机号是否正确
			boolean mobileNO = BaseUtil.isMobileNO(mobile);
			// ID validation also runs before the name check. If it throws ParseException, no check
			// or toast follows and nothing is sent.
			try {
				// 验证身份证号是否合法
				boolean idCardValidate = IDCardValidateUtil
						.IDCardValidate(IDnumber);
				// One character is enough, so a name of only spaces passes.
				if (name != null && name.length() > 0) {
					if (mobileNO) {
						if (idCardValidate) {
							if (state) {
								String userID = SpUtil.getString(
										ApplyActivity.this, "UserID");
								// connection is an inherited field. The arguments are sent as user
								// ID, mobile, name, ID number, then the spinner's current
								// Category.
								connection.apply(userID, mobile, name,
										IDnumber, Category);
							} else {
								// When UserState is false, "0" is sent as the user ID.
								connection.apply("0", mobile, name, IDnumber,
										Category);
							}
						} else {
							ToastUtil.showToast(ApplyActivity.this,
									"身份证格式不正确");
						}
					} else {
						ToastUtil.showToast(ApplyActivity.this,
								"手机号格式不正确");
					}
				} else {
					ToastUtil.showToast(ApplyActivity.this,
							"姓名为空");
				}
			} catch (ParseException e) {
				// Only the stack trace is printed; the user sees no message.
				e.printStackTrace();
			}
			break;

		default:
			break;
		}

	}

}
