/*
 * Dialog in the LoadingStyle theme that shows the progress_dialog layout.
 */
package com.jalsaria.www.view;

import android.app.Dialog;
import android.content.Context;

import com.jalsaria.www.R;

/**
 * 网络请求时的加载对话框
 */
public class ProgressDialog extends Dialog {

	public ProgressDialog(Context context) {
		super(context, R.style.LoadingStyle);
		setContentView(R.layout.progress_dialog);
	}
}
