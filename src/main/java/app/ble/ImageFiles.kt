package app.ble

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

/** Storage steps for photos the camera views save. */
object ImageFiles {
    private const val QUALITY = 70
    private const val MAX_SIDE = 1280

    /** Makes sure what was written to [file] is on storage. */
    fun flush(file: File) {
        // Append mode, so opening does not truncate what was written; sync pushes it to storage.
        FileOutputStream(file, true).use { it.fd.sync() }
    }

    /**
     * Re-encodes the JPEG at [path] at a lower quality, scaled down so that its longer side is at
     * most MAX_SIDE pixels, and overwrites it.
     */
    fun compress(path: String): File {
        // A file that cannot be decoded gives null here, and the next line then throws.
        var bitmap = BitmapFactory.decodeFile(path)
        val longer = maxOf(bitmap.width, bitmap.height)
        if (longer > MAX_SIDE) {
            // Integer scaling keeps the aspect ratio, e.g. 4000x3000 becomes 1280x960.
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.width * MAX_SIDE / longer, bitmap.height * MAX_SIDE / longer, true)
        }
        val file = File(path)
        // The bitmap is fully decoded before this stream truncates the same file.
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        return file
    }
}
