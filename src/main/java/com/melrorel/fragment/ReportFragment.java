/*
 * Lets the user report one content item (a photo, a photo-or-video entry, or an activity entry) by
 * picking a reason and, for "Other", typing their own text. Each factory stores only the item's id
 * and a dream name in the arguments, and onCreate reloads the item through RealmManager.
 * createContentView binds and tints the views. onViewCreated then hides the reasons that do not
 * fit the item's kind, collapses the free-text box and plays the entrance animations. Checking a
 * radio sets the shared `reason` field, tapping a label checks its radio, and send checks the
 * input before running a WSFeedback request through WSAsync. responseWSFeedback then shows a
 * result dialog whose confirm button leaves the screen.
 */
package com.melrorel.fragment;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.BaseActivity;
import com.melrorel.component.ResourceImageView;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.realm.ActivitiesRealmModel;
import com.melrorel.entities.realm.PhotoOrVideoRealmModel;
import com.melrorel.entities.realm.PhotoRealmModel;
import com.melrorel.utils.RESOURCE_RESIZE;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSFeedback;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The fragment is its own radio-group listener, feedback callback and text watcher for the reason
 * box, so all user input ends up in the fields below.
 */
public class ReportFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener, WSFeedback.WSFeedbackResponse, TextWatcher {

    private RadioGroup radioGroup;
    private ResourceImageView photo;
    private TextView name, creatorName;
    private EditText yourReason;
    /**
     * Stays null until a radio is checked; while it is null, send only shakes the visible reasons
     * and posts nothing.
     */
    private REASON_TYPE reason;
    private LinearLayout textGroup;
    /**
     * Preview image URL for activity items; only the activity factory supplies it, because
     * prepareViewFromActivity shows this instead of a field of the item.
     */
    private String image;

    private View lineTop, lineBottom, lineRight, lineLeft, alpha;
    /**
     * Each factory stores exactly one of the three id keys, so normally only one of these items is
     * non-null; prepareView checks them in the order photo, activity, photo-or-video.
     */
    private PhotoRealmModel itemPhoto;
    private ActivitiesRealmModel itemActivitie;
    private PhotoOrVideoRealmModel itemPhotoOrVideo;

    private TextView question;

    /**
     * Length of the entrance fades and slides in milliseconds; SHAKE_DURATION is the length of one
     * leg of a shake.
     */
    private static final long START_DURATION = 2000;
    private static final long SHAKE_DURATION = 50;
    /**
     * Passed unchanged into every WSFeedback the send button creates.
     */
    private String dreamName;

    /**
     * Stores only the item's id, not the object, so onCreate must read the item back from Realm
     * under the "photos_entity_id" key.
     */
    public static ReportFragment newInstance(PhotoRealmModel item, String dreamName){
        Bundle bundle = new Bundle();
        bundle.putInt("photos_entity_id",item.getId());
        bundle.putString("dream_name",dreamName);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public static ReportFragment newInstance(PhotoOrVideoRealmModel item, String dreamName){
        Bundle bundle = new Bundle();
        bundle.putInt("photos_or_video_entity_id",item.getId());
        bundle.putString("dream_name",dreamName);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The image string travels in its own argument because an activity item's preview comes from
     * this value and not from a field of the item.
     */
    public static ReportFragment newInstance(ActivitiesRealmModel item, String image, String dreamName){
        Bundle bundle = new Bundle();
        bundle.putInt("activity_entity_id",item.getId());
        bundle.putString("dream_name",dreamName);
        bundle.putString("image_entity",image);
        ReportFragment fragment = new ReportFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public String getTitle(Resources resources) {
        return getString(R.string.t_report);
    }

    @Override
    public boolean showMenuButton() {
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each known key is looked up on its own; without arguments all items stay null, so
        // prepareView changes nothing and send posts no request.
        if(getArguments()!=null) {
            if (getArguments().containsKey("photos_entity_id")) {
                itemPhoto = RealmManager.getPhotoItem(getArguments().getInt("photos_entity_id"));
            }
            if (getArguments().containsKey("activity_entity_id")) {
                itemActivitie = RealmManager.getActivityItem(getArguments().getInt("activity_entity_id"));
            }
            if (getArguments().containsKey("image_entity")) {
                image = getArguments().getString("image_entity");
            }
            if (getArguments().containsKey("photos_or_video_entity_id")) {
                itemPhotoOrVideo = RealmManager.getPhotoOrVideoItem(getArguments().getInt("photos_or_video_entity_id"));

            }
            if (getArguments().containsKey("dream_name")) {
                dreamName = getArguments().getString("dream_name");
            }


        }
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.report_fragment, container, false);
        // Only when the layout's container is a LinearLayout and the fragment has a parent is the
        // minimum height set to screen height less 75 dp; e.g. 1920 px at density 3 gives 1920 −
        // 225 = 1695 px.
        if(view.findViewById(com.google.android.material.R.id.container) instanceof LinearLayout){
            if(container != null)
                view.findViewById(com.google.android.material.R.id.container).setMinimumHeight(BaseActivity.screen_height - calculateDpi(75));
        }
        FragmentHelper.analytic(this,"report.screen");
        name = (TextView) view.findViewById(R.id.photo_name);
        photo = (ResourceImageView) view.findViewById(R.id.report_photo);
        photo.setScaleType(RESOURCE_RESIZE.CENTER_CROP);
        creatorName = (TextView) view.findViewById(R.id.creator_name);
        yourReason = (EditText) view.findViewById(R.id.your_reason_text);
        yourReason.addTextChangedListener(this);
        radioGroup = (RadioGroup) view.findViewById(R.id.report_radio_group);
        alpha = view.findViewById(R.id.alpha);
        lineBottom = view.findViewById(R.id.line_from_bottom);
        lineLeft = view.findViewById(R.id.line_from_left);
        lineRight = view.findViewById(R.id.line_from_right);
        lineTop = view.findViewById(R.id.line_from_up);

        question = (TextView) view.findViewById(R.id.question);

        textGroup = (LinearLayout) view.findViewById(R.id.text_group);
        // The labels next to the radios are clickable too; onClick turns a label tap into a check
        // of the matching radio.
        textGroup.findViewById(R.id.incorrect_information_text).setOnClickListener(this);
        textGroup.findViewById(R.id.indecent_photo_text).setOnClickListener(this);
        textGroup.findViewById(R.id.indecent_text_text).setOnClickListener(this);
        textGroup.findViewById(R.id.wrong_location_text).setOnClickListener(this);
        textGroup.findViewById(R.id.photo_bad_quality_text).setOnClickListener(this);
        textGroup.findViewById(R.id.other_text).setOnClickListener(this);
        if(radioGroup != null) {
            radioGroup.setOnCheckedChangeListener(this);
        }

        View cancel = view.findViewById(R.id.cancel);
        View send = view.findViewById(R.id.send);
        // The buttons are tinted with the branding main color, prefixed with "#" to form the hex
        // string Color.parseColor reads, or with first_color when there is no branding; SRC_ATOP
        // keeps the drawable's own shape and alpha.
        BrandingCompanion branding = RealmManager.getBrandDetail(Config.wsCompanion);

        if(cancel != null) {
            cancel.setOnClickListener(this);
            Drawable img = cancel.getBackground();
            if (img != null) {
                if (branding != null) {
                    img.setColorFilter(Color.parseColor("#" + branding.getMain_color()), PorterDuff.Mode.SRC_ATOP);
                } else {
                    img.setColorFilter(ContextCompat.getColor(getActivity(), R.color.first_color), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }

        if(send != null) {
            send.setOnClickListener(this);
            Drawable img = send.getBackground();
            if (img != null) {
                if (branding != null) {
                    img.setColorFilter(Color.parseColor("#" + branding.getMain_color()), PorterDuff.Mode.SRC_ATOP);
                } else {
                    img.setColorFilter(ContextCompat.getColor(getActivity(), R.color.first_color), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // prepareView runs first so the right reasons are hidden before anything animates;
        // enableOther(false) starts with the text box cleared, 37 dp high and disabled, since no
        // reason is checked yet.
        prepareView();
        enableOther(false);
        startAnimation();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.incorrect_information:
                reason = REASON_TYPE.IncorrectInformation;
                enableOther(false);
                break;
            case R.id.indecent_photo:
                // For a photo-or-video item whose type is exactly "video" this yields
                // IndecentVideo (code 7); any other type, or a different item kind, yields
                // IndecentPhoto (code 2).
                if(itemPhotoOrVideo!=null)
                {
                    if (itemPhotoOrVideo.getType().equals("video")){
                        reason = REASON_TYPE.IndecentVideo;
                    }else{
                        reason = REASON_TYPE.IndecentPhoto;
                    }
                }else{

                    reason = REASON_TYPE.IndecentPhoto;
                }
                Log.e("reason",reason.getValue()+" a");
                enableOther(false);
                break;
            case R.id.indecent_text:
                reason = REASON_TYPE.IndecentText;
                enableOther(false);
                break;
            case R.id.wrong_location:
                reason = REASON_TYPE.WrongLocation;
                enableOther(false);
                break;
            case R.id.photo_bad_quality:
                // Same split as the indecent case: a "video" item gives VideoBadQuality (code 8),
                // everything else PhotoBadQuality (code 3).
                if(itemPhotoOrVideo!=null)
                {
                    if (itemPhotoOrVideo.getType().equals("video")){
                        reason = REASON_TYPE.VideoBadQuality;
                    }else{
                        reason = REASON_TYPE.PhotoBadQuality;
                    }
                }else{
                    reason = REASON_TYPE.PhotoBadQuality;
                }
                Log.e("reason",reason.getValue()+" a");
                enableOther(false);
                break;
            case R.id.other:
                reason = REASON_TYPE.Other;
                enableOther(true);
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel:
                FragmentHelper.goBack(this);
                break;
            case R.id.send:
                // Checks run in order: no reason shakes every visible radio; Other with an empty
                // box shakes the box; only then are requests built.
                if(reason == null){
                    noSelectedReason();
                }
                else if(reason == REASON_TYPE.Other && (yourReason == null || yourReason.getText() == null || yourReason.getText().length() == 0)){
                    shakeAnimation(yourReason);
                }
                else{
                    // Each non-null item gets its own request. Both photo kinds are sent with the
                    // content type "image", review activities with "comment" and note activities
                    // with "note", matched without regard to case; activities of any other type
                    // send nothing.
                    if(itemPhoto != null) {
                        new WSAsync(FragmentHelper.getProgress(this),
                        new WSFeedback(getActivity(), this, dreamName, itemPhoto,
                                reason != null ? reason.getValue() : -1,
                                yourReason.getText().toString(), "image", "")).execute();
                    }
                    if(itemPhotoOrVideo != null) {
                        new WSAsync(FragmentHelper.getProgress(this),
                        new WSFeedback(getActivity(), this, dreamName, itemPhotoOrVideo,
                                reason != null ? reason.getValue() : -1,
                                yourReason.getText().toString(), "image", "")).execute();
                    }

                    if (itemActivitie != null && "review".equalsIgnoreCase(itemActivitie.getType())) {
                        new WSAsync(FragmentHelper.getProgress(this),
                        new WSFeedback(getActivity(), this, dreamName, itemActivitie,
                                reason != null ? reason.getValue() : -1,
                                yourReason.getText().toString(), "comment", "")).execute();
                    }
                    if (itemActivitie != null && "note".equalsIgnoreCase(itemActivitie.getType())){
                        new WSAsync(FragmentHelper.getProgress(this),
                        new WSFeedback(getActivity(), this, dreamName, itemActivitie,
                                reason != null ? reason.getValue() : -1,
                                yourReason.getText().toString(), "note", "")).execute();
                    }
                }
                break;
            // Checking the radio fires onCheckedChanged, so a label tap sets `reason` just as a
            // radio tap does; the instanceof guard skips ids that are not RadioButtons.
            case R.id.incorrect_information_text:
                if(radioGroup != null && radioGroup.findViewById(R.id.incorrect_information) instanceof RadioButton) {
                    ((RadioButton)radioGroup.findViewById(R.id.incorrect_information)).setChecked(true);
                }
                break;
            case R.id.indecent_photo_text:
                if(radioGroup != null && radioGroup.findViewById(R.id.indecent_photo) instanceof RadioButton) {
                    ((RadioButton)radioGroup.findViewById(R.id.indecent_photo)).setChecked(true);
                }
                break;
            case R.id.indecent_text_text:
                if(radioGroup != null && radioGroup.findViewById(R.id.indecent_text) instanceof RadioButton) {
                    ((RadioButton)radioGroup.findViewById(R.id.indecent_text)).setChecked(true);
                }
                break;
            case R.id.wrong_location_text:
                if(radioGroup != null && radioGroup.findViewById(R.id.wrong_location) instanceof RadioButton) {
                    ((RadioButton)radioGroup.findViewById(R.id.wrong_location)).setChecked(true);
                }
                break;
            case R.id.photo_bad_quality_text:
                if(radioGroup != null && radioGroup.findViewById(R.id.photo_bad_quality) instanceof RadioButton) {
                    ((RadioButton)radioGroup.findViewById(R.id.photo_bad_quality)).setChecked(true);
                }
                break;
            case R.id.other_text:
                if(radioGroup != null && radioGroup.findViewById(R.id.other) instanceof RadioButton) {
                    ((RadioButton)radioGroup.findViewById(R.id.other)).setChecked(true);
                }
                break;
        }
    }

    /**
     * Snapshot of the last reason text that fit in at most three lines, and where the edit that
     * produced it began; afterTextChanged restores both.
     */
    private int beforeCursorPosition;
    private String text;

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    // Remembers the last text that fit in three lines so it can be restored.
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No snapshot is taken while the layout is null, for example before the first measure, or
        // while the text already spans four or more lines.
        if(yourReason.getLayout() != null && yourReason.getLayout().getLineCount() < 4) {
            text = s.toString();
            beforeCursorPosition = start;
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The listener is removed while setText restores the snapshot so the restore does not call
        // back into this watcher; it is added back at the end.
        yourReason.removeTextChangedListener(this);
        // On a fourth line the edit is undone: the text goes back to the snapshot and the cursor
        // to the start of the rejected change.
        if(yourReason.getLayout() != null && yourReason.getLayout().getLineCount() > 3) {
            yourReason.setText(text);
            yourReason.setSelection(beforeCursorPosition);
        }
        yourReason.addTextChangedListener(this);
    }

    /**
     * true grows the box to 70 dp and enables it; false clears it, shrinks it to 37 dp and
     * disables it. Because setText("") runs the text watcher, the snapshot is reset to empty too.
     */
    private void enableOther(boolean bool) {
        if(bool) {
            expandAnimation(yourReason, calculateDpi(70));
        }
        else{
            yourReason.setText("");
            expandAnimation(yourReason, calculateDpi(37));
        }
        yourReason.setEnabled(bool);
    }

    private void expandAnimation(final View view, int pixel){

        // Starts from the current measured height, which is 0 before the first layout, and over
        // 100 ms writes each frame's value into the layout params, which relays out the view.
        ValueAnimator va = ValueAnimator.ofInt(view.getHeight(), pixel);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer)animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = val;
                view.setLayoutParams(layoutParams);
            }
        });
        va.setDuration(100);
        va.start();

    }

    /**
     * The name and the alpha overlay fade in while four lines slide in from just past each screen
     * edge (top from −screen_height, right from +screen_width, and so on); all run together for
     * START_DURATION.
     */
    private void startAnimation() {
        if(name != null) {
            alphaAnimation(name);
        }
        if(alpha != null) {
            alphaAnimation(alpha);
        }
        if(lineTop != null) {
            translateYAnimation(lineTop, - BaseActivity.screen_height);
        }
        if(lineBottom != null) {
            translateYAnimation(lineBottom, BaseActivity.screen_height);
        }
        if(lineRight != null) {
            translateXAnimation(lineRight, BaseActivity.screen_width);
        }
        if(lineLeft != null) {
            translateXAnimation(lineLeft, - BaseActivity.screen_width);
        }
    }

    /**
     * Only visible children shake, so reasons hidden by prepareView stay still.
     */
    private void noSelectedReason() {
        if (radioGroup != null && radioGroup.getChildCount() > 0) {
            for (int i = 0; i < radioGroup.getChildCount(); i++) {
                View view = radioGroup.getChildAt(i);
                if(view != null && view.getVisibility() == View.VISIBLE) {
                    shakeAnimation(view);
                }
            }
        }
    }

    private void shakeAnimation(View view) {
        // Moves 0 to 5 dp and back: 11 repeats give 12 legs of 50 ms, 600 ms in all, and the even
        // leg count with REVERSE leaves the view at its rest position.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, calculateDpi(5));
        objectAnimator.setRepeatMode(ObjectAnimator.REVERSE);
        objectAnimator.setRepeatCount(11);
        objectAnimator.setDuration(SHAKE_DURATION);
        objectAnimator.start();
    }

    private void alphaAnimation(View view){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
        animator.setDuration(START_DURATION);
        animator.start();
    }

    private void translateYAnimation(View view, int startY){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, startY, 0f);
        animator.setDuration(START_DURATION);
        animator.start();
    }

    private void translateXAnimation(View view, int startX){
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, startX, 0f);
        animator.setDuration(START_DURATION);
        animator.start();
    }

    /**
     * Turns dp into whole pixels, rounded to nearest; e.g. 70 dp at density 2.75 gives 192.5 + 0.5
     * = 193 px. Density stays 1.0 when the display metrics are null.
     */
    private int calculateDpi(int dp) {
        float density = 1.0f;
        if(getResources() != null && getResources().getDisplayMetrics() != null) {
            density = getResources().getDisplayMetrics().density;
        }
        return (int)(dp * density + 0.5f);
    }

    /**
     * Each field is set only when its value is non-null, so the layout's own defaults stay
     * otherwise; the question text always names a "photo".
     */
    private void prepareViewFromPhoto(){
        if(itemPhoto != null) {
            if(name != null && itemPhoto.getCaption() != null) {
                name.setText(itemPhoto.getCaption());
            }
            if(photo != null && itemPhoto.getFeature() != null) {
                photo.setImageUrl(itemPhoto.getFeature());
            }
            if(creatorName != null && itemPhoto.getAuthor_name() != null) {
                creatorName.setText(itemPhoto.getAuthor_name());
            }
            if(question != null){
                question.setText(getString(R.string.report_photo_text,"photo"));
            }
        }
    }

    /**
     * The question uses the item's own type string; for videos the photo-specific labels are
     * renamed, but the radio ids stay the same, and onCheckedChanged maps them to the video
     * reasons.
     */
    private void prepareViewFromPhotoVideo(){
        if(itemPhotoOrVideo != null) {
            if (name != null && itemPhotoOrVideo.getCaption() != null) {
                name.setText(itemPhotoOrVideo.getCaption());
            }
            if (photo != null && itemPhotoOrVideo.getFeatureUrl() != null) {
                photo.setImageUrl(itemPhotoOrVideo.getFeatureUrl());
            }
            if (creatorName != null && itemPhotoOrVideo.getAuthor_name() != null) {
                creatorName.setText(itemPhotoOrVideo.getAuthor_name());
            }
            if (question != null) {
                question.setText(getString(R.string.report_photo_text, itemPhotoOrVideo.getType()));
            }
            if(itemPhotoOrVideo.getType().equalsIgnoreCase("video")){
                ((TypefacedTextView) textGroup.findViewById(R.id.indecent_photo_text)).setText(R.string.indecent_video);

                ((TypefacedTextView) textGroup.findViewById(R.id.photo_bad_quality_text)).setText(R.string.vide_bq);
            }
        }
    }

    private void prepareViewFromActivity(){
        if(itemActivitie != null) {
            if(name != null && itemActivitie.getComment() != null) {
                name.setText(itemActivitie.getComment());
            }
            if(photo != null && image != null) {
                photo.setImageUrl(image);
            }
            if(creatorName != null && itemActivitie.getAuthor() != null) {
                String authorText = itemActivitie.getAuthor();
                // The item's data is turned into a Long of epoch milliseconds and formatted as
                // abbreviated month, day and four-digit year with the US locale, so month names do
                // not depend on the device language.
                String createdAt = new SimpleDateFormat("MMM dd, yyyy", Locale.US).format(Long.valueOf(itemActivitie.getData()));

                // The spans start at the author's length and run to the end, so they cover the
                // newline and the date only; e.g. a 3-character author gives spans from index 3 to
                // the end, and the author keeps the default style.
                SpannableString spannableString = new SpannableString(authorText + "\n" + createdAt);
                spannableString.setSpan(new BackgroundColorSpan(ContextCompat.getColor(getActivity(), R.color.report_photo_header_text)), authorText.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.report_photo_text)), authorText.length(), spannableString.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

                creatorName.setText(spannableString);
            }
            // Note activities are called "tip" in the question; other activity types use their own
            // type string.
            if(question != null && "note".equalsIgnoreCase(itemActivitie.getType())){
                question.setText(getString(R.string.report_photo_text,"tip"));
            }else if(question != null){
                question.setText(getString(R.string.report_photo_text,itemActivitie.getType()));
            }
        }
    }

    /**
     * Hides each unsuitable reason's radio and label together. Photos and photo-or-video items
     * lose incorrect information and indecent text. Activities lose indecent photo, bad quality
     * and wrong location, keeping incorrect information, indecent text and other. The first
     * non-null item in this order wins.
     */
    private void prepareView() {
        if(itemPhoto != null){
            prepareViewFromPhoto();
            if(radioGroup != null && radioGroup.findViewById(R.id.incorrect_information) != null) {
                radioGroup.findViewById(R.id.incorrect_information).setVisibility(View.GONE);
            }
            if(textGroup != null && textGroup.findViewById(R.id.incorrect_information_text) != null) {
                textGroup.findViewById(R.id.incorrect_information_text).setVisibility(View.GONE);
            }
            if(radioGroup != null && radioGroup.findViewById(R.id.indecent_text) != null) {
                radioGroup.findViewById(R.id.indecent_text).setVisibility(View.GONE);
            }
            if(textGroup != null && textGroup.findViewById(R.id.indecent_text_text) != null) {
                textGroup.findViewById(R.id.indecent_text_text).setVisibility(View.GONE);
            }
        } else if (itemActivitie != null){
            if(radioGroup != null && radioGroup.findViewById(R.id.indecent_photo) != null) {
                radioGroup.findViewById(R.id.indecent_photo).setVisibility(View.GONE);
            }
            if(textGroup != null && textGroup.findViewById(R.id.indecent_photo_text) != null) {
                textGroup.findViewById(R.id.indecent_photo_text).setVisibility(View.GONE);
            }
            if(radioGroup != null && radioGroup.findViewById(R.id.photo_bad_quality) != null) {
                radioGroup.findViewById(R.id.photo_bad_quality).setVisibility(View.GONE);
            }
            if(textGroup != null && textGroup.findViewById(R.id.photo_bad_quality_text) != null) {
                textGroup.findViewById(R.id.photo_bad_quality_text).setVisibility(View.GONE);
            }
            if(radioGroup != null && radioGroup.findViewById(R.id.wrong_location) != null) {
                radioGroup.findViewById(R.id.wrong_location).setVisibility(View.GONE);
            }
            if(textGroup != null && textGroup.findViewById(R.id.wrong_location_text) != null) {
                textGroup.findViewById(R.id.wrong_location_text).setVisibility(View.GONE);
            }

            prepareViewFromActivity();
        } else if (itemPhotoOrVideo != null){
            prepareViewFromPhotoVideo();
            if(radioGroup != null && radioGroup.findViewById(R.id.incorrect_information) != null) {
                radioGroup.findViewById(R.id.incorrect_information).setVisibility(View.GONE);
            }
            if(textGroup != null && textGroup.findViewById(R.id.incorrect_information_text) != null) {
                textGroup.findViewById(R.id.incorrect_information_text).setVisibility(View.GONE);
            }
            if(radioGroup != null && radioGroup.findViewById(R.id.indecent_text) != null) {
                radioGroup.findViewById(R.id.indecent_text).setVisibility(View.GONE);
            }
            if(textGroup != null && textGroup.findViewById(R.id.indecent_text_text) != null) {
                textGroup.findViewById(R.id.indecent_text_text).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void responseWSFeedback(final boolean is_successful, final String message) {
        if(getActivity()!=null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (is_successful) {
                        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.SUCCESS_TYPE).setTitleText("")
                                .setContentText(getString(R.string.raport_sended))
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        // The screen is left first and then the dialog is
                                        // dismissed with its animation.
                                        FragmentHelper.goBack(ReportFragment.this);
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                });
                        dialog.show();
                    } else {
                        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE).setTitleText("")
                                .setContentText(message == null ? "Sorry... Something went wrong... Please try again later..." : message)
                                .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                                        FragmentHelper.goBack(ReportFragment.this);
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                });
                        dialog.show();
                    }
                }
            });
        }
    }

    /**
     * Integer codes passed to WSFeedback as the reason value; the video variants 7 and 8 take the
     * place of 2 and 3 when the item is a video.
     */
    public enum REASON_TYPE {
        WrongLocation(1),
        IndecentPhoto(2),
        PhotoBadQuality(3),
        IndecentText(4),
        IncorrectInformation(5),
        Other(6),
        IndecentVideo(7),
        VideoBadQuality(8);

        private int value;

        REASON_TYPE(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}
