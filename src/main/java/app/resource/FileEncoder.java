package app.resource;

import androidx.annotation.NonNull;

import java.io.File;

/**
 * An interface for writing data to a File.
 */
public interface FileEncoder {
   /**
    * Writes the given data to the given file.
    *
    * @param data   The data to write.
    * @param file   The File to write the data to.
    * @param option The options to apply when encoding.
    */
   boolean encode(@NonNull final Object data, @NonNull final File file,
         @NonNull final Options option);
}
