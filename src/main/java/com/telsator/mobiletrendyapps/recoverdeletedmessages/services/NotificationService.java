/*
 * Listens to posted notifications and keeps copies of chat messages. It also flags "message was
 * deleted" notices, saves sender icons, and can read unread messages aloud with spoken yes/no
 * answers. onNotificationPosted filters by package, extracts and normalizes title and text, and
 * reshapes WhatsApp group titles; it then fills messageIntent and hands off to handleNotification,
 * which broadcasts and stores the message. The fields title, text, packageName, isGroup and
 * messageIntent carry each notification between these methods. A shake starts readUnreadMessages,
 * after which speech, speechProgressListener.onDone, listen and onResults take turns. Lifecycle
 * callbacks toggle and rebind the listener component to keep it connected.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.services;

import a9.Logger;
import a9.ShakeListener;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Icon;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Process;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;
import android.widget.DatePicker;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.telsator.mobiletrendyapps.recoverdeletedmessages.App;
import com.telsator.mobiletrendyapps.recoverdeletedmessages.database.AppDatabase;
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.SilentHoursModel;
import com.telsator.mobiletrendyapps.recoverdeletedmessages.models.UnReadMessages;

import entities.Notification;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import imaging.ImageSaver;

import l9.DeletedMessageTracker;
import l9.Preferences;
import l9.Toaster;

import utils.AppSorter;

import viewmodels.NotificationsListViewModel;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/**
 * Serves as the recognizer's listener during the read-aloud dialogue and as the TextToSpeech init
 * listener; its date-change callback loads silent hours for the current weekday.
 */
public class NotificationService extends NotificationListenerService implements RecognitionListener,
        DatePicker.OnDateChangedListener, TextToSpeech.OnInitListener
{

    private static final String TAG = "NotificationService";

    /**
     * Title and text of the notification being handled. onNotificationPosted overwrites them
     * partway through, and notifyIfDeleted reads them, so they reflect the last notification
     * processed even if it was rejected.
     */
    String title = "";
    String text = "";
    /**
     * Trimmed package of the latest notification, or null when the notification carried none.
     */
    String packageName;
    /**
     * Replaced wholesale by loadWhitelist on a background thread; until that finishes it is empty,
     * and isMessagingPackage then accepts only the default messaging app.
     */
    List<String> packageWhitelist = new ArrayList<>();
    /**
     * 1 when the message is judged to come from a group chat, otherwise 0; onNotificationPosted
     * resets it to 0 at the start of each call.
     */
    int isGroup = 0;
    int retryCount = 0;
    int notificationCount = 0;
    /**
     * Index into unreadMessages of the message to offer next; onResults advances it on yes and on
     * no, and onDone reads it to decide whether to prompt or finish.
     */
    int speak_index = 0;
    /**
     * When true, onResults treats a yes as showing and archiving only the first unread message and
     * a no as ending the session, and onError keeps stored messages on a no-match.
     */
    boolean isOneMessage = false;

    /**
     * Filled by readUnreadMessages with messages whose read state is 0; onResults and onDone index
     * into it with speak_index.
     */
    private List<UnReadMessages> unreadMessages;
    /**
     * Static, so onCreate of a later service instance replaces the engine used by any earlier one.
     */
    private static TextToSpeech tts;
    /**
     * Set only in onInit on success; until then speak and speakMessage store their text in
     * pendingSpeech instead of speaking.
     */
    private boolean ttsReady;
    /**
     * Holds only the latest queued text: a second call before initialization overwrites the first.
     */
    private String pendingSpeech;
    private Sensor accelerometer;
    private SensorManager sensorManager;

    /**
     * Built in onCreate but registered only in onStartCommand and unregistered in onDestroy.
     */
    private ShakeListener sensorListener;

    /**
     * Base context captured in onCreate; every background database task goes through it, so those
     * tasks depend on onCreate having run.
     */
    Context context;
    /**
     * Written by the WhatsApp duplicate lookups with the matching stored rows.
     */
    List<Notification> pendingMessages;

    /**
     * Created by readUnreadMessages; onEndOfSpeech, onResults, onError and listen all use this
     * field, so they depend on a session having started.
     */
    private SpeechRecognizer speechRecognizer = null;
    int speechMode = 1;

    NotificationsListViewModel helper;
    /**
     * Static flag that is true while a read-aloud session is in progress. readUnreadMessages and
     * onDone set it; binding changes, errors, a stop answer and reaching the end of the list clear
     * it.
     */
    public static boolean isReading;

    /**
     * Maps a SpeechRecognizer error code to a short text for logging; any code not listed gets the
     * generic retry sentence.
     */
    public static String getSpeechErrorMessage(int error) {
        switch (error) {
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                return "Network timeout";
            case SpeechRecognizer.ERROR_NETWORK:
                return "Network error";
            case SpeechRecognizer.ERROR_AUDIO:
                return "Audio recording error";
            case SpeechRecognizer.ERROR_SERVER:
                return "error from server";
            case SpeechRecognizer.ERROR_CLIENT:
                return "Client side error";
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                return "No speech input";
            case SpeechRecognizer.ERROR_NO_MATCH:
                return "No match";
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                return "RecognitionService busy";
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                return "Insufficient permissions";
            default:
                return "Didn't understand, please try again.";

        }
    }

    /**
     * Returns the helper field when it is set. Otherwise it builds a new
     * NotificationsListViewModel on the application and does not store it, so each such call gets
     * a separate instance.
     */
    private NotificationsListViewModel getHelper()
    {
        if (helper == null) {
            return new NotificationsListViewModel(getApplication());
        }
        return helper;
    }

    /**
     * Scans running services for this component and counts it as running only when its pid matches
     * this process. When nothing matches, or the list is null, no restart is done in the null
     * case, while the no-match case toggles the component so the system binds it again.
     */
    private void ensureCollectorRunning() {
        ComponentName collectorComponent = new ComponentName(getApplicationContext(), NotificationService.class);
        boolean collectorRunning = false;
        // Integer.MAX_VALUE asks for every running service, so no size cap can hide this
        // component's entry.
        List<ActivityManager.RunningServiceInfo> runningServices = ((ActivityManager) getSystemService(ACTIVITY_SERVICE))
                .getRunningServices(Integer.MAX_VALUE);
        if (runningServices == null) {
            Logger.error(TAG, "ensureCollectorRunning() runningServices is NULL");
            return;
        }
        for (ActivityManager.RunningServiceInfo service : runningServices) {
            if (service.service.equals(collectorComponent)) {
                Logger.error(TAG, "ensureCollectorRunning service - pid: " + service.pid +
                        ", currentPID: " + Process.myPid() + ", clientPackage: " +
                        service.clientPackage + ", clientCount: " + service.clientCount +
                        ", clientLabel: " + ((service.clientLabel == 0) ? "0" : "(" + getResources().getString(service.clientLabel) + ")"));
                // A match in another process does not count; only an entry in this process marks
                // the collector as running.
                if (service.pid == Process.myPid()) {
                    collectorRunning = true;
                }
            }
        }
        if (collectorRunning) {
            Logger.info(TAG, "ensureCollectorRunning: collector is running");
            return;
        }
        Logger.info(TAG, "ensureCollectorRunning: collector not running, reviving...");
        toggleListenerService();
    }

    /**
     * Disables and then re-enables this component, which makes the system drop and re-create the
     * notification listener binding. DONT_KILL_APP keeps this process alive during the change, and
     * enabling last leaves the component enabled.
     */
    private void toggleListenerService() {
        Logger.info(TAG, "toggleNotificationListenerService() called");
        ComponentName thisComponent = new ComponentName(getApplicationContext(), NotificationService.class);
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(
                thisComponent,
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP
        );
        pm.setComponentEnabledSetting(
                thisComponent,
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP
        );
    }

    /**
     * Routes one extracted message by package. Each branch broadcasts messageIntent, which
     * onNotificationPosted built, and stores the message. WhatsApp goes through
     * saveMessageAndNotify, which checks its own arguments for a deleted notice; the other
     * branches save and then call notifyIfDeleted, which reads the title and text fields instead.
     */
    public void handleNotification(String packageName, String title, String text)
    {
        notificationCount++;
        // WhatsApp status titles and texts containing new messages fall through. The last branch
        // excludes com.whatsapp, so they are handled only if the default messaging app preference
        // names WhatsApp and sms_alert is on.
        if (packageName.equals("com.whatsapp") &&
                !(title.equals("WhatsApp") || title.equals("WhatsApp Web") || title.equals("Backup in progress")
                        || title.equals("Finished backup") || text.contains("new messages"))) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent);
            saveMessageAndNotify(title, text, packageName, isGroup);
        } else if (packageName.equals("com.facebook.orca") &&
                !(title.equals("Chat heads active") || title.equals("Messenger"))) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent);
            saveMessage(title, text, packageName, isGroup);
            notifyIfDeleted();
        } else if (packageName.equals("com.viber.voip") &&
                !(title.contains("unread messages") || text.contains("You have new messages"))) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent);
            saveMessage(title, text, packageName, isGroup);
            notifyIfDeleted();
        } else if (packageName.equals("com.imo.android.imoim")) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent);
            saveMessage(title, text, packageName, isGroup);
            notifyIfDeleted();
        } else if (packageName.equals("com.google.android.gm")) {
            LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent);
            saveMessage(title, text, packageName, isGroup);
            notifyIfDeleted();
        } else if (packageName.equals(Preferences.getInstance()
                .getString("default_messgageing_app", "com.google.android.apps.messaging")) &&
                Preferences.getInstance().getBoolean("sms_alert", false)) {
            // Reached for the default messaging app stored under default_messgageing_app (default
            // com.google.android.apps.messaging), and only while sms_alert is on.
            LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent);
            saveMessage(title, text, packageName, isGroup);
            notifyIfDeleted();
        } else if (!packageName.equals("com.viber.voip") &&
                !packageName.equals("com.facebook.orca") && !packageName.equals("com.whatsapp") &&
                !packageName.equals(Preferences.getInstance()
                        .getString("default_messgageing_app", "com.google.android.apps.messaging"))) {
            // Catch-all for accepted packages other than Viber, Messenger, WhatsApp and the
            // default messaging app. With sms_alert off, the default messaging app fails both this
            // and the previous test, so its messages are not saved.
            LocalBroadcastManager.getInstance(context).sendBroadcast(messageIntent);
            saveMessage(title, text, packageName, isGroup);
            notifyIfDeleted();
        }
    }

    /**
     * Gate for notifyIfDeleted; it returns true unconditionally, while onNotificationPosted checks
     * the master_control preference.
     */
    public boolean isMasterEnabled()
    {
        return true;
    }

    /**
     * Reports from the title and text fields, not from arguments, so it describes the notification
     * onNotificationPosted processed last. App status titles and backup texts are excluded; a
     * deleted-message marker in either field makes DeletedMessageTracker record the title with a
     * fixed notice.
     */
    public void notifyIfDeleted() {
        Log.d("CheckingNotify", "createNotification: empty construct");
        if (isMasterEnabled() && title != null && text != null && !title.equals("WhatsApp") && !title.equals("WhatsApp Web") && !title.equals("Backup in progress") && !title.equals("Finished backup") && !title.contains("unread messages") && !text.contains("new messages") && !title.equals("Chat heads active")) {
            if (!text.contains("backup paused") && !text.contains("Couldn't complete backup") && !text.contains("Waiting for Wi-Fi") && (text.contains("This message was deleted") || title.contains("This message was deleted"))) {
                DeletedMessageTracker.INSTANCE.track(title, "One or more messages are deleted");
            }
        }
    }

    /**
     * Argument-based check used on the WhatsApp path. The status phrases are compared with equals
     * against whole strings, so only an exact match is excluded, and the backup phrases are
     * compared against the title.
     */
    public void notifyIfDeletedText(String title, String text) {
        Log.d("CheckingNotify", "createNotification: String title, String text ");
        if (title != null && text != null && !"WhatsApp".equals(title) && !"WhatsApp Web".equals(title) && !"Backup in progress".equals(title) && !"Finished backup".equals(title) && !"unread messages".equals(title) && !"new messages".equals(text) && !"Chat heads active".equals(title) && !"backup paused".equals(title) && !"Couldn't complete backup".equals(title) && !"Waiting for Wi-Fi".equals(title) && (text.contains("This message was deleted") || title.contains("This message was deleted"))) {
            DeletedMessageTracker.INSTANCE.track(title, "One or more messages are deleted");
        }
    }

    /**
     * Queries the silent-hours rows for the named weekday off the main thread, and any other name
     * yields null. The result goes to onPostExecute, which does nothing with it.
     */
    @SuppressLint({"StaticFieldLeak"})
    public void loadSilentHours(final String day) {
        new AsyncTask<String, Void, List<SilentHoursModel>>() {
            public List<SilentHoursModel> doInBackground(String... strings) {
                switch (day) {
                    case "Saturday":
                        return AppDatabase.getDatabase(context.getApplicationContext()).getSilentHoursDao().getSilentHoursOnSaturday();
                    case "Monday":
                        return AppDatabase.getDatabase(context.getApplicationContext()).getSilentHoursDao().getSilentHoursOnMonday();
                    case "Sunday":
                        return AppDatabase.getDatabase(context.getApplicationContext()).getSilentHoursDao().getSilentHoursOnSunday();
                    case "Wednesday":
                        return AppDatabase.getDatabase(context.getApplicationContext()).getSilentHoursDao().getSilentHoursOnWednesday();
                    case "Tuesday":
                        return AppDatabase.getDatabase(context.getApplicationContext()).getSilentHoursDao().getSilentHoursOnTuesday();
                    case "Thursday":
                        return AppDatabase.getDatabase(context.getApplicationContext()).getSilentHoursDao().getSilentHoursOnThursday();
                    case "Friday":
                        return AppDatabase.getDatabase(context.getApplicationContext()).getSilentHoursDao().getSilentHoursOnFriday();
                    default:
                        return null;
                }
            }

            public void onPostExecute(List<SilentHoursModel> silent_hours) {
            }
        }.execute(new String[0]);
    }

    /**
     * Accepts a package listed in the loaded whitelist or equal to the default messaging app
     * preference. Before loadWhitelist completes, only the default messaging app passes.
     */
    public boolean isMessagingPackage(String packageName) {
        for (String packageNameInside : this.packageWhitelist) {
            if (packageNameInside.equals(packageName)) {
                return true;
            }
        }
        return packageName.equals(Preferences.getInstance().getString("default_messgageing_app", "com.google.android.apps.messaging"));
    }

    /**
     * WhatsApp messages are deduplicated against the store: findExisting matches package, title,
     * text, group flag and today's date, and the callback inserts only when nothing matched. Other
     * packages are compared only with the previous call, through last_time.
     */
    @SuppressLint({"StaticFieldLeak"})
    public void saveMessage(final String title, final String text, final String packageName, final int isGroup) {
        if (packageName.equals("com.whatsapp")) {
            new AsyncTask<Void, Void, Void>() {
                public Void doInBackground(Void... voids) {
                    getHelper().findExisting(packageName, title, text, isGroup, AppSorter.getDate(), existing -> {
                        pendingMessages = existing;
                        // An empty result means no stored copy exists for today. For example, the
                        // same WhatsApp text posted three times in one day is stored once, and
                        // again the next day.
                        if (existing.size() <= 0) {
                            Notification notification = new Notification(title, text, packageName, isGroup, AppSorter.getDate(), AppSorter.getTime());
                            getHelper().insert(notification, (App) context.getApplicationContext());
                        }
                    });
                    return null;
                }
            }.execute(new Void[0]);
        } else if (!(AppSorter.getToday() + title + text).equals(Preferences.getInstance().getString("last_time"))) {
            // last_time holds the day, title and text of the last non-WhatsApp call, so the same
            // notification posted again right after is not kept twice. It is updated before the
            // package check.
            Preferences.getInstance().putString("last_time", AppSorter.getToday() + title + text);
            if (isMessagingPackage(packageName)) {
                Notification notification = new Notification(title, text, packageName, isGroup, AppSorter.getDate(), AppSorter.getTime());
                getHelper().insert(notification, (App) context.getApplicationContext());
            }
        }
    }

    /**
     * Same storage rules as saveMessage, preceded by the deleted-notice check on the passed title
     * and text. Because the check runs first, a deleted notice is both reported and stored as a
     * message.
     */
    @SuppressLint({"StaticFieldLeak"})
    public void saveMessageAndNotify(final String title, final String text, final String packageName, final int isGroup) {
        notifyIfDeletedText(title, text);
        if (packageName.equals("com.whatsapp")) {
            new AsyncTask<Void, Void, Void>() {
                public Void doInBackground(Void... voids) {
                    getHelper().findExisting(packageName, title, text, isGroup, AppSorter.getDate(), existing -> {
                        pendingMessages = existing;
                        if (existing.size() <= 0) {
                            Notification notification = new Notification(title, text, packageName, isGroup, AppSorter.getDate(), AppSorter.getTime());
                            getHelper().insert(notification, (App) context.getApplicationContext());
                        }
                    });
                    return null;
                }
            }.execute(new Void[0]);
        } else if (!(AppSorter.getToday() + title + text).equals(Preferences.getInstance().getString("last_time"))) {
            // This shares the last_time key with saveMessage, so a message saved by either method
            // is skipped by the other if the same day, title and text come next.
            Preferences.getInstance().putString("last_time", AppSorter.getToday() + title + text);
            if (isMessagingPackage(packageName)) {
                Notification notification = new Notification(title, text, packageName, isGroup, AppSorter.getDate(), AppSorter.getTime());
                getHelper().insert(notification, (App) context.getApplicationContext());
            }
        }
    }

    /**
     * Replaces packageWhitelist from the database in the background. onCreate and each
     * onStartCommand call it, so whitelist edits take effect on the next start command.
     */
    public void loadWhitelist() {
        new AsyncTask<Void, Void, Void>() {
            public Void doInBackground(Void... voids) {
                packageWhitelist = AppDatabase.getDatabase(context.getApplicationContext()).getWhitelistDao().getPackageNames();
                return null;
            }
        }.execute(new Void[0]);
    }

    /**
     * Rebuilt for each accepted notification in onNotificationPosted and sent by
     * handleNotification, which relies on it having been created before it is called.
     */
    Intent messageIntent;

    @Override
    public void onBeginningOfSpeech() {
        Logger.debug(TAG,"onBeginningOfSpeech");
    }

    /**
     * Clears the reading flag whenever the system binds the listener, then returns the default
     * binder.
     */
    public IBinder onBind(Intent intent) {
        isReading = false;
        Logger.info(TAG, "isReading = false;IBinder onBind");
        return super.onBind(intent);
    }

    public void onBufferReceived(byte[] buffer) {
        Logger.debug(TAG, "onBufferReceived: " + buffer);
    }

    /**
     * The order of steps matters: context must be set before loadWhitelist, whose background task
     * reads it. The shake listener is created here but only starts receiving events once
     * onStartCommand registers it.
     */
    public void onCreate() {
        super.onCreate();
        this.context = getBaseContext();
        loadWhitelist();
        ensureCollectorRunning();
        isReading = false;
        Logger.info(TAG,"isReading = false;  onCreate");

        // When no sensor manager is available, accelerometer stays null.
        this.sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        if (sensorManager != null)
        {
            this.accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        sensorListener = new ShakeListener();
        // A shake starts a read-aloud session only when listen_messages_text is on; otherwise
        // shaking does nothing.
        sensorListener.setOnShake(() -> {
            if (Preferences.getInstance().getBoolean("listen_messages_text")) readUnreadMessages();
        });

        // Passing this service as the init listener lets onInit speak any text queued before the
        // engine was ready; the progress listener drives the dialogue after each utterance.
        tts=new TextToSpeech(this, this);
        tts.setOnUtteranceProgressListener(speechProgressListener);
    }

    @Override
    public void onDateChanged(DatePicker datePicker, int year, int monthOfYear, int dayOfMonth) {
        // The picker's arguments are ignored; today's DAY_OF_WEEK picks the day.
        int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        if (day == Calendar.SUNDAY) {
            loadSilentHours("Sunday");
        } else if (day == Calendar.MONDAY) {
            loadSilentHours("Monday");
        } else if (day == Calendar.TUESDAY) {
            loadSilentHours("Tuesday");
        } else if (day == Calendar.WEDNESDAY) {
            loadSilentHours("Wednesday");
        } else if (day == Calendar.THURSDAY) {
            loadSilentHours("Thursday");
        } else if (day == Calendar.FRIDAY) {
            loadSilentHours("Friday");
        } else if (day == Calendar.SATURDAY) {
            loadSilentHours("Saturday");
        } else {
            loadSilentHours("default");
        }
    }

    /**
     * Stops and releases the speech engine and the shake listener. It then toggles the component,
     * requests a rebind and checks that the collector is running, before the superclass teardown.
     */
    public void onDestroy() {

        if(tts != null){
            tts.stop();
            tts.shutdown();
        }
        sensorManager.unregisterListener(sensorListener);

        restartListenerService();
        ensureCollectorRunning();
        super.onDestroy();
    }

    /**
     * Stops listening as soon as the user stops talking, so the recognizer delivers results for
     * that utterance.
     */
    public void onEndOfSpeech() {
        Logger.debug(TAG,"onEndOfSpeech");
        speechRecognizer.stopListening();
    }

    /**
     * Any recognition error ends the read-aloud session and destroys the recognizer; a later
     * readUnreadMessages creates a new one.
     */
    public void onError(int errorCode) {
        Logger.info("isReading", "FAILED " + getSpeechErrorMessage(errorCode));
        isReading = false;
        Logger.info(TAG,"isReading = false;onError");
        // A no-match outside single-message mode deletes all stored messages.
        if (errorCode == SpeechRecognizer.ERROR_CLIENT)
        {
            Toaster.getInstance().show(this,"Sorry! I did not get you.");
        }
        if(errorCode == SpeechRecognizer.ERROR_NO_MATCH && !isOneMessage)
        {
            clearMessages();
        }
        speechRecognizer.destroy();
    }

    public void onEvent(int eventType, Bundle params) {
        Logger.debug(TAG,"onEvent");
    }

    /**
     * Text queued by speak or speakMessage before initialization finished is spoken here.
     */
    public void onInit(int status) {
        if (status == TextToSpeech.SUCCESS) {
            this.ttsReady = true;
            if (tts != null) {
                // English is set once here, so every announcement, prompt and message is spoken in
                // English whatever the device locale.
                tts.setLanguage(Locale.ENGLISH);
            }
            // speak clears pendingSpeech before speaking, so queued text is spoken at most once.
            if (this.pendingSpeech != null) {
                speak(this.pendingSpeech);
            }
        }
    }

    /**
     * Asks the system to bind this listener again after a disconnect; requestRebind exists only
     * from API 24, which the version check guards.
     */
    @TargetApi(Build.VERSION_CODES.N)
    public void onListenerDisconnected() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(new ComponentName(getApplicationContext(),
                    NotificationService.class));
        }
    }

    /**
     * Main entry. With master_control on (it defaults to true), it accepts notifications from
     * messaging packages and takes title and text from the extras. It drops status and summary
     * notifications and fills in missing text, then reshapes WhatsApp group titles. Finally it
     * saves the large icon, fills messageIntent and calls handleNotification.
     */
    public void onNotificationPosted(StatusBarNotification notification) {
        // Reset first because later steps only set it to 1, apart from one WhatsApp case that sets
        // 0, so a value left over from an earlier notification could otherwise leak through.
        this.isGroup = 0;
        if (Preferences.getInstance().getBoolean("master_control", true)) {
            Bundle notify_extras = notification.getNotification().extras;
            this.packageName = notification.getPackageName();
            if (this.packageName != null) {
                this.packageName = this.packageName.trim();
            }
            // Only notifications from accepted packages with extras continue; com.android.dialer
            // is handled separately below.
            if (notify_extras != null && isMessagingPackage(this.packageName)) {
                this.title = notify_extras.getString("android.title");
                this.text = notify_extras.getString("android.text");
                // App status titles stop processing here. For example, a title of WhatsApp Web, or
                // one containing unread messages, is ignored.
                if (!(this.title == null || this.title.equals("WhatsApp") || this.title.equals("WhatsApp Web") || this.title.equals("Backup in progress") || this.title.equals("Finished backup") || this.title.equals("Chat heads active") || this.title.equals("Messenger") || this.title.contains("unread messages"))) {
                    // skip group summary notifications
                    if ((notification.getNotification().flags & android.app.Notification.FLAG_GROUP_SUMMARY) == 0) {
                        this.title = this.title.trim();
                        if (this.text != null) {
                            this.text = this.text.trim();
                        }
                        // A new Intent with action Msg for each accepted notification, so extras
                        // from an earlier message are not carried over.
                        this.messageIntent = new Intent("Msg");
                        // Bundle.getString yields null when the extra is a CharSequence such as
                        // styled text, so Messenger and Viber bodies are read again as a
                        // CharSequence. A Messenger notification taking this path is marked as a
                        // group.
                        if (!this.title.equals("") && this.text == null && (this.packageName.equals("com.facebook.orca") || this.packageName.equals("com.viber.voip"))) {
                            // getCharSequence returns the default when the extra is absent. The
                            // text then becomes Something went Wrong, which is non-empty, so the
                            // message is still stored.
                            if (notify_extras.getCharSequence("android.text", "Something went Wrong") != null) {
                                this.text = notify_extras.getCharSequence("android.text", "Something went Wrong").toString();
                            }
                            if (this.packageName.equals("com.facebook.orca")) {
                                this.isGroup = 1;
                            }
                        }
                        if (this.text != null && this.text.equals("") && notify_extras.getCharSequence("android.text", "Something went Wrong") != null) {
                            this.text = notify_extras.getCharSequence("android.text", "Something went Wrong").toString();
                        }
                        // Summary texts such as 4 new messages are blanked. The bigText step below
                        // can then replace them; otherwise the empty-text check drops the
                        // notification.
                        if (this.text != null && (this.text.contains("You have new messages") || this.text.contains("new messages") || this.text.contains("messages from"))) {
                            this.text = "";
                        }
                        // The negated condition copies bigText only when text is non-null and
                        // empty and a non-null android.bigText extra is present.
                        if (!(this.text == null || !this.text.equals("") || !notify_extras.containsKey("android.bigText") || notify_extras.get("android.bigText") == null)) {
                            this.text = notify_extras.get("android.bigText").toString();
                        }
                        // For Gmail, the expanded bigText body replaces the one-line text whenever
                        // it is present.
                        if (this.packageName.equals("com.google.android.gm") && notify_extras.containsKey("android.bigText") && notify_extras.get("android.bigText") != null) {
                            this.text = notify_extras.get("android.bigText").toString();
                        }
                        // Nothing is broadcast or stored for a notification whose text is still
                        // null or empty at this point.
                        if (this.text == null || this.text.equals("")) {
                            return;
                        }

                        // An imo text containing a colon, as in Ann: hi, is taken as a group
                        // message.
                        if (this.packageName.equals("com.imo.android.imoim") && this.text.contains(":")) {
                            this.isGroup = 1;
                        }
                        // Repeats the status-title filter with Backup paused added; only WhatsApp
                        // titles are reshaped below.
                        if (this.packageName.equals("com.whatsapp") && !this.title.equals("WhatsApp") && !this.title.equals("WhatsApp Web") && !this.title.equals("Backup in progress") && !this.title.equals("Backup paused") && !this.title.equals("Finished backup")) {

                            // split WhatsApp group titles into chat name and sender
                            try {

                                // The sender part ends one character before the '@' and the chat
                                // part starts two characters after it, so one separator character
                                // on each side is assumed ("Ann @ Team"). If '@' sits at index 0
                                // the substring throws, and the catch below keeps whatever title
                                // and text were already changed.
                                if (this.title.contains("@")) {
                                    int B_index = this.title.indexOf("@");

                                    if (B_index != -1) {
                                        String group_title = this.title.substring(B_index + 2);
                                        String person_title = this.title.substring(0, B_index - 1);
                                        isGroup = 1;
                                        if (group_title.length() > 1) {
                                            this.title = group_title;
                                        }
                                        this.title = this.title.trim();
                                        if (person_title.length() > 1) {
                                            this.text = person_title + ":" + this.text;
                                        }
                                    }
                                }

                                // Example: title Team (3 messages): Ann with text hi. The part two
                                // characters past the colon, Ann, is prefixed to give text Ann:hi,
                                // and the title is cut one character before the bracket, giving
                                // Team. A bracket at index 0 makes substring throw, which the
                                // catch absorbs.
                                if (this.title.contains("(")) {

                                    int S_index = this.title.indexOf(":");
                                    if (S_index != -1) {
                                        String person_title = this.title.substring(S_index + 2);
                                        if (person_title.length() > 1) {
                                            this.text = person_title.concat(":").concat(this.text);
                                            isGroup = 1;
                                        }
                                    }

                                    int L_index = this.title.indexOf("(");
                                    if (L_index != -1) {
                                        this.title = this.title.substring(0, L_index - 1);
                                    }
                                    if (this.title != null) {
                                        this.title = this.title.trim();
                                    }
                                } else if (this.title.contains(":")) {
                                    // Example: title Team: Ann. substring(S_index) is ': Ann',
                                    // five characters, so isGroup becomes 1 and the title becomes
                                    // Team. A title like Ann: gives ':' of length 1 and isGroup 0.
                                    int S_index = this.title.indexOf(":");
                                    if (S_index != -1) {
                                        if (this.title.substring(S_index).length() > 3) {
                                            isGroup = 1;
                                        } else {
                                            isGroup = 0;
                                        }

                                        String person_title = this.title.substring(0, S_index);
                                        if (person_title.length() > 1) {
                                            this.title = person_title;
                                        }

                                        this.title = this.title.trim();
                                    }
                                } else if (this.title.contains("@")) {
                                    // Reached when the title still holds an @ but no bracket or
                                    // colon. The part two characters after @ becomes the title,
                                    // and the message counts as a group.
                                    int B_index = this.title.indexOf("@");

                                    isGroup = 1;
                                    if (B_index != -1) {
                                        String group_title = this.title.substring(B_index + 2);
                                        if (group_title.length() > 1) {
                                            this.title = group_title;
                                        }
                                        this.title = this.title.trim();
                                    }
                                }
                            } catch (StringIndexOutOfBoundsException unused) {
                            }
                        }

                        // Saves the sender's large icon as a PNG under images, named by
                        // imageFileName(title). From API 23 the extra is read as an Icon and drawn
                        // through loadDrawable; below that it is read as a Bitmap. A type mismatch
                        // throws ClassCastException, which is recorded in Crashlytics without
                        // stopping the message from being saved.
                        try {
                            if (notify_extras.containsKey("android.largeIcon")) {
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                    Icon big_image = (Icon) notify_extras.get("android.largeIcon");
                                    Icon big_icon = notify_extras.getParcelable("android.largeIcon");
                                    if (!(this.title == null || big_image == null)) {
                                        new ImageSaver(this.context).setFileName(imageFileName(title)).setDirectory("images").save(((BitmapDrawable) big_image.loadDrawable(this.context)).getBitmap());
                                    } else if (!(this.title == null || big_icon == null)) {
                                        new ImageSaver(this.context).setFileName(imageFileName(title)).setDirectory("images").save(((BitmapDrawable) big_icon.loadDrawable(this.context)).getBitmap());
                                    }
                                } else {
                                    Bitmap bitmap_image = (Bitmap) notify_extras.get("android.largeIcon");
                                    Bitmap bitmap_icon = notify_extras.getParcelable("android.largeIcon");
                                    if (!(this.title == null || bitmap_image == null)) {
                                        new ImageSaver(this.context).setFileName(imageFileName(title)).setDirectory("images").save(bitmap_image);
                                    } else if (!(this.title == null || bitmap_icon == null)) {
                                        new ImageSaver(this.context).setFileName(imageFileName(title)).setDirectory("images").save(bitmap_icon);
                                    }
                                }
                            }
                        } catch (ClassCastException ex) {
                            FirebaseCrashlytics.getInstance().recordException(ex);
                        }
                        // Receivers of the Msg broadcast read these four extras: title, text,
                        // package and isgroup.
                        this.messageIntent.putExtra("title", this.title);
                        this.messageIntent.putExtra("text", this.text);
                        this.messageIntent.putExtra("package", this.packageName);
                        this.messageIntent.putExtra("isgroup", this.isGroup);
                        // Text is known to be non-empty here, so handleNotification receives a
                        // complete message for an accepted package.
                        if (isMessagingPackage(this.packageName) && this.title != null && text != null) {
                            handleNotification(this.packageName, this.title, this.text);
                        }
                    }
                }
            } else if (notify_extras != null && this.packageName.equals("com.android.dialer")) {
                // Dialer notifications only update the title and text fields; nothing is saved or
                // broadcast for them.
                this.title = notify_extras.getString("android.title");
                this.text = notify_extras.getString("android.text");
            }
        }
    }

    /**
     * Removals are ignored, so stored messages remain after the sender's notification is dismissed
     * or deleted.
     */
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {
    }

    public void onPartialResults(Bundle bundle) {
        Logger.debug(TAG,"onPartialResults");
    }

    public void onReadyForSpeech(Bundle bundle) {
        Logger.debug(TAG,"onReadyForSpeech");
    }

    /**
     * Handles one answer using only the top match, with case-sensitive substring tests. yes,
     * listen, read or show count as yes; No, skip or mute count as no. Both flags can be set, and
     * yes is checked first. stop ends the session, and any other answer listens again.
     */
    public void onResults(Bundle results) {

        boolean is_yes = false;
        boolean is_no = false;
        ArrayList<String> matches = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
        if (matches != null) {
            if (matches.size() > 0) {
                String answer = matches.get(0);

                if (answer.contains("yes") || answer.contains("listen") || answer.contains("read") || answer.contains("show")) {
                    is_yes = true;
                }
                if (answer.contains("No") || answer.contains("skip") || answer.contains("mute")) {
                    is_no = true;
                }
                // In single-message mode a yes shows the first unread message as a toast rather
                // than speaking it, archives it, and ends the session.
                if (isOneMessage && is_yes) {
                    Toaster.getInstance().show(getBaseContext(), unreadMessages.get(0).getTitle() + " Says " + unreadMessages.get(0).getBody());
                    archiveMessage(unreadMessages.get(0).getId());
                    isOneMessage = false;
                    isReading = false;
                    Logger.info(TAG, "isReading = false;isOneMessage=yes");
                    return;
                } else if (isOneMessage && is_no) {
                    isOneMessage = false;
                    isReading = false;
                    Logger.info(TAG, "isReading = false;isOneMessage=No");
                    return;
                } else if (is_yes) {
                    // Example: with 3 unread and speak_index 2, yes speaks and archives the third
                    // message and moves the index to 3. That utterance's onDone then finds none
                    // left and says goodbye.
                    if ((unreadMessages != null) && (speak_index < unreadMessages.size())) {
                        speakMessage(unreadMessages.get(speak_index));
                        archiveMessage(unreadMessages.get(speak_index).getId());
                        speak_index++;
                    }
                } else if (is_no) {
                    // A no skips without speaking, so the next prompt is shown here instead of
                    // from onDone. Example: with 3 unread, speak_index 1 becomes 2 and the 3rd
                    // message is offered; from 2 it becomes 3 and the session ends.
                    speak_index++;
                    if (speak_index < unreadMessages.size()) {

                        Toaster.getInstance().show(getBaseContext(), " Would You like to listen " + getOrdinal(speak_index + 1) + " message from " + unreadMessages.get(speak_index).getTitle() + " or skip it ");
                        listen();
                    } else {
                        Toaster.getInstance().show(getBaseContext(), " You listened all messages !  bye bye");
                        isReading = false;
                        Logger.info(TAG, "isReading = false; Read ALL! You listened all messages !  bye bye");
                    }
                } else {
                    if (answer.contains("stop")) {
                        Toaster.getInstance().show(this, "bye bye");
                        isReading = false;
                        Logger.info(TAG, "isReading = false;Read All Stop");
                    } else {
                        listen();
                    }
                }
            }
        }

        speechRecognizer.stopListening();
    }



    public void onRmsChanged(float rmsdB) {
        Logger.debug(TAG,"onRmsChanged: "+rmsdB);
    }

    /**
     * Reloads the whitelist and checks the collector on each start command. It also registers the
     * shake listener for UI-rate accelerometer events and toggles and rebinds the listener
     * component. START_STICKY asks the system to recreate the service after it is killed.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        loadWhitelist();
        ensureCollectorRunning();

        sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_UI);
        Logger.info(TAG,"onStartCommand: ");
        restartListenerService();

        return START_STICKY;
    }

    /**
     * When the system unbinds the listener, the component is toggled and a rebind requested so
     * notifications keep arriving, and the reading flag is cleared.
     */
    public boolean onUnbind(Intent intent) {
        restartListenerService();
        ensureCollectorRunning();

        isReading = false;
        Logger.info(TAG,"isReading = false;onUnbind");
        return super.onUnbind(intent);
    }

    /**
     * QUEUE_ADD appends behind any utterance already playing. Every utterance uses the id
     * MessageId, and speechProgressListener treats each completion alike, so both the count
     * announcement and each spoken message lead to the next prompt.
     */
    public void speak(String text) {
        if (!this.ttsReady) {
            this.pendingSpeech = text;
            return;
        }
        this.pendingSpeech = null;
        HashMap<String, String> ttsHashMap = new HashMap<String, String>();
        ttsHashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        tts.speak(text, TextToSpeech.QUEUE_ADD, ttsHashMap);

    }
    /**
     * Started by a shake while listen_messages_text is on: loads the unread messages, announces
     * them and opens a recognizer with this service as its listener; each utterance's onDone then
     * prompts for the next message.
     */
    public void readUnreadMessages() {
        unreadMessages = AppDatabase.getDatabase(context.getApplicationContext()).getMessageDao().findByReadState(0);
        speak_index = 0;
        isReading = true;
        speechRecognizer = SpeechRecognizer.createSpeechRecognizer(this);
        speechRecognizer.setRecognitionListener(this);
        speak("You have " + unreadMessages.size() + " unread messages");
    }

    /**
     * Listens for the answer to a prompt. Posted to the main looper, where the recognizer must be
     * used, so it also runs after onResults' own stopListening.
     */
    private void listen() {
        new Handler(Looper.getMainLooper()).post(() -> speechRecognizer.startListening(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)));
    }

    /**
     * The spoken form is title, then Says, then body, with no space before Says; for example, Ann
     * and hi give AnnSays hi.
     */
    public void speakMessage(UnReadMessages unReadMessages) {
        if (!this.ttsReady) {
            this.pendingSpeech = unReadMessages.getTitle()+"Says "+unReadMessages.getBody();
            return;
        }
        this.pendingSpeech = null;
        HashMap<String, String> ttsHashMap = new HashMap<String, String>();
        ttsHashMap.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        tts.speak(unReadMessages.getTitle()+"Says "+unReadMessages.getBody(), TextToSpeech.QUEUE_ADD, ttsHashMap);
        Logger.info(TAG,"isReading"+unReadMessages.getTitle()+"Says "+unReadMessages.getBody());

    }

    /**
     * Derives the icon file name from the chat title. Spaces become underscores and the result is
     * lowercased; slashes, backslashes and NUL become underscores, so a title cannot add path
     * segments. Example: Team A/B gives team_a_b.png. Titles that differ only in case share one
     * file.
     */
    private static String imageFileName(String title) {
        String name = title.replace(" ", "_").toLowerCase();
        name = name.replace('/', '_').replace('\\', '_').replace('\0', '_');
        return name + ".png";
    }

    /**
     * Examples: 1 gives "1st", 2 gives "2nd", 23 gives "23rd", 11 gives "11th", 112 gives "112th".
     * A negative number gives a negative index into suffixes and throws.
     */
    public static String getOrdinal(int number) {
        String[] suffixes = new String[]{"th", "st", "nd", "rd", "th", "th", "th", "th", "th", "th"};
        // Using the last two digits also covers 111 to 113 and 211 to 213, which take th rather
        // than st, nd or rd.
        int lastTwoDigits = number % 100;
        if (lastTwoDigits == 11 || lastTwoDigits == 12 || lastTwoDigits == 13) {
            return number + "th";
        }
        return number + suffixes[number % 10];
    }

    /**
     * Combines the component toggle with an explicit rebind request, which exists only from API
     * 24; older versions get the toggle alone.
     */
    public void restartListenerService() {
        toggleListenerService();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            NotificationListenerService.requestRebind(new ComponentName(getApplicationContext(), NotificationService.class));
        }
    }

    /**
     * Drives the dialogue after each utterance. While listen_messages_text is on and messages
     * remain, it prompts for the message at speak_index, deletes that message from the store by
     * id, and starts listening. Past the end of the list it says goodbye. With the preference off,
     * a finished utterance clears all stored messages.
     */
    private final UtteranceProgressListener speechProgressListener = new UtteranceProgressListener() {
        public void onStart(String utteranceId) {
            Logger.info(TAG, "Utterance Start");
        }

        public void onDone(String utteranceId) {
            if (Preferences.getInstance().getBoolean("listen_messages_text")) {
                Logger.info(TAG, "Utterence onDone");
                // Example: after You have 2 unread messages, speak_index is 0, so the prompt names
                // the 1st message and its sender.
                if (speak_index < unreadMessages.size()) {
                    Toaster.getInstance().show(getBaseContext(), "Would You like to listen " + getOrdinal(speak_index + 1) + " message from " + unreadMessages.get(speak_index).getTitle() + " or skip it ");
                    isReading = true;
                    Logger.info(TAG, "isReading = true; (onDone) speak_index < unAlterMsgsList.size()");
                    // The message is removed from the store when it is offered, before the user
                    // answers yes or no.
                    deleteMessage(unreadMessages.get(speak_index).getId());
                    listen();


                } else {
                    Toaster.getInstance().show(getBaseContext(), " You listened all messages !  bye bye");
                    isReading = false;

                    Logger.info(TAG, "isReading = false; on done you listen all msgs");

                }
            } else {
                isReading = false;
                clearMessages();
            }

        }

        // A failed utterance ends the session without prompting or listening.
        public void onError(String utteranceId) {
            Logger.info(TAG, "Utterence Error");
            isReading = false;
            Logger.info(TAG, "isReading = false; Utterence Error");
        }
    };


    /**
     * Deletes every stored message in the background. A no-match recognition error outside
     * single-message mode reaches it, and so does an utterance that finishes while
     * listen_messages_text is off.
     */
    public void clearMessages() {
        new AsyncTask<String, Void, Void>() {
            @Override
            protected Void doInBackground(String... strings) {
                AppDatabase.getDatabase(context.getApplicationContext()).getMessageDao().deleteAll();
                return null;
            }
        }.execute();

    }

    /**
     * Removes one stored message by id in the background; onDone calls it when it offers that
     * message.
     */
    public void deleteMessage(final int id) {
        new AsyncTask<Integer, Void, Void>() {
            @Override
            protected Void doInBackground(Integer... strings) {
                AppDatabase.getDatabase(context.getApplicationContext()).getMessageDao().deleteById(id);

                return null;
            }
        }.execute();

    }

    /**
     * Marks one stored message archived in the background; onResults calls it after a yes answer
     * has read the message.
     */
    @SuppressLint("StaticFieldLeak")
    public void archiveMessage(final int id) {
        new AsyncTask<Integer, Void, Void>() {
            @Override
            protected Void doInBackground(Integer... integers) {
                AppDatabase.getDatabase(context.getApplicationContext()).getMessageDao().markArchived(id);
                return null;
            }
        }.execute();

    }
}
