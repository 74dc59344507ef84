/*
 * Wraps the app service for general requests. Each method returns a NetworkOnlyResource whose
 * createCall issues the request, and asLiveData exposes the result.
 */
package com.pelmedex.task;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.pelmedex.model.Resource;
import com.pelmedex.model.Result;
import com.pelmedex.net.HttpClientManager;
import com.pelmedex.net.service.AppService;
import com.pelmedex.utils.NetworkOnlyResource;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Common requests: image upload. The Resource data is the URL of the stored image.
 */
public class AppTask {

    private AppService appService;

    public AppTask(Context context) {
        // The service is bound once, to the client current when the task is built.
        appService = HttpClientManager.getInstance(context).getClient().createService(AppService.class);
    }

    public LiveData<Resource<String>> uploadImg(final String filePath) {
        return new NetworkOnlyResource<String, Result<String>>() {
            @Override
            protected LiveData<Result<String>> createCall() {
                // The file is not checked here; it is read when the request body is written.
                File file = new File(filePath);
                RequestBody body = RequestBody.create(MediaType.parse("image/*"), file);
                // Sent as a multipart part named "file" that carries the file's own name.
                return appService.uploadFile(MultipartBody.Part.createFormData("file", file.getName(), body));
            }
        }.asLiveData();
    }
}
