/*
 * Asks each given WSBase service on a background thread for its total count and sums the counts it
 * reports through this object as listener. Each service's key is temporarily suffixed before
 * update and restored afterwards. The total is reported from the background thread, and completion
 * is reported later from onPostExecute.
 */
package com.melrorel.ws

import android.os.AsyncTask

class CalculateProgressCount(
    var listener: CalculateProgressCountListener,
    vararg val ws: WSBase
) : AsyncTask<Any?, Any?, Any?>(), WSBase.TotalCountListener {
    interface CalculateProgressCountListener {
        fun onCountServicesFinished()
        fun onTotalCount(count: Int)
    }

    var totalCount = 0

    override fun doInBackground(vararg p0: Any?): Any? {
        ws.forEach { w ->
            val key = w.mKey
            try {
                // query with zero offset/limit so the service only reports its total count
                w.mKey = key + "/0/0"
                w.setTotalCountListener(this).update(null)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Restored in finally, so a failed update does not leave the modified key on the
                // service.
                w.mKey = key
            }
        }
        listener.onTotalCount(totalCount)
        return Unit
    }


    override fun onTotalCountCalculated(count: Int) {
        totalCount += count
    }

    override fun onPostExecute(result: Any?) {
        super.onPostExecute(result)
        listener.onCountServicesFinished()
    }
}
