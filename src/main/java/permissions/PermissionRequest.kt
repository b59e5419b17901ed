package permissions

/**
 * A permission request that was answered: the permissions the user denied.
 */
class PermissionRequest(val deniedPermissions: List<String>)
