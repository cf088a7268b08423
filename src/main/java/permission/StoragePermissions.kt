/*
 * Read and write external storage, for asking both at once.
 */
package permission

import android.Manifest

object StoragePermissions {
    @JvmField
    val PERMISSIONS = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
}
