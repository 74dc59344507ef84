/*
 * Receives either a typed result on success or an int error code.
 */
package com.pelmedex.common;

public interface ResultCallback<Result> {

    void onSuccess(Result result);

    void onFail(int errorCode);

}
