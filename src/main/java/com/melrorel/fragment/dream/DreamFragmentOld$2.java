/*
 * Runs when the AddPhoto dialog closes and uploads the chosen photo to the fragment's dream. The
 * upload goes ahead only when the fragment has an activity, the bitmap, path and full_dream_entity
 * are all non-null, and the session is logged in. Otherwise the dismissal is ignored.
 */
package com.melrorel.fragment.dream;

import android.graphics.Bitmap;

import com.melrorel.dialog.AddPhoto;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.TBSession;
import com.melrorel.ws.WSAddPhoto;
import com.melrorel.ws.WSAsync;

class DreamFragmentOld$2 implements AddPhoto.AddPhotoDismissListener {
    final DreamFragmentOld fragment;

    DreamFragmentOld$2(final DreamFragmentOld fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onAddPhotoDismiss(Bitmap bitmap, String path, int type) {
        if(fragment.getActivity()!=null&&bitmap!=null&&path!=null&&fragment.full_dream_entity!=null&& TBSession.getInstance(fragment.getActivity()).isLoggedIn())
        {
            // The analytics event records the dream id as a string.
            FragmentHelper.analytic(this.fragment.getContext(), "add.photo", "dream.page", Integer.toString(fragment.full_dream_entity.getId()));
            // The upload runs through WSAsync with the dialog's photo type, the dream id and the
            // current session id.
            WSAsync wsAsync = new WSAsync(FragmentHelper.getProgress(fragment),new WSAddPhoto(this.fragment.getActivity(),path,bitmap,type,fragment.full_dream_entity.getId(),TBSession.getInstance(this.fragment.getActivity()).getSessionId(),fragment));
            wsAsync.execute();
        }
    }
}
