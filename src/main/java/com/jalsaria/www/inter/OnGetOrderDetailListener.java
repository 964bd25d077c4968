/*
 * Callback that delivers an OrderDetailBean holding one order's details to its implementing class.
 */
package com.jalsaria.www.inter;

import com.jalsaria.www.bean.OrderDetailBean;

public interface OnGetOrderDetailListener {

	/**
	 * @function 得到订单详情监听函数
	 * @param orderDetailBean
	 */
	void onGetOrderDetailListener(OrderDetailBean orderDetailBean);
	
}
