/*
 * Callback that hands a RateOrderBean to whoever requested the learnt-lessons list.
 */
package com.jalsaria.www.inter;

import com.jalsaria.www.bean.RateOrderBean;

public interface OnGetLearntLessonsListListener {

	/**
	 * @function Learnt课程列表监听函数
	 * @param rateOrderBean
	 */
	void onGetLearntLessons(RateOrderBean rateOrderBean);
	
}
