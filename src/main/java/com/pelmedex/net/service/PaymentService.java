/*
 * Declares the Retrofit calls for the wallet: payment-password change and reset, bank card binding
 * and unbinding, withdrawal, recharge, bill lists and red packets. Every method returns LiveData
 * of Result. Queries use GET with a query map, and changes use POST with a RequestBody.
 * redPacketRecord and totalRedPacket are both bound to the totalRedPacket path and read the same
 * RedpacketStatistics type.
 */
package com.pelmedex.net.service;

import androidx.lifecycle.LiveData;

import com.pelmedex.model.BankCard;
import com.pelmedex.model.Bill;
import com.pelmedex.model.BindBankResult;
import com.pelmedex.model.ListLoader;
import com.pelmedex.model.RedPacketDetail;
import com.pelmedex.model.RedpacketStatistics;
import com.pelmedex.model.Result;
import com.pelmedex.net.AppUrl;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public interface PaymentService {


    /**
     * Sends no query parameters at all, unlike the other list calls here.
     */
    @GET(AppUrl.getBankList)
    LiveData<Result<ListLoader<BankCard>>> getBankList();
    /**
     * 修改支付密码
     */

    @POST(AppUrl.modifyPayPwd)
    LiveData<Result<String>> modifyPayPwd(@Body RequestBody body);
    @POST(AppUrl.forgetPayPwd)
    LiveData<Result<String>> forgetPayPwd(@Body RequestBody body);
    @POST(AppUrl.sendForgetPayPwdCode)
    LiveData<Result<String>> sendForgetPayPwdCode(@Body RequestBody body);
    @POST(AppUrl.saveNewPayPassword)
    LiveData<Result<String>> saveNewPayPwd(@Body RequestBody body);

    //绑定
    @POST(AppUrl.bindBankCard)
    LiveData<Result<BindBankResult>> bindBankCard(@Body RequestBody body);
    @POST(AppUrl.bindBankCardAuth)
    LiveData<Result<Void>> bindBankCardAuth(@Body RequestBody body);
    //解绑
    @POST(AppUrl.unbindBankCard)
    LiveData<Result<Void>> unbindBankCard(@Body RequestBody body);
    @POST(AppUrl.withdraw)
    LiveData<Result<String>> withdraw(@Body RequestBody body);

    /**
     * Reads one packet's RedPacketDetail by GET, while robRedPacket below posts the grab itself
     * and reads nothing back.
     */
    @GET(AppUrl.getRedPacket)
    LiveData<Result<RedPacketDetail>> getRedPacket(@QueryMap Map<String,Object> map);

    @POST(AppUrl.groupRedPacket)
    LiveData<Result<String>> groupRedPacket(@Body RequestBody body);


    @GET(AppUrl.totalRedPacket)
    LiveData<Result<RedpacketStatistics>> redPacketRecord(@QueryMap Map<String,Object> map);
    /**
     * Answers with a bare Integer rather than a model object.
     */
    @GET(AppUrl.redPacketStatus)
    LiveData<Result<Integer>> redPacketStatus(@QueryMap Map<String,Object> map);
    @GET(AppUrl.totalRedPacket)
    LiveData<Result<RedpacketStatistics>> totalRedPacket(@QueryMap Map<String,Object> map);

    /**
     * Withdrawal and recharge bills share the ListLoader of Bill shape, each fetched from its own
     * path.
     */
    @GET(AppUrl.billWithdraw)
    LiveData<Result<ListLoader<Bill>>> billWithdraw(@QueryMap Map<String,Object> map);
    @GET(AppUrl.billRecharge)
    LiveData<Result<ListLoader<Bill>>> billRecharge(@QueryMap Map<String,Object> map);
    /**
     * Recharge and its confirmation go to two separate paths, and each returns only a String.
     */
    @POST(AppUrl.recharge)
    LiveData<Result<String>> recharge(@Body RequestBody body);
    @POST(AppUrl.rechargeAuth)
    LiveData<Result<String>> rechargeAuth(@Body RequestBody body);
    @POST(AppUrl.privateRedPacket)
    LiveData<Result<String>> privateRedPacket(@Body RequestBody body);

    @POST(AppUrl.robRedPacket)
    LiveData<Result<Void>> robRedPacket(@Body RequestBody body);


}
