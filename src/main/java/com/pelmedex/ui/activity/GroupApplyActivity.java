/*
 * Lists group join requests and lets the user accept or reject each one. initLogic sets up two
 * view-model observers, the adapter and its agree and decline buttons, then loads the list.
 * Tapping a button shows a loading dialog and sends the decision. On success the list is loaded
 * again, and the list observer clears and refills the adapter and dismisses the dialog. On failure
 * the decision observer dismisses the dialog and shows the message.
 */
package com.pelmedex.ui.activity;

import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.pelmedex.R;
import com.pelmedex.adapter.GroupApplyAdapter;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.GroupApply;
import com.pelmedex.model.ListLoader;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.GroupApplyViewModel;

import java.util.ArrayList;
import java.util.List;

// 群通知
public class GroupApplyActivity extends BaseActivity implements TextWatcher, GroupApplyAdapter.OnGroupNoticeListener {
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;


	/**
	 * Each edit queues its own task on a new Handler after 300 ms instead of replacing a pending
	 * one. Each task stores the editable's text as it is when the task runs.
	 */
	@Override
	public void afterTextChanged(Editable s) {
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				searchString = s.toString();
				TextUtils.isEmpty(searchString);
			}
		}, 300);
	}

	/**
	 * page is never changed in this class, so every load asks for page 1.
	 */
	int page = 1;
	GroupApplyAdapter adapter;
	/**
	 * The backing list given to the adapter; refreshes change it through adapter.getData().
	 */
	List<GroupApply> list = new ArrayList<>();
	GroupApplyViewModel groupApplyViewModel;
	String searchString;


	@Override
	protected int getContentViewLayoutId() {
		return R.layout.group_notice_activity;
	}

	@Override
	public void initLogic() {
		super.initLogic();
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		// Turning off change animations keeps updated rows from cross-fading.
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);


		groupApplyViewModel = ViewModelProviders.of(this).get(GroupApplyViewModel.class);
		groupApplyViewModel.getGroupNoticeRequest().observe(this, new Observer<Resource<ListLoader<GroupApply>>>() {
			@Override
			public void onChanged(Resource<ListLoader<GroupApply>> listLoaderResource) {
				// The dialog is dismissed on any status, but the rows are replaced only on
				// SUCCESS. Clearing first makes each load a full replacement rather than an
				// append.
				dismissLoadingDialog();
				if (listLoaderResource.status == Status.SUCCESS) {
					adapter.getData().clear();
					adapter.addData(listLoaderResource.data.getList());
					adapter.notifyDataSetChanged();
				}
			}
		});

		groupApplyViewModel.getAgreeGroupUserRequest().observe(this, new Observer<Resource<Void>>() {
			@Override
			public void onChanged(Resource<Void> resource) {
				// On success the dialog stays up through the reload and is dismissed by the list
				// observer.
				if (resource.status == Status.SUCCESS) {
					loadData();
				} else {
					dismissLoadingDialog();
					ToastUtil.showToast(resource.message);
				}
			}
		});
		// The adapter is created before the first load, so the list observer always finds it set.
		adapter = new GroupApplyAdapter(list);
		adapter.setOnGroupNoticeListener(this);
		recyclerView.setAdapter(adapter);
		loadData();


		adapter.addChildClickViewIds(R.id.agree, R.id.decline);


		adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				GroupApply groupApply = (GroupApply) adapter.getItem(position);
				showLoadingDialog();
				// Agree sends audit type "1" and decline sends "2" for the tapped item. Only the
				// two ids registered above reach this listener.
				if (view.getId() == R.id.agree) {
					groupApplyViewModel.auditGroupApply(groupApply, "1");
				} else if (view.getId() == R.id.decline) {
					groupApplyViewModel.auditGroupApply(groupApply, "2");
				}
			}
		});


	}

	private void loadData() {
		groupApplyViewModel.sendGroupNoticeRequest(page,100);
	}

	@Override
	protected void onEventComing(EventCenter center) {
		super.onEventComing(center);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}


	@Override
	public void agreeInvite(String groupId, String type, String applyId) {
	}

	@Override
	public void declineInvite(String groupId, String type, String applyId) {
	}
}
