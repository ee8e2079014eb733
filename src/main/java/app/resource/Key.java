package app.resource;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * An interface for a key that can add itself to a message digest.
 */
public interface Key {
   /**
    * Updates the given digest with this key.
    *
    * @param messageDigest an {@link java.security.MessageDigest} to update with the key
    */
   void updateDigest(@NonNull final MessageDigest messageDigest);


   /**
    * {@link java.lang.Object#equals(Object)}
    *
    * @param o The object to check for equality.
    */
   @Override
   boolean equals(final Object o);

   /**
    * {@link java.lang.Object#hashCode()}
    */
   @Override
   int hashCode();

   /**
    * Charset used to turn keys into bytes.
    */
   Charset UTF_8 = Charset.forName("UTF-8");
}
