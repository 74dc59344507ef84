/*
 * Declares one Retrofit multipart upload: the caller builds a MultipartBody.Part for the image and
 * gets LiveData of a Result holding a String.
 */
package com.pelmedex.net.service;

import androidx.lifecycle.LiveData;

import com.pelmedex.model.Result;
import com.pelmedex.net.AppUrl;

import okhttp3.MultipartBody;

import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface AppService {


    /**
     * 上传文件接口
     * <p>
     *
     * @param requestBody 上传文件请求体
     * @return 返回LiveData
     */
    @Multipart
    @POST(AppUrl.uploadImage)
    LiveData<Result<String>> uploadFile(@Part MultipartBody.Part requestBody);


}
