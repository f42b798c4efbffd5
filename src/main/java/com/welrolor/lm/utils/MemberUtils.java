/*
 * Treats a stored userId above 0 as logged in, read through PreferenceUtils with a default of 0;
 * the Member object lives only in a static field.
 */
package com.welrolor.lm.utils;

import com.welrolor.lm.http.vo.Member;

public class MemberUtils {
	public static boolean isLogin() {
		int id = getUid();
		return id > 0;
	}

	public static int getUid() {
		return PreferenceUtils.getInstance().getPrefInt("userId", 0);
	}

	private static Member mMember;
	public static void saveMember(Member member){
		mMember = member;
 	}
	public static Member getMember(){
		return mMember;
	}

}
