// Stand-in for the AV SDK's context: carries what its engine keeps (log path, last enter-server result, auth/buss types, extra data).
package com.tencent.av.sdk;

public class AVContext {
    public final String logPath;
    public final int lastEnterServerErrorCode;
    public final String lastEnterServerRetMessage;
    public int authType;
    public int bussType;
    public byte[] extraData;

    public AVContext(String logPath, int lastEnterServerErrorCode, String lastEnterServerRetMessage) {
        this.logPath = logPath;
        this.lastEnterServerErrorCode = lastEnterServerErrorCode;
        this.lastEnterServerRetMessage = lastEnterServerRetMessage;
    }
}
