/*
 * Reacts to the translate button of a ChangeLanguageDialog for the activity at index 1 of the
 * fragment's full_dream_entity. The chosen language is stored on that activity first. If
 * getTranslation then returns a value, the fragment just redraws. Otherwise the activity's comment
 * is sent through WSTranslate, run by WSAsync with the fragment's progress indicator, and
 * DreamFragmentOld$11$1 receives the reply.
 */
package com.melrorel.fragment.dream;

import android.os.Parcel;

import com.melrorel.dialog.ChangeLanguageDialog;
import com.melrorel.entities.realm.ActivitiesRealmModel;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSTranslate;

class DreamFragmentOld$11 implements ChangeLanguageDialog.OnButtonClickListener {
    final DreamFragmentOld fragment;

    DreamFragmentOld$11(final DreamFragmentOld fragment) {
        this.fragment = fragment;
    }

    @Override
    public void OnTranslateClick(LANGUAGE_TO_TRANSLATE selected_language) {
        ((ActivitiesRealmModel) fragment.full_dream_entity.getActivities().get(1)).setSelectedLanguage(selected_language);
        // The check comes after the new language is stored, so an existing translation avoids a
        // network request.
        if (((ActivitiesRealmModel) fragment.full_dream_entity.getActivities().get(1)).getTranslation() != null) {
            fragment.setView();
            return;
        }
        WSAsync w = new WSAsync(FragmentHelper.getProgress(fragment), new WSTranslate(fragment.getActivity(),
                ((ActivitiesRealmModel) fragment.full_dream_entity.getActivities().get(1)).getSelectedLanguage(),
                new DreamFragmentOld$11$1(this),
                ((ActivitiesRealmModel) fragment.full_dream_entity.getActivities().get(1)).getComment()));
        w.execute();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Nothing is written to the parcel.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
