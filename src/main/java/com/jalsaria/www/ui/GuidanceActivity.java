/*
 * Launch screen: onCreate asks connection for version data with itself as the listener. The answer
 * either shows a CautionDialog about a newer version or goes straight on. goOn then opens
 * MapActivity, or WelcomeActivity while the isWelcome flag is unset, and finishes this screen.
 */
package com.jalsaria.www.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.jalsaria.www.R;
import com.jalsaria.www.bean.VersionBean;
import com.jalsaria.www.inter.OnCautionDialogConfirmListener;
import com.jalsaria.www.inter.OnGetVersionDataListener;
import com.jalsaria.www.ui.map.MapActivity;
import com.jalsaria.www.utils.SpUtil;
import com.jalsaria.www.view.CautionDialog;

/**
 * Description：启动页面，检查版本更新后进入欢迎页（首次）或地图首页
 */
public class GuidanceActivity extends BaseActivity implements OnGetVersionDataListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.guidance_activity);
		connection.versionVerify(this);
	}

	@Override
	public void onGetVersionDataListener(VersionBean versionBean) {
		// Goes on without a dialog when ResultCode is not "1", there is no data entry, or the
		// first entry's Code is not above the installed versionCode. For example, Code "12"
		// against versionCode 12 goes on, while "13" shows the dialog. A non-numeric Code makes
		// parseInt throw NumberFormatException.
		if (!"1".equals(versionBean.ResultCode) || versionBean.Data == null || versionBean.Data.length == 0
				|| Integer.parseInt(versionBean.Data[0].Code) <= getVersionCode()) {
			goOn();
			return;
		}
		final VersionBean.Data data = versionBean.Data[0];
		new CautionDialog(this, "发现新版本" + data.ver + "（" + data.size + "）\n" + data.Description,
				new OnCautionDialogConfirmListener() {
					@Override
					public void onConfirmOrderListener() {
						// Confirm only opens the download url in a viewer; goOn is not called, so
						// this screen stays open.
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(data.url)));
					}

					@Override
					public void onCancelOrderListener() {
						goOn();
					}
				}).show();
	}

	private int getVersionCode() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// Falls back to 0, which makes any positive server Code count as newer.
			return 0;
		}
	}

	// 首次启动进入欢迎页，否则进入地图首页
	private void goOn() {
		// getBoolean defaults to false, so until isWelcome has been stored as true every start
		// goes to WelcomeActivity.
		Class<?> next = SpUtil.getBoolean(this, "isWelcome") ? MapActivity.class : WelcomeActivity.class;
		startActivity(new Intent(this, next));
		finish();
	}
}
