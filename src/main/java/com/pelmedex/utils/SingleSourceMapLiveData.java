package com.pelmedex.utils;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

/**
 * Like SingleSourceLiveData, but each new non-null source value is passed through the mapper
 * (exactly once) and the mapped value is emitted.
 */
public class SingleSourceMapLiveData<S, R> extends LiveData<R> {

    private final Function<S, R> mapper;
    private LiveData<S> lastSource;
    private S lastData;
    private final Observer<S> observer = new Observer<S>() {
        @Override
        public void onChanged(S s) {
            if (s == null || s != lastData) {
                lastData = s;
                if (s != null) {
                    setValue(mapper.apply(s));
                }
            }
        }
    };

    public SingleSourceMapLiveData(Function<S, R> mapper) {
        this.mapper = mapper;
    }

    public void setSource(LiveData<S> source) {
        if (lastSource == source) {
            return;
        }
        if (lastSource != null) {
            lastSource.removeObserver(observer);
        }

        lastSource = source;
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
