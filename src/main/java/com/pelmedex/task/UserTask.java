/*
 * Wraps the user-account HTTP endpoints as LiveData streams of Resource values. Each public method
 * builds an anonymous NetworkOnlyResource whose createCall packs the arguments into a map, usually
 * turned into a JSON body by RetrofitUtil, and passes it to the UserService created in the
 * constructor. The two login methods add a second stage: a MediatorLiveData watches the HTTP
 * result, saves the returned UserInfo to UserCache, connects the IM layer with the user's token
 * and emits the outcome of that connection. serviceList also writes the fetched list into
 * ServiceCache. The context, service and IM manager are set once at construction and shared by
 * every method.
 */
package com.pelmedex.task;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.pelmedex.cache.ServiceCache;
import com.pelmedex.cache.UserCache;
import com.pelmedex.common.ResultCallback;
import com.pelmedex.im.IMManager;
import com.pelmedex.model.Identity;
import com.pelmedex.model.ListLoader;
import com.pelmedex.model.Privacy;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Result;
import com.pelmedex.model.Status;
import com.pelmedex.model.UserInfo;
import com.pelmedex.net.HttpClientManager;
import com.pelmedex.net.RetrofitUtil;
import com.pelmedex.net.service.UserService;
import com.pelmedex.utils.NetworkOnlyResource;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 与用户相关的远程服务类
 *
 */
public class UserTask {

    /**
     * Holds the application context, which the constructor keeps for the lifetime of the task.
     */
    private Context context;

    /**
     * Created once from the shared HTTP client; every request method in this class goes through
     * this instance.
     */
    private UserService userService;

    /**
     * Singleton IM manager, used only by login and smsLogin to connect after the server accepts
     * the credentials.
     */
    private IMManager imManager;

    public UserTask(Context context) {
        // Keeps the application context rather than the context the caller passed in, so the task
        // does not hold on to a shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
        userService = HttpClientManager.getInstance(context).getClient().createService(UserService.class);
        imManager = IMManager.getInstance();
    }

    /**
     * 用户登录
     *
     * @param phone    手机号码
     * @param password 密码
     * @return 登录状态
     */
    public LiveData<Resource<String>> login(final String phone, final String password) {

        // Callers observe this value rather than the HTTP source. On success it carries the user
        // id from the IM connect callback, not the UserInfo, so it only emits after both the
        // request and the IM connection finish.
        final MediatorLiveData<Resource<String>> result = new MediatorLiveData<>();

        // The HTTP stage: createCall sends phone and password as a JSON body, and asLiveData
        // exposes the result for the mediator below.
        final LiveData<Resource<UserInfo>> source = new NetworkOnlyResource<UserInfo, Result<UserInfo>>() {

            @Override
            protected LiveData<Result<UserInfo>> createCall() {
                Map<String, Object> requestBodyMap = new HashMap<>();
                requestBodyMap.put("phone", phone);
                requestBodyMap.put("password", password);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(requestBodyMap);
                return userService.loginLiveData(requestBody);
            }

        }.asLiveData();

        //连接融云状态监听
        result.addSource(source, resource -> {
            // Statuses other than SUCCESS and ERROR match neither branch, so result emits nothing
            // while the request is pending.
            if (resource.status == Status.SUCCESS) {
                // Detaching on success stops later emissions of the source from saving the user
                // again or starting a second IM connection.
                result.removeSource(source);
                UserInfo userInfo = resource.data;
                // If a success carries no UserInfo, it becomes an error with code -2 and a null
                // message.
                if (userInfo != null) {
                    //一切顺利,保存用户信息
                    UserCache.saveUserInfo(userInfo);
                    //连接融云
                    imManager.connectIM(userInfo.getRongYunToken(), false, new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String userId) {
                            // postValue may be called from any thread, which suits a callback,
                            // while the setValue calls in this listener run inside the observer
                            // that LiveData invokes on the main thread.
                            result.postValue(Resource.success(userId));
                        }

                        @Override
                        public void onFail(int code) {
                            // The IM failure code becomes the resource code and is also appended
                            // to the message.
                            result.postValue(Resource.error(code, "环信连接失败" + code));
                        }
                    });
                } else {
                    result.setValue(Resource.error(-2, null));
                }
            } else if (resource.status == Status.ERROR) {
                // On ERROR the source stays attached, so any later SUCCESS from it would still run
                // the save-and-connect steps above.
                result.setValue(Resource.error(resource.code, resource.message));
            }
        });
        // Returned before anything completes. MediatorLiveData observes its sources only while it
        // has an active observer, so the listener above runs only while a caller observes result.
        return result;
    }

    /**
     * 短信验证码登录
     *
     * @param phone    手机号
     * @param authCode 验证码
     * @return 登录状态
     */
    public LiveData<Resource<String>> smsLogin(String phone, String authCode) {
        // Same two-stage shape as login: save the UserInfo, then connect IM and emit the user id.
        // The only difference is that the request body carries authCode and goes to smsLogin.
        final MediatorLiveData<Resource<String>> result = new MediatorLiveData<>();

        final LiveData<Resource<UserInfo>> source = new NetworkOnlyResource<UserInfo, Result<UserInfo>>() {

            @Override
            protected LiveData<Result<UserInfo>> createCall() {
                Map<String, Object> requestBodyMap = new HashMap<>();
                requestBodyMap.put("phone", phone);
                requestBodyMap.put("authCode", authCode);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(requestBodyMap);
                return userService.smsLogin(requestBody);
            }

        }.asLiveData();

        //连接环信状态监听
        result.addSource(source, resource -> {
            if (resource.status == Status.SUCCESS) {
                // As in login, removing the source on success prevents repeated saves and
                // connections.
                result.removeSource(source);
                UserInfo userInfo = resource.data;
                if (userInfo != null) {
                    //一切顺利,保存用户信息
                    UserCache.saveUserInfo(userInfo);
                    //连接环信
                    imManager.connectIM(userInfo.getRongYunToken(), false, new ResultCallback<String>() {
                        @Override
                        public void onSuccess(String userId) {
                            result.postValue(Resource.success(userId));
                        }

                        @Override
                        public void onFail(int code) {
                            result.postValue(Resource.error(code, "环信连接失败" + code));
                        }
                    });
                } else {
                    // A success without a body is reported with the same -2 code that login uses.
                    result.setValue(Resource.error(-2, null));
                }
            } else if (resource.status == Status.ERROR) {
                result.setValue(Resource.error(resource.code, resource.message));
            }
        });
        // Like login, the chain advances only while this mediator has an active observer.
        return result;
    }

    /**
     * 发送登录短信验证码
     *
     * @param phone 手机号码
     * @return 发送状态信息
     */
    public LiveData<Resource<Void>> sendLoginSms(final String phone) {
        // The data type is Void while the call yields Result<String>, so callers get status, code
        // and message but never a payload.
        return new NetworkOnlyResource<Void, Result<String>>() {

            @Override
            protected LiveData<Result<String>> createCall() {
                Map<String, Object> requestBodyMap = new HashMap<>();
                requestBodyMap.put("phone", phone);
                // The random field is a fixed literal here, whereas sendRegisterSMSCode takes it
                // from the caller.
                requestBodyMap.put("random", "123");
                RequestBody requestBody = RetrofitUtil.createJsonRequest(requestBodyMap);
                return userService.sendLoginSms(requestBody);
            }
        }.asLiveData();
    }

    /**
     * 发送用户注册短信验证码
     *
     * @param phone     手机号码
     * @param graphCode 图片验证码
     * @param random    图片验证码随机数
     * @return 发送状态信息
     */
    public LiveData<Resource<Void>> sendRegisterSMSCode(final String phone, final String graphCode, final int random) {
        return new NetworkOnlyResource<Void, Result<String>>() {

            @Override
            protected LiveData<Result<String>> createCall() {
                Map requestBodyMap = new HashMap<>();
                requestBodyMap.put("phone", phone);
                // The int is turned into a string by concatenation, so random 4821 is sent as
                // "4821".
                requestBodyMap.put("random", random + "");
                // The image code is paired with the random value, the same key that getGraphCode
                // sends.
                requestBodyMap.put("imgCode", graphCode);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(requestBodyMap);
                return userService.sendRegisterSMSCode(requestBody);
            }
        }.asLiveData();
    }


    /**
     * 获取当前用户数据
     *
     * @return 当前用户数据
     */
    public LiveData<Resource<UserInfo>> getCurrUserData() {
        return new NetworkOnlyResource<UserInfo, Result<UserInfo>>() {
            @Override
            protected LiveData<Result<UserInfo>> createCall() {
                // No parameters are needed, so an empty map is passed.
                return userService.getCurrUserData(new HashMap<>());
            }
        }.asLiveData();
    }

    /**
     * 修改用户头像
     *
     * @param userId  用户Id
     * @param imgPath 图片路径
     * @return 返回图片路径
     */
    public LiveData<Resource<String>> modifyHeadImg(String userId, String imgPath) {
        // Unlike the Void methods, the data type matches the call's String payload, so callers
        // receive the string the server returns.
        return new NetworkOnlyResource<String, Result<String>>() {
            @Override
            protected LiveData<Result<String>> createCall() {
                Map<String, Object> requestBodyMap = new HashMap<>();
                // Both values are sent as given strings; imgPath is a path value and no file
                // content is uploaded here.
                requestBodyMap.put("userId", userId);
                requestBodyMap.put("userHead", imgPath);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(requestBodyMap);
                return userService.modifyHeadImg(requestBody);
            }
        }.asLiveData();
    }

    /**
     * 修改用户信息
     *
     * @param userHead   用户头像图片
     * @param nickName   用户昵称
     * @param userGender 用户性别
     * @return 修改状态
     */
    public LiveData<Resource<Void>> updateUserInfo(String userHead, String nickName, String userGender) {
        return new NetworkOnlyResource<Void, Result<Void>>() {
            @Override
            protected LiveData<Result<Void>> createCall() {
                Map<String, Object> requestBodyMap = new HashMap<>();
                requestBodyMap.put("userHead", userHead);
                requestBodyMap.put("nickName", nickName);
                requestBodyMap.put("userGender", userGender);
                // sign is always sent as an empty string, whatever the caller passes.
                requestBodyMap.put("sign", "");
                RequestBody requestBody = RetrofitUtil.createJsonRequest(requestBodyMap);
                return userService.updateUserInfo(requestBody);
            }
        }.asLiveData();
    }

    /**
     * 用户注册
     *
     * @param phoneNumber 手机号码
     * @param password    密码
     * @param authCode    验证码
     * @param nickName    昵称
     * @return 注册状态
     */
    public LiveData<Resource<Void>> register(String phoneNumber, String password, String authCode, String nickName) {
        // Sends the four registration fields as JSON; callers see only the status because the data
        // type is Void.
        return new NetworkOnlyResource<Void, Result<String>>() {
            @Override
            protected LiveData<Result<String>> createCall() {
                Map<String, Object> requestBodyMap = new HashMap<>();
                requestBodyMap.put("phone", phoneNumber);
                requestBodyMap.put("password", password);
                requestBodyMap.put("authCode", authCode);
                requestBodyMap.put("nickName", nickName);
                RequestBody requestBody = RetrofitUtil.createJsonRequest(requestBodyMap);
                return userService.register(requestBody);
            }
        }.asLiveData();
    }

    /**
     * 获取用户图片验证码
     *
     * @param random 图片验证码 属于附加验证码的一部分
     */
    public LiveData<Resource<Void>> getGraphCode(String random) {
        return new NetworkOnlyResource<Void, Result<String>>() {
            @Override
            protected LiveData<Result<String>> createCall() {
                // Unlike most methods here, the argument is passed to the service as a plain
                // string map rather than a JSON RequestBody.
                Map<String, String> rBodyMap = new HashMap<>();
                rBodyMap.put("random", random);
                return userService.getGraphCode(rBodyMap);
            }
        }.asLiveData();
    }

    /**
     * 发送忘记密码验证码
     *
     * @param phone 手机号
     * @return 发送状态
     */
    public LiveData<Resource<Void>> sendForgetSMSCode(String phone) {
        return new NetworkOnlyResource<Void, Result<String>>() {
            @Override
            protected LiveData<Result<String>> createCall() {
                Map<String, Object> map = new HashMap<>();
                map.put("phone", phone);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                // The JSON body holds only the phone and is sent through the service's
                // sendForgetPayPwdCode method.
                return userService.sendForgetPayPwdCode(body);
            }
        }.asLiveData();
    }

    /**
     * 忘记密码后重置密码
     *
     * @param phone    手机号
     * @param authCode 验证码
     * @param password 密码
     * @return 请求状态
     */
    public LiveData<Resource<Void>> forgetPwd(String phone, String authCode, String password) {
        return new NetworkOnlyResource<Void, Result<String>>() {
            @Override
            protected LiveData<Result<String>> createCall() {
                // The phone, code and new password travel together in one JSON body, so all three
                // must belong to the same reset.
                Map<String, Object> map = new HashMap<>();
                map.put("phone", phone);
                map.put("authCode", authCode);
                map.put("password", password);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return userService.forgetPwd(body);
            }
        }.asLiveData();
    }

    /**
     * 实名认证信息
     *
     * @param name     认证信息
     * @param identity 认证信息
     */
    public LiveData<Resource<Void>> certification(String name, String identity) {
        return new NetworkOnlyResource<Void, Result<String>>() {
            @Override
            protected LiveData<Result<String>> createCall() {
                Map<String, Object> map = new HashMap<>();
                // The name argument goes under realName and identity under idCard.
                map.put("realName", name);
                map.put("idCard", identity);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return userService.certification(body);
            }
        }.asLiveData();

    }

    /**
     * 查询在线客服信息
     *
     * @return 客服列表
     */
    public LiveData<Resource<ListLoader<UserInfo>>> serviceList() {
        return new NetworkOnlyResource<ListLoader<UserInfo>, Result<ListLoader<UserInfo>>>() {
            // Extends the base resource's save hook so the fetched list also lands in
            // ServiceCache.
            @Override
            protected void saveCallResult(@Nullable ListLoader<UserInfo> item) {
                // Calling super first keeps whatever the base class does with the result before
                // the cache update.
                super.saveCallResult(item);
                // A null result skips the update, so the cache keeps its previous contents.
                if (item != null) {
                    ServiceCache.getInstance().updateServiceCache(item.getList());
                }
            }

            @Override
            protected LiveData<Result<ListLoader<UserInfo>>> createCall() {
                Map<String, Object> map = new HashMap<>();
                // Only the first page, of at most 50 entries, is requested, so entries beyond that
                // are never fetched into ServiceCache.
                map.put("pageNum", 1);
                map.put("pageSize", 50);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return userService.serviceList(body);
            }
        }.asLiveData();
    }

    /**
     * 举报
     *
     * @param userGroupId   被举报人的群ID。举报群则为被举报群ID
     * @param reportDetails 举报理由
     */
    public LiveData<Resource<Void>> report(String userGroupId, String reportDetails) {
        return new NetworkOnlyResource<Void, Result<Void>>() {
            @Override
            protected LiveData<Result<Void>> createCall() {
                Map<String, Object> map = new HashMap<>();
                map.put("userGroupId", userGroupId);
                // reportType is fixed at "1" for every report made through this method.
                map.put("reportType", "1");
                map.put("reportDetails", reportDetails);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return userService.report(body);
            }
        }.asLiveData();
    }

    /**
     * 搜索用户信息。可根据手机号查找用户
     *
     * @param targetId 用户手机号 or id
     * @return 请求结果
     */
    public LiveData<Resource<UserInfo>> findUserInfo(String targetId) {

        return new NetworkOnlyResource<UserInfo, Result<UserInfo>>() {

            @Override
            protected LiveData<Result<UserInfo>> createCall() {
                Map<String, Object> map = new HashMap<>();
                // targetId goes under the phone key whether it holds a phone number or an id.
                map.put("phone", targetId);
                RetrofitUtil.createJsonRequest(map);
                // The map itself, not a JSON body, is what the service receives.
                return userService.findUserInfo(map);
            }
        }.asLiveData();
    }

    /**
     * 销毁用户账号  发送销毁验证码
     *
     * @return 发送销毁码 请求状态
     */
    public LiveData<Resource<Void>> sendDestructSMS() {
        return new NetworkOnlyResource<Void, Result<Void>>() {
            @Override
            protected LiveData<Result<Void>> createCall() {
                Map<String, Object> map = new HashMap<>();
                // The request carries no parameters, so an empty map is sent.
                return userService.sendDestructSMS(map);
            }
        }.asLiveData();
    }

    /**
     * 销毁用户账号
     *
     * @return 请求状态
     */
    public LiveData<Resource<Void>> destruct(Identity identity, String authCode) {
        return new NetworkOnlyResource<Void, Result<Void>>() {
            @Override
            protected LiveData<Result<Void>> createCall() {
                Map<String, Object> map = new HashMap<>();
                map.put("authCode", authCode);
                // createCall dereferences identity, so a null identity throws NullPointerException
                // when the call is built.
                map.put("idCard", identity.getId());
                map.put("realName", identity.getName());
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return userService.destruct(body);
            }
        }.asLiveData();
    }

    /**
     * 获取隐私条款信息
     */
    public LiveData<Resource<Privacy>> getPrivacy() {
        return new NetworkOnlyResource<Privacy, Result<Privacy>>() {
            @Override
            protected LiveData<Result<Privacy>> createCall() {
                // No parameters; the call is made directly.
                return userService.getPrivacy();
            }
        }.asLiveData();
    }

    /**
     * 更新好友验证状态
     *
     * @param status 状态
     */
    public LiveData<Resource<Void>> updateAuthStatus(String status){
        return new NetworkOnlyResource<Void, Result<Void>>() {
            @Override
            protected LiveData<Result<Void>> createCall() {
                Map<String, Object> map = new HashMap<>();
                // The status argument is sent under the addWay key.
                map.put("addWay", status);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return userService.updateAuthStatus(body);
            }
        }.asLiveData();
    }

    /**
     * 更新用户的添加方式
     */
    public LiveData<Resource<Void>> updateUserAddWay(String phoneState, String userCodeState, String groupState,
                                                     String businessCardState, String qrCodeState){
        return new NetworkOnlyResource<Void, Result<Void>>() {
            @Override
            protected LiveData<Result<Void>> createCall() {
                // Each of the five states is sent under its own key exactly as the caller passes
                // it, so every one must be supplied on each call.
                Map<String, Object> map = new HashMap<>();
                map.put("phoneState", phoneState);
                map.put("userCodeState", userCodeState);
                map.put("groupState", groupState);
                map.put("businessCardState", businessCardState);
                map.put("qrCodeState", qrCodeState);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return userService.updateUserAddWay(body);
            }
        }.asLiveData();
    }
}
