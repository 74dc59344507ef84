/*
 * Declares the Retrofit calls for contacts: sending and answering friend applications, listing
 * friends and applications, and looking up, deleting, blocking and renaming friends. Each method
 * returns LiveData of a Result, which needs a LiveData call adapter on the Retrofit instance.
 * Reads go as GET with a query map, and changes go as POST with a ready RequestBody, such as one
 * from RetrofitUtil.createJsonRequest.
 */
package com.pelmedex.net.service;

import androidx.lifecycle.LiveData;

import com.pelmedex.model.Friends;
import com.pelmedex.model.Result;
import com.pelmedex.model.UserApplyList;
import com.pelmedex.model.UserInfo;
import com.pelmedex.net.AppUrl;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * searchUser reaches the same server path as UserService.findUserInfo. modifyFriendNickName's path
 * begins with a slash, so Retrofit resolves it from the host root.
 */
public interface FriendService {

    /**
     * 申请成为好友
     * @param body
     * @return
     */

    @POST(AppUrl.addUser)
    LiveData<Result<String>> addUser(@Body RequestBody body);

    /**
     * 请求好友列表
     * @param map
     * @return
     */

    @GET(AppUrl.friendList)
    LiveData<Result<Friends>> friendList(@QueryMap Map<String, String> map);

    /**
     *申请的好友（同意、拒绝）
     * @param map
     * @return
     */

    @GET(AppUrl.applyFriendList)
    LiveData<Result<UserApplyList>> applyFriendList(@QueryMap Map<String, Object> map);


    /**
     * 好友删除
     * @param body
     * @return
     */

    @POST(AppUrl.deleteFriend)
    LiveData<Result<Void>> deleteFriend(@Body RequestBody body);


    /**
     * Changes a friend's status through updateUserFriendStatus; the Void type argument leaves no
     * payload to read, only the outcome.
     */
    @POST(AppUrl.moveToBlacklist)
    LiveData<Result<Void>> moveToBlacklist(@Body RequestBody body);  //字段都在body里面

    /**
     * 获取好友详情
     * @param map
     * @return
     */
    @GET(AppUrl.getUserInfo)
    LiveData<Result<UserInfo>> getFriendInfo(@QueryMap Map<String,String> map);



    /**
     * 申请好友状态 (同意、拒绝、移除)
     * @param body
     * @return
     */
    @POST(AppUrl.modifyApplyStatus)
    LiveData<Result<String>> modifyApplyStatus(@Body RequestBody body);

    /**
     * 搜索好友/或者是 查找新的朋友
     * @param map
     * @return
     */

    @GET(AppUrl.searchUser)
    LiveData<Result<UserInfo>> searchUser(@QueryMap Map<String, String> map);


    /**
     * 修改好友备注（昵称）
     * @param body
     * @return
     */

    @POST(AppUrl.modifyFriendNickName)
    LiveData<Result<String>> modifyFriendNickName(@Body RequestBody body);



}
