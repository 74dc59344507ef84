/*
 * Orders group members for display: groupUserAlphabeticalExceptSelf sorts members into three
 * groups: managers, members with a sortable initial, and members whose initial is "#". It sorts
 * only the middle group, then joins the three in that order. It also writes friend nicknames and a
 * manager label onto the passed-in UserInfo objects. alphaSort instead reorders a list in place,
 * putting "#" entries last.
 */
package com.pelmedex.utils;

import com.pelmedex.cache.FriendsCache;
import com.pelmedex.cache.UserCache;
import com.pelmedex.model.UserInfo;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * @Content:群成员分类排序
 */
public class SortUtil {

    private static SortUtil instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized SortUtil getInstance() {
        if (instance == null) {
            instance = new SortUtil();
        }
        return instance;
    }


    public List<UserInfo> groupUserAlphabetical(List<UserInfo> data){
        return groupUserAlphabeticalExceptSelf(data,false);
    }

    /**
     * When isOwner is true, the member whose id equals the cached current user's id is dropped;
     * isOwner is a Boolean, so a null value fails on unboxing. Example: manager M plus members
     * with initials B, #, A gives M, A, B, #.
     */
    public List<UserInfo> groupUserAlphabeticalExceptSelf(List<UserInfo> data ,Boolean isOwner){
        List<UserInfo> leaderData = new ArrayList<>();// 群主/管理员数据
        List<UserInfo> nomalData = new ArrayList<>();// 普通用户数据
        List<UserInfo> errorData = new ArrayList<>();// 错误标识数据
        ArrayList<UserInfo> shortNodeList = new ArrayList<UserInfo>(); // 结果集

        for (UserInfo oitem : data) {
            if (isOwner&&oitem.getUserId().equals(UserCache.getUserInfo().getUserId())) {// 是否排除自己
                continue;
            }

            // For friends, the nickname from FriendsCache overwrites the member's nickname on the
            // shared object.
            if (FriendsCache.getInstance().isFriend(oitem.getUserId())){
                // 是好友 设置备注
                oitem.setUserNickName(FriendsCache.getInstance().getUserData(oitem.getUserId()).getNickName());
            }

            if (oitem.isManager()) {// 群主标识一定在第一位
                leaderData.add(oitem);
                oitem.setCusInitial("群主/管理员");
            } else {
                //根据标识 分类
                if (!oitem.getInitial().equals("#")) {
                    // 过滤标识数据
                    nomalData.add(oitem);
                } else {
                    errorData.add(oitem);
                }
            }
        }
        // Collections.sort is stable, so equal initials keep their input order; managers and "#"
        // members are never sorted and stay in input order.
        Collections.sort(nomalData, new Comparator<UserInfo>() {
            final Collator collator = Collator.getInstance(Locale.CHINA);

            @Override
            public int compare(UserInfo lhs, UserInfo rhs) {
                CollationKey key1 = collator.getCollationKey(lhs.getInitial());
                CollationKey key2 = collator.getCollationKey(rhs.getInitial());
                return key1.compareTo(key2);
            }
        });

        shortNodeList.addAll(leaderData);
        shortNodeList.addAll(nomalData);
        shortNodeList.addAll(errorData);
        // Clearing the working lists leaves the result intact, since it already holds its own
        // references.
        leaderData.clear();
        nomalData.clear();
        errorData.clear();
        return shortNodeList;
    }

    public ArrayList<UserInfo> alphaSort(List<UserInfo> mList) {
        // Reorders mList itself: two "#" initials compare equal, a "#" initial goes after any
        // other, and other initials use Chinese-locale collation.
        Collections.sort(mList, new Comparator<UserInfo>() {
            final Collator collator = Collator.getInstance(Locale.CHINA);
            @Override
            public int compare(UserInfo lhs, UserInfo rhs) {
                CollationKey key1 = collator.getCollationKey(lhs.getInitial());
                CollationKey key2 = collator.getCollationKey(rhs.getInitial());
                if (lhs.getInitial().equals("#") && rhs.getInitial().equals("#")) {
                    return 0;
                }
                if (!lhs.getInitial().equals("#") && rhs.getInitial().equals("#")) {
                    return -1;
                }
                if (lhs.getInitial().equals("#") && !rhs.getInitial().equals("#")) {
                    return 1;
                }
                return key1.compareTo(key2);
            }
        });
        return null;
    }

}
