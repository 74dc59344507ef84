package com.pelmedex.utils;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

/**
 * Like SingleSourceLiveData, but each new non-null source value is passed through the mapper
 * (exactly once) and the mapped value is emitted.
 */
public class SingleSourceMapLiveData<S, R> extends MediatorLiveData<R> {

    private final SingleSourceLiveData<S> source = new SingleSourceLiveData<>();

    public SingleSourceMapLiveData(Function<S, R> mapper) {
        addSource(source, s -> setValue(mapper.apply(s)));
    }

    public void setSource(LiveData<S> source) {
        this.source.setSource(source);
    }
}
