/*
 * Caches joined groups in two tiers: a strong map of group summaries by id and a weak map of group
 * details by id, both backed by JSON in shared preferences. Reads check memory first, fall back to
 * preferences, and fill memory on success. Saving summaries also pushes each one to IMManager.
 * Details are stored under one key per group, while summaries are stored together as a single
 * list.
 */
package com.pelmedex.cache;

import android.text.TextUtils;

import com.pelmedex.im.IMManager;
import com.pelmedex.model.GroupDetail;
import com.pelmedex.model.GroupInfo;
import com.pelmedex.utils.GsonUtil;
import com.pelmedex.utils.SpUtils;

import java.util.HashMap;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 已加入的群组
 */
public class GroupCache {

    // 群详情 用弱引用存着
    // WeakHashMap<KEY groupId,VALUE GroupDetail>
    private WeakHashMap<String, GroupDetail> groupDetailWeakHashMap = new WeakHashMap<>();

    // 群列表 使用强缓存
    // HashMap<KEY groupId,VALUE GroupInfo>
    private HashMap<String, GroupInfo> groupsHashMap = new HashMap<>();


    private static GroupCache instance;

    public static synchronized GroupCache getInstance() {
        if (instance == null) {
            instance = new GroupCache();
        }
        return instance;
    }

    public void saveGroupsInfo(List<GroupInfo> list) {
        for (GroupInfo info : list) {
            groupsHashMap.put(info.getGroupId(), info);
            IMManager.getInstance().refereshRongGroupInfo(info);
        }

        // The preference holds only the list passed in, not the merged map, so a later call with
        // fewer groups replaces what was stored earlier.
        SpUtils.setParam("sp_group_info", GsonUtil.getInstance().ObjToJson(list));
    }

    public void savaGroupDetailToLocal(String groupId, GroupDetail detail) {
        groupDetailWeakHashMap.put(groupId, detail);
        // The key is the prefix joined with the id, so group "12" is stored under
        // "sp_group_detail12".
        SpUtils.setParam("sp_group_detail" + groupId, GsonUtil.getInstance().ObjToJson(detail));
    }

    public GroupDetail getGroupData(String groupId) {
        // Weak entries can disappear once their key string is collected. A miss then rereads and
        // reparses the stored JSON and puts it back in memory.
        if (groupDetailWeakHashMap.containsKey(groupId)) {
            return groupDetailWeakHashMap.get(groupId);
        } else {
            String jsonGroupDetail = (String) SpUtils.getParam("sp_group_detail" + groupId, "");
            if (!TextUtils.isEmpty(jsonGroupDetail)) {
                GroupDetail groupDetail = GsonUtil.getInstance().jsonToObj(jsonGroupDetail, GroupDetail.class);
                groupDetailWeakHashMap.put(groupId, groupDetail);
                return groupDetail;
            }
        }
        return null;
    }

    public HashMap<String, GroupInfo> getGroupsHashMap() {
        return groupsHashMap;
    }

    public GroupInfo getGroupInfo(String groupId) {
        if (groupsHashMap.containsKey(groupId)) {
            return groupsHashMap.get(groupId);
        }
        // Preferences are consulted only while the map is empty. Once any group is cached, an
        // unknown id returns null without reading storage. Reloading goes through saveGroupsInfo,
        // which also writes the same JSON back.
        if (groupsHashMap.size() == 0) {
            String groupInfoJson = (String) SpUtils.getParam("sp_group_info", "");
            if (!TextUtils.isEmpty(groupInfoJson)) {
                List<GroupInfo> list = GsonUtil.getInstance().jsonToGroupInfoList(groupInfoJson);
                saveGroupsInfo(list);
            }
        }
        return groupsHashMap.get(groupId);
    }

    /**
     * Edits the cached object in place without persisting it; unknown ids are ignored.
     */
    public void updateGroupInfo(String groupId, String groupName, String groupHead) {
        GroupInfo groupInfo = groupsHashMap.get(groupId);
        if (groupInfo == null) {
            return;
        }
        groupInfo.setGroupName(groupName);
        groupInfo.setGroupHead(groupHead);
    }

    /**
     * Adds to memory and refreshes IMManager only; the stored list is not updated.
     */
    public void insertGroupInfo(GroupInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }
        groupsHashMap.put(groupInfo.getGroupId(), groupInfo);
        IMManager.getInstance().refereshRongGroupInfo(groupInfo);
    }

    /**
     * Clears only memory, so later lookups can reload from preferences.
     */
    public void clear() {
        groupsHashMap.clear();
        groupDetailWeakHashMap.clear();
    }


}
