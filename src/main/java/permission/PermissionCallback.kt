package permission

/** The outcome of a permission request: the granted and the denied permissions. */
interface PermissionCallback {
    fun onGranted(permissions: MutableList<String>?, all: Boolean)

    /** never: the user chose not to be asked again. */
    fun onDenied(permissions: MutableList<String>?, never: Boolean)
}
