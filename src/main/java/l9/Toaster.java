package l9;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Shows the service's messages as toasts. The service calls it from speech callbacks that may run
 * off the main thread, so the toast is posted to the main looper.
 */
public final class Toaster {
    private static final Toaster INSTANCE = new Toaster();

    private Toaster() {
    }

    public static Toaster getInstance() {
        return INSTANCE;
    }

    public void show(Context context, String message) {
        new Handler(Looper.getMainLooper()).post(() -> Toast.makeText(context, message, Toast.LENGTH_LONG).show());
    }
}
