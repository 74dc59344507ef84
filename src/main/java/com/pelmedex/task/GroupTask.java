/*
 * Wraps the group endpoints of GroupService in the same NetworkOnlyResource pattern, turning each
 * call's arguments into a map or a JSON body and returning the resulting LiveData. getGroupList
 * and groupDetail pass through a MediatorLiveData. On success, getGroupList refreshes RongIM's
 * group info cache and GroupCache for every group returned. groupDetail sorts the members and
 * saves the detail to GroupCache under the requested id. Both then re-post the resource, so
 * observers are notified after those updates. The remaining methods are single requests that only
 * differ in endpoint and parameter keys, which must match the server's names exactly.
 */
package com.pelmedex.task;

import android.content.Context;
import android.net.Uri;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.pelmedex.cache.GroupCache;
import com.pelmedex.model.GroupApply;
import com.pelmedex.model.GroupDetail;
import com.pelmedex.model.GroupInfo;
import com.pelmedex.model.ListLoader;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Result;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.net.HttpClientManager;
import com.pelmedex.net.RetrofitUtil;
import com.pelmedex.net.service.GroupService;
import com.pelmedex.utils.NetworkOnlyResource;
import com.pelmedex.utils.SortUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

public class GroupTask {

    /**
     * Package-private service proxy built once in the constructor and used by every method.
     */
    GroupService groupService;
    public GroupTask(Context context){
        this.groupService = HttpClientManager.getInstance(context).getClient().createService(GroupService.class);
    }

    public LiveData<Resource<ListLoader<GroupInfo>>> getGroupList(int pageNum, int pageSize){
        // Wraps the request so the IM and cache updates happen before callers receive a successful
        // page.
        MediatorLiveData<Resource<ListLoader<GroupInfo>>> mediatorLiveData = new MediatorLiveData<>();
        LiveData<Resource<ListLoader<GroupInfo>>> resourceLiveData = new NetworkOnlyResource<ListLoader<GroupInfo>, Result<ListLoader<GroupInfo>>>() {
            @Override
            protected LiveData<Result<ListLoader<GroupInfo>>> createCall() {
                HashMap<String, String> params = new HashMap<>();
                // Paging values are sent as strings in a map, unlike getGroupApplyList, which puts
                // integers into a JSON body.
                params.put("pageNum", pageNum+"");
                params.put("pageSize", pageSize+"");
                return groupService.getGroupList(params);

            }
        }.asLiveData();

        // Runs for every emitted state; only SUCCESS updates caches, and loading or error states
        // pass through untouched.
        mediatorLiveData.addSource(resourceLiveData, new Observer<Resource<ListLoader<GroupInfo>>>() {
            @Override
            public void onChanged(Resource<ListLoader<GroupInfo>> listLoaderResource) {
                if (listLoaderResource.status== Status.SUCCESS){
                    //更新融云的群信息
                    for (GroupInfo groupInfo:listLoaderResource.data.getList()){
                        // Each group is rebuilt as a RongIM Group from its id, name and avatar
                        // URI, so the chat UI shows current names and avatars.
                        Group group = new Group(groupInfo.getGroupId(), groupInfo.getGroupName(), Uri.parse(groupInfo.getGroupHead()));
                        // This replaces RongIM's cached entry for the group id, so a renamed group
                        // appears with its new name without another lookup.
                        RongIM.getInstance().refreshGroupInfoCache(group);
                    }
                    // Only the current page's groups are handed to GroupCache, after the RongIM
                    // refresh loop.
                    GroupCache.getInstance().saveGroupsInfo(listLoaderResource.data.getList());
                }
                // Posted after the caches are updated, so an observer reading GroupCache on
                // success sees this page.
                mediatorLiveData.postValue(listLoaderResource);
            }
        });
        return mediatorLiveData;
    }

    /**
     * 创建群聊
     */
    public LiveData<Resource<GroupInfo>> groupCreate(ArrayList<String> groupUserList,String groupName){
        return new NetworkOnlyResource<GroupInfo, Result<GroupInfo>>(){

            @Override
            protected LiveData<Result<GroupInfo>> createCall() {
                // A new group is created with an empty notice and an empty head image; these are
                // set later through modifyGroupNotice and modifyGroupData.
                HashMap<String, Object> params = new HashMap<>();
                params.put("groupName",groupName);
                // The member id list is placed in the map as a list, so createJsonRequest sends it
                // as a JSON array under "groupUserList".
                params.put("groupUserList",groupUserList);
                params.put("groupNotice","");
                params.put("groupHead","");
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                return groupService.groupCreate(requestBody);

            }
        }.asLiveData();
    }

    public LiveData<Resource<GroupDetail>> groupDetail(String groupId){
        MediatorLiveData<Resource<GroupDetail>> mediatorLiveData = new MediatorLiveData<>();
        // The group id goes out in an Object-typed map rather than a JSON body.
        LiveData<Resource<GroupDetail>> resourceLiveData = new NetworkOnlyResource<GroupDetail, Result<GroupDetail>>() {

            @Override
            protected LiveData<Result<GroupDetail>> createCall() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("groupId",groupId);
                return groupService.groupDetail(params);
            }
        }.asLiveData();

        mediatorLiveData.addSource(resourceLiveData, new Observer<Resource<GroupDetail>>() {
            @Override
            public void onChanged(Resource<GroupDetail> groupDetailResource) {
                //群成员排序
                if (groupDetailResource.status==Status.SUCCESS){
                    GroupDetail groupDetail = groupDetailResource.data;
                    // The sorted member list replaces the original inside the same GroupDetail, so
                    // both the cache and observers get the sorted order.
                    groupDetail.setResponseGroupUser(SortUtil.getInstance().groupUserAlphabetical(groupDetail.getResponseGroupUser()));
                    // The detail is stored under the requested groupId rather than an id read from
                    // the response.
                    GroupCache.getInstance().savaGroupDetailToLocal(groupId,groupDetail);
                }

                // Every state is forwarded, including failures, so callers must check status
                // before reading data.
                mediatorLiveData.postValue(groupDetailResource);
            }
        });

        return  mediatorLiveData;
    }


    public LiveData<Resource<Void>> modifyGroupData(String groupId,String groupName,String groupHead){
        return new NetworkOnlyResource<Void, Result<String>>(){

            @Override
            protected LiveData<Result<String>> createCall() {
                // Name and head image are both sent on every call, so a caller changing only one
                // must pass the current value of the other.
                HashMap<String, Object> params = new HashMap<>();
                params.put("groupId",groupId);
                params.put("groupHead",groupHead);
                params.put("groupName",groupName);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                return groupService.modifyGroupData(requestBody);
            }
        }.asLiveData();
    }

    public LiveData<Resource<List<UserInfo>>> getGroupManagers(String groupId){
        return new NetworkOnlyResource<List<UserInfo>, Result<List<UserInfo>>>(){
            @Override
            protected LiveData<Result<List<UserInfo>>> createCall() {
                // Only the group id is needed; the reply is the list of the group's manager users.
                HashMap<String , Object> params = new HashMap<>();
                params.put("groupId",groupId);
                return groupService.getGroupManagers(params);
            }
        }.asLiveData();
    }

    /**
     * 设置或取消管理员权限
     */
    public LiveData<Resource<Void>> modifyGroupManager(String groupId,String userId,String userRank){
        return new NetworkOnlyResource<Void, Result<Void>>(){
            @Override
            protected LiveData<Result<Void>> createCall() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("groupId",groupId);
                params.put("userId",userId);
                // The caller's userRank decides whether the user is set or cancelled as manager;
                // it is sent as given.
                params.put("userRank",userRank);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                return groupService.modifyGroupManager(requestBody);
            }
        }.asLiveData();
    }

    public LiveData<Resource<String>> groupManagerTransfer(String groupId,String userId){
        return new NetworkOnlyResource<String, Result<String>>(){

            @Override
            protected LiveData<Result<String>> createCall() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("groupId",groupId);
                // The group and the receiving user's id are sent in a JSON body.
                params.put("userId",userId);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                return groupService.groupManagerTransfer(requestBody);
            }
        }.asLiveData();
    }

    /**
     * 设置或取消群禁言
     */
    public LiveData<Resource<Void>> modifyGroupSayFlag(String groupId,String sayStatus){
        return new NetworkOnlyResource<Void, Result<Void>>(){

            @Override
            protected LiveData<Result<Void>> createCall() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("groupId",groupId);
                // The caller's sayStatus is sent under the server key "groupSayFlag".
                params.put("groupSayFlag",sayStatus);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                return groupService.modifyGroupSayFlag(requestBody);
            }
        }.asLiveData();
    }

    /**
     * 邀请好友群聊
     */
    public LiveData<Resource<String>> groupInviteUsers(String groupId, ArrayList<String> userIds){
        return new NetworkOnlyResource<String,Result<String>>(){

            @Override
            protected LiveData<Result<String>> createCall() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("groupId",groupId);
                // Invited ids are sent under "userIds", while groupUserDel sends its ids under
                // "groupUserList"; the two keys are not interchangeable.
                params.put("userIds",userIds);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                return groupService.groupInviteUser(requestBody);
            }
        }.asLiveData();
    }

    /**
     * 踢人出群聊
     */
    public LiveData<Resource<String>> groupUserDel(String groupId, ArrayList<String> userIds){
        return new NetworkOnlyResource<String, Result<String>>(){

            @Override
            protected LiveData<Result<String>> createCall() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("groupId",groupId);
                // Removed members use the same key that groupCreate uses for the initial members.
                params.put("groupUserList",userIds);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                return groupService.groupUserDel(requestBody);
            }
        }.asLiveData();
    }

    public LiveData<Resource<Void>> modifyGroupNotice(String groupId,String groupNotice){
        return new NetworkOnlyResource<Void, Result<Void>>() {
            @Override
            protected LiveData<Result<Void>> createCall() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("groupId",groupId);
                // The notice text is sent unchanged, so an empty string is passed on as is.
                params.put("groupNotice",groupNotice);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                return groupService.modifyGroupNotice(requestBody);
            }
        }.asLiveData();
    }


    public LiveData<Resource<Void>> exitGroup(String groupId){
        return new NetworkOnlyResource<Void, Result<Void>>(){
            @Override
            protected LiveData<Result<Void>> createCall() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("groupId",groupId);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                // exitGroup and delGroup send the same single-field body to different endpoints.
                return groupService.exitGroup(requestBody);
            }
        }.asLiveData();
    }

    public LiveData<Resource<Void>> delGroup(String groupId){
        return new NetworkOnlyResource<Void, Result<Void>>(){
            @Override
            protected LiveData<Result<Void>> createCall() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("groupId",groupId);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                // Only the group id is sent; any follow-up on the group's data is left to the
                // caller.
                return groupService.delGroup(requestBody);
            }
        }.asLiveData();
    }

    /**
     * 修改群认证状态
     */
    public LiveData<Resource<Void>> modifyGroupAuthStatus(String groupId ,String isOpen){
        return new NetworkOnlyResource<Void, Result<Void>>(){
            @Override
            protected LiveData<Result<Void>> createCall() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("groupId",groupId);
                // isOpen is a caller-supplied string flag sent without conversion.
                params.put("isOpen",isOpen);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                return groupService.modifyGroupAuthStatus(params);
            }
        }.asLiveData();
    }

    /**
     * 群聊管理，修改邀请成员状态
     */
    public LiveData<Resource<Void>> groupInviteStatus(String groupId ,String isOpen){
        return new NetworkOnlyResource<Void, Result<Void>>(){
            @Override
            protected LiveData<Result<Void>> createCall() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("groupId",groupId);
                params.put("isOpen",isOpen);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                // This method and groupSeeUserStatus build the same groupId and isOpen map as
                // modifyGroupAuthStatus, but each targets its own endpoint.
                return groupService.modifyUserInviteStatus(params);
            }
        }.asLiveData();
    }

    public LiveData<Resource<Void>> groupSeeUserStatus(String groupId ,String isOpen){
        return new NetworkOnlyResource<Void, Result<Void>>(){
            @Override
            protected LiveData<Result<Void>> createCall() {
                HashMap<String, Object> params = new HashMap<>();
                params.put("groupId",groupId);
                params.put("isOpen",isOpen);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                return groupService.modifySeeFriendStatus(params);
            }
        }.asLiveData();
    }

    /**
     * 群申请审核
     */
    public LiveData<Resource<Void>> auditGroupApply(GroupApply groupApply, String applyStatus){
        return new NetworkOnlyResource<Void, Result<Void>>(){
            @Override
            protected LiveData<Result<Void>> createCall() {
                HashMap<String, Object> params = new HashMap<>();
                // groupId, userId and applyId all come from the GroupApply, so it must be
                // non-null; only applyStatus comes from the caller.
                params.put("groupId",groupApply.getGroupId());
                params.put("userId",groupApply.getUserId());
                params.put("applyId",groupApply.getApplyId());
                params.put("applyStatus",applyStatus);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                return groupService.auditGroupApply(requestBody);
            }
        }.asLiveData();
    }

    /**
     * 群申请列表
     */
    public LiveData<Resource<ListLoader<GroupApply>>> getGroupApplyList(int pageNum, int pageSize){
        return new NetworkOnlyResource<ListLoader<GroupApply>,Result<ListLoader<GroupApply>>>(){
            @Override
            protected LiveData<Result<ListLoader<GroupApply>>> createCall() {
                HashMap<String, Object> params = new HashMap<>();
                // Page number and size are sent as integers in a JSON body.
                params.put("pageNum",pageNum);
                params.put("pageSize",pageSize);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(params);
                return groupService.getGroupApplyList(requestBody);
            }
        }.asLiveData();
    }






}
