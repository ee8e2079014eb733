/*
 * Builds one shared config at class load, holding a lock, a storage context and a private
 * SharedPreferences file named shared_msg_sdk. If no application context is available at that
 * moment, context and prefs stay unset for the life of the class.
 */
package app.util2;

import android.content.Context;

import java.lang.reflect.Method;

import app.codec.PrimitiveSet;

import app.context.ContextHolder;

public abstract class SharedPrefsConfig {
  public static final PrimitiveSet config;

  static {
    final PrimitiveSet prefsConfig = new PrimitiveSet(20, false);
    prefsConfig.lock = new Object();
    final Context appContext = ContextHolder.holder.context;
    if (appContext != null) {
      String cryptoType = null;
      try {
        final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
        final Method method = systemProperties.getMethod("get", String.class);
        // Reads the system property through reflection; any failure leaves cryptoType null, which
        // selects the normal application context.
        cryptoType = (String) method.invoke(null, "ro.crypto.type");
      } catch (Exception ignored) {
      }

      // 文件级加密的设备使用设备加密存储
      prefsConfig.context = "file".equals(cryptoType) ?
          appContext.createDeviceProtectedStorageContext() :
          appContext.getApplicationContext();
    }

    final Context context = (Context) prefsConfig.context;
    if (context != null) {
      prefsConfig.prefs = context.getSharedPreferences("shared_msg_sdk", Context.MODE_PRIVATE);
    }

    config = prefsConfig;
  }
}
