package com.jalsaria.www.inter;

/**
 * @function 得到支付charge信息监听接口
 * 
 */
public interface OnGetPayChargeListener {

	/**
	 * @function 支付charge信息监听函数
	 * @param charge
	 */
	void onGetPayChargeListener(String charge);
	
}
