/*
 * Declares the Retrofit calls for group chats: creating, reading, joining, leaving and deleting
 * groups, plus member ranks, ownership transfer, announcements, speaking rules and join reviews.
 * Results come back as LiveData of Result, with Void where no payload is read. Most changes go as
 * POST with a JSON RequestBody. Three switches, modifyGroupAuthStatus, modifyUserInviteStatus and
 * modifySeeFriendStatus, are sent as GET with a query map instead, and getGroupApplyList reads its
 * list through POST.
 */
package com.pelmedex.net.service;

import androidx.lifecycle.LiveData;

import com.pelmedex.model.GroupApply;
import com.pelmedex.model.GroupDetail;
import com.pelmedex.model.GroupInfo;
import com.pelmedex.model.ListLoader;
import com.pelmedex.model.Result;
import com.pelmedex.model.UserInfo;
import com.pelmedex.net.AppUrl;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface GroupService {
    /**
     * Returns the new group's GroupInfo, the same type getGroupList pages through.
     */
    @POST(AppUrl.GROUP_CREATE)
    LiveData<Result<GroupInfo>> groupCreate(@Body RequestBody body);   //字段都在body里面

    /**
     * Map values are Objects; Retrofit turns each one into query text through its string
     * converter, by default toString.
     */
    @GET(AppUrl.groupDetail)
    LiveData<Result<GroupDetail>> groupDetail(@QueryMap Map<String, Object> map);

    @POST(AppUrl.groupUserDel)
    LiveData<Result<String>> groupUserDel(@Body RequestBody body);

    @POST(AppUrl.groupInviteUser)
    LiveData<Result<String>> groupInviteUser(@Body RequestBody body);


    /**
     * Deleting a group, and leaving one below, both give a Void result with nothing to read
     * besides the outcome.
     */
    @POST(AppUrl.delGroup)
    LiveData<Result<Void>> delGroup(@Body RequestBody body);


    @POST(AppUrl.exitGroup)
    LiveData<Result<Void>> exitGroup(@Body RequestBody body);


    /**
     * 获取群列表
     */
    @GET(AppUrl.getGroupList)
    LiveData<Result<ListLoader<GroupInfo>>> getGroupList(@QueryMap Map<String,String> map);
    /**
     * 群管理员
     */
    @GET(AppUrl.groupManagers)
    LiveData<Result<List<UserInfo>>> getGroupManagers(@QueryMap Map<String,Object> map);

    /**
     * 群申请列表
     */
    @POST(AppUrl.getGroupApplyList)
    LiveData<Result<ListLoader<GroupApply>>> getGroupApplyList(@Body RequestBody body);  //字段都在body里面

    /**
     * 群主转让
     */
    @POST(AppUrl.groupManagerTransfer)
    LiveData<Result<String>> groupManagerTransfer(@Body RequestBody body);  //字段都在body里面


    /**
     * 群聊管理员权限设置
     */
    @GET(AppUrl.modifyGroupAuthStatus)
    LiveData<Result<Void>> modifyGroupAuthStatus(@QueryMap Map<String,Object> map);

    /**
     * 修改群信息
     */
    @POST(AppUrl.modifyGroupData)
    LiveData<Result<String>> modifyGroupData(@Body RequestBody body);  //字段都在body里面


    /**
     * 审核入群的申请
     */
    @POST(AppUrl.auditGroupApply)
    LiveData<Result<Void>> auditGroupApply(@Body RequestBody body);  //字段都在body里面


    /**
     * 修改群公告
     */
    @POST(  AppUrl.modifyGroupNotice)
    LiveData<Result<Void>> modifyGroupNotice(@Body RequestBody body);  //字段都在body里面

    /**
     * 设置群聊天状态
     */
    @POST(AppUrl.modifyGroupSayFlag)
    LiveData<Result<Void>> modifyGroupSayFlag(@Body RequestBody body);  //字段都在body里面


    /**
     * Uses the same server path as AppUrl.modifyGroupUserRankToMange, so both constants reach one
     * endpoint.
     */
    @POST(AppUrl.modifyGroupManager)
    LiveData<Result<Void>> modifyGroupManager(@Body RequestBody body);

    /**
     * 邀请好友验证
     */
    @GET(AppUrl.modifyUserInviteStatus)
    LiveData<Result<Void>> modifyUserInviteStatus(@QueryMap Map<String,Object> map);

    /**
     * 可查看群内好友
     */
    @GET(AppUrl.modifySeeFriendStatus)
    LiveData<Result<Void>> modifySeeFriendStatus(@QueryMap Map<String,Object> map);
}
