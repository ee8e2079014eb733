/*
 * Loads the album list on the IO dispatcher, copies it into the picker activity as PhotoAlbum
 * objects, and then refreshes the title, the photo rows and the adapter. A permission change or a
 * database read error shows a retry dialog and returns early, so the activity's album state stays
 * as it was. It must be called from a coroutine, and everything after withContext runs back on the
 * caller's dispatcher.
 */
package app.campus

import android.database.sqlite.SQLiteException
import com.lordetor.qlb.utils.AppPhotoPickerActivity
import ui.PhotoAlbum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun loadAlbums(context: AppPhotoPickerActivity) {
    val albums = try {
        withContext(Dispatchers.IO) {
            @Suppress("UNCHECKED_CAST")
            (AlbumLoader(context, null).invokeSuspend(Unit) as List<AlbumItem>)
        }
    } catch (e: SecurityException) {
        AppPhotoPickerActivity.showRetryDialog(context, "相册访问权限已变化，请重试或返回。")
        return
    } catch (e: SQLiteException) {
        AppPhotoPickerActivity.showRetryDialog(context, "暂时无法读取相册，请重试。")
        return
    }
    context.albums = albums.map { PhotoAlbum(it.albumId, it.title, it.photos) }
    // Fall back to the recents album when the selected one is gone
    if (context.albums.none { it.id == context.currentAlbumId }) {
        // If no album has the id "recents" either, the lookup below falls back to the first album.
        // If the list is empty, the title gets the default text and the rows are built from an
        // empty list.
        context.currentAlbumId = "recents"
    }
    val album = context.albums.firstOrNull { it.id == context.currentAlbumId }
        ?: context.albums.firstOrNull()
    context.albumTitle.text = album?.name ?: "最近项目"
    context.buildRows(album?.photos ?: emptyList())
    context.albumAdapter.notifyDataSetChanged()
}

/** [loadAlbums] as the block a coroutine launch takes, for the permission dialog. */
fun loadAlbumsBlock(context: AppPhotoPickerActivity): suspend kotlinx.coroutines.CoroutineScope.() -> Unit = { loadAlbums(context) }
