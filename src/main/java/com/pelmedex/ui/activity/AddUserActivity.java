/*
 * Shows a user passed in the intent under "user" and lets the current user send a friend request.
 * initLogic draws the passed data at once, then asks the view model for fresh stranger details.
 * When those details arrive, it replaces userInfo and redraws. The result of an add request is
 * shown as a toast.
 */
package com.pelmedex.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelmedex.R;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.UserInfoViewModel;

/**
 * @Description : 查看并添加用户为好友
 */
public class AddUserActivity extends BaseActivity {

    /**
     * Starts as the parcel from the intent and is replaced by each successful lookup, so
     * setUserData and onClick read the latest copy.
     */
    UserInfo userInfo;
    UserInfoViewModel userInfoViewModel;

    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.nick_name)
    TextView nickName;
    @BindView(R.id.user_id)
    TextView tvUserId;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_add_user;
    }

    @Override
    public void initLogic() {
        super.initLogic();
        //获取用户信息
        userInfo = getIntent().getParcelableExtra("user");

        userInfoViewModel = ViewModelProviders.of(this).get(UserInfoViewModel.class);
        userInfoViewModel.getAddUserResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> voidResource) {
                // Every status other than SUCCESS shows the resource's message.
                if(voidResource.status == Status.SUCCESS){
                    ToastUtil.showToast("已申请添加好友");
                }else{
                    ToastUtil.showToast(voidResource.message);
                }
            }
        });

        userInfoViewModel.getUserInfoResult().observe(this, new Observer<Resource<UserInfo>>() {
            @Override
            public void onChanged(Resource<UserInfo> userInfoResource) {
                // Failed lookups are ignored, which leaves the intent's data on screen.
                if(userInfoResource.status == Status.SUCCESS){
                    userInfo = userInfoResource.data;
                    setUserData();
                }
            }
        });
        // The lookup is keyed by the user id from the intent. The setUserData call just below
        // draws the intent copy until a successful result replaces it.
        userInfoViewModel.findStrangerUserInfo(userInfo.getUserId());

        setUserData();
    }

    /**
     * Draws from userInfo: the nick name, a circular avatar that falls back to the default image,
     * and the user code after an "ID:" prefix.
     */
    public void setUserData() {
        nickName.setText(userInfo.getNickName());
        RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
        Glide.with(this)
                .load(userInfo.getUserHead())
                .error(R.mipmap.ic_avatar_def)
                .apply(requestOptions)
                .into(avatar);
        tvUserId.setText("ID:" + userInfo.getUserCode());
    }

    public void onClick(View view) {
        // The result of this request arrives through the add-user observer set in initLogic.
        userInfoViewModel.addFriend(userInfo.getUserId());//添加好友
    }
}
