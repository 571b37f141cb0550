/*
 * Serves files to other apps through content uris whose path is the file's absolute path on the
 * device. openFile opens that path read-only, and query reports the file's display name and size.
 * The provider gives no type, inserts nothing, and deletes or updates nothing.
 */
package share

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import java.io.File

/** Lets the picked app read a shared file, named by its absolute path, through the granted uri. */
class ShareFileProvider : ContentProvider() {
    override fun onCreate() = true

    /**
     * The uri's path is used directly as the file path, so a uri with no path fails the non-null
     * assertion.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(File(uri.path!!), ParcelFileDescriptor.MODE_READ_ONLY)

    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
        val file = File(uri.path!!)
        // Returns one row; for a missing file, File.length gives 0.
        return MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE))
            .apply { addRow(arrayOf(file.name, file.length())) }
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0

    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<String>?) = 0
}
