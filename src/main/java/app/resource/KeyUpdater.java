package app.resource;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * Writes a key and its value into a message digest.
 */
public interface KeyUpdater {
   /**
    * Updates the given digest.
    *
    * @param keyBytes the bytes of the key.
    * @param value   the value belonging to the key.
    * @param md the message digest to update.
    */
   void update(@NonNull final byte[] keyBytes, @NonNull final Object value,
         @NonNull final MessageDigest md);
}
