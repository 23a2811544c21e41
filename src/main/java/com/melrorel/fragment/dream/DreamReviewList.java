/*
 * Shows the reviews of one dream in a RecyclerView and handles each review's actions: translate,
 * report, edit and delete. onCreate loads the dream through RealmManager using the id in the
 * arguments, and createContentView gives its activity list to DreamReviewListAdapter, which is
 * also handed this fragment. Translation and deletion run as WSAsync web-service calls whose
 * callbacks may arrive off the main thread. Each callback therefore checks getActivity and posts
 * its UI work with runOnUiThread. A successful delete prunes the signed-in user's entries from the
 * dream's activity list and redraws.
 */
package com.melrorel.fragment.dream;

import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.adapters.DreamReviewListAdapter;
import com.melrorel.dialog.AddReview;
import com.melrorel.dialog.ChangeLanguageDialog;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.ActivitiesRealmModel;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.ReportFragment;
import com.melrorel.utils.LANGUAGE_TO_TRANSLATE;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAddReview;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSFeedback;
import com.melrorel.ws.WSTranslate;

public class DreamReviewList extends BaseFragment implements WSFeedback.WSFeedbackResponse, WSAddReview.WSDeleteReviewResponse {

    /**
     * Holds the review most recently sent to the report page.
     */
    private ActivitiesRealmModel detail;
    private DreamReviewListAdapter adapter;
    private RecyclerView items;
    /**
     * Loaded in onCreate; createContentView, the click handlers and deleteReviewResponse all read
     * it.
     */
    private DreamEntity dream_entity;

    @Override
    public String getTitle(Resources res) {
        return getActivity().getResources().getString(R.string.reviews);
    }

    public static DreamReviewList newInstance(DreamEntity dream_entity){
        Bundle b = new Bundle();
        // Only the id is stored, so the dream is read again through RealmManager whenever the
        // fragment is recreated.
        b.putInt("dream_entity_id", dream_entity.getId());

        DreamReviewList fragment = new DreamReviewList();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments()!=null) {
            dream_entity = RealmManager.getDreamItem(getArguments().getInt("dream_entity_id"));
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.review_list, null);
        FragmentHelper.analytic(this, "dream.reviews.screen");

        adapter = new DreamReviewListAdapter(getContext(), this);
        items = content.findViewById(R.id.items);
        items.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        items.setAdapter(adapter);

        // refresh runs only for a non-empty list; otherwise the adapter keeps the state it was
        // constructed with.
        if (dream_entity.getActivities()!=null && dream_entity.getActivities().size()>0) {
            adapter.refresh(dream_entity.getActivities());
        }
        return content;
    }

    @Override
    public boolean showMenuButton() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // Each action is chosen by the clicked view's id and works on the ActivitiesRealmModel in
        // its tag; the language action also requires the view to be a TextView.
        if (v.getId()==R.id.language && v.getTag() instanceof ActivitiesRealmModel  && v instanceof TextView){
            final ActivitiesRealmModel activitieEntity = (ActivitiesRealmModel) v.getTag();
            ChangeLanguageDialog.newInstance(new ChangeLanguageDialog.OnButtonClickListener() {
                @Override
                public void OnTranslateClick(LANGUAGE_TO_TRANSLATE language_to_translate) {
                    // The chosen language is stored on the review first; a translation that is
                    // already present is simply redrawn, otherwise the review's comment is sent to
                    // WSTranslate.
                    activitieEntity.setSelectedLanguage(language_to_translate);
                    if (activitieEntity.getTranslation()!= null){
                        adapter.notifyDataSetChanged();
                    }else {

                        // WSAsync receives this fragment's progress view from
                        // FragmentHelper.getProgress and runs the WSTranslate request when execute
                        // is called.
                        new WSAsync(FragmentHelper.getProgress(DreamReviewList.this),
                                new WSTranslate(getActivity(), activitieEntity.getSelectedLanguage(), new WSTranslate.TranslateResponse() {
                            @Override
                            public void responseTranslate(final String response) {
                                if (getActivity()!=null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // A null response only redraws the list; otherwise the
                                            // text is added to the review's translations and the
                                            // review is marked translated before the redraw.
                                            if (response != null){
                                                activitieEntity.addTranslations(response);
                                                activitieEntity.setTranslated(true);
                                            }
                                            if (adapter!=null)
                                                adapter.notifyDataSetChanged();

                                        }
                                    });
                                }
                            }

                            @Override
                            public void responseError() {
                                if (getActivity()!=null) {
                                    getActivity().runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            SweetAlertDialog s = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                                    .setContentText("Sorry... Something went wrong... Please try again later...")
                                                    .setTitleText("");
                                            s.show();
                                        }
                                    });
                                }
                            }
                        }, activitieEntity.getComment())).execute();
                    }
                }

                @Override
                public int describeContents() {
                    return 0;
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {

                }
            }).show(getChildFragmentManager(), "Language_Dialog");

        }
        if (v.getId()==R.id.report && v.getTag() instanceof ActivitiesRealmModel){
            // The report page receives the review together with the dream's image and name.
            detail = (ActivitiesRealmModel) v.getTag();
            FragmentHelper.addPage(this, ReportFragment.newInstance(detail, dream_entity.getImage(), dream_entity.getName()));
        }
        if (v.getId()==R.id.edit && v.getTag() instanceof ActivitiesRealmModel){
            // AddReview opens prefilled with the tagged review's rating and comment.
            AddReview addReview = new AddReview(getActivity(), this, dream_entity,
                    ((ActivitiesRealmModel)v.getTag()).getRating(),
                    ((ActivitiesRealmModel)v.getTag()).getComment());
            addReview.show();
        }
        if (v.getId()==R.id.delete && v.getTag() instanceof ActivitiesRealmModel){
            // Nothing is removed until the user confirms; the confirm handler sends the dream id
            // to WSAddReview, and deleteReviewResponse receives the answer.
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                    .setContentText(getActivity().getResources().getString(R.string.remove_review))
                    .setTitleText(getActivity().getResources().getString(R.string.remov_review_header))
                    .setConfirmText(getActivity().getResources().getString(R.string.remove))
                    .setCancelText(getActivity().getResources().getString(R.string.cancel_btn))
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog s) {
                            new WSAsync(FragmentHelper.getProgress(DreamReviewList.this), new WSAddReview(getContext(),
                                    dream_entity.getId(), DreamReviewList.this)).execute();
                           // The dialog closes right after the request starts, without waiting for
                           // the result.
                           s.cancel();
                        }
                    }).show();
        }
    }

    @Override
    public void responseWSFeedback(final boolean success, final String message) {
        // Skipped once the fragment is detached, because getActivity then returns null.
        if (getActivity()!=null)
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hides the progress view started for the request before the result dialog is
                // shown.
                FragmentHelper.getProgressGone(DreamReviewList.this);
                if (success){
                    new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE)
                            .setTitleText("").setContentText(getActivity().getResources().getString(R.string.raport_sended)).show();
                } else {
                    SweetAlertDialog s = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("");
                    // A null server message falls back to the fixed generic text.
                    s.setContentText((message != null? message : "Sorry... Something went wrong... Please try again later..."));
                    s.show();
                }
            }
        });
    }

    @Override
    public void deleteReviewResponse(final boolean success, String message) {
        if (getActivity()!=null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Removes entries whose user id matches the signed-in session user, only on
                    // success. message is not read.
                    if (!success) {
                        return;
                    }
                    // After a removal, i-- makes the next pass check the same index again, which
                    // now holds the shifted next entry; for signed-in user 5 and entries with user
                    // ids [5, 5, 7], both 5s are removed and 7 is kept.
                    for (int i = 0; i < dream_entity.getActivities().size(); i++) {
                        if (TBSession.getInstance(getActivity()).getUserId() == dream_entity.getActivities().get(i).getUser_id()) {
                            dream_entity.getActivities().remove(i);
                            i--;
                        }
                    }
                    // Runs only on success and after the loop, so one redraw covers all removals.
                    adapter.notifyDataSetChanged();
                }
            });
    }

}
