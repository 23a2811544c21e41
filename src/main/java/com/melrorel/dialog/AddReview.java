/*
 * Shows a full-screen review dialog over a blurred copy of the host screen, for either a
 * DreamEntity or a ThingsToDo. The user picks 1 to 5 stars, writes text and ticks a policy
 * checkbox. The submit button turns on only when all three are set. Submitting hides the dialog
 * and sends WSAddReview through WSAsync with the session id. The result comes back in
 * addReviewResponse, which switches to the host's UI thread. On success it notifies the optional
 * listener and dismisses. On failure it shows an InfoDialog and brings this dialog back with its
 * inputs intact.
 */
package com.melrorel.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.melrorel.activity.MainActivity;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.ThingsToDo;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.BlurBuilder;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAddReview;
import com.melrorel.ws.WSAsync;

public class AddReview extends Dialog implements View.OnClickListener, WSAddReview.WSAddReviewResponse {
    private ThingsToDo thingsToDo;

    /**
     * Called only after the server accepts the review; it always receives the dream field, which
     * is null for ThingsToDo reviews.
     */
    public interface addReviewInterface {

        void addReviewOk(DreamEntity dream);

    }
    private addReviewInterface listener;
    private DreamEntity dream;
    private Activity activity;
    private Fragment fragment;

    /**
     * Zero means no star chosen and keeps submit disabled; some constructors preset it.
     */
    private int rating = 0;
    private View submitButton;
    private ImageView star1;
    private ImageView star2;
    private ImageView star3;
    private ImageView star4;
    private ImageView star5;
    private AlphaAnimation alpha;
    private AlphaAnimation noAlpha;
    private EditText review;
    private TextView dreamName;

    private CheckBox policy;


    /**
     * Constructors set exactly one host: this one sets an Activity, the others a Fragment. That
     * choice decides the blur source, the progress view and which branch of addReviewResponse
     * runs.
     */
    public AddReview(@NonNull Context context, Activity activity, DreamEntity dream, addReviewInterface listener) {
        super(context, R.style.Theme_BlurredPopUp);
        this.dream = dream;
       this.activity = activity;
       this.listener = listener;

    }

    public AddReview(@NonNull Context context, Fragment fragment, DreamEntity dream) {
        super(context, R.style.Theme_BlurredPopUp);
        this.fragment = fragment;
        this.dream = dream;
    }

    /**
     * Optional earlier review text placed in the field when the dialog is created.
     */
    private String lasttext;

    public AddReview(@NonNull Context context, Fragment fragment, DreamEntity dream, int oldRate) {
        super(context, R.style.Theme_BlurredPopUp);
        this.fragment = fragment;
        this.dream = dream;
        this.rating = oldRate;
    }

    public AddReview(@NonNull Context context, Fragment fragment, DreamEntity dream, int oldRate, String lasttext) {
        super(context, R.style.Theme_BlurredPopUp);
        this.fragment = fragment;
        this.dream = dream;
        this.rating = oldRate;
        this.lasttext = lasttext;
    }

    public AddReview(@NonNull Context context, Fragment fragment, DreamEntity dream, addReviewInterface listener) {
        super(context, R.style.Theme_BlurredPopUp);
        this.fragment = fragment;
        this.dream = dream;
        this.listener = listener;
    }

    public AddReview(@NonNull Context context, Fragment fragment, ThingsToDo thingsToDo) {
        super(context, R.style.Theme_BlurredPopUp);
        this.fragment = fragment;
        this.thingsToDo = thingsToDo;
    }

    public AddReview(@NonNull Context context, Fragment fragment, ThingsToDo thingsToDo, addReviewInterface listener) {
        super(context, R.style.Theme_BlurredPopUp);
        this.fragment = fragment;
        this.thingsToDo= thingsToDo;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_review_dialog);
        // Any failure while blurring is ignored, and the layout's own background stays.
        try {
            if(fragment!= null) {
                ((View) findViewById(R.id.dialog_bg)).setBackground(new BitmapDrawable(getContext().getResources(), BlurBuilder.blur(fragment.getActivity())));
            }
            else {
                if (activity != null) {
                    ((View) findViewById(R.id.dialog_bg)).setBackground(new BitmapDrawable(getContext().getResources(), BlurBuilder.blur(activity)));
                }
            }
        }
        catch (Exception e){

        }
        if(getWindow() != null) {
            WindowManager.LayoutParams wlp = getWindow().getAttributes();

            wlp.dimAmount=0.65f;
            wlp.width = WindowManager.LayoutParams.FILL_PARENT;
            wlp.height = WindowManager.LayoutParams.FILL_PARENT;
            getWindow().setAttributes(wlp);
        }
        // Zero-duration animations with fill-after switch the submit button's opacity instantly,
        // 0.5 for disabled and 1 for enabled.
        alpha = new AlphaAnimation((float) 1., (float) 0.5);
        alpha.setFillAfter(true);
        alpha.setDuration(0);

        noAlpha = new AlphaAnimation((float) 0.5, (float) 1);
        noAlpha.setFillAfter(true);
        noAlpha.setDuration(0);

        findViewById(R.id.close).setOnClickListener(this);
        submitButton =  findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        submitButton.startAnimation(alpha);
        // Starts disabled even with a preset rating and text, and stays so until the stars, text
        // or checkbox change and call updateSubmitButton.
        submitButton.setEnabled(false);

        star1 = findViewById(R.id.star1);
        star2 = findViewById(R.id.star2);
        star3 = findViewById(R.id.star3);
        star4 = findViewById(R.id.star4);
        star5 = findViewById(R.id.star5);

        star1.setColorFilter(ContextCompat.getColor(getContext(), R.color.dialog_review_star));
        star2.setColorFilter(ContextCompat.getColor(getContext(), R.color.dialog_review_star));
        star3.setColorFilter(ContextCompat.getColor(getContext(), R.color.dialog_review_star));
        star4.setColorFilter(ContextCompat.getColor(getContext(), R.color.dialog_review_star));
        star5.setColorFilter(ContextCompat.getColor(getContext(), R.color.dialog_review_star));

        star1.setOnClickListener(this);
        star2.setOnClickListener(this);
        star3.setOnClickListener(this);
        star4.setOnClickListener(this);
        star5.setOnClickListener(this);

        // Runs before the text field is looked up, which works because setRating only touches the
        // stars.
        setRating(rating);

        review = findViewById(R.id.review);
        // Set before the watcher is attached, so this prefill does not call updateSubmitButton.
        if(lasttext != null && lasttext.length() > 0)
            review.setText(lasttext);

        review.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                updateSubmitButton();
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        policy = findViewById(R.id.policy);
        policy.setOnCheckedChangeListener((compoundButton, b) -> updateSubmitButton());

        dreamName = findViewById(R.id.dream_name);
        // The dream's name takes priority; the ThingsToDo name shows only when there is no dream.
        if(dream != null)
            dreamName.setText(dream != null ? dream.getCompanyName() : "");
        else if(thingsToDo != null)
            dreamName.setText(thingsToDo != null ? thingsToDo.getCompanyName() : "");

        View line = findViewById(R.id.line);
        if(line != null){
            Drawable d = line.getBackground();

            // A branding record supplies a hex contrast color, prefixed with # for parseColor;
            // without one the contrast color resource is used.
            BrandingCompanion brandingCompanion = RealmManager.getBrandDetail(Config.wsCompanion);

            if(d != null) {
                if(brandingCompanion != null) {
                    d.setColorFilter(Color.parseColor("#"+ brandingCompanion.getContrast_color()), PorterDuff.Mode.SRC_ATOP);
                } else {
                    d.setColorFilter(ContextCompat.getColor(getContext(), R.color.contrast), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i != R.id.close) {
            if (i != R.id.submit) {
                // number of stars above the first one, counted by falling through
                int stars = 0;
                // Example: star5 sets 1 and falls through three increments to 4, so the rating is
                // 5; star4 gives 3, then 4; star2 gives 1, then 2; star1 stays 0, then 1.
                switch (i) {
                    case R.id.star1:
                        break;
                    case R.id.star5:
                        stars = 1;
                    case R.id.star4:
                        stars++;
                    case R.id.star3:
                        stars++;
                    case R.id.star2:
                        stars++;
                        break;
                    default:
                        return;
                }
                Log.e("rate", "rate");
                setRating(stars + 1);

                updateSubmitButton();
            } else {
                // The id comes from the dream, else the ThingsToDo, else -1.
                int dreamId = dream != null ? dream.getId() : (thingsToDo != null ? thingsToDo.getId() : -1);

                // The fragment path is tried first. Submit needs non-empty text and a logged-in
                // session; rating and policy are checked only through the button's enabled state.
                // If neither branch matches, nothing happens.
                if(review.getText() != null && review.getText().toString() != null && !review.getText().toString().equals("") &&
                        TBSession.getInstance(getContext()).isLoggedIn() && fragment != null){

                    // hide rather than dismiss, so the dialog can be shown again with its inputs
                    // if the request fails.
                    hide();
                    new WSAsync(FragmentHelper.getProgress(fragment), new WSAddReview(getContext(), review.getText().toString(), dreamId,
                            rating, TBSession.getInstance(getContext()).getSessionId(), AddReview.this)).execute();

                }
                else
                if(review.getText() != null && review.getText().toString() != null && !review.getText().toString().equals("") &&
                        TBSession.getInstance(getContext()).isLoggedIn() && activity instanceof MainActivity){

                    // The activity path works only when the host is MainActivity, whose progress
                    // view is used.
                    hide();
                    new WSAsync(((MainActivity)activity).getProgress(), new WSAddReview(getContext(), review.getText().toString(), dreamId,
                            rating, TBSession.getInstance(getContext()).getSessionId(), AddReview.this)).execute();

                }

            }
        } else {
            dismiss();
        }
    }

    private void updateSubmitButton(){
        // All three must hold: a chosen star, the policy ticked and non-empty text.
        boolean ok = rating > 0 && ((policy).isChecked()) && review.getText() != null && !review.getText().toString().equals("");
        submitButton.startAnimation(ok ? noAlpha : alpha);
        submitButton.setEnabled(ok);
    }

    private void setRating(int newRate){
        rating  = newRate;
        // DreamHelper draws the stars for the new value; the field must change first because
        // submit and updateSubmitButton read it.
        DreamHelper.setRatingStar(newRate, star1, star2, star3, star4, star5);
    }


    @Override
    public void addReviewResponse(boolean ok, String message) {
        // Activity host: on success it notifies the listener and dismisses right away, with no
        // thank-you message.
        if(this.activity != null)
            activity.runOnUiThread(() -> {
            if(ok){
                if(listener != null)
                    listener.addReviewOk(dream);
                dismiss();
            }
            else{
                new InfoDialog(getContext(), message != null ? message : "Sorry... Something went wrong... Please try again later...",
                        ok).show();
                show();
            }
        });

        // Fragment host: on success a thank-you InfoDialog appears first, and its callback
        // notifies the listener and dismisses.
        if(fragment != null && fragment.getActivity() != null){
            fragment.getActivity().runOnUiThread(() -> {

                if(ok){
                    new InfoDialog(getContext(), "Thanks for your review! It will appear after our review process (usually within 24 hours)", true, () -> {
                        if(listener != null)
                            listener.addReviewOk(dream);
                        dismiss();
                    }).show();
                }
                else{
                    new InfoDialog(getContext(), message != null ? message : "Sorry... Something went wrong... Please try again later...",
                            ok).show();
                    // Re-shows the dialog hidden in onClick, so the user can edit and resend.
                    show();
                }

            });
        }
    }
}
