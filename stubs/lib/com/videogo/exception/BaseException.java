/*
 * Stand-in for the camera SDK's com.videogo.exception.BaseException: a checked exception whose
 * getObject() is the ErrorInfo with the error code.
 */
package com.videogo.exception;

import com.videogo.errorlayer.ErrorInfo;

public class BaseException extends Exception {
    private final ErrorInfo errorInfo;

    public BaseException(String description, int errorCode) {
        super(description + " (" + errorCode + ")");
        errorInfo = new ErrorInfo(errorCode, description);
    }

    public Object getObject() {
        return errorInfo;
    }
}
