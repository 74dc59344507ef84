/*
 * Wraps a result with a status, an optional payload, an optional message and an error code. The
 * static factories pick the status: success carries data, loading may carry data, and error
 * carries a code and message but no data.
 */
package com.pelmedex.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Resource<T> {

    @NonNull
    public final Status status;
    /**
     * Only the error constructor sets code; success and loading leave it at 0. Unlike the other
     * fields, code is not final.
     */
    public int code;
    @Nullable
    public final T data;
    @Nullable
    public final String message;

    public Resource(@NonNull final Status status, final int code, @Nullable String message) {
        this.status = status;
        this.code = code;
        this.message = message;
        this.data = null;
    }

    public Resource(@NonNull final Status status, @Nullable T data,
                    @Nullable String message) {
        this.status = status;
        this.data = data;
        this.message = message;
    }

    public static <T> Resource<T> success(@NonNull T data) {
        return new Resource<>(Status.SUCCESS, data, null);
    }

    public static <T> Resource<T> error(final int code, @Nullable final String msg) {
        return new Resource<>(Status.ERROR, code, msg);
    }

    public static <T> Resource<T> loading(@Nullable T data) {
        return new Resource<>(Status.LOADING, data, null);
    }

    /**
     * Compares status, message and data but not code, so two errors with the same message and
     * different codes are equal. hashCode also leaves code out, which keeps the two methods
     * consistent.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Resource<?> resource = (Resource<?>) o;
        if (status != resource.status) return false;
        if (message != null ? !message.equals(resource.message) : resource.message != null)
            return false;
        return data != null ? data.equals(resource.data) : resource.data == null;
    }

    @Override
    public int hashCode() {
        int result = status.hashCode();
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (data != null ? data.hashCode() : 0);
        return result;
    }

    /**
     * code does not appear in this text.
     */
    @Override
    public String toString() {
        return "Resource{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }
}
