/* Stand-in for the Hyphenate IM SDK: error codes. */
package com.hyphenate;

/**
 * Far fewer codes than the SDK's EMError.
 */
public class EMError {
    public static final int EM_NO_ERROR = 0;
    public static final int GENERAL_ERROR = 1;
    public static final int SERVER_NOT_REACHABLE = 300;
    public static final int USER_AUTHENTICATION_FAILED = 202;
    public static final int USER_LOGIN_ANOTHER_DEVICE = 206;
    public static final int USER_REMOVED = 207;
    public static final int SERVER_SERVICE_RESTRICTED = 305;
}
