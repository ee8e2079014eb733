package app.resource;

import android.content.Context;

import androidx.annotation.NonNull;

import app.cell.DongtaiCell;

/**
 * An interface for transforming loaded resources.
 */
public interface ResourceTransformation extends Key {
   /**
    * Returns the transformed resource.
    *
    * @param context  The context to use.
    * @param resource The resource the transformation will be applied to.
    * @param outWidth The requested width of the transformed resource in pixels.
    * @param outHeight The requested height of the transformed resource in pixels.
    *
    * @return The transformed resource
    */
   DongtaiCell transform(@NonNull final Context context, @NonNull final DongtaiCell resource,
         final int outWidth,
         final int outHeight);
}
