/*
 * Sends a report about a target through UserTask and exposes the outcome as a Resource in
 * reportResult.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.Resource;
import com.pelmedex.task.UserTask;
import com.pelmedex.utils.SingleSourceLiveData;

public class ReportViewModel extends AndroidViewModel {

    UserTask userTask;
    private SingleSourceLiveData<Resource<Void>> reportResult = new SingleSourceLiveData<>();


    public ReportViewModel(@NonNull Application application) {
        super(application);
        userTask = new UserTask(application);
    }

    public SingleSourceLiveData<Resource<Void>> getReportResult() {
        return reportResult;
    }

    public void report(String targetId, String type) {
        // targetId and type are passed unchanged, and the result carries no payload, only its
        // status.
        reportResult.setSource(userTask.report(targetId,type));
    }


}
