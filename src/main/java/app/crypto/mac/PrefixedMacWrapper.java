package app.crypto.mac;

import app.codec.PrimitiveSet;
import app.crypto.api.KeyPrefixes;
import app.crypto.api.Mac;
import app.crypto.api.PrimitiveEntry;
import app.crypto.proto.OutputPrefixType;
import app.data.AppUtils;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.List;

/**
 * Wrapper class for keyset handlers of mac primitives.
 */
public final class PrefixedMacWrapper implements Mac {
  public final PrimitiveSet primitiveSet;
  /**
   * Appended to messages only for LEGACY keys, in both computeMac and verify.
   */
  public final byte[] nullByte = {(byte) 0};

  public PrefixedMacWrapper(PrimitiveSet primitiveSet) {
    this.primitiveSet = primitiveSet;
  }

  @Override
  public void verify(final byte[] tag, final byte[] message) throws GeneralSecurityException {
    // Tags of 5 bytes or fewer are rejected before any key is tried. The first 5 bytes are used as
    // the key prefix and the rest as the MAC.
    if (tag.length <= 5) {
      throw new GeneralSecurityException("tag too short");
    }
    final byte[] prefix = java.util.Arrays.copyOf(tag, 5);
    final byte[] macNoPrefix =
        java.util.Arrays.copyOfRange(tag, 5, tag.length);
    for (PrimitiveEntry<Mac> entry : (List<PrimitiveEntry<Mac>>) primitiveSet.getPrimitivesForPrefix(prefix)) {
      try {
        // computeMac appends a single zero byte to the data for LEGACY keys, so verification must
        // append the same byte or LEGACY tags never match.
        if (entry.outputPrefixType.equals(OutputPrefixType.LEGACY)) {
          entry.primitive.verify(macNoPrefix, AppUtils.concatBytes(message, nullByte));
        } else {
          entry.primitive.verify(macNoPrefix, message);
        }
        // If there is no exception, the MAC is valid and we can return.
        return;
      } catch (GeneralSecurityException ignored) {
        // You get an exception when a particular entry in the PrimitiveSet does not work.
        // In this case, we try the next one.
        MacKeyManager.logger.info(
            "tag prefix matches a key, but cannot verify: " + ignored);
      }
    }
    // Which primitive in the wrapped primitive set is identified by the prefix does not
    // matter. One cannot distinguish the corresponding error messages either, because
    // an adversary only gets access to a generic error message as defined below.
    //
    // We nevertheless try all keys in the keyset that have the RAW prefix (we would do that anyway
    // to make sure legacy and raw MACs work as expected if there is a prefix collision
    // between a legacy/crunchy prefix and another prefix).
    for (PrimitiveEntry<Mac> entry : (List<PrimitiveEntry<Mac>>) primitiveSet.getPrimitivesForPrefix(KeyPrefixes.RAW_PREFIX)) {
      // RAW entries get the whole tag, because their tags carry no prefix to strip.
      try {
        entry.primitive.verify(tag, message);
        return;
      } catch (GeneralSecurityException ignored) {
        // nothing to do.
      }
    }
    // nothing works.
    throw new GeneralSecurityException("invalid MAC");
  }

  @Override
  public byte[] computeMac(final byte[] data) throws GeneralSecurityException {
    // The output is the primary's identifier followed by its MAC. For a LEGACY primary, the MAC
    // covers the data plus a trailing zero byte, matching verify.
    if (((PrimitiveEntry<Mac>) primitiveSet.primary).outputPrefixType.equals(OutputPrefixType.LEGACY)) {
      return AppUtils.concatBytes(
          ((PrimitiveEntry<Mac>) primitiveSet.primary).getIdentifier(),
          ((PrimitiveEntry<Mac>) primitiveSet.primary)
              .primitive
              .computeMac(AppUtils.concatBytes(data, nullByte)));
    }
    return AppUtils.concatBytes(
        ((PrimitiveEntry<Mac>) primitiveSet.primary).getIdentifier(),
        ((PrimitiveEntry<Mac>) primitiveSet.primary).primitive.computeMac(data));
  }
}
