/*
 * Handles a tap on the emergency button by texting the current location to every saved contact. It
 * first checks location and SMS permissions and a location fix. It then builds the text from a
 * saved custom message, or a default string, plus a maps link with the current coordinates, and
 * sends it by SMS to the number stored in each non-empty contact file. With no contact files it
 * sends nothing and opens the setup screen instead. A progress sheet shows while sending and is
 * hidden one second after the loop ends. Each failed check returns early, so nothing is sent on
 * that tap.
 */
package app.contacts

import android.Manifest
import android.os.Handler
import android.os.Looper
import android.telephony.SmsManager
import android.view.View
import android.widget.Toast
import constants.ContactPaths
import app.progressdialog.HideDialogTask
import app.progressdialog.ProgressDialog
import app.io.PermissionHelper
import com.ralrario.helpme.MainActivity
import com.ralrario.helpme.R
import java.io.File

class EmergencyClickListener(val fragment: HelpMeFragment) : View.OnClickListener {
    override fun onClick(v: View?) {
        // If this returns false, the three permissions are requested with code 1, and nothing is
        // sent on this tap.
        if (!fragment.permissionHelper.hasPermissions(
                fragment.activity,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.SEND_SMS
            )
        ) {
            fragment.permissionHelper.requestPermissions(
                fragment.activity,
                1,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.SEND_SMS
            )
            return
        }

        // hasFix comes from the fragment's LocationTracker, which onResume creates, so the
        // coordinates below are read only once a fix exists.
        if (!fragment.locationListener!!.hasFix) {
            Toast.makeText(fragment.activity, "Unable to find location.", Toast.LENGTH_SHORT).show()
            return
        }

        // A custom message saved in message1 wins, and an empty file falls back to the default
        // string resource.
        val emergencyMessage: String =
            if (!fragment.fileHelper.isEmptyFile(ContactPaths.MESSAGES + "/message1")) {
                fragment.fileHelper.readFileText(ContactPaths.MESSAGES + "/message1")
            } else {
                fragment.activity!!.getString(R.string.default_emergency_message)
            }

        val locationUrl =
            "https://www.google.com/maps?q=${fragment.locationListener!!.latitude},${fragment.locationListener!!.longitude}"

        val contactsDir = File(ContactPaths.CONTACTS)
        // An empty contacts folder means there is no one to text, so the user is sent to
        // AppSetupFragment to add someone.
        if (contactsDir.listFiles()!!.isEmpty()) {
            Toast.makeText(fragment.activity, "Please add at least one contact", Toast.LENGTH_LONG).show()
            (fragment.activity as MainActivity).addFragment(AppSetupFragment(), true, true, "")
            return
        }

        val progressDialog =
            ProgressDialog(fragment.activity!!).apply {
                progressText!!.setText("Sending, please wait...")
                bottomSheetDialog.show()
            }

        contactsDir.listFiles()!!.forEach { contactFile ->
            if (!fragment.fileHelper.isEmptyFile(contactFile.absolutePath)) {
                val activity = fragment.activity
                // trimIndent drops the blank first and last lines and the shared indentation, so
                // the text is the message, a newline, then the link.
                val message = """
                                    $emergencyMessage
                                    $locationUrl
                                    """.trimIndent()
                // Each contact file holds one number as its whole text, so this array has exactly
                // one entry.
                val numbers = arrayOf(fragment.fileHelper.readFileText(contactFile.absolutePath))
                val permissionChecker = fragment.fileHelper.state as PermissionHelper
                if (permissionChecker.hasPermissions(activity, Manifest.permission.SEND_SMS)) {
                    for (number in numbers) {
                        try {
                            // A failure for one number shows its message, and the loop moves on to
                            // the next.
                            // A text longer than one SMS is sent in parts.
                            val smsManager = activity!!.getSystemService(SmsManager::class.java)!!
                            smsManager.sendMultipartTextMessage(number, null, smsManager.divideMessage(message), null, null)
                        } catch (e: Exception) {
                            Toast.makeText(activity, e.message, Toast.LENGTH_LONG).show()
                        }
                    }
                } else {
                    permissionChecker.requestPermissions(activity, 2, Manifest.permission.SEND_SMS)
                }
            }
        }

        // The send calls above have all returned before this line, so the sheet closes one second
        // after the last message was handed to SmsManager.
        Handler(Looper.getMainLooper()).postDelayed(HideDialogTask(progressDialog), 1000)
    }
}
