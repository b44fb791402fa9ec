/*
 * Wraps a state object and an integer kind, and each method casts state to the type it needs.
 * callNumber needs a PermissionHelper, revealView an AnimatedView, release an EngineHolder or
 * ViewState, and getMediaType a JSONObject; a state of any other type throws ClassCastException.
 * The file and keyboard helpers ignore both state and kind. File reads and writes catch
 * IOException, print it and continue, so a failure yields empty or partial text.
 */
package app.io

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.app.ActivityCompat
import animation.AnimatedView
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.util.ArrayDeque
import logging.Logger
import media.loader.Disposable
import media.loader.EngineHolder
import media.loader.Releasable
import media.loader.ViewHolder
import media.loader.ViewState
import org.json.JSONObject

open class AppHelper(
        @JvmField val state: Any,
        @JvmField val kind: Int
) : Disposable, Releasable {
    // Kind 6 holds a permission checker, every other kind a queue.
    constructor(kind: Int) : this(kotlin.run {
        val instance = if (kind != 6) {
            ArrayDeque<Any>()
        } else {
            PermissionHelper()
        }
        instance
    }, kind)

    /**
     * Places the call only when CALL_PHONE is granted; otherwise it requests the permission with
     * request code 3, which requires context to be an Activity, and the caller must retry after
     * the result arrives. Characters up to space are trimmed from both ends, so " 123 " dials
     * tel:123.
     */
    fun callNumber(context: Context, number: String) {
        if ((this.state as PermissionHelper).hasPermissions(context, "android.permission.CALL_PHONE")) {
            val num = "tel:" + number.trim { it <= ' ' }
            val intent = Intent("android.intent.action.CALL")
            intent.data = Uri.parse(num)
            context.startActivity(intent)
        } else {
            ActivityCompat.requestPermissions(context as Activity, arrayOf("android.permission.CALL_PHONE"), 3)
        }
    }

    fun revealView() {
        val animatedView = this.state as AnimatedView
        // Cancelling the hide first stops it from finishing after the show has started; a target
        // that is VISIBLE or GONE gets only this cancel.
        animatedView.hideAnimator.cancel()
        if (animatedView.target.visibility == View.INVISIBLE) {
            animatedView.target.visibility = View.VISIBLE
            animatedView.prepareShow()
            animatedView.showAnimator.start()
        }
    }

    /**
     * Kind 2 ignores ref and releases the held engine reference; every other kind casts ref to
     * ViewHolder and releases it with the state's payload.
     */
    override fun release(ref: Any?) {
        when (this.kind) {
            2 -> {
                Logger.log("Releasing engine reference.")
                val engine = this.state as EngineHolder
                engine.reference.release()
            }
            else -> {
                (ref as ViewHolder).release((this.state as ViewState).payload)
            }
        }
    }

    /**
     * mkdir creates only the last path segment, so a missing parent leaves the directory
     * uncreated, and the boolean result of every call is ignored. Read and execute are granted to
     * everyone, write to the owner only.
     */
    fun makeAccessible(file: File) {
        if (!file.exists()) {
            file.mkdir()
        }

        file.setReadable(true, false)
        file.setWritable(true, true)
        file.setExecutable(true, false)
    }

    /**
     * Children are deleted depth-first before their parent, because File.delete removes only empty
     * directories. A null listFiles result is skipped, a missing path does nothing, and failed
     * deletes are not reported.
     */
    fun deleteRecursively(path: String) {
        val file = File(path)
        if (file.exists()) {
            if (file.isDirectory) {
                val children = file.listFiles()
                if (children != null && children.size != 0) {
                    val count = children.size
                    for (index in 0 until count) {
                        this.deleteRecursively(children[index].absolutePath)
                    }
                }
            }

            file.delete()
        }
    }

    /**
     * File.length returns 0 for a path that does not exist, so a missing file also counts as
     * empty.
     */
    fun isEmptyFile(filePath: String): Boolean {
        val file = File(filePath)
        return file.length() == 0L
    }

    /**
     * Hides the keyboard for the window the given view belongs to, so the view must be attached to
     * a window.
     */
    fun hideKeyboard(activity: Activity, editText: View) {
        val inputManager = activity.getSystemService("input_method") as InputMethodManager
        inputManager.hideSoftInputFromWindow(editText.applicationWindowToken, 0)
    }

    /**
     * Appends a newline after each line and trims the final result, so "a\nb\n" comes back as
     * "a\nb". A missing file gives an empty string, and a read error returns whatever was read
     * before it, trimmed.
     */
    fun readFileText(filePath: String): String {
        val fileBuilder = StringBuilder()
        val file = File(filePath)
        var reader: BufferedReader? = null
        try {
            if (!file.exists()) {
                fileBuilder.append("")
            } else {
                reader = BufferedReader(FileReader(file))

                var line: String?
                while (reader.readLine().also { line = it } != null) {
                    fileBuilder.append(line).append('\n')
                }
            }
        } catch (readError: IOException) {
            readError.printStackTrace()
            fileBuilder.append("")
        } finally {
            // The reader stays null when the file is missing, so only a reader that was opened
            // gets closed.
            if (reader != null) {
                try {
                    reader.close()
                } catch (closeError: IOException) {
                    closeError.printStackTrace()
                }
            }
        }

        return fileBuilder.toString().trim { it <= ' ' }
    }

    /**
     * isLogging is FileWriter's append flag: true adds to the end of the file, false replaces its
     * contents.
     */
    fun writeFile(filePath: String, content: String, isLogging: Boolean) {
        val file = File(filePath)
        if (!file.exists()) {
            try {
                file.createNewFile()
            } catch (createError: IOException) {
                createError.printStackTrace()
            }
        }

        var fileWriter: FileWriter? = null
        var bufferedWriter: BufferedWriter? = null
        try {
            fileWriter = FileWriter(filePath, isLogging)
            bufferedWriter = BufferedWriter(fileWriter)
            // trimIndent drops the blank first and last lines and the common four-space indent, so
            // the content "abc" is written as "abc\n".
            bufferedWriter.write("\n    $content\n    \n    ".trimIndent())
        } catch (writeError: IOException) {
            writeError.printStackTrace()
        } finally {
            // Closing the BufferedWriter first flushes its buffer into the FileWriter before that
            // writer is closed.
            if (bufferedWriter != null) {
                try {
                    bufferedWriter.close()
                } catch (closeError: IOException) {
                    closeError.printStackTrace()
                }
            }

            if (fileWriter != null) {
                try {
                    fileWriter.close()
                } catch (closeError: IOException) {
                    closeError.printStackTrace()
                }
            }
        }
    }

    /**
     * A missing or non-numeric media_type reads as -1 and, like any value other than 0 or 1, maps
     * to 3.
     */
    fun getMediaType(): Int {
        val type = (this.state as JSONObject).optInt("media_type", -1)
        return when (type) {
            0 -> 2
            1 -> 1
            else -> 3
        }
    }
}
