package a9;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.services.NotificationService;

/**
 * Watches the accelerometer: an acceleration above SHAKE_THRESHOLD times gravity is a shake, and a
 * shake while NotificationService is not reading runs onShake (with listen_messages_text on, the
 * service reads the unread messages aloud). Reading sets isReading at once, so the rest of one
 * shake starts nothing.
 */
public class ShakeListener implements SensorEventListener {
    private static final float SHAKE_THRESHOLD = 2.7f;

    private Runnable onShake;

    public void setOnShake(Runnable onShake) {
        this.onShake = onShake;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float gX = event.values[0] / SensorManager.GRAVITY_EARTH;
        float gY = event.values[1] / SensorManager.GRAVITY_EARTH;
        float gZ = event.values[2] / SensorManager.GRAVITY_EARTH;
        double gForce = Math.sqrt(gX * gX + gY * gY + gZ * gZ);
        if (gForce > SHAKE_THRESHOLD && !NotificationService.isReading && onShake != null) {
            onShake.run();
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
