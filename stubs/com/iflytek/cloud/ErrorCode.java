// Stand-in for iFlytek MSC's ErrorCode: the codes the speech stand-ins return or report.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** The session ended with nothing spoken (see Microphone). */
    public static final int ERROR_NO_SPEECH = 1;
    /** startListening/startEvaluating without a listener. */
    public static final int ERROR_INVALID_PARAM = 2;
}
