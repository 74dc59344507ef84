/*
 * A top-sliding menu to create a group, add a friend, scan a QR code or show one's own QR code.
 * Each click closes the dialog and then launches the matching screen. Scan requests camera and
 * storage permissions and starts Scan Kit limited to QR codes, with results going back to the host
 * activity. The context is cast to Activity for scanning and launching, so it must be one.
 */
package com.pelmedex.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;


import com.common.lib.utils.CheckPermissionUtils;
import com.pelmedex.R;
import com.pelmedex.cache.UserCache;
import com.pelmedex.ui.activity.AddFriendActivity;
import com.pelmedex.ui.activity.GroupCreateActvity;
import com.pelmedex.ui.activity.QrCodeActivity;
import com.pelmedex.utils.ProjectUtil;

public class OperateMoreDialog extends BaseCustomDialog implements View.OnClickListener {

    public OperateMoreDialog(Context context) {
        super(context);
    }

    @Override
    protected int getGravity() {
        return Gravity.TOP;
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.animationSilideTop;
    }

    @Override
    public View getView(Context context) {
        View contentView = View.inflate(context, R.layout.layout_operate_more, null);
        // close has no case in onClick; the shared cancel call is all it does.
        contentView.findViewById(R.id.close).setOnClickListener(this);
        contentView.findViewById(R.id.group_create).setOnClickListener(this);
        contentView.findViewById(R.id.scan).setOnClickListener(this);
        contentView.findViewById(R.id.qrcode).setOnClickListener(this);
        contentView.findViewById(R.id.add_friend).setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        cancel();
        switch (v.getId()) {
            case R.id.group_create:
                startActivity(GroupCreateActvity.class);
                break;
            case R.id.add_friend:
                startActivity(AddFriendActivity.class);
                break;
            case R.id.scan:
                // The permission answer comes back later to the host activity under request code
                // 1000; the scan starts here when the camera is already allowed, else from there.
                CheckPermissionUtils.requestPermissions(((Activity) mContext),new String[]{Manifest.permission.CAMERA,Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1000);
                // The scan result is delivered to the host activity's onActivityResult with
                // request code 100.
                ProjectUtil.startScanIfCameraAllowed((Activity) mContext);
                break;
            case R.id.qrcode:
                Bundle bundle=new Bundle();
                // Passes the cached user's nick name, head image and user code, tagged "personal",
                // as extras for QrCodeActivity.
                bundle.putString("name", UserCache.getUserInfo().getNickName());
                bundle.putString("avatar",UserCache.getUserInfo().getUserHead());
                bundle.putString("id",UserCache.getUserInfo().getUserCode());
                bundle.putString("qrcode_type","personal");
                mContext.startActivity(new Intent(mContext, QrCodeActivity.class).putExtras(bundle));
                break;
        }
    }

    /**
     * Casts the context to Activity, which throws ClassCastException for any other context.
     */
    public void startActivity(Class<?> clazz) {
        ((Activity) mContext).startActivity(new Intent(mContext, clazz));
    }

}
