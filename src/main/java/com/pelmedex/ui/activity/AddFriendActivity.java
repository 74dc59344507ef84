/*
 * Lets the user find another user by keyword or by scanning a QR code, then send that user a
 * friend request. A click on the search button calls the view model's search. Its result LiveData
 * fills the single result row and stores the found user in searchUserInfo. The confirm view then
 * sends an add request for that stored user, and a second LiveData reports the outcome. Before
 * each add path leaves this screen or calls the view model, it sets Global.addUserOriginType: "2"
 * for search and "1" for scan. A scan returns through onActivityResult under request code 100 and
 * opens that user's profile.
 */
package com.pelmedex.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.pelmedex.common.Constant;
import com.pelmedex.common.Global;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.utils.ProjectUtil;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.viewmodel.AddFriendViewModel;
import com.huawei.hms.ml.scan.HmsScan;

import java.util.Arrays;

/**
 * @Description :搜索用户添加好友
 */
public class AddFriendActivity extends BaseActivity {


    @BindView(R.id.name)
    TextView tvName;
    @BindView(R.id.affirm)
    TextView affirm;
    /**
     * One handler serves the three bound views, which are told apart by id. The search branch
     * shows the loading dialog, and only the search-result observer dismisses it.
     */
    @OnClick({R.id.search_button, R.id.phone, R.id.scan})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.search_button://搜索
                hideInputKeyboard();
                showLoadingDialog();
                // The text goes to the view model exactly as typed. The text watcher hides the
                // search button whenever this field is empty.
                String keyWord = search.getText().toString();
                addFriendViewModel.searchUser(keyWord);
                break;
            case R.id.phone://通过手机通讯录添加好友
                startActivity(AddressBookActivity.class);
                break;
            case R.id.scan:
                // Asks for camera and storage access under request code 1000. The scanner starts
                // below when the camera is already allowed, else in onRequestPermissionsResult.
                CheckPermissionUtils.requestPermissions(this,
                        new String[]{ Manifest.permission.CAMERA,
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE},
                        1000);
                // Request code 100 is the value onActivityResult matches to read the scan. The
                // options limit decoding to QR codes.
                ProjectUtil.startScanIfCameraAllowed(this);
                break;
        }
    }

    @BindView(R.id.search)
    EditText search;
    @BindView(R.id.search_button)
    Button searchButton;
    @BindView(R.id.avatar)
    ImageView avatar;
    @BindView(R.id.user_id)
    TextView userId;
    @BindView(R.id.layout_item)
    View layoutItme;
    @BindView(R.id.layout_sel)
    View layoutSel;
    /**
     * Set in initLogic. OnClick and the confirm listener both call it.
     */
    AddFriendViewModel addFriendViewModel;



    /**
     * Holds the user from the last successful search. The confirm listener reads its user id, and
     * clearing the search text does not reset it.
     */
    UserInfo searchUserInfo;
    @Override
    public void initLogic() {
        super.initLogic();
        // ViewModelProviders scopes the view model to this activity, so it outlives configuration
        // changes and its LiveData hands the latest value to each new observer.
        addFriendViewModel = ViewModelProviders.of(this).get(AddFriendViewModel.class);

        addFriendViewModel.getSearchResult().observe(this, new Observer<Resource<UserInfo>>() {
            @Override
            public void onChanged(Resource<UserInfo> userInfoResource) {
                // The dialog is dismissed for every status delivered. Only ERROR and SUCCESS are
                // acted on, so any other status leaves the row as it was.
                dismissLoadingDialog();
                if(userInfoResource.status.equals(Status.ERROR)){
                    ToastUtil.showToast(userInfoResource.message);
                }else if(userInfoResource.status.equals(Status.SUCCESS)){
                    layoutItme.setVisibility(View.VISIBLE);
                    searchUserInfo = userInfoResource.data;
                    tvName.setText(searchUserInfo.getNickName());//名称
                    // The code is shown after a fixed prefix: a user code of 12345 displays as
                    // "ID:12345".
                    userId.setText("ID:" + searchUserInfo.getUserCode());//ID
                    // The avatar is cropped to a circle, and the default avatar shows if the image
                    // fails to load.
                    RequestOptions requestOptions = RequestOptions.bitmapTransform(new CircleCrop());
                    Glide.with(AddFriendActivity.this)
                            .load(searchUserInfo.getUserHead())
                            .error(R.mipmap.ic_avatar_def)
                            .apply(requestOptions)
                            .into(avatar);
                }
            }
        });

        // Reports the result of addUser. Success shows a fixed toast for 2000, and an error shows
        // the message from the resource.
        addFriendViewModel.getAddUserResult().observe(this, new Observer<Resource<Void>>() {
            @Override
            public void onChanged(Resource<Void> voidResource) {
                dismissLoadingDialog();
                if(voidResource.status == Status.SUCCESS){
                    ToastUtil.showToast("已申请添加好友", 2000);
                }else if(voidResource.status == Status.ERROR){
                    ToastUtil.showToast(voidResource.message);
                }
            }
        });
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The search button shows only while the field holds text. Emptying the field also
                // hides the previous result row.
                searchButton.setVisibility(editable.toString().length() > 0 ? View.VISIBLE : View.GONE);
                if (editable.toString().length() == 0) {
                    layoutItme.setVisibility(View.GONE);
                }
            }
        });

        // Confirm shows the loading dialog, tags the origin as "2" and sends an add request for
        // the user from the last successful search.
        affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showLoadingDialog();
                //搜索添加
                Global.addUserOriginType = "2";
                addFriendViewModel.addUser(searchUserInfo.getUserId());
            }
        });
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_add_friend;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The scan tapped while the camera was not yet allowed starts once the answer allows it.
        if (requestCode == 1000 && Arrays.asList(permissions).contains(Manifest.permission.CAMERA)) {
            ProjectUtil.startScanIfCameraAllowed(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only scans started with request code 100 that finish with RESULT_OK are handled.
        if (requestCode == Constant.REQUEST_CODE_SCAN_RESULT && resultCode == RESULT_OK) {
            HmsScan scanResult = data.getParcelableExtra("SCAN_RESULT");
            if (scanResult != null) {
                // Only values containing "personal" and a segment after an underscore are used.
                // The second segment after splitting on underscores is passed to UserInfo; for
                // example, "personal_42" splits into "personal" and "42" and yields "42".
                if(scanResult.originalValue.contains("personal") && scanResult.originalValue.split("_").length > 1) {
                    Bundle bundle = new Bundle();
                    Global.addUserOriginType = "1";
                    // The profile travels in the bundle under key "user", and origin "1" marks the
                    // scan path.
                    bundle.putParcelable("user", new UserInfo(scanResult.originalValue.split("_")[1]));
                    startActivity(UserInfoActivity.class, bundle);
                }
            }
        }
    }
}
