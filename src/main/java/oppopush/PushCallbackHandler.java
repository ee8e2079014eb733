package oppopush;

import android.content.Context;
import android.util.Log;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

/**
 * Answers a push SDK's callback interface through a proxy. mode 0 serves OPPO's
 * register(Context, appKey, appSecret, callback) of current SDKs, mode 1 the older
 * register(Context, callback); both report onRegister(responseCode, registerID, ...), and a
 * successful registration keeps the id where CommonUtils.getOppoRegisterId reads it and registers it
 * with the backend. mode 2 is
 * vivo's IPushActionListener for turnOnPush: onStateChanged(state), 0 meaning success.
 */
public final class PushCallbackHandler implements InvocationHandler {
    private final Context context;
    private final int mode;

    public PushCallbackHandler(Context context, int mode) {
        this.context = context;
        this.mode = mode;
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        String name = method.getName();
        switch (name) {
            case "equals":
                return proxy == args[0];
            case "hashCode":
                return System.identityHashCode(proxy);
            case "toString":
                return "PushCallbackHandler(" + mode + ")";
            case "onRegister":
                int responseCode = (Integer) args[0];
                String registerId = args.length > 1 ? (String) args[1] : null;
                if (responseCode == 0 && registerId != null && !registerId.trim().isEmpty()) {
                    context.getSharedPreferences("OppoPushPrefs", Context.MODE_PRIVATE)
                            .edit().putString("oppo_push_regid", registerId).apply();
                    // registered on arrival, as every other vendor's handler does
                    app.data.AppUtils2.registerOppoDevice(context, registerId);
                } else {
                    Log.w("OppoPushHelper", "OPPO register failed: code=" + responseCode);
                }
                return null;
            case "onStateChanged":
                int state = (Integer) args[0];
                if (state != 0) {
                    Log.w("VivoPushHelper", "vivo turnOnPush failed: state=" + state);
                }
                return null;
            case "onError":
                Log.w("OppoPushHelper", "OPPO push error: " + (args != null && args.length > 1 ? args[0] + " " + args[1] : ""));
                return null;
            default:
                return null;
        }
    }
}
