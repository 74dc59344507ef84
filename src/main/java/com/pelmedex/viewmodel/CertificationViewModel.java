/*
 * Submits a real-name certification, a name and a number, through UserTask. The outcome is exposed
 * as certificationResult for the screen to observe.
 */
package com.pelmedex.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import com.pelmedex.model.Resource;
import com.pelmedex.task.UserTask;
import com.pelmedex.utils.SingleSourceLiveData;

public class CertificationViewModel extends AndroidViewModel {

    UserTask userTask;

    private SingleSourceLiveData<Resource<Void>> certificationResult = new SingleSourceLiveData<>();

    public CertificationViewModel(@NonNull Application application) {
        super(application);
        userTask = new UserTask(application);
    }

    public SingleSourceLiveData<Resource<Void>> getCertificationResult() {
        return certificationResult;
    }

    public void certification(String name, String number) {
        // Arguments go straight through in the same order, name then number. There is no checking
        // here for empty or malformed input.
        certificationResult.setSource(userTask.certification(name, number));
    }
}
