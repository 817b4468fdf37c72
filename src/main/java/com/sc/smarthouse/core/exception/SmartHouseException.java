package com.sc.smarthouse.core.exception;

/**
 * A failure with a code: Code.ERROR_NET for a failed request, otherwise the web API's Code.
 */
public class SmartHouseException extends Exception {
    private final int code;

    public SmartHouseException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
