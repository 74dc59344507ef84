/*
 * Pushes a group's id, name and avatar address into the RongIM group info cache so the chat UI can
 * show them.
 */
package com.pelmedex.utils;

import android.net.Uri;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;

public class GroupUtil {
    //更新群的信息
    public static void updateGroupInfo(String groupId,String name,String heard){
        Group group = new Group(groupId,name, Uri.parse(heard));
        RongIM.getInstance().refreshGroupInfoCache(group);
    }

}
