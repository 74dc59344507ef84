/*
 * Takes a name and an ID number, checks them on the device, and submits them through the
 * certification view model. initLogic creates the view model and registers its result observer, so
 * it has to run before comfrim. comfrim validates the input and calls discernID, which shows a
 * loading dialog and starts the request. The observer later dismisses that dialog. On success it
 * posts a wallet-refresh event and closes the screen; on any other status it shows the server's
 * message.
 */
package com.pelmedex.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.utils.VerifyUtil;
import com.pelmedex.viewmodel.CertificationViewModel;

import org.greenrobot.eventbus.EventBus;

// 身份证识别
public class CertificationIdentityActivity extends BaseActivity {
	@BindView(R.id.name)
	EditText etName;
	@BindView(R.id.identity)
	EditText etIdentity;

	CertificationViewModel certificationViewModel;

	@Override
	protected int getContentViewLayoutId() {
		return R.layout.certification_identity_activity;
	}

	@Override
	public void initLogic() {
		super.initLogic();

		certificationViewModel = ViewModelProviders.of(this).get(CertificationViewModel.class);
		certificationViewModel.getCertificationResult().observe(this, new Observer<Resource<Void>>() {
			@Override
			public void onChanged(Resource<Void> resource) {
				dismissLoadingDialog();
				// Only SUCCESS closes the screen. Any other status leaves the form open so the
				// user can correct the input and try again.
				if (resource.status == Status.SUCCESS) {
					ToastUtil.showToast("实名成功");
					EventBus.getDefault().post(new EventCenter(EventCode.REFRESH_WALLET_INFO));
					finish();
				} else {
					ToastUtil.showToast(resource.message);
				}
			}
		});


	}

	/**
	 * The checks run in order and stop at the first failure, each with its own toast. The ID
	 * format check is reached only when both fields are non-empty.
	 */
	public void comfrim(View v) {

		if (TextUtils.isEmpty(etName.getText().toString())) {
			ToastUtil.showToast("姓名不能为空");
			return;
		}

		if (TextUtils.isEmpty(etIdentity.getText().toString())) {
			ToastUtil.showToast("身份证不能为空");
			return;
		}
		if (!VerifyUtil.checkIdentityCode(etIdentity.getText().toString())) {
			ToastUtil.showToast("输入有效身份证");
			return;
		}

		discernID();
	}


	public void discernID() {
		showLoadingDialog();
		certificationViewModel.certification(etName.getText().toString(), etIdentity.getText().toString());
	}
}
