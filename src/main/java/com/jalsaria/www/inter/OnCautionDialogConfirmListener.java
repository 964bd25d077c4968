package com.jalsaria.www.inter;

/**
 * Callbacks for confirming or cancelling an order.
 */
public interface OnCautionDialogConfirmListener {

	/**
	 * @function 确认订单监听
	 */
	void onConfirmOrderListener();
	
	/**
	 * @function 取消订单监听
	 */
	void onCancelOrderListener();
	
}
