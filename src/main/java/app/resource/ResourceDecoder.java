package app.resource;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;

import app.cell.DongtaiCell;

/**
 * An interface for decoding resources.
 */
public interface ResourceDecoder {

   /**
    * Returns whether this decoder can decode the given source.
    *
    * @param source The data the resource will be decoded from.
    * @param option  The options to apply when decoding.
    */
   boolean handles(@NonNull final Object source, @NonNull final Options option)
         throws IOException;


   /**
    * Decodes a resource from the given source.
    *
    * @param source The data the resource will be decoded from.
    * @param width  The requested width of the resource.
    * @param height The requested height of the resource.
    * @param option The options to apply when decoding.
    *
    * @return A {@link DongtaiCell} holding the decoded resource.
    */
   @Nullable
   DongtaiCell decode(@NonNull final Object source, final int width, final int height,
         @NonNull final Options option) throws IOException;
}
