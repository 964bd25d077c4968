/*
 * Callback that delivers a UserMessageBean holding system messages to its implementing class.
 */
package com.jalsaria.www.inter;

import com.jalsaria.www.bean.UserMessageBean;

public interface OnGetMessagesListener {

	/**
	 * @function 得到系统消息
	 * @param userMessageBean
	 */
	void onGetMessages(UserMessageBean userMessageBean);
	
}
