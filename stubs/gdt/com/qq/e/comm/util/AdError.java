// Stand-in for AdError of the Tencent GDT ad service (com.qq.e), not rebuilt here: why no ad came.
package com.qq.e.comm.util;

public class AdError {

    private int errorCode;
    private String errorMsg;

    public AdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }
}
