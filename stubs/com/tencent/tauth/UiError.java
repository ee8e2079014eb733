/* Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect, not served by any package registry): only the members the app calls. QQ sign-in and share are servers that cannot be had here. */
package com.tencent.tauth;

public class UiError {
    public int errorCode;
    public String errorMessage;
    public String errorDetail;

    public UiError(int errorCode, String errorMessage, String errorDetail) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
        this.errorDetail = errorDetail;
    }
}
