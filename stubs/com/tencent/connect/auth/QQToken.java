/* Stand-in for the QQ open SDK (com.tencent.tauth / com.tencent.connect, not served by any package registry): only the members the app calls. QQ sign-in and share are servers that cannot be had here. */
package com.tencent.connect.auth;

public class QQToken {
    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }

    public String getAppId() {
        return appId;
    }
}
