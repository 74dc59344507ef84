/*
 * A group join request shown in a multi-type list, where the view type follows its status.
 */
package com.pelmedex.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelmedex.common.Constant;

/**
 * 类描述：入群申请; the item type is the apply status: 0 pending, 1 agreed, 2 declined.
 */
public class GroupApply implements MultiItemEntity {

    private String applyId;
    private String groupId;
    private String userId;
    private String nickName;
    private String groupName;
    private String userHead;
    private String applyStatus;

    public String getApplyId() {
        return applyId;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getUserHead() {
        return userHead;
    }

    @Override
    public int getItemType() {
        // "1" maps to AGREE_STATUS and "2" to DECLINE_STATUS; any other value, including null or
        // "0", is treated as pending.
        if ("1".equals(applyStatus)) {
            return Constant.AGREE_STATUS;
        }
        if ("2".equals(applyStatus)) {
            return Constant.DECLINE_STATUS;
        }
        return Constant.APPLY_STATUS;
    }
}
