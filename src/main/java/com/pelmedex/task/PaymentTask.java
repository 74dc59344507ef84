/*
 * Wraps the payment endpoints of PaymentService (pay password, bank cards, recharge, withdrawal,
 * bills and red packets) as LiveData streams of Resource values for callers to observe. Every
 * public method returns the asLiveData of an anonymous NetworkOnlyResource. That subclass's
 * createCall builds a fresh HashMap from the method's arguments and hands it to the matching
 * PaymentService method. Most methods turn the map into a JSON RequestBody through
 * RetrofitUtil.createJsonRequest. The bill listings and the red packet status, detail, statistics
 * and record queries pass the map itself, and getBankList sends nothing. The only state the
 * methods share is the PaymentService created once in the constructor, and this class keeps no
 * results of its own.
 */
package com.pelmedex.task;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.pelmedex.im.IMManager;
import com.pelmedex.model.BankCard;
import com.pelmedex.model.Bill;
import com.pelmedex.model.BindBankResult;
import com.pelmedex.model.ListLoader;
import com.pelmedex.model.RedPacketDetail;
import com.pelmedex.model.RedpacketStatistics;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Result;
import com.pelmedex.net.HttpClientManager;
import com.pelmedex.net.RetrofitUtil;
import com.pelmedex.net.service.PaymentService;
import com.pelmedex.utils.NetworkOnlyResource;

import java.util.HashMap;

import okhttp3.RequestBody;

public class PaymentTask {

    private Context context;
    private PaymentService paymentService;
    private IMManager imManager;

    public PaymentTask(Context context) {
        // Keeps the application context rather than the passed-in one, so a task built from an
        // Activity does not hold that Activity past its lifetime.
        this.context = context.getApplicationContext();
        // The service is created once per task from the client held by HttpClientManager, and
        // every createCall below goes through this one instance.
        paymentService = HttpClientManager.getInstance(context).getClient().createService(PaymentService.class);
        imManager = IMManager.getInstance();
    }

    /**
     * Sends the current and new pay password together in one JSON body under the keys payPassword
     * and newPayPassword. The call type is Result<String> while callers receive a Resource<Void>,
     * so they get no typed payload. The arguments are final because the anonymous subclass
     * captures them for use in createCall.
     */
    public LiveData<Resource<Void>> modifyPayPwd(final String payPassword,final String newPayPassword){
        return new NetworkOnlyResource<Void, Result<String>>(){
            @Override
            protected LiveData<Result<String>> createCall() {
                // A new map is built on each createCall, so repeated calls never share or
                // accumulate keys.
                HashMap<String,Object> map = new HashMap<>();
                map.put("payPassword",payPassword);
                map.put("newPayPassword",newPayPassword);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return paymentService.modifyPayPwd(body);
            }
        }.asLiveData();
    }

    /**
     * Sends only the new pay password under payPassword, with no old password alongside it.
     */
    public LiveData<Resource<Void>> saveNewPayPwd(final String payPassword){
        return new NetworkOnlyResource<Void, Result<String>>(){
            @Override
            protected LiveData<Result<String>> createCall() {
                HashMap<String,Object> map = new HashMap<>();
                map.put("payPassword",payPassword);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return paymentService.saveNewPayPwd(body);
            }
        }.asLiveData();
    }

    /**
     * Goes with sendForgetPayPwdCode: the authCode argument travels next to the new payPassword in
     * one JSON body.
     */
    public LiveData<Resource<Void>> forgetPayPwd(final String authCode,final String payPassword){
        return new NetworkOnlyResource<Void, Result<String>>(){
            @Override
            protected LiveData<Result<String>> createCall() {
                HashMap<String,Object> map = new HashMap<>();
                map.put("payPassword",payPassword);
                map.put("authCode",authCode);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return paymentService.forgetPayPwd(body);
            }
        }.asLiveData();
    }

    public LiveData<Resource<Void>> sendForgetPayPwdCode(){
        return new NetworkOnlyResource<Void, Result<String>>(){
            @Override
            protected LiveData<Result<String>> createCall() {
                // Posts an empty JSON object, so the request carries no fields of its own.
                RequestBody body = RetrofitUtil.createJsonRequest(new HashMap<>());
                return paymentService.sendForgetPayPwdCode(body);
            }
        }.asLiveData();
    }

    /**
     * Takes no arguments and builds no body; the cards come back wrapped in a ListLoader of
     * BankCard.
     */
    public LiveData<Resource<ListLoader<BankCard>>> getBankList(){
        return new NetworkOnlyResource<ListLoader<BankCard>,Result<ListLoader<BankCard>>>(){

            @Override
            protected LiveData<Result<ListLoader<BankCard>>> createCall() {
                return paymentService.getBankList();
            }
        }.asLiveData();
    }

    public LiveData<Resource<BindBankResult>> bindBankCard(final String bankCardNo,final String bankName,final String bankPhone){
        return new NetworkOnlyResource<BindBankResult,Result<BindBankResult>>(){

            @Override
            protected LiveData<Result<BindBankResult>> createCall() {
                HashMap<String,Object> map = new HashMap<>();
                // The key is spelled bankCardNO exactly, and renaming any of these map keys
                // changes what the server receives.
                map.put("bankCardNO",bankCardNo);
                map.put("bankPhone",bankPhone);
                map.put("bankName",bankName);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return paymentService.bindBankCard(body);
            }
        }.asLiveData();
    }

    /**
     * Takes merOrderId and smsCode as a separate call from bindBankCard, and unlike bindBankCard
     * it returns no typed result.
     */
    public LiveData<Resource<Void>> bindBankCardAuth(final String merOrderId,final String smsCode){
        return new NetworkOnlyResource<Void,Result<Void>>(){

            @Override
            protected LiveData<Result<Void>> createCall() {
                HashMap<String,Object> map = new HashMap<>();
                map.put("merOrderId",merOrderId);
                map.put("smsCode",smsCode);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return paymentService.bindBankCardAuth(body);
            }
        }.asLiveData();
    }

    /**
     * Sends cardId as the only field of the JSON body.
     */
    public LiveData<Resource<Void>> unbindBankCard(final String cardId){
        return new NetworkOnlyResource<Void,Result<Void>>(){

            @Override
            protected LiveData<Result<Void>> createCall() {
                HashMap<String,Object> map = new HashMap<>();
                map.put("cardId",cardId);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return paymentService.unbindBankCard(body);
            }
        }.asLiveData();
    }

    /**
     * All five values, money and packetAmount included, go into the body as strings exactly as
     * given; nothing here checks or converts the amounts.
     */
    public LiveData<Resource<Void>> groupRedPacket(final String money,final String payPassword, final String groupId, final String packetAmount, final String remark){
        return new NetworkOnlyResource<Void, Result<String>>(){

            @Override
            protected LiveData<Result<String>> createCall() {
                HashMap<String,Object> map = new HashMap<>();
                map.put("money",money);
                map.put("payPassword",payPassword);
                map.put("groupId",groupId);
                map.put("packetAmount",packetAmount);
                map.put("remark",remark);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return paymentService.groupRedPacket(body);
            }
        }.asLiveData();
    }

    /**
     * The userId argument goes out under the key toUserId. payType is passed through from the
     * caller here, whereas recharge fixes its own payType.
     */
    public LiveData<Resource<Void>> privateRedPacket(final String money,final String payPassword, final String userId, final String payType, final String remark){
        return new NetworkOnlyResource<Void, Result<String>>(){

            @Override
            protected LiveData<Result<String>> createCall() {
                HashMap<String,Object> map = new HashMap<>();
                map.put("money",money);
                map.put("payPassword",payPassword);
                map.put("toUserId",userId);
                map.put("payType",payType);
                map.put("remark",remark);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return paymentService.privateRedPacket(body);
            }
        }.asLiveData();
    }

    /**
     * pageNum and pageSize arrive as strings, and the map itself goes to the service rather than a
     * JSON body. billWithdraw below follows the same shape for withdrawals.
     */
    public LiveData<Resource<ListLoader<Bill>>> billRecharge(final String pageNum,final String pageSize){
        return new NetworkOnlyResource<ListLoader<Bill>,Result<ListLoader<Bill>>>(){

            @Override
            protected LiveData<Result<ListLoader<Bill>>> createCall() {
                HashMap<String,Object> map = new HashMap<>();
                map.put("pageNum",pageNum);
                map.put("pageSize",pageSize);
                return paymentService.billRecharge(map);
            }
        }.asLiveData();
    }

    public LiveData<Resource<ListLoader<Bill>>> billWithdraw(final String pageNum,final String pageSize){
        return new NetworkOnlyResource<ListLoader<Bill>,Result<ListLoader<Bill>>>(){

            @Override
            protected LiveData<Result<ListLoader<Bill>>> createCall() {
                HashMap<String,Object> map = new HashMap<>();
                map.put("pageNum",pageNum);
                map.put("pageSize",pageSize);
                return paymentService.billWithdraw(map);
            }
        }.asLiveData();
    }

    /**
     * payType is fixed here at the Integer 1, while the other three fields are caller strings. The
     * call returns a Resource<String>, the same type rechargeAuth returns.
     */
    public LiveData<Resource<String>> recharge(final String rechargeMoney,final String cardId,final String payPassword){
        return new NetworkOnlyResource<String,Result<String>>(){

            @Override
            protected LiveData<Result<String>> createCall() {
                HashMap<String,Object> map = new HashMap<>();
                map.put("rechargeMoney",rechargeMoney);
                map.put("cardId",cardId);
                map.put("payType",1);
                map.put("payPassword",payPassword);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return paymentService.recharge(body);
            }
        }.asLiveData();
    }

    /**
     * 充值短信认证
     * @param ncountOrderId 充值用的订单id
     */
    public LiveData<Resource<String>> rechargeAuth(final String smsCode,final String ncountOrderId){
        return new NetworkOnlyResource<String,Result<String>>(){

            @Override
            protected LiveData<Result<String>> createCall() {
                HashMap<String,Object> map = new HashMap<>();
                map.put("smsCode",smsCode);
                // ncountOrderId is sent under that exact key next to the smsCode in one JSON body.
                map.put("ncountOrderId",ncountOrderId);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return paymentService.rechargeAuth(body);
            }
        }.asLiveData();
    }

    /**
     * Same shape as recharge without payType: amount, card and pay password in one JSON body,
     * returned as a Resource<String>.
     */
    public LiveData<Resource<String>> withdraw(final String withdrawMoney, final String cardId, final String payPassword){
        return new NetworkOnlyResource<String,Result<String>>(){

            @Override
            protected LiveData<Result<String>> createCall() {
                HashMap<String,Object> map = new HashMap<>();
                map.put("withdrawMoney",withdrawMoney);
                map.put("cardId",cardId);
                map.put("payPassword",payPassword);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return paymentService.withdraw(body);
            }
        }.asLiveData();
    }

    /**
     * 检查红包状态
     */
    public LiveData<Resource<Integer>> redPacketStatus(final String redPacketId){
        return new NetworkOnlyResource<Integer,Result<Integer>>(){

            @Override
            protected LiveData<Result<Integer>> createCall() {
                HashMap<String,Object> map = new HashMap<>();
                map.put("redPacketId",redPacketId);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                // The map, not a JSON body, is what reaches the service, matching the other
                // query-style methods such as getRedPacket.
                return paymentService.redPacketStatus(map);
            }
        }.asLiveData();
    }

    /**
     * 抢红包
     */
    public LiveData<Resource<Void>> robRedPacket(final String redPacketId){
        // Sends redPacketId in a JSON body, while redPacketStatus and getRedPacket pass the same
        // key in a plain map; callers get a Resource<Void> with no typed payload.
        return new NetworkOnlyResource<Void,Result<Void>>(){

            @Override
            protected LiveData<Result<Void>> createCall() {
                HashMap<String,Object> map = new HashMap<>();
                map.put("redPacketId",redPacketId);
                RequestBody body = RetrofitUtil.createJsonRequest(map);
                return paymentService.robRedPacket(body);
            }
        }.asLiveData();
    }

    /**
     * 获取红包的具体信息
     */
    public LiveData<Resource<RedPacketDetail>> getRedPacket(final String redPacketId){
        return new NetworkOnlyResource<RedPacketDetail,Result<RedPacketDetail>>(){

            @Override
            protected LiveData<Result<RedPacketDetail>> createCall() {
                HashMap<String,Object> map = new HashMap<>();
                map.put("redPacketId",redPacketId);
                // Passes the map directly, so redPacketId is the only entry the service receives.
                return paymentService.getRedPacket(map);
            }
        }.asLiveData();
    }

    /**
     * 统计我的红包
     */
    public LiveData<Resource<RedpacketStatistics>> totalRedPacket(final String type){
        // The type string is passed through unchecked as the single map entry, and the result is
        // parsed as RedpacketStatistics.
        return new NetworkOnlyResource<RedpacketStatistics,Result<RedpacketStatistics>>(){

            @Override
            protected LiveData<Result<RedpacketStatistics>> createCall() {
                HashMap<String,Object> map = new HashMap<>();
                map.put("type",type);
                return paymentService.totalRedPacket(map);
            }
        }.asLiveData();
    }

    /**
     * 查询我的红包记录，每页20条
     */
    public LiveData<Resource<RedpacketStatistics>> redPacketRecord(final String type, final int pageNum){
        // pageSize is fixed at 20, so callers only step pageNum. Both travel as Integer values in
        // the map, unlike the string paging of billRecharge. For pageNum 2 the map holds type,
        // pageNum 2 and pageSize 20. The result type is RedpacketStatistics, the same type
        // totalRedPacket returns.
        return new NetworkOnlyResource<RedpacketStatistics,Result<RedpacketStatistics>>(){

            @Override
            protected LiveData<Result<RedpacketStatistics>> createCall() {
                HashMap<String,Object> map = new HashMap<>();
                map.put("type",type);
                map.put("pageNum",pageNum);
                map.put("pageSize",20);
                return paymentService.redPacketRecord(map);
            }
        }.asLiveData();
    }

}
