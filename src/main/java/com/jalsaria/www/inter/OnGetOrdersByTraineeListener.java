/*
 * Callback that delivers an OrdersByTraineeBean, the list of courses not yet taken, to its
 * implementer.
 */
package com.jalsaria.www.inter;

import com.jalsaria.www.bean.OrdersByTraineeBean;

public interface OnGetOrdersByTraineeListener {

	/**
	 * @function 得到未进行课程列表监听
	 * @param ordersByTraineeBean
	 */
	void onGetOrdersByTrainee(OrdersByTraineeBean ordersByTraineeBean);
}
