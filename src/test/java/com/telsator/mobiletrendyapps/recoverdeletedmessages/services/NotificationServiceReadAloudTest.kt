/*
 * Exercises NotificationService's read-aloud feature under Robolectric. A faked accelerometer
 * event acts as the shake, the shadow TextToSpeech records what is spoken, the shadow
 * SpeechRecognizer delivers the voice answers, and toasts carry the prompts. The setup order is
 * fixed: the preference is switched on, three messages are stored, the accelerometer is added
 * before the service is built, and then the engine is reported ready. Part of the work lands
 * asynchronously, so the tests poll with waitUntil. The static NotificationService.isReading flag
 * shows whether a reading session is under way.
 */
package com.telsator.mobiletrendyapps.recoverdeletedmessages.services

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Looper
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import com.telsator.mobiletrendyapps.recoverdeletedmessages.services.ServiceTestSupport.db
import com.telsator.mobiletrendyapps.recoverdeletedmessages.services.ServiceTestSupport.rows
import com.telsator.mobiletrendyapps.recoverdeletedmessages.services.ServiceTestSupport.waitUntil
import entities.Notification
import l9.Preferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NotificationServiceReadAloudTest {
    private lateinit var service: NotificationService
    /**
     * Both are kept so that shake() sends its events from the same sensor object, to whatever
     * listeners are registered on the manager.
     */
    private lateinit var sensorManager: SensorManager
    private lateinit var accelerometer: Sensor

    /** Two unread messages and a read one are kept; the phone has an accelerometer; the service is started. */
    @Before
    fun startService() {
        Preferences.getInstance().putBoolean("listen_messages_text", true)
        db.messageDao.insertNotification(Notification("Ann", "hello", "com.whatsapp", 0, "01/01/2024", "10:00"))
        db.messageDao.insertNotification(Notification("Bob", "hi there", "com.whatsapp", 0, "01/01/2024", "10:01"))
        // Dan is stored as read (isRead = 1), so only Ann and Bob count as unread and the
        // announcement says 2.
        db.messageDao.insertNotification(Notification("Dan", "seen", "com.whatsapp", 0, "01/01/2024", "09:00").apply { isRead = 1 })
        sensorManager = RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)
        // The accelerometer is added before the service is built, so it is already present
        // whenever the service looks for one.
        shadowOf(sensorManager).addSensor(accelerometer)
        service = Robolectric.buildService(NotificationService::class.java).create().startCommand(0, 1).get()
        // Calls the shadow engine's init listener by hand with SUCCESS, so the engine counts as
        // ready.
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).onInitListener.onInit(TextToSpeech.SUCCESS)
    }

    /**
     * The readings (30, 25, 9.8) have a magnitude of sqrt(900 + 625 + 96.04), which is about 40.3
     * m/s², roughly 4.1 g.
     */
    private fun shake() = shadowOf(sensorManager).sendSensorEventToListeners(
        SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(floatArrayOf(30f, 25f, 9.8f)).build(),
    )

    private fun spoken() = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).spokenTextList

    /**
     * This is a getter rather than a stored value, so each use sees the newest recognizer created.
     */
    private val recognizer get() = shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())

    /**
     * Delivers a single recognition result, in the bundle list a real recognizer fills.
     */
    private fun answer(words: String) = recognizer.triggerOnResults(
        Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(words)) },
    )

    /** Shakes, then lets the announcement finish: the first prompt is shown and answered by voice. */
    private fun startReading() {
        shake()
        waitUntil { recognizer.lastRecognizerIntent != null }
    }

    @Test
    fun shakeReadsTheUnreadMessagesAloud() {
        shake()
        // The flag is already set right after the first shake.
        assertTrue(NotificationService.isReading)
        shake()
        // The second shake, made while reading is under way, adds nothing: only one announcement
        // is spoken.
        assertEquals(listOf("You have 2 unread messages"), spoken())

        waitUntil { recognizer.lastRecognizerIntent != null }
        assertEquals("Would You like to listen 1st message from Ann or skip it ", ShadowToast.getTextOfLatestToast())
        // While the first prompt waits, Ann's row is already gone, which leaves Bob and Dan in id
        // order.
        waitUntil { rows("SELECT title FROM Notification ORDER BY id") == listOf("Bob", "Dan") }
        answer("yes")
        // The spoken line is the title, then "Says " and the body, with no space after the title:
        // "Ann" + "Says hello".
        assertEquals("AnnSays hello", spoken().last())
        assertEquals(1, service.speak_index)
    }

    @Test
    fun noPassesOnAndStopEndsReading() {
        startReading()
        // A capitalised "No" still passes on to the next message; that prompt starts with a space.
        answer("No")
        waitUntil { ShadowToast.getTextOfLatestToast()?.contains("2nd") == true }
        assertEquals(" Would You like to listen 2nd message from Bob or skip it ", ShadowToast.getTextOfLatestToast())
        assertTrue(NotificationService.isReading)

        // An answer that contains "stop" among other words still ends the reading.
        answer("please stop")
        waitUntil { ShadowToast.getTextOfLatestToast() == "bye bye" }
        assertFalse(NotificationService.isReading)
    }

    @Test
    fun withReadingAloudOffAShakeSpeaksNothingAndKeepsTheMessages() {
        // The preference is switched off after the service has started, so it is read at shake
        // time, not at start.
        Preferences.getInstance().putBoolean("listen_messages_text", false)
        shake()
        // One idle of the main looper runs anything the shake queued.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(emptyList<String>(), spoken())
        // All three rows, the unread ones included, are kept.
        assertEquals(3, rows("SELECT title FROM Notification").size)
    }

    @Test
    fun anUnmatchedAnswerIsListenedForAgain() {
        startReading()
        // The intent is stored so the test can tell when a fresh listen has begun.
        val prompt = recognizer.lastRecognizerIntent
        answer("hmm what")
        // An unmatched answer leads to a new listen intent, a different object, after which "yes"
        // works as usual.
        waitUntil { recognizer.lastRecognizerIntent !== prompt }
        answer("yes")
        assertEquals("AnnSays hello", spoken().last())
    }

    @Test
    fun ordinals() {
        // 11, 12, 13, 111 and 112 take "th" even though they end in 1, 2 or 3, while 101 takes
        // "st".
        val ordinals = listOf(1, 2, 3, 4, 11, 12, 13, 21, 22, 23, 101, 111, 112).map { NotificationService.getOrdinal(it) }
        assertEquals(listOf("1st", "2nd", "3rd", "4th", "11th", "12th", "13th", "21st", "22nd", "23rd", "101st", "111th", "112th"), ordinals)
    }

    @Test
    fun clientErrorApologisesAndNoMatchClearsTheMessages() {
        startReading()
        // Cat is stored after the reading has begun, to check that the client error leaves newer
        // rows in place.
        db.messageDao.insertNotification(Notification("Cat", "meow", "com.whatsapp", 0, "01/01/2024", "10:02"))
        // ERROR_CLIENT brings an apology toast, ends the reading and destroys the recognizer.
        recognizer.triggerOnError(SpeechRecognizer.ERROR_CLIENT)
        waitUntil { ShadowToast.getTextOfLatestToast() == "Sorry! I did not get you." }
        assertFalse(NotificationService.isReading)
        assertTrue(recognizer.isDestroyed)
        assertTrue(rows("SELECT title FROM Notification").contains("Cat"))

        // A new reading can start after the error.
        startReading()
        recognizer.triggerOnError(SpeechRecognizer.ERROR_NO_MATCH)
        // ERROR_NO_MATCH empties the whole table, including read Dan and late Cat.
        waitUntil { rows("SELECT title FROM Notification").isEmpty() }
        assertFalse(NotificationService.isReading)
    }
}
