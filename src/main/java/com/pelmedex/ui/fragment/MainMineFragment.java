/*
 * Shows the signed-in user's nickname, account code and round avatar from UserCache. It routes
 * taps to the profile, wallet, QR code, scan, settings, customer-service chat and store order
 * screens. initView subscribes to the service list result, fills the profile, then requests the
 * list. Each returned user is written into RongIM's user-info cache, so chats can show that user's
 * name and avatar. A REFRESH_USER_INFO event re-reads the profile from the cache. The QR code
 * branch reads the snapshot that setUserData last stored.
 */
package com.pelmedex.ui.fragment;

import android.Manifest;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.common.lib.utils.CheckPermissionUtils;
import com.pelmedex.R;
import com.pelmedex.cache.ServiceCache;
import com.pelmedex.cache.UserCache;
import com.pelmedex.common.EventCode;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.ListLoader;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseFragment;
import com.pelmedex.ui.activity.PersonalActivity;
import com.pelmedex.ui.activity.QrCodeActivity;
import com.pelmedex.ui.activity.SettingActivity;
import com.pelmedex.ui.activity.StoreWebActivity;
import com.pelmedex.ui.activity.WalletActivity;
import com.pelmedex.utils.ProjectUtil;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.MainViewModel;

import io.rong.imkit.RongIM;

public class MainMineFragment extends BaseFragment {

    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.account_id)
    TextView accountId;
    @BindView(R.id.avatar)
    ImageView avatar;

    MainViewModel mainViewModel;

    /**
     * Snapshot set by setUserData; it is null when the cache holds no user, and then the profile
     * views keep their layout contents.
     */
    UserInfo userInfo;
    @Override
    public void initView(Bundle savedInstanceState) {
        mainViewModel = ViewModelProviders.of(this).get(MainViewModel.class);
        mainViewModel.getGetServiceResult().observe(this, new Observer<Resource<ListLoader<UserInfo>>>() {
            @Override
            public void onChanged(Resource<ListLoader<UserInfo>> listLoaderResource) {
                // The loading dialog is dismissed for every status; only SUCCESS writes anything
                // to the RongIM cache.
                dismissLoadingDialog();
                if(listLoaderResource.status == Status.SUCCESS){
                    for (UserInfo usr : listLoaderResource.data.getList()){
                        // A missing head URL becomes a null Uri instead of being parsed.
                        Uri head = usr.getUserHead() == null ? null : Uri.parse(usr.getUserHead());
                        // Fully qualified because the app's own UserInfo model uses the same
                        // simple name.
                        io.rong.imlib.model.UserInfo info = new io.rong.imlib.model.UserInfo(usr.getUserId(),usr.getNickName(), head);
                        RongIM.getInstance().refreshUserInfoCache(info);
                    }
                }
            }
        });
        setUserData();
        // Requested after the observer is registered; the result is handled in onChanged above.
        mainViewModel.getServiceList();
    }

    public void setUserData(){
        userInfo = UserCache.getUserInfo();
        // With no cached user, it returns before touching any view.
        if(userInfo == null){
            return;
        }
        nickName.setText(userInfo.getNickName());
        // The displayed text is the prefix plus the code, for example code "A1" shows as "ID:A1".
        accountId.setText("ID:"+userInfo.getUserCode());
        // If the image fails to load, the default avatar is shown; either image is cropped to a
        // circle.
        Glide.with(getContext()).load(userInfo.getUserHead())
                .error(R.mipmap.ic_avatar_def)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatar);
    }


    @Override
    public int getLayoutId() {
        return R.layout.main_mine_fragment;
    }

    @Override
    public String getFragmentTag() {
        return "MineFragment";
    }

    @Override
    protected boolean isNeedOnBack() {
        return false;
    }




    @OnClick({R.id.nick_name,R.id.service,R.id.mine_wallet,R.id.qrcode,R.id.scanle,R.id.mine_setting,R.id.order,R.id.await_pay,R.id.await_consignment,R.id.await_delivery})
    public void OnClick(View view){
        Bundle bundle;
        switch (view.getId()) {
            case R.id.await_consignment:
                // The three order tabs open the same store order page and differ only in the
                // status parameter of the URL.
                goToStoreActivity("https://store.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=order&status=1");
                break;
            case R.id.await_delivery:
                goToStoreActivity("https://store.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=order&status=2");
                break;
            case R.id.await_pay:
                goToStoreActivity("https://store.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=order&status=0");
                break;
            case R.id.mine_setting:
                startActivity(SettingActivity.class);
                break;
            case R.id.scanle:
                // The scan starts here when the camera is already allowed, else once the activity
                // gets the permission answer; the result comes back to it with request code 100.
                CheckPermissionUtils.requestPermissions(getActivity()
                        ,new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                },1000);
                ProjectUtil.startScanIfCameraAllowed(getActivity());
                break;
            case R.id.qrcode:
                // Name, avatar and code come from the userInfo snapshot taken by the last
                // setUserData, and the type is fixed as "personal".
                bundle = new Bundle();
                bundle.putString("name",userInfo.getNickName());
                bundle.putString("avatar",userInfo.getUserHead());
                bundle.putString("id",userInfo.getUserCode());
                bundle.putString("qrcode_type","personal");
                startActivity(QrCodeActivity.class,bundle);
                break;
            case R.id.mine_wallet:
                startActivity(WalletActivity.class);
                break;
            case R.id.nick_name:
                startActivity(PersonalActivity.class);
                break;
            case R.id.service: {
                // With no service user cached, a toast is shown and the method returns without
                // opening a chat.
                if (ServiceCache.getInstance().getService() == null) {
                    ToastUtil.showToast("前无客服在线");
                    return;
                }
                String serviceId = ServiceCache.getInstance().getService().getUserId();
                String title = ServiceCache.getInstance().getService().getNickName();
                // Opens a RongIM private chat with the service user's id as the target and that
                // user's nickname as the title.
                RongIM.getInstance().startPrivateChat(getContext(), serviceId, title);
                break;
            }
        }
    }

    private void goToStoreActivity(String url){
        Bundle bundle = new Bundle();
        // The token is read from UserCache at tap time, not from the userInfo field.
        bundle.putString("token",UserCache.getUserInfo().getUserToken());
        bundle.putString("url",url);
        startActivity(StoreWebActivity.class,bundle);
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        super.onEventComing(eventCenter);
        // Only REFRESH_USER_INFO is handled here; other codes go no further than the base class.
        if(eventCenter.getEventCode() == EventCode.REFRESH_USER_INFO){
            setUserData();
        }
    }
}
