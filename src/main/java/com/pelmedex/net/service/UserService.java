/*
 * Declares the Retrofit calls for accounts: password and SMS login, registration, verification
 * codes, password reset, avatar, profile, privacy, certification, reporting and account closing.
 * Every method returns LiveData of Result. Most changes are POST with a RequestBody, reads are GET
 * with a query map, and getPrivacy takes no arguments. Both login calls answer with UserInfo, as
 * does getCurrUserData. sendForgetPayPwdCode here posts to the login-password code path, not to
 * the wallet path used by the PaymentService method of the same name.
 */
package com.pelmedex.net.service;

import androidx.lifecycle.LiveData;

import com.pelmedex.model.ListLoader;
import com.pelmedex.model.Privacy;
import com.pelmedex.model.Result;
import com.pelmedex.model.UserInfo;
import com.pelmedex.net.AppUrl;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface UserService {




    /**
     * 登录
     * <p>
     *
     * @return 返回LiveData
     */
    @POST(AppUrl.LOGIN)
    LiveData<Result<UserInfo>> loginLiveData(@Body RequestBody body);

    /**
     * Registration returns only a String payload, not the UserInfo the login calls give.
     */
    @POST(AppUrl.register)
    LiveData<Result<String>> register(@Body RequestBody body);

    @POST(AppUrl.sendRegisterCode)
    LiveData<Result<String>> sendRegisterSMSCode(@Body RequestBody body);
    @POST(AppUrl.sendLoginSms)
    LiveData<Result<String>> sendLoginSms(@Body RequestBody body);

    @POST(AppUrl.smsLogin)
    LiveData<Result<UserInfo>> smsLogin(@Body RequestBody body);

    /**
     * Posts to updateUserAddWay, a separate path from updateAuthStatus below, although AppUrl
     * labels both as permission authentication.
     */
    @POST(AppUrl.updateUserAddWay)
    LiveData<Result<Void>> updateUserAddWay(@Body RequestBody body);

    /**
     * 忘记密码 --- 短信验证码
     */
    @POST(AppUrl.sendForgetPwdCode)
    LiveData<Result<String>> sendForgetPayPwdCode(@Body RequestBody body);

    /**
     * 重置新密码
     */
    @POST(AppUrl.forgetPwd)
    LiveData<Result<String>> forgetPwd(@Body RequestBody body);
    /**
     * 获取验证码
     */
    @GET(AppUrl.verifyCodeImg)
    LiveData<Result<String>> getGraphCode(@QueryMap Map<String,String> map);
    /**
     * 修改用户头像
     */
    @POST(AppUrl.modifyHeadImg)
    LiveData<Result<String>> modifyHeadImg(@Body RequestBody body);

    /**
     *用户认证
     */

    @POST(AppUrl.certification)
    LiveData<Result<String>> certification(@Body RequestBody body);

    /**
     * 获取当前用户的用户信息
     */
    @GET(AppUrl.getCurrUserData)
    LiveData<Result<UserInfo>> getCurrUserData(@QueryMap Map<String,String> map);

    /**
     * 用户账号注销（表单提交）
     */
    @POST(AppUrl.destruct)
    LiveData<Result<Void>> destruct(@Body RequestBody body);


    /**
     * 用户注销短信发送
     */
    @GET(AppUrl.sendDestructSMS)
    LiveData<Result<Void>> sendDestructSMS(@QueryMap Map<String,Object> map);

    /**
     * Shares its server path with FriendService.searchUser, but takes Object values and is a
     * separate method.
     */
    @GET(AppUrl.findUserInfo)
    LiveData<Result<UserInfo>> findUserInfo(@QueryMap Map<String,Object> map);

    /**
     * 客服列表
     */
    @POST(AppUrl.serviceList)
    LiveData<Result<ListLoader<UserInfo>>> serviceList(@Body RequestBody body);  //字段都在body里面


    /**
     * 权限认证
     */
    @POST(AppUrl.updateAuthStatus)
    LiveData<Result<Void>> updateAuthStatus(@Body RequestBody body);

    /**
     * 获取隐私设置的当前情况数据
     */
    @GET(AppUrl.getPrivacy)
    LiveData<Result<Privacy>> getPrivacy();


    /**
     * 用户数据举报
     */
    @POST(AppUrl.report)
    LiveData<Result<Void>> report(@Body RequestBody body);

    /**
     * Returns Void, so the response carries no updated profile.
     */
    @POST(AppUrl.updateUserInfo)
    LiveData<Result<Void>> updateUserInfo(@Body RequestBody body);



}
