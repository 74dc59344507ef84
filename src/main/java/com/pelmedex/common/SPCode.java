/*
 * Defines fixed key strings, each distinct. Their casing varies between lowercase "sp_", uppercase
 * "SP_" and mixed forms, so each key must be matched exactly as written.
 */
package com.pelmedex.common;

public class SPCode {


    //user信息
    public final static String USER_INFO = "sp_user_info";

    //群详情
    public final static String GROUP_DETAIL = "sp_group_detail";

    //群信息
    public final static String GROUP_INFO = "sp_group_info";

    //登录用户手机号码
    public static final String LOGIN_PHONE = "SP_LOGIN_PHONE";
    //新的朋友未处理数量
    public static final String FRIEND_APPLY_NUM = "SP_FRIEND_APPLY_NUM";
    //群组未处理数量
    public static final String GROUP_APPLY_NUM = "SP_GROUP_APPLY_NUM";

    //保存消息免打扰
    public static final String MESSAGE_REMIND = "sp_message_remind";

    public static final String SHOW_MEMBER_DATA="sp_show_member_data";

    //保存Friends信息
    public static final String FRIENDS_INFO="sp_friends_info";

    /**
     * ROB_REDPACKET_MONEY begins with the whole ROB_REDPACKET text, so a prefix match on the
     * shorter key also hits it.
     */
    public static final String ROB_REDPACKET="sp_ROB_REDPACKET";
    public static final String ROB_REDPACKET_MONEY="sp_ROB_REDPACKET_money";


    public final static String SERVICE_INFO = "sp_service_info";




}
