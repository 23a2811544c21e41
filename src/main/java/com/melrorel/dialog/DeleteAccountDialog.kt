/*
 * Shows a blurred pop-up where the user can type a reason and delete their account. Tapping delete
 * sends the typed reason through WSDeleteUserContent, run by WSAsync with a progress view from
 * FragmentHelper, and passes this dialog as the callback. When wsdeleted is called, the session is
 * logged out, the menu is reset, the app returns to the home screen and the dialog closes, all on
 * the UI thread.
 */
package com.melrorel.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.melrorel.fragment.FragmentHelper
import com.melrorel.utils.BlurBuilder
import com.melrorel.utils.ColorGraphicHelper
import com.melrorel.utils.TBSession
import com.melrorel.washingtondc.R
import com.melrorel.ws.WSAsync
import com.melrorel.ws.WSDeleteUserContent

class DeleteAccountDialog: Dialog, WSDeleteUserContent.wsDeleteUserContent {
    val activity: Activity
    /**
     * Set in onCreate, so it must not be read before the dialog is created. The delete click reads
     * it later.
     */
    lateinit var comment: EditText

    constructor(activity: Activity) : super(activity, R.style.Theme_BlurredPopUp) {
        this.activity = activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_delete_account)

        // The !! makes onCreate throw if the layout has no delete_reason field. The other views
        // are optional and null-checked.
        comment = findViewById<EditText>(R.id.delete_reason)!!

        val line = findViewById<View>(R.id.separate_line)
        line?.setBackgroundColor(ColorGraphicHelper.getMainColor(activity))

        val bg = findViewById<View>(R.id.dialog_bg)
        bg?.background = BitmapDrawable(activity.resources, BlurBuilder.blur(activity, 25f))

        val close = findViewById<View>(R.id.close_button)
        close?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })

        val delete = findViewById<View>(R.id.delete_button)
        delete?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                WSAsync(FragmentHelper.getProgress(activity), WSDeleteUserContent(activity, comment.text?.toString(), this@DeleteAccountDialog)).execute()
            }
        })

    }

    override fun wsdeleted() {
        // Posted with runOnUiThread so that the logout and the screen changes happen on the main
        // thread, whichever thread calls wsdeleted.
        activity.runOnUiThread(object : Runnable{
            override fun run() {
                TBSession.getInstance(activity).logout()
                FragmentHelper.reinitMenu(activity)
                FragmentHelper.goToHomeScreen(activity)
                dismiss()
            }
        })
    }

}
