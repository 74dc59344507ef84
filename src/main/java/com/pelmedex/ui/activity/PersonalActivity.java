/*
 * Shows the signed-in user's profile from UserCache and lets the user change avatar, gender and
 * nickname, open a QR code screen, or log out. initLogic must run first: it creates the
 * PersonalViewModel, subscribes to the upload and modify results, and fills the views. Taps reach
 * the picture selector, the dialogs or QrCodeActivity through onClick. Picked images come back in
 * onActivityResult and dialog choices come back as EventCenter events in onEventComing. Both end
 * in a view-model call whose result observer redraws the screen from the cache.
 */
package com.pelmedex.ui.activity;

import android.content.Intent;
import android.os.Bundle;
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
import com.pelmedex.common.EventCode;
import com.pelmedex.cache.UserCache;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.ui.dialog.EditNameDialog;
import com.pelmedex.ui.dialog.SexSelectDialog;
import com.pelmedex.utils.GlideEngine;
import com.pelmedex.viewmodel.PersonalViewModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * @Description: 个人信息界面
 **/
public class PersonalActivity extends BaseActivity {

    @BindView(R.id.phone)
    TextView tvPhone;

    @BindView(R.id.nick_name)
    TextView tvNickName;

    @BindView(R.id.personal_id)
    TextView personalId;

    @BindView(R.id.avatar)
    ImageView avatar;

    @BindView(R.id.sex)
    TextView tvSex;

    /**
     * Created in initLogic; onEventComing and onActivityResult call into it, so they rely on
     * initLogic having run.
     */
    PersonalViewModel personalViewModel;

    /**
     * Both dialogs are created on their first tap and then reused.
     */
    SexSelectDialog mSexSelectDialog;

    EditNameDialog editUserNameDialog;


    @Override
    public void initLogic() {
        personalViewModel = ViewModelProviders.of(this).get(PersonalViewModel.class);

        // On a successful upload the returned string becomes the cached avatar, REFRESH_USER_INFO
        // tells other listeners to refresh, and the screen is redrawn. The loading dialog is
        // dismissed whatever the outcome.
        personalViewModel.getUploadImgLiveData().observe(this, new Observer<Resource<String>>() {
            @Override
            public void onChanged(Resource<String> stringResource) {
                dismissLoadingDialog();
                if (stringResource.status == Status.SUCCESS) {
                    EventBus.getDefault().post(new EventCenter(EventCode.REFRESH_USER_INFO));
                    UserCache.getUserInfo().setUserHead(stringResource.data);
                    updateData();
                }
            }
        });

        // Nickname and gender changes share this result. On success the views are redrawn from
        // UserCache; on failure the text set in onEventComing stays as it is.
        personalViewModel.getModifyUserInfoResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> result) {
                dismissLoadingDialog();
                if (result.status == Status.SUCCESS) {
                    updateData();
                }
            }
        });
        updateData();
    }

    /**
     * Reads every field from UserCache rather than from a view-model result, so callers must
     * update the cache first for new values to show. Glide shows the default avatar if loading
     * fails and crops the image to a circle.
     */
    public void updateData() {
        UserInfo userInfo = UserCache.getUserInfo();

        Glide.with(this)
                .load(userInfo.getUserHead())
                .error(R.mipmap.ic_avatar_def)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(avatar);

        // Any gender value other than "1" shows the second label, which matches onEventComing
        // sending "1" for "man" and "0" otherwise.
        tvSex.setText(userInfo.getUserGender().equals("1") ? "男" : "女");

        tvPhone.setText(userInfo.getPhone());

        tvNickName.setText(userInfo.getNickName());

        personalId.setText(userInfo.getUserCode());
    }

    /**
     * Dispatches on the tapped view's id; ids not listed are ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_avatar:
                // Compression is on, so each picked item carries the compressed path that
                // onActivityResult reads. Request code 188 is the one onActivityResult matches.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofImage())
                        .isCompress(true)//是否压缩 [true or false]
                        .selectionMode(1)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(188);
                break;
            case R.id.sex:
                if (mSexSelectDialog == null) {
                    mSexSelectDialog = new SexSelectDialog(this);
                }
                mSexSelectDialog.show();
                break;
            case R.id.nick_name:
                if (editUserNameDialog == null) {
                    editUserNameDialog = new EditNameDialog(this);
                }
                editUserNameDialog.setSubTitle("修改昵称");
                editUserNameDialog.show();
                break;
            // Passes the cached profile under the keys QrCodeActivity reads in initLogic;
            // "personal" picks the avatar fallback there and prefixes the QR payload.
            case R.id.layout_qrcode:
                UserInfo userInfo = UserCache.getUserInfo();
                Bundle args = new Bundle();
                args.putString("name", userInfo.getNickName());
                args.putString("avatar", userInfo.getUserHead());
                args.putString("id", userInfo.getUserCode());
                args.putString("qrcode_type", "personal");
                startActivity(QrCodeActivity.class, args);
                break;
            // Posts TOKEN_LOST for whatever handles logout, then closes this screen.
            case R.id.logout:
                EventBus.getDefault().post(new EventCenter(EventCode.TOKEN_LOST));
                finish();
                break;
        }

    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_personal;
    }

    @Override
    protected void onEventComing(EventCenter eventCenter) {
        switch (eventCenter.getEventCode()) {
            // The new name is shown at once, before modifyNickName reports back; the result
            // observer later redraws from the cache.
            case EventCode.EDIT_NAME:
                hideInputKeyboard();
                editUserNameDialog.cancel();
                showLoadingDialog();
                tvNickName.setText(eventCenter.getData() + "");
                personalViewModel.modifyNickName(eventCenter.getData() + "");
                break;

            // Data "man" shows the first label and sends "1"; any other value shows the second
            // label and sends "0".
            case EventCode.EDIT_SEX:
                if (eventCenter.getData().equals("man")) {
                    tvSex.setText("男");
                } else {
                    tvSex.setText("女");
                }
                personalViewModel.modifyGender(eventCenter.getData().equals("man") ? "1" : "0");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed pick returns here, so no loading dialog is shown.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 188:
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                // Each picked item starts its own loading dialog and upload, and each upload
                // result dismisses a dialog through the observer.
                for (LocalMedia media : list) {
                    showLoadingDialog();
                    personalViewModel.uploadImg(media.getCompressPath());
                }
                break;
        }
    }

}
