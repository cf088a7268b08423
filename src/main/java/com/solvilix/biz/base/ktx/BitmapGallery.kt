/*
 * Saves a bitmap to the system gallery through MediaStore, asking for storage permission first
 * where the SDK level needs it. saveBitmapWithPermission picks the path by SDK level. Below M it
 * inserts at once. From M to P it needs an Activity, and it asks for storage permission if that is
 * missing before it inserts. Above P it inserts with no permission check. Results go back only
 * through the optional onSuccess and onError callbacks.
 */
package com.solvilix.biz.base.ktx

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.provider.MediaStore
import permission.PermissionCallback
import permission.PermissionUtils
import permission.StoragePermissions

// 通过 MediaStore 把Bitmap插入到系统相册
internal fun insertBitmapToGallery(
    bitmap: Bitmap,
    context: Context,
    onSuccess: (() -> Unit)?,
    onError: ((Throwable) -> Unit)?
) {
    // insertImage gives null when the insert fails, and that becomes onError. The title carries
    // the current time in milliseconds.
    if (MediaStore.Images.Media.insertImage(
            context.contentResolver, bitmap, "shanbaytp_${System.currentTimeMillis()}.jpg",
            "扇贝课程视频截图"
        ) != null
    ) {
        onSuccess?.invoke()
    } else {
        onError?.invoke(Exception("save img failed"))
    }
}

/**
 * 保存Bitmap到系统相册, 带权限判断逻辑
 */
fun Bitmap.saveBitmapWithPermission(
    context: Context,
    onSuccess: (() -> Unit)?,
    onError: ((Throwable) -> Unit)?
) {
    val sdkInt = Build.VERSION.SDK_INT
    if (sdkInt < Build.VERSION_CODES.M) {
        insertBitmapToGallery(bitmap = this, context, onSuccess, onError)
        return
    }

    // The permission request below needs an Activity, so from M to P any other Context fails at once.
    val activity = if (context is Activity) {
        context
    } else if (sdkInt > Build.VERSION_CODES.P) {
        insertBitmapToGallery(bitmap = this, context, onSuccess, onError)
        return
    } else {
        onError?.invoke(Throwable("Unknown Error!"))
        return
    }

    // An Activity on a level above P takes the else branch and inserts without asking for
    // permission.
    if (sdkInt in Build.VERSION_CODES.M..Build.VERSION_CODES.P) {
        if (PermissionUtils.hasPermissions(activity, StoragePermissions.PERMISSIONS)) {
            insertBitmapToGallery(bitmap = this, context, onSuccess, onError)
        } else {
            PermissionUtils.request(activity)
                .rationale("尊敬的用户，我们需要外部存储设备权限来保存你的图片到相册!")
                .permissions(StoragePermissions.PERMISSIONS)
                .callback(object : PermissionCallback {
                    override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                        // When never is true the user has refused for good, so the two messages
                        // tell a permanent denial from a single one.
                        if (never) {
                            onError?.invoke(Throwable("用户永久拒绝外部存储授权!"))
                        } else {
                            onError?.invoke(Throwable("获取外部存储权限失败!"))
                        }
                    }

                    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                        if (all) {
                            // The labelled this is needed because a bare this inside the callback
                            // object means the PermissionCallback, not the bitmap.
                            insertBitmapToGallery(this@saveBitmapWithPermission, context, onSuccess, onError)
                        }
                    }
                })
        }
    } else {
        insertBitmapToGallery(bitmap = this, context, onSuccess, onError)
    }
}
