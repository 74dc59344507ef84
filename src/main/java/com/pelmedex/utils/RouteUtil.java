/*
 * Opens the member selection and user profile screens from a Context. For the selection screen the
 * Context must be an Activity, because it is cast to start an activity for a result.
 */
package com.pelmedex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelmedex.cache.UserCache;
import com.pelmedex.model.UserInfo;
import com.pelmedex.ui.activity.SelSingleMemberActvity;
import com.pelmedex.ui.activity.UserInfoActivity;

import java.util.List;

public class RouteUtil {

    //单选联系人
    public static void  openSingleSelect(Context context, List<UserInfo> list ,int code, String title){

        // The member list travels as JSON in SpUtils under sp_show_member_data instead of in the
        // Intent; only the title goes in the extras.
        SpUtils.setParam("sp_show_member_data", GsonUtil.getInstance().ObjToJson(list));
        Bundle bundle=new Bundle();
        bundle.putString("title",title);
        ((Activity)context).startActivityForResult(new Intent(context,SelSingleMemberActvity.class).putExtras(bundle),code);

    }

    //打开用户资料页
    public static void openUserInfoActivity(Context context,UserInfo user,boolean isShow){
        // Access is blocked unless the caller passes isShow or the target is a manager. The next
        // check refuses viewing one's own profile, and each refusal shows a toast.
        if (!isShow && !user.isManager()) {
            ToastUtil.showToast("您没有权限查看用户资料");
            return;
        }
        if(user.getUserId().equals(UserCache.getUserInfo().getUserId())){
            ToastUtil.showToast("不能查看个人资料");
            return;
        }

        Bundle bundle=new Bundle();
        bundle.putParcelable("user",user);
        context.startActivity(new Intent(context,UserInfoActivity.class).putExtras(bundle));

    }

}
