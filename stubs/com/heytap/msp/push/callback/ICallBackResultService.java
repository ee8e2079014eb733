/* Stand-in for the OPPO/HeyTap push SDK (com.heytap.msp, not served by any package registry): only the members the app calls. Push is a server that cannot be had here, so nothing is registered and no callback is made. */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int responseCode, String registerID, String packageName, String miniPackageName);

    void onUnRegister(int responseCode, String packageName, String miniPackageName);

    void onSetPushTime(int responseCode, String pushTime);

    void onGetPushStatus(int responseCode, int status);

    void onGetNotificationStatus(int responseCode, int status);

    void onError(int errorCode, String message, String packageName, String miniPackageName);
}
