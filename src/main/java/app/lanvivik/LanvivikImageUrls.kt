package app.lanvivik

/** The image URLs of a message: its own url, then those of its images, blanks left out. */
fun LanvivikItem.extractImageUrls(): List<String> {
    val urls = ArrayList<String>()
    url?.let { if (it.isNotBlank()) urls.add(it) }
    images?.forEach { if (it.url.isNotBlank()) urls.add(it.url) }
    return urls
}
