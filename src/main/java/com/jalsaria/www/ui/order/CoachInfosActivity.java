/*
 * Shows a coach's information screen by inflating the coach_infos_activity layout; it loads no
 * data and handles no clicks of its own.
 */
package com.jalsaria.www.ui.order;

import android.os.Bundle;

import com.jalsaria.www.R;
import com.jalsaria.www.ui.BaseActivity;

/**
 * 教练信息界面，显示教练的具体信息
 * 
 */
public class CoachInfosActivity extends BaseActivity {

	/** (non-Javadoc)
	 * @see com.jalsaria.www.ui.BaseActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coach_infos_activity);
	}
}
