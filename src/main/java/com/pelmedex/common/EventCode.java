/*
 * Defines int event codes as compile-time constants: 1 alone, 201 to 227 plus 998 and 999, and 301
 * to 308. Every value is distinct, so comparing an incoming code with == or a switch matches at
 * most one constant.
 */
package com.pelmedex.common;

public class EventCode {

    /**
     * TOKEN_LOST is the only code below 200.
     */
    public static final int TOKEN_LOST=1;

    //删除好友
    public static final int DELECT_USER=201;

    //清空聊天记录
    public static final int DELECT_USER_CHAT_RECORD=202;

    //添加黑名单
    public static final int ADD_USER_BLACK_LIST=203;

    //修改好友名称
    public static final int EDIT_NAME=205;

    //绑定银行变动
    public static final int REF_BANK_LIST=206;
    //解绑银行
    public static final int UNBIND_BANK_CARD=207;
    //刷新钱包资产数据
    public static final int REFRESH_WALLET_INFO=208;
    //修改我的性别
    public static final int EDIT_SEX = 209;
    //群组点击添加
    public static final int CLICK_ADD = 210;
    //群组点击移除
    public static final int CLICK_REMOVE = 211;
    //群组点击红包
    public static final int CLICK_REDPACKET = 212;
    //刷新群组详情
    public static final int REFRESH_GROUP_DETAIL=213;
    //刷新群组详情-群管理限制
    public static final int GROUP_SETMANAGE_RIDE = 999;
    //刷新群组详情-群详情
    public static final int GROUP_DETAIL_RIDE = 998;
    //群组解散
    public static final int GROUP_DELETE = 215;
    //刷新联系人列表
    public static final int REFRESH_FRIEND_LIST=217;
    //刷新用户信息
    public static final int REFRESH_USER_INFO=216;

    //举报成功
    public static final int REPORT=218;

    public static final int OPEN_REDPACKET=219;

    public static final int SEE_REDPACKET_DETAIL=220;
    public static final int REFRESH_UNPROCESSED_APPLY=221;

    public static final int AGREE_REGISTER_PROTOCOL=222;

    public static final int WALLET_BANK_UNBUNDLE =223;
    /**
     * Codes aren't declared in numeric order (216 comes after 217, and 998 and 999 sit among the
     * 2xx codes), so check every value before adding one.
     */
    public static final int REFRESH_GROUP_INFO = 225;
    public static final int UPDATE_REDPACKET_RECORD = 226;

    public static final int ACTIVITY_FINISH = 227;

    /** 支付 */
    public static final int PAY_PW_COMFRIM = 301;
    /**
     * Payment codes run 301 to 305, and account-closing codes run 306 to 308.
     */
    public static final int PAY_PW_INPUT =302;
    public static final int PAY_PW_INPUT_AGAIN=303;
    public static final int PAY_PW_FORGET=305;
    /** 注销账号 */
    public static final int DESTRUCTION_ACCOUNT = 306;
    /**
     * 身份信息校验
     */
    public static final int GO_DESTRUCTION_IDENTITY = 307;
    /**
     * 短信验证
     */
    public static final int GO_DESTRUCTION_SMS_AFFIRM = 308;



}
