package com.jalsaria.www.inter;

import com.jalsaria.www.bean.VersionBean;

/**
 * 版本更新接口监听器
 * 
 */
public interface OnGetVersionDataListener {

	/**
	 * 版本更新数据监听
	 */
	void onGetVersionDataListener(VersionBean versionBean);
	
}
