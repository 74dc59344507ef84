/*
 * Mirrors values from one swappable LiveData source. It subscribes to the source only while this
 * LiveData has active observers, so the forever-observer is removed when nobody is watching.
 */
package com.pelmedex.utils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

public class SingleSourceLiveData<T> extends MutableLiveData<T> {

    private LiveData<T> lastSource;
    private T lastData;
    private final Observer<T> observer = new Observer<T>() {
        @Override
        public void onChanged(T t) {
            // Nulls are never forwarded and a repeat of the same reference is skipped, but a null
            // resets lastData. So a sequence of A, A, null, A forwards A twice.
            if (t == null || t != lastData) {
                lastData = t;
                if (t != null) {
                    setValue(t);
                }
            }
        }
    };

    public void setSource(LiveData<T> source) {
        if (lastSource == source) {
            return;
        }
        if (lastSource != null) {
            lastSource.removeObserver(observer);
        }

        lastSource = source;
        // When this LiveData is inactive, onActive attaches the new source later. When it is
        // already active, the source is attached now and, per LiveData, delivers its current value
        // at once.
        if (hasActiveObservers()) {
            lastSource.observeForever(observer);
        }
    }

    @Override
    protected void onActive() {
        super.onActive();
        if (lastSource != null)
            lastSource.observeForever(observer);
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if (lastSource != null)
            lastSource.removeObserver(observer);
    }


}
