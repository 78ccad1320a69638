/*
 * Robot contact whose username is lower-cased before it reaches EaseUser.
 */
package com.pribero.weiqunbao.domain;

import com.hyphenate.easeui.domain.EaseUser;

/**
 *
 * 机器人
 *
 */

public class RobotUser extends EaseUser{

	/**
	 * A null username throws NullPointerException here.
	 */
	public RobotUser(String username) {
		super(username.toLowerCase());
	}

}
