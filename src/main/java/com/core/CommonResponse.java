package com.core;

/**
 * A server request's outcome and the data it brought.
 */
public class CommonResponse {
    private final boolean success;
    private final Object data;

    public CommonResponse(boolean success, Object data) {
        this.success = success;
        this.data = data;
    }

    public boolean isSuccess() {
        return success;
    }

    public Object getData() {
        return data;
    }
}
