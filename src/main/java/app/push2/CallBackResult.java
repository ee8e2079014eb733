/*
 * Message model extending BaseMode, with public fields for a response code, command, content,
 * mini-program package and app package; it reports a fixed type value and prints its fields in
 * toString.
 */
package app.push2;

import com.heytap.msp.push.mode.BaseMode;

public final class CallBackResult extends BaseMode {

    /**
     * 响应码
     */
    public int responseCode;
    /**
     * 命令类型
     */
    public int command;

    public String content;
    /**
     * 小程序包名
     */
    public String miniProgramPkg;

    public String appPackage;

    @Override
    public int getType() {
        return 4105;
    }

    @Override
    public String toString() {
        // Register id and SDK version always print as null because literal nulls are concatenated
        // in their place.
        return "CallBackResult{" +
                ", mRegisterID='" + null + '\'' +
                ", mSdkVersion='" + null + '\'' +
                ", mCommand=" + command + '\'' +
                ", mContent='" + content + '\'' +
                ", mAppPackage=" + appPackage + '\'' +
                ", mResponseCode=" + responseCode +
                ", miniProgramPkg=" + miniProgramPkg +
                '}';
    }
}
