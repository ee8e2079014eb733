package app.bcp;

import java.util.ArrayList;

/**
 * A chat entry's images: its photo list (each with a possibly host-relative url) and the single
 * imageUrl used when the list is empty. ReportUploadErrorCoroutine (case 1) opens them in the viewer.
 */
public final class ProfileAdapterHolder {
    public String imageUrl;
    public final ArrayList<Photo> photos = new ArrayList<>();

    public ArrayList getPhotos() {
        return this.photos;
    }

    /** One photo of the entry. */
    public static final class Photo {
        public String url;
    }
}
