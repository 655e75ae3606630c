package com.britenix.android.net;

/**
 * Outcome of a request: errorCode 0 means success, anything else is one of the failure codes
 * below, with a readable errorMsg.
 */
public class ErrorInfo {
    public static final int SUCCESS = 0;
    /** No connection, timeout or other I/O failure. */
    public static final int NET_ERROR = 1;
    /** The server answered with a status other than 200. */
    public static final int HTTP_ERROR = 2;
    /** The reply could not be parsed into the model. */
    public static final int PARSE_ERROR = 3;

    public int errorCode;
    public String errorMsg;

    public ErrorInfo(int errorCode) {
        this(errorCode, null);
    }

    public ErrorInfo(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    @Override
    public String toString() {
        return "ErrorInfo[" + errorCode + ", " + errorMsg + "]";
    }
}
