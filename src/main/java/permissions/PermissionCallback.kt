package permissions

/**
 * The answer to a permission request.
 */
open class PermissionCallback {

    open fun onGranted() {}

    open fun onDenied(request: PermissionRequest?) {}
}
