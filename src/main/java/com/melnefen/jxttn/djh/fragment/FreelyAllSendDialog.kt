/*
 * Builds a publish dialog whose send button posts the typed text, together with the circle read
 * from mSelectCircle when the view was created, as one JSON body. The button stays disabled while
 * the request runs. Success shows a toast and dismisses the dialog; failure enables the button
 * again and shows the error message.
 */
package com.melnefen.jxttn.djh.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.drake.net.Post
import com.drake.net.utils.scopeNet
import com.melnefen.jxttn.attendance.http.HttpUrls
import com.melnefen.jxttn.attendance.utils.Convert
import com.melnefen.jxttn.attendance.utils.showToast
import com.melnefen.jxttn.djh.R
import com.melnefen.jxttn.djh.model.mSelectCircle

/**
 * The publish dialog: a post's text, sent to the user's posts (for review) in the circle chosen
 * in mSelectCircle, if any.
 */
class FreelyAllSendDialog : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.freely_all_send_dialog, container, false)
        // Read once here, so a later change to mSelectCircle does not change what this dialog
        // shows or sends; null leaves the circle label empty.
        val circle = mSelectCircle
        view.findViewById<TextView>(R.id.freely_send_circle_id).text = circle?.title
        val content = view.findViewById<EditText>(R.id.freely_send_content_id)
        view.findViewById<View>(R.id.freely_send_bt_id).setOnClickListener { send ->
            if (content.text.isBlank()) return@setOnClickListener
            // Disabled before the request so repeated taps cannot post twice; only the catch
            // branch enables it again, since success dismisses the dialog.
            send.isEnabled = false
            scopeNet {
                Post<String>("${HttpUrls.MTOPIC}/news") {
                    json(Convert.toJson(mapOf("content" to content.text.toString(), "circle" to circle)))
                }.await()
                showToast(getString(R.string.freely_send_done))
                dismiss()
            }.catch {
                send.isEnabled = true
                showToast(it.message)
            }
        }
        return view
    }
}
