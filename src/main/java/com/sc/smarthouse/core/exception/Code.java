/*
 * Integer result codes: ERROR_NET is attached by HttpHelper to wrapped network failures, followed
 * by web API and UDP status families. WEBAPI_SUCCESS and UDP_OK are both 0, so a bare value needs
 * its family known.
 */
package com.sc.smarthouse.core.exception;

public class Code {
    public static final int ERROR_NET = -1;

    /**
     * WebApi相关基础错误码
     */
    public static final int WEBAPI_SUCCESS = 0;
    public static final int WEBAPI_USER_INVALID = 100;
    public static final int WEBAPI_PASSWORD_INVALID = 101;

    public static final int WEBAPI_SERVER_ERROR = 1001;

    /**
     * UDP连接相关错误码
     */
    public static final int UDP_OK = 0;
    public static final int UDP_SUCCESS = 1;
    public static final int UDP_BUSY = 2;
    public static final int UDP_RECEIVED = 16;
    public static final int UDP_FAILURE = 254;
    public static final int UDP_ERROR = 255;
}
