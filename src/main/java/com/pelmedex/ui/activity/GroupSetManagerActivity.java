/*
 * Group administrator settings screen: it loads the managers of the group named by the group_id
 * extra, shows them in a five-column grid, and adds or removes managers through a member picker
 * followed by a confirmation dialog. Picker candidates are passed through SpUtils as JSON under
 * sp_show_member_data. Adding uses request code 10001 and removing 10002, which onActivityResult
 * maps to type "1" or "0" for modifyGroupManager. A successful change reloads the managers, which
 * rebuilds the grid, and posts event code 213.
 */
package com.pelmedex.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.adapter.GridUserAdapter;
import com.pelmedex.cache.GroupCache;
import com.pelmedex.common.Constant;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.ui.dialog.AffirmDialog;
import com.pelmedex.utils.GsonUtil;
import com.pelmedex.utils.SpUtils;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.GroupSetManagerViewModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//群管理员设置页面
public class GroupSetManagerActivity extends BaseActivity {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    String groupId;
    GroupSetManagerViewModel groupSetManagerViewModel;
    GridUserAdapter gridUserAdapter;
    @BindView(R.id.remove)
    TextView tvRemove;
    /**
     * Holds real managers only, kept apart from the adapter data so the remove picker never sees
     * the ADD placeholder.
     */
    List<UserInfo> managerList;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.group_set_manager_activity;
    }

    @Override
    public void initLogic() {
        this.groupId = getIntent().getStringExtra("group_id");

        groupSetManagerViewModel = ViewModelProviders.of(this).get(GroupSetManagerViewModel.class);
        groupSetManagerViewModel.getGetGroupManagerlResult().observe(this, new Observer<Resource<List<UserInfo>>>() {
            @Override
            public void onChanged(Resource<List<UserInfo>> listResource) {
                if (listResource.status == Status.SUCCESS) {
                    setGroupManagerData(listResource.data);
                }
            }
        });
        groupSetManagerViewModel.getGroupManagers(groupId);

        gridUserAdapter = new GridUserAdapter(new ArrayList<UserInfo>(), EventCode.GROUP_SETMANAGE_RIDE);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 5));
        recyclerView.setAdapter(gridUserAdapter);

        groupSetManagerViewModel.getSetGroupManagerlResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> voidResource) {
                if (voidResource.status == Status.SUCCESS) {
                    ToastUtil.showToast("设置成功");
                    // Reloading fires the manager-list observer again, so setGroupManagerData
                    // redraws the grid from the server's list.
                    groupSetManagerViewModel.getGroupManagers(groupId);
                    EventBus.getDefault().post(new EventCenter<>(EventCode.REFRESH_GROUP_DETAIL));

                }
            }
        });

        managerList = new ArrayList<>();

    }


    public void setGroupManagerData(List<UserInfo> data) {
        // The grid is rebuilt on every load, and clearing first keeps repeated loads from stacking
        // entries.
        gridUserAdapter.getData().clear();
        tvRemove.setVisibility(data.size() == 0 ? View.GONE : View.VISIBLE);

        // managerList is copied before the placeholder is appended, so it holds only the server's
        // managers.
        managerList.clear();
        managerList.addAll(data);
        // A trailing UserInfo("ADD") cell is added while there are fewer than 10 managers: 9
        // managers give 10 cells ending with it, and 10 managers give 10 cells and none. The
        // placeholder goes only into the grid, so a list handed again (a recreated screen) still
        // holds just the managers.
        gridUserAdapter.addData(data);
        if (data.size() < 10) {
            gridUserAdapter.addData(new UserInfo("ADD"));
        }
    }


    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Event code 209790 starts the add flow; the candidates are the group's cached members
        // with the leading managers removed.
        if (eventCenter.getEventCode() == EventCode.CLICK_ADD * EventCode.GROUP_SETMANAGE_RIDE) {
            List<UserInfo> users = new ArrayList<>();
            users.addAll(GroupCache.getInstance().getGroupData(groupId).getResponseGroupUser());
            // 去掉排在前面的管理员
            while (!users.isEmpty() && users.get(0).isManager()) {
                users.remove(0);
            }
            SpUtils.setParam("sp_show_member_data", GsonUtil.getInstance().ObjToJson(users));
            Bundle bundle = new Bundle();
            bundle.putString("title", "添加管理员");
            startActivityForResult(new Intent(this, SelSingleMemberActvity.class).putExtras(bundle), Constant.REQUEST_CODE_ADD_GROUP_MANAGER); // 添加管理员
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches need RESULT_OK; the selected member comes back in select_memberdata, and
        // nothing is sent until the dialog is confirmed.
        if (resultCode == Activity.RESULT_OK)
            if (requestCode == Constant.REQUEST_CODE_ADD_GROUP_MANAGER) {          // 添加管理员
                UserInfo info = data.getParcelableExtra("select_memberdata");
                AffirmDialog dialog = new AffirmDialog(this).setSubTitle("是否授予 <" + info.getNickName() +"> 管理员权限？");
                dialog.setOnClickListener(new AffirmDialog.onClickListener() {
                    @Override
                    public void clickAffirm() {
                        setGroupManager(info.getUserId(), "1");
                    }
                });
                dialog.show();
            } else if (requestCode == Constant.REQUEST_CODE_DEL_GROUP_MANAGER) { // 移除管理员
                UserInfo info = data.getParcelableExtra("select_memberdata");
                AffirmDialog dialog = new AffirmDialog(this).setSubTitle("是否取消 <" + info.getNickName() +"> 管理员权限？");
                dialog.setOnClickListener(new AffirmDialog.onClickListener() {
                    @Override
                    public void clickAffirm() {
                        setGroupManager(info.getUserId(), "0");
                    }
                });
                dialog.show();
            }
    }


    public void setGroupManager(String userId, String type) {
        // type "1" grants and "0" revokes, as chosen in onActivityResult; the set result observer
        // handles the outcome.
        groupSetManagerViewModel.modifyGroupManager(groupId, userId, type);
    }

    public void remove(View view) {
        // The remove picker offers the current managerList, which excludes the ADD placeholder.
        SpUtils.setParam("sp_show_member_data", GsonUtil.getInstance().ObjToJson(managerList));
        Bundle bundle = new Bundle();
        bundle.putString("title", "移除管理员");
        startActivityForResult(new Intent(this, SelSingleMemberActvity.class).putExtras(bundle), Constant.REQUEST_CODE_DEL_GROUP_MANAGER); // 移除管理员
    }
}
