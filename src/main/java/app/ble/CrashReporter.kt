package app.ble

import android.app.Activity
import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Writes each uncaught exception's stack trace to Crash_Reports as <time>.STACKTRACE, where
 * MainActivity's crash logger reads it, then hands the exception on to the handler that was the
 * default before, so the app ends as it would have.
 */
class CrashReporter(private val activity: Activity) : Thread.UncaughtExceptionHandler {
    /**
     * Read when constructed, before this reporter can be installed, so it holds the handler that
     * came before.
     */
    private val previousHandler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            // Locale.US keeps the digits ASCII. Zero-padded fields down to milliseconds make names
            // sort by time.
            val name = SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS", Locale.US).format(Date())
            val reports = activity.getDir("Crash_Reports", Context.MODE_PRIVATE)
            File(reports, "$name.STACKTRACE").writeText(throwable.stackTraceToString())
        } finally {
            previousHandler?.uncaughtException(thread, throwable)
        }
    }
}
