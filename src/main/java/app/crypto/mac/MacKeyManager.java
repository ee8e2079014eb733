/*
 * Creates Mac primitives by wrapping a whole primitive set in PrefixedMacWrapper, which adds and
 * checks key prefixes. Its shared logger records verification failures for keys whose prefix
 * matched.
 */
package app.crypto.mac;

import app.codec.PrimitiveSet;
import app.crypto.api.KeyManager;
import app.crypto.api.Mac;

import java.util.logging.Logger;

/**
 * Produces {@code Mac} wrappers over a primitive set.
 */
public final class MacKeyManager implements KeyManager<Mac> {
  public static final Logger logger = Logger.getLogger(MacKeyManager.class.getName());

  @Override
  public Class<Mac> getPrimitiveClass() {
    return Mac.class;
  }

  @Override
  public Class<Mac> getKeyClass() {
    return Mac.class;
  }

  @Override
  public Mac createPrimitive(PrimitiveSet primitives) {
    return new PrefixedMacWrapper(primitives);
  }
}
