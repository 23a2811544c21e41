/*
 * Handles the reply to a translation request for the activity at index 1 of the fragment's
 * full_dream_entity. A non-null text is added to that activity's translations and the activity is
 * marked translated. setView then redraws the fragment whether or not any text arrived. An error
 * shows an alert dialog instead. Both paths do nothing once the fragment has no activity.
 */
package com.melrorel.fragment.dream;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.entities.realm.ActivitiesRealmModel;
import com.melrorel.ws.WSTranslate;

class DreamFragmentOld$11$1 implements WSTranslate.TranslateResponse {
    final DreamFragmentOld$11 composite;

    DreamFragmentOld$11$1(final DreamFragmentOld$11 composite) {
        this.composite = composite;
    }

    @Override
    public void responseTranslate(final String translated_text) {
        if (this.composite.fragment.getActivity() != null) {
            // The reply may come off the main thread, so model changes and the redraw are posted
            // to the UI thread.
            this.composite.fragment.getActivity().runOnUiThread(() -> {
                if (translated_text != null) {
                    ((ActivitiesRealmModel) this.composite.fragment.full_dream_entity.getActivities().get(1)).addTranslations(translated_text);
                    ((ActivitiesRealmModel) this.composite.fragment.full_dream_entity.getActivities().get(1)).setTranslated(true);
                }
                this.composite.fragment.setView();
            });
        }
    }

    @Override
    public void responseError() {
        if (this.composite.fragment.getActivity() != null) {
            this.composite.fragment.getActivity().runOnUiThread(() ->
                    new SweetAlertDialog(this.composite.fragment.getActivity(), 1).setContentText("Sorry... Something went wrong... Please try again later...").setTitleText("").show());
        }
    }
}
