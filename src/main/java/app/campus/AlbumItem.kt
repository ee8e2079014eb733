package app.campus

import android.net.Uri

/** One album of the photo picker as AlbumLoader reads it: id, title, photos newest first, cover. */
data class AlbumItem(val albumId: String, val title: String, val photos: List<PhotoItem>, val coverUri: Uri?)
