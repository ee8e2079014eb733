package ui

import app.campus.PhotoItem

/** One album of the photo picker: "recents" holds every photo, the others one MediaStore bucket each. */
data class PhotoAlbum(val id: String, val name: String, val photos: List<PhotoItem>)

/** A grid row of the photo picker: one photo cell. */
data class PhotoRow(val photo: PhotoItem)

/** A grid row of the photo picker: the day header above that day's photos. */
data class DateHeaderRow(val label: String)
