/*
 * Copies the code and description out of an AnyThink AdError when it is built, so the wrapper
 * keeps only two strings, and toString prints both.
 */
package com.evlavio.main.tn;

import com.anythink.core.api.AdError;

public class MKError {
    private final String errorCode;
    private final String message;

    public MKError(AdError error) {
        errorCode = error.getCode();
        message = error.getDesc();
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MKError{code=" + errorCode + ", message=" + message + "}";
    }
}
