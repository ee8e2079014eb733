/* Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect, not served by any package registry): only the members the app calls. QQ sign-in and share are servers that cannot be had here. */
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
