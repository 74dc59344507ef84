/*
 * Collects the server paths the app calls, grouped by user, contacts, groups, upload, privacy,
 * wallet and red-packet features. Each is a compile-time String constant, which is what lets the
 * service interfaces name it inside @GET and @POST annotations. Most are relative paths without a
 * leading slash, so Retrofit appends them to the path of the base URL it is given, while DOMAIN
 * and shopUrl are full URLs. modifyFriendNickName starts with a slash, so Retrofit resolves it
 * from the host root and drops any path the base URL has. Some names share one path, for example
 * findUserInfo and searchUser, or auditGroupApply and auditApplyGroupUser.
 */
package com.pelmedex.net;

/**
 * Every member is a static String constant and the class holds no state. Because the values are
 * compile-time constants, the compiler copies them into each annotation and expression that names
 * them. A changed value therefore takes effect in a referencing service interface only once that
 * interface is recompiled too.
 */
public class AppUrl {

    //域名切换同时修改下面的shopUrl
    public static final String DOMAIN="https://api.chatapp.example/";
    /**
     * Unlike the API paths, this is a complete address with its own host and query string, so it
     * is never joined to a base URL the way the service annotations' paths are. Its host is
     * written out in full rather than built from DOMAIN, so nothing in the code keeps the two in
     * step; they match only if both strings are edited.
     */
    public static final String shopUrl="https://shop.chatapp.example/app/index.php?i=1&c=entry&m=ewei_shopv2&do=mobile";



    //用户相关
    //登录
    public static final String LOGIN = "renyuan-user/user/login";
    //发送登录短信验证码
    public static final String sendLoginSms = "renyuan-user/user/sendSMSCode";
    //短信登录
    public static final String smsLogin = "renyuan-user/user/smsLogin";
    //注册
    public static final String register = "renyuan-user/user/register";
    //发送注册短信验证码
    public static final String sendRegisterCode  = "renyuan-user/user/sendRegisterCode";

    //忘记登录密码
    public static final String forgetPwd = "renyuan-user/user/forgetPwd";

    //忘记密码发送验证码
    public static final String sendForgetPwdCode = "renyuan-user/user/sendForgetPwdCode";
    //修改用户头像
    public static final String modifyHeadImg = "renyuan-user/user/updateUserHead";

    //查找用户信息
    public static final String findUserInfo = "renyuan-user/user/findUserByPhoneAndUserCode";

    //用户认证
    public static final String certification = "renyuan-user/user/modifyAuthStatus";

    //获取用户信息
    public static final String getCurrUserData = "renyuan-user/user/findUserDetail";

    //用户注销信息录入
    public static final String destruct = "renyuan-user/user/cancellationUser";

    //用户注销 短信发送
    public static final String sendDestructSMS = "renyuan-user/user/sendCancellationCode";

    /*用户搜索*/
    public static final String searchUser = "renyuan-user/user/findUserByPhoneAndUserCode";

    //通讯录相关
    //查询通讯录好友
    public static final String friendList = "renyuan-chat/user_friend/findPageUserFriends";

    //申请成为好友
    public static final String addUser = "renyuan-chat/user_friend/saveUserFriendApply";
    //申请列表
    public static final String applyFriendList = "renyuan-chat/user_friend/findUserFriendApplyVo";

    //好友删除
    public static final String deleteFriend = "renyuan-chat/user_friend/deleteFriendById";

    //移动到黑名单
    public static final String moveToBlacklist = "renyuan-chat/user_friend/updateUserFriendStatus";
    //获取好友详情
    public static final String getUserInfo = "renyuan-chat/user_friend/getUserFriendInfo";

    /**
     * FriendService.modifyApplyStatus posts to this path with a JSON body that carries the answer
     * to a friend application, and reads a Result wrapping a String. It sits with the other
     * user_friend paths under the chat service prefix.
     */
    public static final String modifyApplyStatus = "renyuan-chat/user_friend/modifyApplyStatus";

    //创建群
    public static final String GROUP_CREATE = "renyuan-chat/group/saveGroup";
    //修改好友备注
    public static final String modifyFriendNickName = "/renyuan-chat/user_friend/modifyFriendNickName";



    //获取群详情
    public static final String groupDetail = "renyuan-chat/group/groupDetail";

    //删除群成员
    public static final String groupUserDel = "renyuan-chat/group/delGroupUser";

    //邀请好友加群
    public static final String groupInviteUser = "renyuan-chat/group/saveGroupUser";

    //退出群聊
    public static final String exitGroup = "renyuan-chat/group/exitGroup";
    //删除群聊
    public static final String delGroup = "renyuan-chat/group/delGroup";

    //获取群聊列表
    public static final String getGroupList = "renyuan-chat/group/listGroupByUserId";
    //群管理员列表
    public static final String groupManagers = "renyuan-chat/group/listMangerByGroupId";
    //群申请列表
    public static final String getGroupApplyList = "renyuan-chat/group/findApplyGroupUser";
    //权限认证
    public static final String updateAuthStatus = "renyuan-user/user/updateAddWayStatus";

    //客服列表
    public static final String serviceList = "renyuan-user/user/listCustomerUser";
    //群主转让
    public static final String groupManagerTransfer= "renyuan-chat/group/modifyGroupUserRankToOwner";
    //群聊管理员权限设置
    public static final String modifyGroupAuthStatus= "renyuan-chat/group/setGroupAuthentication";

    //审核入群的申请
    public static final String auditGroupApply= "renyuan-chat/group/agreeGroupUser";
    //修改群信息
    public static final String modifyGroupData= "renyuan-chat/group/modifyGroupNameOrHead";

  //审核入群的申请
    public static final String auditApplyGroupUser= "renyuan-chat/group/agreeGroupUser";

    //修改群公告
    public static final String modifyGroupNotice= "renyuan-chat/group/modifyGroupNotice";
    //设置群聊天状态
    public static final String modifyGroupSayFlag= "renyuan-chat/group/modifyGroupSayFlag";
    //设置管理员
    public static final String modifyGroupManager= "renyuan-chat/group/modifyGroupUserRankToMange";

    //设置普通成员
    public static final String modifyGroupUserRankToMange= "renyuan-chat/group/modifyGroupUserRankToMange";

    //邀请好友验证
    public static final String modifyUserInviteStatus= "renyuan-chat/group/setGroupUserInvite";

    //可查看群内好友
    public static final String modifySeeFriendStatus= "renyuan-chat/group/setSeeFriendFlag";
    //可查看群内好友
    public static final String setSeeFriendFlag= "renyuan-chat/group/setSeeFriendFlag";

    //    上传图片
    public static final String uploadImage = "renyuan-thirdparty/common/uploadImg";

    //    隐私设置
    public static final String setPrivacy = "renyuan-user/user/privacy";
    //    权限认证
    public static final String updateUserAddWay = "renyuan-user/user/updateUserAddWay";
    //    获取隐私设置状态
    public static final String getPrivacy = "renyuan-user/user/getUserPrivacyInfo";
    //    隐私设置状态添加 （1.权限认证)
    public static final String checkPrivace = "renyuan-user/user/updateAuthStatus";
    //    用户举报
    public static final String report = "renyuan-user/user/saveReport";

    //用户个人资料修改/updateUserInfo
    public static final String updateUserInfo = "renyuan-user/user/updateUserInfo";

    //修改支付密码
    public static final String modifyPayPwd = "renyuan-payment/wallet/modifyPayPwd";
    //忘记支付密码
    public static final String forgetPayPwd = "renyuan-payment/wallet/forgetPayPwd";
    //忘记支付密码短信验证码
    public static final String sendForgetPayPwdCode = "renyuan-payment/wallet/sendForgetPayPwdCode";
    //设置新的密码
    public static final String saveNewPayPassword = "renyuan-payment/wallet/saveNewPayPassword";

    /*获取银行卡列表*/
    public static final String getBankList = "renyuan-payment/bankCard/findBankCardVosByPage";

    /*绑定银行卡*/
    public static final String bindBankCard = "renyuan-payment/bankCard/saveUserBankCard";

    /*绑定银行卡认证*/
    public static final String bindBankCardAuth = "renyuan-payment/bankCard/sureUserBankCardBinding";

    /*解绑银行卡*/
    public static final String unbindBankCard = "renyuan-payment/bankCard/cancelBindBankCard";

    /*提现*/
    public static final String withdraw = "renyuan-payment/wallet/withdraw";

    /*红包领取*/
    public static final String getRedPacket = "renyuan-payment/redPacket/getRedPacket";

    /*群红包*/
    public static final String groupRedPacket = "renyuan-payment/redPacket/createRedPacket";

    /*红包领取记录*/
    public static final String redPackageRecord = "renyuan-payment/redPacket/listRedPacketLog";

    /*个人红包*/
    public static final String privateRedPacket = "renyuan-payment/redPacket/createAloneRedPacket";

    /*流水记录*/
    public static final String billWithdraw = "renyuan-payment/wallet/listUserWalletWithdraw";
    /**
     * This is the recharge history, the counterpart of billWithdraw under the same wallet prefix.
     * PaymentService.billRecharge fetches it by GET with a query map and reads a ListLoader of
     * Bill, the same shape as the withdrawal list.
     */
    public static final String billRecharge = "renyuan-payment/wallet/listUserWalletRecharge";

     /*充值*/
    public static final String recharge = "renyuan-payment/wallet/recharge";

     /*充值认证*/
    public static final String rechargeAuth = "renyuan-payment/wallet/sureRecharge";

    /*是否已抢红包*/
    public static final String redPacketStatus = "renyuan-payment/redPacket/isRobRedPacket";
    /*红包统计*/
    public static final String totalRedPacket = "renyuan-payment/redPacket/totalRedPacket";


    /*获取验证码图片*/
    public static final String verifyCodeImg = "renyuan-thirdparty/common/getCaptchaFile";

    /*抢红包*/
    public static final String robRedPacket = "renyuan-payment/redPacket/robRedPacket";
}
