/*
 * Shows the real name and ID number of the user passed in the intent, with part of each replaced
 * by asterisks through idMask.
 */
package com.pelmedex.ui.activity;

import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseActivity;

// 实名信息
public class CertificationInfoActivity extends BaseActivity {
	@BindView(R.id.name)
	TextView tvName;
	@BindView(R.id.identity)
	TextView tvIdentity;

	UserInfo currUserData;

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.certification_info_activity;
	}

	@Override
	public void initLogic() {
		// The intent must carry a UserInfo under user_info; it is used with no null check.
		currUserData = getIntent().getParcelableExtra("user_info");
		tvName.setText(idMask(currUserData.getRealName(), 0, 1));
		tvIdentity.setText(idMask(currUserData.getIdCard(), 5, 5));

	}

	/**
	 * Returns null for empty input, for a negative count, or when front plus end is longer than
	 * the string. Example: an 18-character ID with front 5 and end 5 keeps five characters at each
	 * end with 8 asterisks between. A one-character name is returned unchanged, because the regex
	 * needs at least two characters to match.
	 */
	public static String idMask(String str, int front, int end) {
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		if ((front + end) > str.length()) {
			return null;
		}
		if ((front < 0) || (end < 0)) {
			return null;
		}

		int len = str.length() - (front + end);
		String xing = "";
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < len; i++) {
			buffer.append("*");
		}
		xing = buffer + "";
		// The groups match any character, so Chinese names are masked as well as ID numbers.
		String regex = "(.{" + String.valueOf(front) + "})(.+)(.{" + String.valueOf(end) + "})";
		return str.replaceAll(regex, "$1" + xing + "$3");
	}
}
