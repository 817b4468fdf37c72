/*
 * Stand-in for the camera SDK's com.videogo.errorlayer.ErrorInfo: the error code and description
 * carried by a BaseException.
 */
package com.videogo.errorlayer;

public class ErrorInfo {
    public int errorCode;
    public String description;

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    @Override
    public String toString() {
        return "ErrorInfo{errorCode=" + errorCode + ", description=" + description + "}";
    }
}
