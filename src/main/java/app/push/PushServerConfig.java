/*
 * Holds a push server's host, port, region and enabled flag, and picks a default host name.
 */
package app.push;

import app.codec.SystemUtils;

public final class PushServerConfig implements Cloneable {
   public static String overrideHost = null;
   public String hostName;
   public int portNumber;
   public String region;
   public boolean enabled;

   public static final String getDefaultHost() {
      String host = overrideHost;
      // A non-null overrideHost always wins; otherwise SystemUtils.logLevel chooses, with 2 and 3
      // each mapping to their own host and any other value, such as 0, falling through to the last
      // one.
      if (host == null) {
         int environment = SystemUtils.logLevel;
         if (environment == 2) {
            host = "sandbox.xmpush.xiaomi.com";
         } else if (environment == 3) {
            host = "10.237.14.141";
         } else {
            host = "app.chat.xiaomi.net";
         }
      }

      return host;
   }
}
