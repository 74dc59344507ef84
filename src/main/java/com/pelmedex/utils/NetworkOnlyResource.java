/*
 * Runs a single network request and exposes its outcome as LiveData of Resource, without any cache
 * read. The constructor makes sure fetchFromNetwork runs on the main thread, and the subclass
 * supplies the request through createCall. The first response is checked for a Result code, then
 * transformed and passed to saveCallResult on a worker thread before being posted as success.
 * Subclasses may override transformRequestType and saveCallResult, and observers read everything
 * through asLiveData.
 */
package com.pelmedex.utils;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.pelmedex.common.EventCode;
import com.pelmedex.common.LogTag;
import com.pelmedex.common.ThreadManager;
import com.pelmedex.model.EventCenter;
import com.pelmedex.model.Resource;
import com.pelmedex.model.Result;
import com.orhanobut.logger.Logger;

import org.greenrobot.eventbus.EventBus;

public abstract class NetworkOnlyResource<ResultType, RequestType> {

    private final MediatorLiveData<Resource<ResultType>> result = new MediatorLiveData<>();
    private final ThreadManager threadManager;


    public NetworkOnlyResource() {

        threadManager=ThreadManager.getInstance();

        // On the main thread, createCall runs inside this constructor, before any subclass field
        // initializer or constructor body. createCall must therefore not rely on subclass state
        // set there.
        if (threadManager.isInMainThread()) {
            init();
        } else {
            threadManager.runOnUIThread(this::init);
        }
    }

    private void init() {
        fetchFromNetwork();
    }

    private void fetchFromNetwork() {
        try {
            final LiveData<RequestType> apiResponse = createCall();
            result.addSource(apiResponse, response -> {
                // Detaching on the first emission means exactly one response is handled; later
                // values from the same call are ignored.
                result.removeSource(apiResponse);
                if (response != null) {
                    if (response instanceof Result) {
                        Result responseObj = (Result) response;
                        int code = responseObj.code;
                        // Code 10014 posts a TOKEN_LOST event and leaves result without a value,
                        // so observers get neither success nor error.
                        if(code == 10014){
                            EventBus.getDefault().post(new EventCenter(EventCode.TOKEN_LOST));
                            return;
                        }
                        if (code != 200) {
                            result.setValue(Resource.error(code, responseObj.getMsg()));
                            return;
                        }
                    }
                    // Transforming and saving run on a worker thread, which is why success is
                    // published with postValue rather than setValue.
                    threadManager.runOnWorkThread(() -> {
                        ResultType item = transformRequestType(response);
                        if (item == null) {
                            // If the subclass returns null, the default unwraps Result.getData. A
                            // non-Result response or null data leaves item null, and success is
                            // still posted with it.
                            item = transformDefault(response);
                        }
                        try {
                            saveCallResult(item);
                        } catch (Exception e) {
                            Logger.e(LogTag.DB, "saveCallResult failed:" + e.toString());
                        }
                        result.postValue(Resource.success(item));
                    });
                } else {
                    // A null response is reported as error code -2 with a try-again-later network
                    // message.
                    result.setValue(Resource.error(-2, "网络问题请稍后重试"));
                }
            });
        } catch (Exception e) {
            // An exception from createCall or addSource is only printed, and result is left
            // without a value.
            e.printStackTrace();
        }
    }

    @SuppressWarnings("unchecked")
    private ResultType transformDefault(@NonNull RequestType response) {
        Object data = null;
        if (response instanceof Result) {
            Result responseObj = (Result) response;
            data = responseObj.getData();
            if (data != null) {
                return (ResultType) data;
            }
        }
        return null;
    }

    protected void saveCallResult(@NonNull ResultType item) {
    }

    @Nullable
    protected ResultType transformRequestType(@NonNull RequestType item) {
        return null;
    }

    @MainThread
    protected abstract LiveData<RequestType> createCall();

    public LiveData<Resource<ResultType>> asLiveData() {
        return result;
    }
}
