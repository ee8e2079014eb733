/* Stand-in for the OPPO/HeyTap push SDK (com.heytap.msp, not served by any package registry): only the members the app calls. Push is a server that cannot be had here, so nothing is registered and no callback is made. */
package com.heytap.msp.push.mode;

public abstract class BaseMode {
    public abstract int getType();
}
