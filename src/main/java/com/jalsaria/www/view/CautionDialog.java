/*
 * Two-button confirm dialog. The constructor sets the content text and registers both buttons. A
 * click reports confirm or cancel to the listener, then dismisses the dialog.
 */
package com.jalsaria.www.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalsaria.www.R;
import com.jalsaria.www.inter.OnCautionDialogConfirmListener;

/**
 * 确认/取消提示对话框
 */
public class CautionDialog extends Dialog implements View.OnClickListener {

	private OnCautionDialogConfirmListener listener;

	public CautionDialog(Context context, String content, OnCautionDialogConfirmListener listener) {
		super(context, R.style.MyDialogStyle);
		this.listener = listener;
		setContentView(R.layout.caution_dialog);
		((TextView) findViewById(R.id.tv_content)).setText(content);
		findViewById(R.id.tv_confirm).setOnClickListener(this);
		findViewById(R.id.tv_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the two buttons are registered, so any click not on confirm is treated as cancel.
		if (v.getId() == R.id.tv_confirm) {
			listener.onConfirmOrderListener();
		} else {
			listener.onCancelOrderListener();
		}
		// Dismissed after the listener runs, whichever button was pressed.
		dismiss();
	}
}
