package app.campus;

/** An entry of the photo picker grid: a Section header or a Photo. */
public abstract class GalleryEntry {
}
