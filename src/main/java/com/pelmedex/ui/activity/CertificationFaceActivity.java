/*
 * Gives the base activity the face-certification screen's layout and adds no other behaviour.
 */
package com.pelmedex.ui.activity;

import com.pelmedex.R;
import com.pelmedex.ui.BaseActivity;

// 人脸识别
public class CertificationFaceActivity extends BaseActivity {
	@Override
	protected int getContentViewLayoutId() {
		return R.layout.certification_face_activity;
	}
}
