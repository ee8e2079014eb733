/*
 * Holds one image's bytes, its extension and MIME type, and optional live-photo video bytes; the
 * defaults describe a JPEG. The secondary constructor copies all four from a chat Payload.
 */
package app.campus

data class UploadPayload(
    val data: ByteArray,
    val fileExtension: String = "jpeg",
    val mimeType: String = "image/jpeg",
    val liveVideo: ByteArray? = null,
) {
    constructor(chatPayload: Payload) : this(
        data = chatPayload.data,
        fileExtension = chatPayload.format.extension,
        mimeType = chatPayload.format.mimeType,
        liveVideo = chatPayload.liveVideo,
    )

    /**
     * data is compared by content, not by reference. liveVideo is not compared, so two payloads
     * that differ only in their video are equal.
     */
    override fun equals(other: Any?): Boolean = this === other || (
        other is UploadPayload &&
            data.contentEquals(other.data) &&
            fileExtension == other.fileExtension &&
            mimeType == other.mimeType
        )

    /**
     * Uses the same three fields as equals, so equal payloads get equal hashes.
     */
    override fun hashCode(): Int =
        (java.util.Arrays.hashCode(data) * 31 + fileExtension.hashCode()) * 31 + mimeType.hashCode()
}
