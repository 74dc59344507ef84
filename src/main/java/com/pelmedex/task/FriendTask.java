/*
 * Wraps the friend endpoints of FriendService, with each public method putting its request
 * parameters together inside createCall and returning the LiveData that
 * NetworkOnlyResource.asLiveData produces. Parameters go out either as a plain map or as a JSON
 * body made by RetrofitUtil.createJsonRequest, matching what each service method accepts. Two
 * methods add work on success. getFriendList merges, sorts and stores the friend list in
 * FriendsCache and SharedPreferences before passing the resource on. getUserInfo pushes the
 * fetched user to IMManager. Every request of one FriendTask goes through the single service built
 * in the constructor.
 */
package com.pelmedex.task;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.pelmedex.cache.FriendsCache;
import com.pelmedex.im.IMManager;
import com.pelmedex.model.Friends;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Result;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserApplyList;
import com.pelmedex.model.UserInfo;
import com.pelmedex.net.HttpClientManager;
import com.pelmedex.net.RetrofitUtil;
import com.pelmedex.net.service.FriendService;
import com.pelmedex.utils.GsonUtil;
import com.pelmedex.utils.NetworkOnlyResource;
import com.pelmedex.utils.SortUtil;
import com.pelmedex.utils.SpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class FriendTask {

    /**
     * Service proxy created once per FriendTask and shared by every request method below.
     */
    private FriendService friendService;

    public FriendTask(Context context){
        // The service comes from the client held by HttpClientManager.getInstance(context), so the
        // task uses whatever client configuration that manager holds.
        this.friendService = HttpClientManager.getInstance(context).getClient().createService(FriendService.class);
    }

    /**
     * 搜索用户
     */
    public LiveData<Resource<UserInfo>> searchUser(String phone){
        // The phone number is sent as a string map entry under the key "phone" rather than as a
        // JSON body.
        return new NetworkOnlyResource<UserInfo, Result<UserInfo>>(){
            @Override
            protected LiveData<Result<UserInfo>> createCall() {
                HashMap<String, String> params = new HashMap<>();
                params.put("phone",phone);
                return friendService.searchUser(params);
            }
        }.asLiveData();
    }

    /**
     * 添加好友
     */
    public LiveData<Resource<Void>> addUser(String userId,String originType){
        // The reply is read as Result<String>, but callers get a Resource<Void>, so they can act
        // only on its status and not on any returned text.
        return new NetworkOnlyResource<Void, Result<String>>(){
            @Override
            protected LiveData<Result<String>> createCall() {
                // Values are typed Object because the map is turned into a JSON body by
                // RetrofitUtil.createJsonRequest.
                HashMap<String, Object> params = new HashMap<>();
                params.put("toUserId",userId);
                params.put("originType",originType);
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return friendService.addUser(body);
            }
        }.asLiveData();
    }


    /**
     * 新的朋友
     */
    public LiveData<Resource<UserApplyList>> applyFriendList(int pageNum,
                                                     int pageSize){
        // Paging values are put in as integers rather than strings, unlike getFriendList, which
        // converts them to text.
        return new NetworkOnlyResource<UserApplyList, Result<UserApplyList>>(){
            @Override
            protected LiveData<Result<UserApplyList>> createCall() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("pageNum",pageNum);
                params.put("pageSize",pageSize);
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return friendService.applyFriendList(params);
            }
        }.asLiveData();
    }

    /**
     * 处理好友申请
     */
    public LiveData<Resource<String>> modifyApplyStatus(String applyId,String applyStatus){
        // applyStatus is passed through exactly as the caller gives it; this method neither checks
        // nor maps it.
        return new NetworkOnlyResource<String, Result<String>>(){

            @Override
            protected LiveData<Result<String>> createCall() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("applyId",applyId);
                params.put("applyStatus",applyStatus);
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return friendService.modifyApplyStatus(body);
            }
        }.asLiveData();
    }

    /**
     * 好友列表
     */
    public LiveData<Resource<Friends>> getFriendList(int pageNum,int pageSize){
        // The MediatorLiveData sits between the request and the caller so that the cache updates
        // run before any observer sees a successful result.
        MediatorLiveData<Resource<Friends>> result = new MediatorLiveData<>();
        LiveData<Resource<Friends>> networkLiveData = new NetworkOnlyResource<Friends, Result<Friends>>() {

            @Override
            protected LiveData<Result<Friends>> createCall() {
                HashMap<String, String> params = new HashMap<>();
                params.put("pageNum",pageNum+"");
                params.put("pageSize",pageSize+"");
                return friendService.friendList(params);
            }
        }.asLiveData();

        // Called for every state the request emits; only SUCCESS touches the caches, and all
        // states are forwarded.
        result.addSource(networkLiveData, new Observer<Resource<Friends>>() {
            @Override
            public void onChanged(Resource<Friends> friendsResource) {
                if (friendsResource.status==Status.SUCCESS){
                    // For page 1 this list replaces the cached friends outright; for later pages
                    // it is merged below.
                    List<UserInfo> list = friendsResource.data.getList();
                    // A later page is added to the friends already cached, so earlier pages stay.
                    if (pageNum > 1 && FriendsCache.getInstance().getContactList() != null) {
                        // The merge goes into a fresh copy, so the list inside the response stays
                        // unchanged. For example, 20 new friends on page 2 plus 20 cached ones
                        // give 40.
                        list = new ArrayList<>(list);
                        list.addAll(FriendsCache.getInstance().getContactList());
                    }
                    // Sorting happens before both saves, so the in-memory cache and the stored
                    // JSON keep the same alphabetical order.
                    SortUtil.getInstance().alphaSort(list);
                    FriendsCache.getInstance().updateFriendsCache(list);
                    // The saved JSON holds all the friends loaded so far.
                    SpUtils.setParam("sp_friends_info", GsonUtil.getInstance().ObjToJson(list));
                }
                // Because postValue comes after the cache writes, observers that read FriendsCache
                // on success see the updated list.
                result.postValue(friendsResource);
            }
        });
        return result;

    }

    /**
     * 获取好友信息
     */
    public LiveData<Resource<UserInfo>> getUserInfo(String friendUserId){
        return new NetworkOnlyResource<UserInfo, Result<UserInfo>>(){
            @Override
            protected LiveData<Result<UserInfo>> createCall() {
                // The friend's id goes out under the key "userId" in a string map.
                HashMap<String, String> params = new HashMap<>();
                params.put("userId",friendUserId);
                return friendService.getFriendInfo(params);
            }

            @Override
            protected void saveCallResult(UserInfo item) {
                // The base handling runs first. A non-null user is then handed to IMManager so the
                // chat layer shows the fresh profile; a null item skips that refresh.
                super.saveCallResult(item);
                if (item != null){
                    IMManager.getInstance().refereshRongUserInfo(item);
                }

            }
        }.asLiveData();
    }

    /**
     * 删除好友
     */
    public LiveData<Resource<Void>> deleteFriend(String userId){
        return new NetworkOnlyResource<Void, Result<Void>>(){

            @Override
            protected LiveData<Result<Void>> createCall() {
                // Only the target user's id is sent, as a JSON body.
                HashMap<String, Object> params = new HashMap<>();
                params.put("userId",userId);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                return friendService.deleteFriend(requestBody);
            }
        }.asLiveData();
    }

    /**
     *  移入黑名单
     */
    public LiveData<Resource<Void>> moveToBlacklist(String userId,String blackStatus){
        return new NetworkOnlyResource<Void, Result<Void>>(){
            @Override
            protected LiveData<Result<Void>> createCall() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("userId",userId);
                // startFlag is always "0" here, and blackStatus comes from the caller, so this one
                // method serves whatever states the server gives to blackStatus.
                params.put("startFlag","0");
                params.put("blackStatus",blackStatus);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                return friendService.moveToBlacklist(requestBody);
            }
        }.asLiveData();
    }

    /**
     * 修改好友昵称
     */
    public LiveData<Resource<String>> modifyFriendNickName(String userId, String nickName){
        return new NetworkOnlyResource<String, Result<String>>(){

            @Override
            protected LiveData<Result<String>> createCall() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("userId",userId);
                // The new nickname is sent as given, so an empty or null value is passed on to the
                // server unchanged.
                params.put("nickName",nickName);
                RequestBody body = RetrofitUtil.createJsonRequest(params);
                return  friendService.modifyFriendNickName(body);
            }
        }.asLiveData();
    }




}
