/*
 * Renders a QR card for a user or a group from intent extras and lets the user save the card as an
 * image. initLogic reads the name, id, avatar and type extras, fills the labels and avatar, and
 * draws a QR code whose payload is the type and the id joined by an underscore. onSave checks
 * storage permission and a one-second double-tap guard before it captures the card view and writes
 * it to a file.
 */
package com.pelmedex.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.pelmedex.R;
import com.pelmedex.ui.BaseActivity;
import com.pelmedex.utils.DisplayUtil;
import com.pelmedex.utils.FileManager;
import com.pelmedex.utils.QRCodeUtil;
import com.pelmedex.utils.ToastUtil;
import com.pelmedex.utils.ViewCapture;
import com.google.zxing.WriterException;

public class QrCodeActivity extends BaseActivity {
    private static final int TIME = 1000;
    /**
     * Static, so the double-tap window is shared by every instance of this screen.
     */
    private static long lastClickTime;
    String name;
    String id;
    String avatar;
    String qrCodeType;
    @BindView(R.id.name)
    TextView tvName;
    @BindView(R.id.id)
    TextView tvId;
    @BindView(R.id.qrcode_img)
    ImageView ivQrcode;
    @BindView(R.id.avatar)
    ImageView ivAvatar;
    @BindView(R.id.qrcode_card)
    View qrCodeCard;
    @BindView(R.id.qrcode_bg)
    View qrCodeBg;

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.activity_qrcode;
    }

    @Override
    public void initLogic() {
        // qrcode_type must be present, since the avatar fallback below calls equals on it.
        Bundle bundle = getIntent().getExtras();
        name = bundle.getString("name");
        id = bundle.getString("id");
        avatar = bundle.getString("avatar");
        qrCodeType = bundle.getString("qrcode_type");
        tvName.setText(name);
        tvId.setText("ID:" + id);
        Glide.with(this)
                .load(avatar)
                .error(qrCodeType.equals("group") ? R.mipmap.ic_group_def : R.mipmap.ic_avatar_def)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(ivAvatar);
        try {
            // For PersonalActivity's extras the payload is "personal_" followed by the user code.
            // The image side is 153 dp converted to pixels, and an encoding failure is only
            // logged.
            ivQrcode.setImageBitmap(QRCodeUtil.createQRCode(qrCodeType + "_" + id, DisplayUtil.dip2px(this, 153)));
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    public void onSave(View view) {

        // Without permission the request is raised and this tap does nothing; the user taps again
        // after granting it.
        if (!checkHasStoragePermission()) {
            return;
        }
        if (isFastDoubleClick()) {
            return;
        }
        // Captures qrCodeCard rather than the whole screen, so only the card area is saved.
        Bitmap bitmap = ViewCapture.getViewBitmap(qrCodeCard);
        FileManager.saveBitmapInFile(this, bitmap);
        ToastUtil.showToast("图片保存成功");
    }

    private boolean checkHasStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //如果 API level  是大于等于 23(Android 6.0) 时判断是否具有权限，同意权限返回true， 拒绝权限返回false
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                //同意权限
                return true;
            } else {
                //拒绝权限， 申请权限
                String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
                requestPermissions(permissions, 0);
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * 防止双击
     *
     * @return
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // Example with TIME 1000: a tap at 5000 ms records 5000. A tap at 5600 gives 600 and is
        // rejected without updating the record. A tap at 6200 gives 1200, passes and records 6200.
        // A zero or negative difference also passes.
        if (0 < timeD && timeD < TIME) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
