package com.jalsaria.www.inter;

import com.jalsaria.www.bean.PracticeGroundBean;

/**
 * @function 得到练习场地接口监听
 * 
 */
public interface OnGetPracticeGroundListener {

	/**
	 * @function 得到练习场地监听
	 * @param practiceGroundBean
	 */
	void OnGetPracticeGround(PracticeGroundBean practiceGroundBean); 
	
}
