/*
 * Turns taps on list rows into navigation, confirmation dialogs or web-service calls, for either a
 * DreamEntity or a ThingsToDo item. Each constructor fills one set of listener fields: one set for
 * ThingsToDo lists and one for DreamEntity lists. onClick takes the item from the tapped view's
 * tag, and onClickV2 receives the item directly. Both reach the four-argument doAction, which
 * switches on the BUTTON value. Most actions check the TBSession login state first. Results of the
 * web calls come back through the stored listener fields, not through return values.
 */
package com.melrorel.component

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.melrorel.adapters.NewCategoryListAdapter
import com.melrorel.adapters.NewCategoryListAdapter.BUTTON
import com.melrorel.dialog.AddReview
import com.melrorel.dialog.LoginDialog
import com.melrorel.entities.DreamEntity
import com.melrorel.entities.ThingsToDo
import com.melrorel.fragment.FragmentHelper
import com.melrorel.fragment.SignUpInfoFragment
import com.melrorel.fragment.Trip.AddDreamToTripListFragment
import com.melrorel.fragment.homescreen.HomeSwipeFragment
import com.melrorel.utils.RemoveDreamFromList
import com.melrorel.utils.RemoveThingsToDoFromList
import com.melrorel.utils.TBSession
import com.melrorel.washingtondc.R
import com.melrorel.ws.WSAddReview
import com.melrorel.ws.WSAsync
import com.melrorel.ws.WSAutoAddToList
import com.melrorel.ws.WSAutoCheckOff

class OnClickDreamList : NewCategoryListAdapter.NewOnDreamItemClickListener {

    /**
     * Results of a web call reach the caller only through these nullable fields. A given instance
     * fills either the DreamEntity fields or the ThingsToDo fields, depending on which constructor
     * built it.
     */
    var addReviewListener:AddReview.addReviewInterface? = null
    var addToListLisntner:WSAutoAddToList.WSAutoAddToListResponse? = null
    var checkOffListener:WSAutoCheckOff.WSAutoCheckOffResponse? = null
    var addToListT2dListener:WSAutoAddToList.WSAutoAddToListForT2d? = null
    var checkOffT2d: WSAutoCheckOff.WSAutoCheckOffResponseForT2d? = null
    var deleteReviewT2dListener: DeleteReviewT2dListener? = null
    var deleteReviewListener: DeleteReviewListener? = null


    /**
     * Set only by the ThingsToDo constructor. doAction calls it to remove a ThingsToDo item and to
     * refresh after the review dialog closes.
     */
    var removeThingsToDoFromList : RemoveThingsToDoFromList? = null
    /**
     * Set only by the DreamEntity constructors. doAction uses it for dream removal and for the
     * refresh after a dream review.
     */
    var removeDreamFromList: RemoveDreamFromList? = null
    /**
     * Every constructor assigns this, but it stays nullable. The dialog builders receive it
     * through safe calls, and ADD_REVIEW asserts it with !!.
     */
    var context: Context? = null
    var fragment: Fragment? = null
    /**
     * Assigned only in onClick when the view tag is a DreamEntity. Reading it before such a tap
     * throws an UninitializedPropertyAccessException. onClickV2 never writes it.
     */
    lateinit var dream:DreamEntity
    /**
     * Called after a ThingsToDo review delete finishes. The item is passed back so the caller can
     * update that row.
     */
    interface DeleteReviewT2dListener{
        fun onReviewDeleteT2dResponse(thingsToDo: ThingsToDo,success:Boolean,message:String?)
    }
    /**
     * The DreamEntity counterpart of DeleteReviewT2dListener, fired from the DELETE_REVIEW dream
     * branch.
     */
    interface DeleteReviewListener{
        fun onReviewDeleteResponse(dream: DreamEntity,success:Boolean,message:String?)
    }

    /**
     * Use this constructor for ThingsToDo lists. The DreamEntity listener fields stay null, so
     * dream-specific callbacks such as removeDreamFromList are skipped here.
     */
    constructor(context:Context, fragment:Fragment, addToListLisntner: WSAutoAddToList.WSAutoAddToListForT2d?, checkOffT2d: WSAutoCheckOff.WSAutoCheckOffResponseForT2d,removeThingsToDoFromList:RemoveThingsToDoFromList, addReviewListener:AddReview.addReviewInterface?, deleteReviewListenerf: DeleteReviewT2dListener? ) {
        this.context = context
        this.fragment = fragment
        this.addToListT2dListener = addToListLisntner
        this.checkOffT2d = checkOffT2d
        this.removeThingsToDoFromList = removeThingsToDoFromList
        this.addReviewListener = addReviewListener
        this.deleteReviewT2dListener = deleteReviewListenerf
    }

    /**
     * Use this constructor for DreamEntity lists. checkOffT2d, addToListT2dListener and
     * removeThingsToDoFromList stay null here.
     */
    constructor(context:Context, fragment:Fragment, addToListLisntner: WSAutoAddToList.WSAutoAddToListResponse, checkOffListener: WSAutoCheckOff.WSAutoCheckOffResponse, removeDreamFromList: RemoveDreamFromList, addReviewListener:AddReview.addReviewInterface? , deleteReviewListener: DeleteReviewListener? ) {
        this.context = context
        this.fragment = fragment
        this.addToListLisntner = addToListLisntner
        this.checkOffListener = checkOffListener
        this.removeDreamFromList = removeDreamFromList
        this.addReviewListener = addReviewListener
        this.deleteReviewListener = deleteReviewListener
    }


    /**
     * DreamEntity constructor with no review listeners. A review added or deleted through this
     * instance reports to no listener.
     */
    constructor(context:Context, fragment:Fragment, addToListLisntner: WSAutoAddToList.WSAutoAddToListResponse, checkOffListener: WSAutoCheckOff.WSAutoCheckOffResponse, removeDreamFromList: RemoveDreamFromList ) : this(context, fragment, addToListLisntner, checkOffListener, removeDreamFromList,null,null)


    /**
     * The COMPANION_LOGO check runs on its own, before the item dispatch. A String tag fails the
     * DreamEntity test, so a logo tap never reaches doAction from here.
     */
    override fun onClick(rootView: View?,view: View?, button: BUTTON?) {

        if(button == BUTTON.COMPANION_LOGO && view != null && view.tag is String) {
            FragmentHelper.setPage(fragment,HomeSwipeFragment.newInstance(view.tag as String))
        }


        if(view != null && view.tag is DreamEntity){
            dream = view.tag as DreamEntity
            doAction(view,dream,button)
        }


    }

    /**
     * Passes a null view, so MAIN_CONTENT hands a null view to showDreamFromView, and
     * COMPANION_LOGO does nothing. The SIDE_ITEM value is mapped to its BUTTON through
     * oldButtonName.
     */
    fun onClickV2(dream: DreamEntity?, button: DreamCoolView.SIDE_ITEM) {
        doAction(null,dream, button.oldButtonName)
    }
    fun onClickV2(dream: ThingsToDo?, button: DreamCoolView.SIDE_ITEM) {
        doAction(null,dream, button.oldButtonName)
    }


    /**
     * Kotlin picks this overload by the static type of the second argument. It places the dream in
     * the fourth slot and leaves thingsToDo null.
     */
    private fun doAction(view:View?,dream: DreamEntity?,button: BUTTON?) {
        doAction(view,null,dream,button)
    }

    /**
     * Places the ThingsToDo in the second slot and leaves dream null, so every branch below uses
     * its thingsToDo path.
     */
    private fun doAction(view:View?,thingsToDo: ThingsToDo?,button: BUTTON?) {
        doAction(view,thingsToDo,null,button)
    }

    /**
     * When both items are non-null, the dream branches win because each case tests dream first.
     * Because of the early return, thingsToDo is non-null in every else branch, so the !! there
     * cannot throw.
     */
    private fun doAction(view:View?,thingsToDo: ThingsToDo?,dream: DreamEntity?,button: BUTTON?) {
        // Nothing to act on without an item
        if (dream == null && thingsToDo == null) return
        when(button){
            BUTTON.MAIN_CONTENT -> {
                FragmentHelper.showDreamFromView(fragment,view)
            }
            BUTTON.COMPANION_LOGO -> {
                if(view != null && view.tag is String) {
                    FragmentHelper.setPage(fragment,HomeSwipeFragment.newInstance(view.tag as String))
                }

            }
            // Opens the map-and-list screen with the things_to_do id, the item's id and its
            // things_to_do_count.
            BUTTON.THINGS_TO_DO -> {
                if(dream != null){
                    FragmentHelper.addPage(fragment,com.melrorel.fragment.newview.MapWithListFragment.newInstance(R.id.things_to_do, dream.id, dream.things_to_do_count))
                }else{
                    FragmentHelper.addPage(fragment,com.melrorel.fragment.newview.MapWithListFragment.newInstance(R.id.things_to_do, thingsToDo!!.id, thingsToDo.things_to_do_count))
                }
            }
            // Status 0 or 1 sends an add-to-list request. Any other status asks for confirmation,
            // then removes the item. For example, status 0 adds the item, and status 2 shows the
            // "are you sure" removal dialog. A logged-out user is offered the sign-up page.
            BUTTON.ADD_TO_LIST -> {
                if (dream != null) {
                    if (TBSession.getInstance(context).isLoggedIn) {
                        if (dream.status != 1 && dream.status != 0) {
                            SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context?.getString(R.string.are_you_sure)).setCancelText("  " + context?.getString(R.string.no_big) + "  ").setConfirmText("  " + context?.getString(R.string.yes_big) + "  ").setContentText(context?.getString(R.string.remove_text_question)).setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                                override fun onClick(dialog: SweetAlertDialog) {
                                    dialog.dismissWithAnimation()
                                    removeDreamFromList?.removeDreamFromList(dream)
                                }
                            }).show()
                        } else {
                            // The progress indicator comes from the fragment, and WSAsync runs
                            // WSAutoAddToList. The response goes to addToListLisntner.
                            WSAsync(FragmentHelper.getProgress(fragment), WSAutoAddToList(context, TBSession.getInstance(context).sessionId, dream, dream.id, addToListLisntner, "most.popular.screen")).execute()
                        }
                    } else {
                        SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setCancelText("  " + context?.getString(R.string.no_big) + "  ").setConfirmText("  " + context?.getString(R.string.yes_big) + "  ").setTitleText("").setContentText(context?.getString(R.string.you_have_login)).setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(dialog: SweetAlertDialog) {
                                dialog.dismissWithAnimation()
                                FragmentHelper.addPage(fragment, SignUpInfoFragment())
                            }
                        }).show()
                    }
                }else{
                    if (TBSession.getInstance(context).isLoggedIn) {
                        // Same status rule as the dream branch. The removal goes through
                        // removeThingsToDoFromList, and the add response goes to
                        // addToListT2dListener.
                        if (thingsToDo!!.status != 1 && thingsToDo.status != 0) {
                            SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context?.getString(R.string.are_you_sure)).setCancelText("  " + context?.getString(R.string.no_big) + "  ").setConfirmText("  " + context?.getString(R.string.yes_big) + "  ").setContentText(context?.getString(R.string.remove_text_question)).setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                                override fun onClick(dialog: SweetAlertDialog) {
                                    dialog.dismissWithAnimation()
                                    removeThingsToDoFromList?.removeDreamFromList(thingsToDo)
                                }
                            }).show()
                        } else {
                            WSAsync(FragmentHelper.getProgress(fragment), WSAutoAddToList(context, TBSession.getInstance(context).sessionId, thingsToDo, thingsToDo.id, addToListT2dListener, "most.popular.screen")).execute()
                        }
                    } else {
                        SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setCancelText("  " + context?.getString(R.string.no_big) + "  ").setConfirmText("  " + context?.getString(R.string.yes_big) + "  ").setTitleText("").setContentText(context?.getString(R.string.you_have_login)).setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(dialog: SweetAlertDialog) {
                                dialog.dismissWithAnimation()
                                FragmentHelper.addPage(fragment, SignUpInfoFragment())
                            }
                        }).show()
                    }
                }
            }
            // The status test differs from ADD_TO_LIST. Only status 1 asks to remove, and every
            // other status sends a check-off. So status 0 checks off here, and status 2 also
            // checks off, while ADD_TO_LIST would offer removal for status 2. A logged-out user
            // sees the check-off login text, not the list one.
            BUTTON.CHECK_OFF -> {
                if (dream != null) {

                    if (TBSession.getInstance(context).isLoggedIn) {
                        if (dream.status == 1) {
                            SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context?.getString(R.string.are_you_sure)).setCancelText("  " + context?.getString(R.string.no_big) + "  ").setConfirmText("  " + context?.getString(R.string.yes_big) + "  ").setContentText(context?.getString(R.string.remove_text_question)).setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                                override fun onClick(dialog: SweetAlertDialog) {
                                    dialog.dismissWithAnimation()
                                    removeDreamFromList?.removeDreamFromList(dream)
                                }
                            }).setCancelText(context?.getString(R.string.no_big)).show()
                        } else {
                            // Sends dream.parents along with the id. The result goes to
                            // checkOffListener, which only the DreamEntity constructors set.
                            WSAsync(FragmentHelper.getProgress(fragment), WSAutoCheckOff(context, TBSession.getInstance(context).sessionId, dream, dream.id, checkOffListener, "most.popular.screen", dream.parents)).execute()
                        }
                    } else {
                        SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("").setCancelText("  " + context?.getString(R.string.no_big) + "  ").setConfirmText("  " + context?.getString(R.string.yes_big) + "  ").setContentText(context?.getString(R.string.you_have_login_checkoff)).setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(dialog: SweetAlertDialog) {
                                dialog.dismissWithAnimation()
                                FragmentHelper.addPage(fragment, SignUpInfoFragment())
                            }
                        }).show()
                    }

                }else{
                    if (TBSession.getInstance(context).isLoggedIn) {
                        if (thingsToDo!!.status == 1) {
                            SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText(context?.getString(R.string.are_you_sure)).setCancelText("  " + context?.getString(R.string.no_big) + "  ").setConfirmText("  " + context?.getString(R.string.yes_big) + "  ").setContentText(context?.getString(R.string.remove_text_question)).setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                                override fun onClick(dialog: SweetAlertDialog) {
                                    dialog.dismissWithAnimation()
                                    removeThingsToDoFromList?.removeDreamFromList(thingsToDo)
                                }
                            }).setCancelText(context?.getString(R.string.no_big)).show()
                        } else {
                            // The ThingsToDo check-off reports to checkOffT2d, which the
                            // ThingsToDo constructor requires as a non-null argument.
                            WSAsync(FragmentHelper.getProgress(fragment), WSAutoCheckOff(context, TBSession.getInstance(context).sessionId, thingsToDo, thingsToDo.id, checkOffT2d, "most.popular.screen", thingsToDo.parents)).execute()

                        }
                    } else {
                        SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setTitleText("").setCancelText("  " + context?.getString(R.string.no_big) + "  ").setConfirmText("  " + context?.getString(R.string.yes_big) + "  ").setContentText(context?.getString(R.string.you_have_login_checkoff)).setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(dialog: SweetAlertDialog) {
                                dialog.dismissWithAnimation()
                                FragmentHelper.addPage(fragment,SignUpInfoFragment())
                            }
                        }).show()
                    }
                }
            }
            // When logged in, opens the trip picker and passes the item id under the "entity_id"
            // key. Otherwise it shows the trip-specific login prompt, which leads to
            // SignUpInfoFragment.
            BUTTON.ADD_TO_TRIP -> {
                if (dream != null) {
                    if (TBSession.getInstance(context).isLoggedIn) {
                        FragmentHelper.addPage(fragment, AddDreamToTripListFragment(), "entity_id", dream.id)
                    } else {
                        SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setCancelText("  " + context?.getString(R.string.no_big) + "  ").setConfirmText("  " + context?.getString(R.string.yes_big) + "  ").setTitleText("").setContentText(context?.getString(R.string.you_have_login_trip)).setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(dialog: SweetAlertDialog) {
                                dialog.dismissWithAnimation()
                                FragmentHelper.addPage(fragment,SignUpInfoFragment())
                            }
                        }).show()
                    }
                }else{

                    if (TBSession.getInstance(context).isLoggedIn) {
                        FragmentHelper.addPage(fragment, AddDreamToTripListFragment(), "entity_id", thingsToDo!!.id)
                    } else {
                        SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE).setCancelText("  " + context?.getString(R.string.no_big) + "  ").setConfirmText("  " + context?.getString(R.string.yes_big) + "  ").setTitleText("").setContentText(context?.getString(R.string.you_have_login_trip)).setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener {
                            override fun onClick(dialog: SweetAlertDialog) {
                                dialog.dismissWithAnimation()
                                FragmentHelper.addPage(fragment,SignUpInfoFragment())
                            }
                        }).show()
                    }

                }
            }
            // Unlike the other actions, a logged-out user here gets LoginDialog instead of a
            // confirm dialog pointing to sign-up. The !! on context throws only if the field was
            // cleared after construction.
            BUTTON.ADD_REVIEW -> {
                if (dream != null) {
                    if (TBSession.getInstance(context).isLoggedIn) {
                        val dialog = AddReview(context!!, fragment, dream, addReviewListener)
                        // Refreshes the dream list when the review dialog closes, whether or not a
                        // review was saved.
                        dialog.setOnDismissListener { removeDreamFromList?.updateWS() }
                        dialog.show()
                    }else{
                        LoginDialog(context,fragment).show()
                    }
                }else{
                    if (TBSession.getInstance(context).isLoggedIn) {
                        val dialog = AddReview(context!!, fragment, thingsToDo, addReviewListener)
                        // Uses removeThingsToDoFromList, which only the ThingsToDo constructor
                        // sets.
                        dialog.setOnDismissListener { removeThingsToDoFromList?.updateWS() }
                        dialog.show()
                    }else{
                        LoginDialog(context,fragment).show()
                    }
                }
            }
            // No login check here. If context is null, nothing is shown, because the dialog is
            // built inside context?.let.
            BUTTON.DELETE_REVIEW ->{
                if (dream != null) {
                    context?.let {
                        SweetAlertDialog(it, SweetAlertDialog.WARNING_TYPE)
                                .setContentText(it.getString(R.string.remove_review))
                                .setTitleText(it.getString(R.string.remov_review_header))
                                .setConfirmText(it.getString(R.string.remove))
                                .setCancelText(it.getString(R.string.cancel_btn))
                                .setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener{
                                    override fun onClick(dialog: SweetAlertDialog?) {
                                        // A WSAddReview built with a WSDeleteReviewResponse sends
                                        // the delete request. Its callback forwards the dream, the
                                        // success flag and the message to deleteReviewListener,
                                        // and the two-argument constructor leaves that listener
                                        // null.
                                        WSAsync(FragmentHelper.getProgress(fragment), WSAddReview(it, dream.id, object : WSAddReview.WSDeleteReviewResponse{
                                            override fun deleteReviewResponse(success: Boolean, message: String?) {
                                                deleteReviewListener?.onReviewDeleteResponse(dream,success,message)
                                            }
                                        })).execute()
                                        // Closes the dialog right after the request starts,
                                        // without waiting for the response. Any result arrives
                                        // later through the listener.
                                        dialog!!.cancel()
                                    }

                                }).show()
                    }
                }else if(thingsToDo != null) {
                    context?.let {
                        SweetAlertDialog(it, SweetAlertDialog.WARNING_TYPE)
                                .setContentText(it.getString(R.string.remove_review))
                                .setTitleText(it.getString(R.string.remov_review_header))
                                .setConfirmText(it.getString(R.string.remove))
                                .setCancelText(it.getString(R.string.cancel_btn))
                                .setConfirmClickListener(object : SweetAlertDialog.OnSweetClickListener{
                                    override fun onClick(dialog: SweetAlertDialog?) {
                                        // Inside this else-if, thingsToDo is smart-cast to
                                        // non-null, so its id is read without !!.
                                        WSAsync(FragmentHelper.getProgress(fragment), WSAddReview(it, thingsToDo.id, object : WSAddReview.WSDeleteReviewResponse{
                                            override fun deleteReviewResponse(success: Boolean, message: String?) {
                                                // The ThingsToDo result goes to
                                                // deleteReviewT2dListener, which only the ThingsToDo
                                                // constructor sets.
                                                deleteReviewT2dListener?.onReviewDeleteT2dResponse(thingsToDo,success,message)
                                            }
                                        })).execute()
                                        dialog!!.cancel()
                                    }

                                }).show()
                    }
                }
            }
            else -> {

            }
        }
    }


}
