package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat

/**
 * Asks for a set of runtime permissions. It registers for the result when constructed, so it is
 * made while the activity is being created; onGranted runs when the user grants them all.
 */
class AppPermissionRequester(
    private val activity: ComponentActivity,
    private val permissions: Array<String>,
    private val onGranted: () -> Unit
) {
    private val launcher =
        activity.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (hasPermission()) onGranted()
        }

    fun hasPermission(): Boolean = permissions.all { isGranted(activity, it) }

    fun requestPermission() {
        launcher.launch(permissions)
    }

    companion object {
        fun isGranted(context: Context, permission: String): Boolean =
            ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    }
}
