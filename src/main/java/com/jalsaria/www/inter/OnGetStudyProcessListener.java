package com.jalsaria.www.inter;

import com.jalsaria.www.bean.RateOfLearnBean;

/**
 * @function 得到学习时长接口监听
 * 
 */
public interface OnGetStudyProcessListener {

	/**
	 * @function 得到进度监听
	 * @param rateOfLearnBean
	 */
	void getStudyProcessHour(RateOfLearnBean rateOfLearnBean);
	
}
