/*
 * Collects fixed values as compile-time constants: int status codes, string codes for
 * friend-request origins, chat, QR code and private-chat types, wallet helper message kinds,
 * string keys and three store page URLs. Every field is static final with a constant initializer,
 * so the compiler copies each value into the code that reads it. Changing a value therefore means
 * rebuilding that code too.
 */
package com.pelmedex.common;

public class Constant {


    //请求结果   0 申请中  1 同意  2 拒绝
    public final static int APPLY_STATUS = 0;
    /**
     * The statuses run 0, 1, 2 in declaration order, so a stored int outside that range matches
     * none of them.
     */
    public final static int AGREE_STATUS = 1;
    public final static int DECLINE_STATUS = 2;


    //添加好友来源 1 扫码 2搜索 3群聊 4通讯录 5推荐好友
    public static final String ADD_USER_ORIGIN_TYPE_QRCODE = "1";
    /**
     * Origin types are Strings, not ints, so compare them with equals. The value "1" is also
     * PRIVATE_TYPE_APPLY, so a bare "1" doesn't say which set it came from.
     */
    public static final String ADD_USER_ORIGIN_TYPE_SEARCH = "2";
    public static final String ADD_USER_ORIGIN_TYPE_GROUPCHAT = "3";
    public static final String ADD_USER_ORIGIN_TYPE_ADDRESS_BOOK = "4";
    public static final String ADD_USER_ORIGIN_TYPE_RECOMMEND = "5";


    //帮助与反馈
    public static final String HELPER_OFFICIAL_ID = "162250371643871233";//官网
    public static final String HELPER_GROUP_ID = "162250371643871234";//行业专家交流群
    public static final String HELPER_WALEET_ID = "162250371643871235";//钱包消息

    /**
     * Wallet helper kinds run 1 to 9 with no repeats. Within 4 to 6 and within 7 to 9, the order
     * is request, then success, then failure.
     */
    public static final int HELPER_WALLET_PW_CHANGE = 1;//修改支付密码
    public static final int HELPER_WALLET_PW_CHANGE_FORGET = 2;//重置支付密码
    public static final int HELPER_WALLET_REDPACKET = 3;//红包变动消息

    public static final int HELPER_WALLET_RECHARGE = 4;//充值
    public static final int HELPER_WALLET_RECHARGE_SUCCESS = 5;//充值到账
    public static final int HELPER_WALLET_RECHARGE_FAIL = 6;//充值失败

    public static final int HELPER_WALLET_WITHDRAW = 7;//提现待审核消息
    public static final int HELPER_WALLET_WITHDRAW_SUCCESS = 8;//提现成功消息
    public static final int HELPER_WALLET_WITHDRAW_FAIL = 9;//提现驳回等失败消息

    //聊天类型
    public static final String CHAT_TYPE_GROUP = "group";
    public static final String CHAT_TYPE_PRIVATE = "private";

    //二维码类型
    public static final String QRCODE_TYPE_PERSONAL = "personal";
    /**
     * QRCODE_TYPE_GROUP and CHAT_TYPE_GROUP are both "group", so a stored "group" alone can't show
     * which kind of type it was.
     */
    public static final String QRCODE_TYPE_GROUP = "group";

    //私聊类型 1申请 2 同意
    public static final String PRIVATE_TYPE_APPLY = "1";
    /**
     * These reuse "1" and "2" from the origin codes, so they mean apply or agree only where the
     * reader knows it holds a private type.
     */
    public static final String PRIVATE_TYPE_AGREE = "2";

    /**
     * Keys are matched by exact text, so refer to the constant instead of retyping the literal;
     * any differing letter makes the lookup miss.
     */
    public static final String PARAM_CONVERSATION_TYPE = "converstaion_type";
    public static final String PARAM_TARGET_ID = "target_id";
    public static final String PARAM_TITLE = "title";

    public static final String PARAM_SELBANK_MODEL = "sel_bank";
    public static final String PARAM_SET_PAY_PWD = "set_pay_pwd";

    public static final String PARAM_USER_ID = "user_id";
    public static final String PARAM_QRCODE_TYPE = "qrcode_type";
    public static final String PARAM_GROUP_ID = "group_id";
    public static final String PARAM_IS_GROUP = "is_group";

    public static final String PARAM_PHONE = "phone";
    public static final String PARAM_SMSCODE = "sms_code";

    public static final String PARAM_MER_ORDERID = "merOrderId";
    public static final String PARAM_RECHAGER_ORDERID = "recharge_order_id";

    public static final String PARAM_NAME = "name";

    public static final String PARAM_USER = "user";
    public static final String PARAM_ID = "id";
    public static final String PARAM_TYPE = "type";
    public static final String PARAM_SELECT_MEMBER_DATA = "select_memberdata";
    public static final String  PARAM_MULTI_SELECT_DATA = "multi_select_data";


    public static final String PARAM_GROUP_INFO = "group_info";
    public static final String PARAM_USER_INFO = "user_info";
    public static final String PARAM_AVATAR = "avatar";


    public static final String PARAM_BANK_CARD = "bank_card";
    public static final String PARAM_BANK_CARDID = "bank_card_id";
    public static final String PARAM_SEE_DETAIL = "see_detail";

    public static final String PARAM_BANK_NAME = "bank_name";
    public static final String PARAM_BIND_BANK_RESULT = "bind_bank_result";
    public static final String PARAM_REDPACKET = "redpacket";
    public static final String PARAM_GROUP_NOTICE = "group_notice";


    public static final String BILL_TYPE_RECHARGE = "bill_recharge";
    public static final String BILL_TYPE_WITHDRAW = "bill_withdraw";

    /**
     *红包状态。100:发出, 101:收到
     **/
    public static final String REDPACKET_STATUS_SEND="100";
    /**
     * The send and receive status values match REDPACKET_RECORD_SEND and REDPACKET_RECORD_RECEIVE,
     * 100 and 101, so code can mix the two pairs only while these literals stay the same.
     */
    public static final String REDPACKET_STATUS_RECEIVE="101";

    /**
     *红包记录类型。100:发出, 101:收到
     **/
    public static final String REDPACKET_RECORD_TYPE="redpacket_record_type";
    /**
     * REDPACKET_RECORD_TYPE is a key name, and these are its two values, which must stay distinct
     * for send and receive to be told apart.
     */
    public static final String REDPACKET_RECORD_SEND="100";
    public static final String REDPACKET_RECORD_RECEIVE="101";


    /**
     * 商城
     */
    public static final String STORE_AWAIT_PAY_URL = "https://mall.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=order&status=0";
    /**
     * The three store URLs differ only in the trailing status number, which rises 0, 1, 2 in
     * declaration order.
     */
    public static final String STORE_AWAIT_CONSIGNMENT_URL = "https://mall.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=order&status=1";
    public static final String STORE_AWAIT_DELIVERY_URL = "https://mall.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile&r=order&status=2";


    // 扫码结果请求码
    public final static int REQUEST_CODE_SCAN_RESULT = 100;

    //增加管理员结果
    public final static int REQUEST_CODE_ADD_GROUP_MANAGER = 10001;

    //移除管理员结果
    public final static int REQUEST_CODE_DEL_GROUP_MANAGER = 10002;

    //邀请入群
    public final static int REQUEST_GROUP_INVITE_USERS=10003;



    //移除群成员
    public final static int REQUEST_GROUP_REMOVE_USERS=10005;

    //账户充值
    public final static int REQUESTCODE_RECHARGE=10006;

    //选择银行
    public final static int REQUESTCODE_SELECT_BANK=10007;

    //选择联系人名片
    public final static int REQUESTCODE_SELECT_CONTACT_CARD=10008;





}
