/*
 * Runs the app's main screen: four tab fragments are hosted in one activity, and the bottom radio
 * group picks which one is shown. initLogic gets the activity-scoped view model, connects the tab
 * switching, and starts the group-list load. It also puts badge counts on the conversation and
 * contact tabs, and handles the join-group result. Scan results arrive through onActivityResult
 * and lead to either a user profile or a group join request. Events from the event bus reload
 * groups, refresh the apply badge, or on token loss wipe cached session data and return to login.
 */
package com.pelmedex.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.pelmedex.R;
import com.pelmedex.cache.FriendsCache;
import com.pelmedex.cache.GroupCache;
import com.pelmedex.cache.UserCache;
import com.pelmedex.common.Constant;
import com.pelmedex.common.EventCode;
import com.pelmedex.common.Global;
import com.pelmedex.im.IMManager;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.GroupInfo;
import com.pelmedex.model.ListLoader;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseFragmentActivity;
import com.pelmedex.ui.fragment.MainContactFragment;
import com.pelmedex.ui.fragment.MainConverstaionFragment;
import com.pelmedex.ui.fragment.MainMineFragment;
import com.pelmedex.ui.fragment.MainShopFragment;
import com.pelmedex.ui.view.TabButton;
import com.pelmedex.utils.ProjectUtil;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.MainViewModel;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.Arrays;

public class MainActivity extends BaseFragmentActivity {

    /**
     * Always true; the base fragment activity reads this flag when managing the fragments added in
     * onAddFragments.
     */
    @Override
    public boolean isFragmentTogether() {
        return true;
    }

    /**
     * Its checked radio id decides which fragment initLogic's listener shows.
     */
    @BindView(R.id.main_navigation) RadioGroup vRgHomeNavigation;
    /**
     * Its badge follows the unread count observed from the view model.
     */
    @BindView(R.id.tab_converstation)
    TabButton messageButton;
    /**
     * Its badge shows the pending apply count, read once in initLogic and again on each
     * REFRESH_UNPROCESSED_APPLY event.
     */
    @BindView(R.id.tab_contact)
    TabButton contactButton;
    @BindView(R.id.tv_beta)
    View beta;
    /**
     * Stays null until initLogic runs, so the event and result handlers depend on initLogic having
     * run first.
     */
    MainViewModel mainViewModel;
    MainShopFragment shopFragment;
    MainConverstaionFragment converstaionFragment;
    MainMineFragment mineFragment;
    MainContactFragment contactFragment;

    /**
     * All four fragments are created and added here; only the shop fragment is passed true, and
     * the other three are passed false.
     */
    @Override
    protected void onAddFragments() {
        mineFragment = new MainMineFragment();
        converstaionFragment = new MainConverstaionFragment();
        addFragment(mineFragment,false);
        shopFragment = new MainShopFragment();
        addFragment(shopFragment,true);
        addFragment(converstaionFragment,false);
        contactFragment = new MainContactFragment();
        addFragment(contactFragment,false);
    }

    @Override
    public void initLogic() {
        super.initLogic();
        // ViewModelProviders scopes the model to this activity, so the same instance is returned
        // while the activity lives.
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);

        vRgHomeNavigation.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // A checked id that matches none of the four tabs leaves the shown fragment
                // unchanged.
                switch (checkedId){
                    case R.id.tab_converstation:
                        showFragment(converstaionFragment);
                        break;
                    case R.id.tab_contact:
                        showFragment(contactFragment);
                        break;
                    case R.id.tab_shop:
                        if(shopFragment!=null)showFragment(shopFragment);
                        break;
                    case R.id.tab_mine:
                        showFragment(mineFragment);
                        break;
                }
            }
        });

        mainViewModel.getGroupsResult().observe(this, new Observer<Resource<ListLoader<GroupInfo>>>() {
            @Override
            public void onChanged(Resource<ListLoader<GroupInfo>> listLoaderResource) {
            }
        });

        // The group-list request is made once on start and again on each REFRESH_GROUP_INFO event.
        getGroupList();

        // The dialog is dismissed whatever the status, which closes the one shown before
        // enterGroupApply; only SUCCESS shows the confirmation toast.
        mainViewModel.getEnterGroupResult().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                if (stringResource.status == Status.SUCCESS){
                    ToastUtil.showToast("已经申请加入群聊");
                }
                dismissLoadingDialog();
            }
        });

        // Each new unread value replaces the conversation tab's badge number.
        mainViewModel.getUnReadNum().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                messageButton.setNumberDot(integer);
            }
        });

        // The apply count is read once here rather than observed; later changes reach the badge
        // only through the REFRESH_UNPROCESSED_APPLY event.
        contactButton.setNumberDot(mainViewModel.getApplyNum());

        // Passes the cached current user to the IM manager so that its user info is refreshed.
        IMManager.getInstance().refereshRongUserInfo(UserCache.getUserInfo());
    }

    /**
     * Asks the view model for groups; the result is delivered to the getGroupsResult observer.
     */
    public void getGroupList(){
        mainViewModel.getGroupList();
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.main_activity;
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // scan result: the id of the scanned user or group follows the first "_"; a code with
        // nothing there is ignored
        if(requestCode == Constant.REQUEST_CODE_SCAN_RESULT && resultCode == RESULT_OK) {
            HmsScan scanResult = data.getParcelableExtra("SCAN_RESULT");
            // A null scan, or a value with no "_", stops here. For "abc" the split gives one part,
            // so nothing happens.
            if(scanResult == null || scanResult.originalValue.split("_").length < 2)return;
            // The match is on "personal" anywhere in the value. For example, "personal_42" opens
            // the profile of user "42", while "group_7" sends a join request for "7".
            if (scanResult.originalValue.contains("personal")){
                Bundle bundle = new Bundle();
                // The shared add-user origin value is set before the profile screen starts.
                Global.addUserOriginType = "1";
                // Only the second "_"-separated part is used, so "personal_42_x" still yields
                // "42".
                bundle.putParcelable("user",new UserInfo(scanResult.originalValue.split("_")[1]));
                startActivity(UserInfoActivity.class,bundle);
            }else{
                showLoadingDialog();
                // The loading dialog shown just above is closed by the enter-group observer once
                // any result arrives.
                mainViewModel.enterGroupApply(scanResult.originalValue.split("_")[1],UserCache.getUserInfo().getUserId());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A scan tapped while the camera was not yet allowed starts once the answer allows it.
        if (requestCode == 1000 && Arrays.asList(permissions).contains(Manifest.permission.CAMERA)) {
            ProjectUtil.startScanIfCameraAllowed(this);
        }
    }

    public void goToShop(View view){
        startActivity(ShopActivity.class);
    }

    /**
     * Event codes that match none of the three branches are left to the base class alone.
     */
    @Override
    protected void onEventComing(EventCenter eventCenter){
        super.onEventComing(eventCenter);
        if (eventCenter.getEventCode() == EventCode.REFRESH_GROUP_INFO){
            mainViewModel.getGroupList();
        }else if (eventCenter.getEventCode() == EventCode.REFRESH_UNPROCESSED_APPLY){
            contactButton.setNumberDot(mainViewModel.getApplyNum());
        }else if (eventCenter.getEventCode() == EventCode.TOKEN_LOST){
            // On token loss the user, IM, friend and group state is cleared before login starts,
            // and finish() takes this screen off the back stack.
            UserCache.clear();
            IMManager.logout();
            FriendsCache.getInstance().clear();
            GroupCache.getInstance().clear();
            startActivity(LoginActivity.class);
            finish();
        }
    }
}
