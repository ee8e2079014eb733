/* Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect, not served by any package registry): only the members the app calls. QQ sign-in and share are servers that cannot be had here. */
package com.tencent.tauth;

public class DefaultUiListener implements IUiListener {
    @Override
    public void onComplete(Object response) {
    }

    @Override
    public void onError(UiError error) {
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWarning(int code) {
    }
}
