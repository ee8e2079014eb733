package app.resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * An interface for reading the image type and orientation from an image header
 * ({@link InputStream} or {@link ByteBuffer}).
 */
public interface ImageTypeParser {
   /**
    * Reads the image type from the given stream.
    */
   ImageHeaderParser.ImageType getTypeFromStream(@NonNull final InputStream is)
         throws IOException;

   /**
    * Reads the image orientation from the given stream.
    */
   int getOrientation(@NonNull final InputStream is, ArrayPool pool)
         throws IOException;

   /**
    * Reads the image type from a buffer instead of a stream; unlike getOrientation, it takes no
    * buffer pool.
    */
   ImageHeaderParser.ImageType getTypeFromBuffer(@NonNull final ByteBuffer bb) throws IOException;
}
