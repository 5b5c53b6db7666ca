/*
 * Immutable outcome value that can only be made through the four factories, so data is set only by
 * success and an error only by error.
 */
package com.caltelin.driverapp.common.models;

/** The outcome of a load of the older screens: loading, done with its data, or failed. */
public class Result<T> {

    public enum Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    private final Status status;
    private final T data;
    private final Throwable error;

    private Result(Status status, T data, Throwable error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    public static <T> Result<T> success(T data) {
        return new Result<>(Status.SUCCESS, data, null);
    }

    public static <T> Result<T> success() {
        return new Result<>(Status.SUCCESS, null, null);
    }

    public static <T> Result<T> error(Throwable error) {
        return new Result<>(Status.ERROR, null, error);
    }

    public static <T> Result<T> loading() {
        return new Result<>(Status.LOADING, null, null);
    }

    public Status getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    /** Done, and not answered with false. */
    public boolean isSuccess() {
        // A success holding Boolean.FALSE counts as failed: success(false) gives false, while
        // success() with no data and success("x") both give true.
        return status == Status.SUCCESS && !Boolean.FALSE.equals(data);
    }

    public String getErrorMessage() {
        // Null for loading, for success, or for an error whose throwable has no message.
        return error == null ? null : error.getMessage();
    }
}
