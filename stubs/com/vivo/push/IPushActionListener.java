/* Stand-in for the vivo Push SDK (not served by any package registry): only the members the app calls. Push is a server that cannot be had here, so push is never turned on and no id arrives. */
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
