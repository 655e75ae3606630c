package com.britenix.android.uniqlo.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The login state that the account jobs rest on: a stored sid means logged in; logout wipes it all. */
@RunWith(RobolectricTestRunner.class)
public class UserHelperTest {
	@Test
	public void sidDecidesLoginAndLogoutClearsProfile() {
		UserHelper user = UserHelper.getInstance(RuntimeEnvironment.getApplication());
		user.loginOut();
		assertFalse(user.isLogin());
		user.setSid("abc");
		user.setNickName("小明");
		assertTrue(user.isLogin());
		user.loginOut();
		assertFalse(user.isLogin());
		assertEquals("", user.getNickName());
	}
}
