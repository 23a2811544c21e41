/*
 * Shows a full-screen dialog that holds a sign-in form and a sign-up form, and slides between them
 * sideways. Before sending anything it shakes each empty field. Filled-in forms go out as WSLogin,
 * WSSignup or WSForgotPassword requests run through WSAsync, with this dialog as the callback for
 * each. Each callback posts its work onto the UI thread through the fragment's activity. A
 * successful login or Facebook login stores the session in TBSession, rebuilds the menu and
 * dismisses the dialog. A successful sign-up starts a login with the same email and password, so
 * both flows end in loginResponse.
 */
package com.melrorel.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.GraphResponse;
import com.google.android.material.textfield.TextInputLayout;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.MainActivity;
import com.melrorel.component.TypefacedEditText;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.AnimationHelper;
import com.melrorel.utils.BlurBuilder;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.utils.Verifier;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSFacebookLogin;
import com.melrorel.ws.WSForgotPassword;
import com.melrorel.ws.WSLogin;
import com.melrorel.ws.WSSignup;

/**
 * The same instance answers all four kinds of request, so the request that was started decides
 * which of the response methods below runs.
 */
public class LoginDialog extends Dialog implements View.OnClickListener, WSFacebookLogin.WSFacebookLoginResponse, WSLogin.WSLoginResponse, WSForgotPassword.WSForgotPasswordResponse ,WSSignup.WSSignupResponse {

    /*
     * SIGN IN VIEWS
     * */
    private EditText mailSignIn;
    private EditText passwordSignIn;
    /**
     * The TextInputLayout wrappers, not the EditTexts, are the views shaken when a field is left
     * empty.
     */
    private TextInputLayout mailSignInInput;
    private TextInputLayout passwordSignInInput;
    /*
    * SIGN UP VIEWS
    * */
    private EditText usernameSignUp;
    private EditText lastnameSignUp;
    /**
     * The sign-up email and password are read again in signupResponse to log in right after a
     * successful sign-up.
     */
    private EditText mailSignUp;
    private EditText passwordSignUp;
    private TextInputLayout usernameSignUpInInput;
    private TextInputLayout lastnameSignUpInInput;
    private TextInputLayout mailSignUpInInput;
    private TextInputLayout passwordSignUpInInput;

    private TextView privacyPolicy;
    /**
     * These refer to the same views as signIn and signUp, found by the same ids later in onCreate.
     */
    private View sign_in;
    private View sign_up;
    private View content;
    private View fields;
    /**
     * Set in onCreate; each view switch reads the display size again into size, so the slide
     * distance follows the current screen width.
     */
    Display display;
    private View signIn, signUp;
    Point size;
    private int width;
    /**
     * May be null. Then the blur is skipped, and the sign-in, sign-up, forgot-password and
     * Facebook actions send no request after validation.
     */
    private Fragment fragment;
    /**
     * Email sent with the most recent login request, stored in the session on success.
     */
    private String loginMail;

    /**
     * Uses the Theme_BlurredPopUp style; all view lookups wait for onCreate.
     */
    public LoginDialog(Context context, Fragment fragment) {
        super(context, R.style.Theme_BlurredPopUp);
        this.fragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every findViewById call below, which would otherwise find nothing.
        setContentView(R.layout.sign_in_dialog);

        if (fragment != null) {
            // Blurs a capture of the fragment's activity and uses it as the dialog background, so
            // the screen behind seems to show through.
            Bitmap  b = BlurBuilder.blur(fragment.getActivity());
            findViewById(R.id.dialog_bg).setBackground(new BitmapDrawable(getContext().getResources(), b));
        }
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims what lies behind at 65 percent and stretches the window to the full screen.
        // ADJUST_PAN pans the window when the keyboard opens instead of resizing the layout.
        lp.dimAmount = 0.65f;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ((TypefacedTextView)findViewById(R.id.sign_up_btn_change_view)).setPaintFlags(((TypefacedTextView)findViewById(R.id.sign_up_btn_change_view)).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ((TypefacedTextView)findViewById(R.id.sign_in_btn_change_view)).setPaintFlags(((TypefacedTextView)findViewById(R.id.sign_in_btn_change_view)).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        findViewById(R.id.sign_up_btn_change_view).setOnClickListener(this);

        findViewById(R.id.sign_in_btn_change_view).setOnClickListener(this);

        sign_in = findViewById(R.id.sign_in_container);
        findViewById(R.id.forgot_password).setOnClickListener(this);
        mailSignIn = (EditText) findViewById(R.id.input_login);
        passwordSignIn = (EditText) findViewById(R.id.input_password);
        passwordSignInInput = (TextInputLayout) findViewById(R.id.input_layout_password);
        mailSignInInput = (TextInputLayout) findViewById(R.id.input_layout_login);
        sign_up = findViewById(R.id.sign_up_container);
        usernameSignUp = (EditText) findViewById(R.id.first_name);
        lastnameSignUp = (EditText) findViewById(R.id.last_name);
        mailSignUp = (EditText) findViewById(R.id.email);
        passwordSignUp = (EditText) findViewById(R.id.password);
        usernameSignUpInInput = (TextInputLayout) findViewById(R.id.input_layout_first_name);
        lastnameSignUpInInput = (TextInputLayout) findViewById(R.id.input_layout_last_name);
        mailSignUpInInput = (TextInputLayout) findViewById(R.id.input_layout_email);
        passwordSignUpInInput = (TextInputLayout) findViewById(R.id.input_layout_signup_password);
        // Sign-up starts hidden and only becomes visible when the slide to it begins.
        sign_up.setVisibility(View.GONE);
        fields = findViewById(R.id.fild_container);
        privacyPolicy = (TextView) findViewById(R.id.privacy_policy);
        // Fills the two placeholders of the register_privacy string with the privacy and terms
        // addresses. The resulting HTML has its links rewired by setTextViewHTML.
        setTextViewHTML(privacyPolicy, String.format(getContext().getResources().getString(R.string.register_privacy), "http://www.appmaker.example/privacy", "http://www.appmaker.example/terms-of-use"));
        privacyPolicy.setLinksClickable(true);
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpans.
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        findViewById(R.id.register_fb_button).setOnClickListener(this);
        findViewById(R.id.login_button).setOnClickListener(this);
        findViewById(R.id.sign_up_btn).setOnClickListener(this);
        findViewById(R.id.sign_in_btn).setOnClickListener(this);
        findViewById(R.id.close).setOnClickListener(this);
        View line = findViewById(R.id.line);
        if (line != null) {
            Drawable drawable = line.getBackground();
            // The brand contrast color is stored as hex without the leading '#', so one is
            // prepended. If there is no brand record, the app's contrast color is used instead.
            BrandingCompanion brandDetailForUpdate = RealmManager.getBrandDetail(Config.wsCompanion);
            if (drawable != null) {
                if (brandDetailForUpdate != null) {
                    drawable.setColorFilter(Color.parseColor("#" + brandDetailForUpdate.getContrast_color()), PorterDuff.Mode.SRC_ATOP);
                } else {
                    drawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.contrast), PorterDuff.Mode.SRC_ATOP);
                }
            }
        }
        ImageView brandLogoHSImageView = (ImageView) findViewById(R.id.imageView4);
        // Replaces the top logo only when Companions says the default logos should be hidden.
        if (brandLogoHSImageView != null && Companions.isHideTBLogos()) {
            brandLogoHSImageView.setImageResource(R.drawable.toplogohs);
        }
        signUp = findViewById(R.id.sign_up_container);
        signIn = findViewById(R.id.sign_in_container);
        // The display is kept so the switch animations can measure the screen width at click time.
        display = getWindow().getWindowManager().getDefaultDisplay();
        size = new Point();
    }

    /**
     * Parses the HTML, then replaces each URLSpan with a ClickableSpan over the same start, end
     * and flags. The ClickableSpan opens the URL in an InternetDialog. The original URLSpan is
     * removed, so its default view-intent action does not also fire on the same tap.
     */
    private void setTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for (final URLSpan span : urls) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            ClickableSpan clickable = new ClickableSpan() {
                public void onClick(View view) {

                    // The span can be tapped while the dialog is still on screen; the context
                    // check guards the new dialog.
                    if (getContext() != null)
                        new InternetDialog(getContext(), span.getURL()).show();
                }
            };
            strBuilder.setSpan(clickable, start, end, flags);
            strBuilder.removeSpan(span);
        }
        text.setText(strBuilder);
    }
    /**
     * The slide between forms takes 1000 ms. Each leg of a shake takes 100 ms.
     */
    private static final long ANIMATION_DURATION = 1000;
    private static final long SHAKE_DURATION = 100;



    /**
     * Moves the view 0 → 5dp and back, repeating 11 times in reverse mode, so 12 legs of 100 ms
     * (1.2 s). Because the leg count is even, the view ends back at translation 0.
     */
    private void shakeAnimation(View v) {
        ObjectAnimator anim = ObjectAnimator.ofFloat(v,
                View.TRANSLATION_X, 0, calculateDpi(5));
        anim.setRepeatMode(ValueAnimator.REVERSE);
        anim.setRepeatCount(11);
        anim.setDuration(SHAKE_DURATION);
        anim.start();
    }

    /**
     * Converts dp to pixels, rounding to nearest. For example, 5dp at density 2.75 gives 13.75 +
     * 0.5 = 14.25, cast to 14. Without resources the scale stays 1.
     */
    private int calculateDpi(int dipValue){
        float scale = 1;
        if (getContext().getResources() != null && getContext().getResources().getDisplayMetrics() != null) {
            scale = getContext().getResources().getDisplayMetrics().density;
        }
        return (int) (dipValue * scale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; every listener set in onCreate points here.
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            // Both buttons start Facebook login through MainActivity. Passing this dialog makes
            // fbLoginResponse receive the result.
            case R.id.login_button:
            case R.id.register_fb_button:
                if (fragment != null)
                    if (fragment.getActivity() != null)
                        ((MainActivity) fragment.getActivity()).onFblogin(fragment.getActivity(), this);

                break;
            case R.id.forgot_password:
                // Forgot-password reads the sign-in email field, the same view as mailSignIn. An
                // empty field is shaken and no request is sent.
                TypefacedEditText mail = (TypefacedEditText) findViewById(R.id.input_login);
                if (mail == null || mail.getText() == null || mail.getText().length() <= 0) {
                        AnimationHelper.shakeAnimation(mail, 10).start();
                } else if (fragment != null && fragment.getActivity() != null)
                    new WSAsync(FragmentHelper.getProgress(fragment), new WSForgotPassword(fragment.getActivity(), mail.getText().toString(), LoginDialog.this)).execute();
                break;
            case R.id.sign_in_btn:
                // When Verifier reports an empty field, only the fields whose text is exactly ""
                // are shaken; filled ones stay still.
                if(Verifier.checkIsAnyEditTextEmpty(mailSignIn, passwordSignIn)){
                    if(mailSignIn.getText().length() <0 || mailSignIn.getText().toString().equals("")){
                        shakeAnimation(mailSignInInput);
                    }
                    if(passwordSignIn.getText().length() <0 || passwordSignIn.getText().toString().equals("")){
                        shakeAnimation(passwordSignInInput);
                    }
                }else if (fragment != null && fragment.getActivity() != null) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before the request so the progress view from
                    // FragmentHelper is not covered.
                    imm.hideSoftInputFromWindow(passwordSignIn.getWindowToken(), 0);
                    // Saved before the request, because loginResponse stores this address in the
                    // session and gets no email from the service.
                    loginMail = mailSignIn.getText().toString();
                    new WSAsync(FragmentHelper.getProgress(fragment), new WSLogin(fragment.getActivity(), mailSignIn.getText().toString(), passwordSignIn.getText().toString(), LoginDialog.this)).execute();
                }
                break;
            case R.id.sign_up_btn:
                // Same pattern as sign-in over four fields. Each empty field's wrapper is shaken,
                // and together they shake at once.
                if (Verifier.checkIsAnyEditTextEmpty(usernameSignUp, lastnameSignUp, mailSignUp, passwordSignUp)) {
                    if (usernameSignUp.getText().length() < 0 || usernameSignUp.getText().toString().equals("")) {
                        shakeAnimation(usernameSignUpInInput);
                    }
                    if (lastnameSignUp.getText().length() < 0 || lastnameSignUp.getText().toString().equals("")) {
                        shakeAnimation(lastnameSignUpInInput);
                    }
                    if (mailSignUp.getText().length() < 0 || mailSignUp.getText().toString().equals("")) {
                        shakeAnimation(mailSignUpInInput);
                    }
                    if (passwordSignUp.getText().length() < 0 || passwordSignUp.getText().toString().equals("")) {
                        shakeAnimation(passwordSignUpInInput);
                    }
                } else if (fragment != null && fragment.getActivity() != null) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(usernameSignUp.getWindowToken(), 0);
                    new WSAsync(FragmentHelper.getProgress(fragment), new WSSignup(fragment.getActivity(), usernameSignUp.getText().toString(), lastnameSignUp.getText().toString(), mailSignUp.getText().toString(), passwordSignUp.getText().toString(), LoginDialog.this)).execute();
                }
                break;

            case R.id.sign_up_btn_change_view:
                // Slides sign-in out left and sign-up in from the right over the current screen
                // width. With width 1080, sign-in moves 0 → -1080 and sign-up moves 1080 → 0, both
                // over 1000 ms.
                display.getSize(size);
                width = size.x;
                TranslateAnimation animation = new TranslateAnimation(0, 0-width, 0, 0);
                animation.setDuration(ANIMATION_DURATION);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        // Sign-up was GONE since onCreate, so it becomes visible as the slide
                        // begins rather than when it ends.
                        signUp.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }



                });

                TranslateAnimation animationSecond = new TranslateAnimation(width, 0, 0, 0);
                animationSecond.setDuration(ANIMATION_DURATION);
                animationSecond.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        Log.e("xxs", signUp.getX() + " ");
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }



                });
                // fillAfter keeps sign-in drawn off-screen at -width after the animation ends;
                // without it, sign-in would snap back over sign-up.
                animation.setFillAfter(true);
                animationSecond.setFillAfter(true);
                signUp.startAnimation(animationSecond);
                signIn.startAnimation(animation);
                break;

            case R.id.sign_in_btn_change_view:
                // The reverse slide: sign-in comes back from -width to 0 and sign-up leaves 0 →
                // +width. For example, with width 1080, sign-up ends drawn at 1080, just past the
                // right edge.
                display.getSize(size);
                width = size.x;
                TranslateAnimation animationsingIn = new TranslateAnimation(0-width, 0, 0, 0);
                animationsingIn.setDuration(ANIMATION_DURATION);
                animationsingIn.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }



                });

                TranslateAnimation animationSignUp = new TranslateAnimation(0, width, 0, 0);
                animationSignUp.setDuration(ANIMATION_DURATION);
                animationSignUp.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }



                });
                // Only sign-up needs fillAfter here. Sign-in ends at 0, its laid-out place.
                // Sign-up stays VISIBLE but drawn off-screen to the right.
                animationSignUp.setFillAfter(true);
                signIn.startAnimation(animationsingIn);
                signUp.startAnimation(animationSignUp);

                break;


        }
    }

    @Override
    public void loginResponse(final boolean success, final String message, final String sessionid, final long id) {
        // With no fragment or activity there is no thread to post to, so the result is dropped.
        if (fragment == null) return;
        if (fragment.getActivity() == null) return;

        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The dialog is shown again before the result is handled, whether that result is a
                // dismiss or an error on top of it.
                show();
                if (success) {
                    // The session stores the email sent with the login request. The
                    // final argument is 1 here and 2 in fbLoginResponse.
                    TBSession.getInstance(getContext()).login(sessionid, loginMail, id, 1);
                    // The menu is rebuilt after the session is stored, so it reflects the
                    // logged-in state; then the dialog closes.
                    FragmentHelper.reinitMenu(fragment);
                    dismiss();
                } else {
                    // A null message from the service is replaced by a generic apology.
                    new InfoDialog(getContext(), message == null ? "Sorry... Something went wrong... Please try again later..." : message, success).show();
                }
            }
        });

    }

    @Override
    public void fbLoginResponse(final GraphResponse user, final boolean success,final String message, final String sessionid, final long id) {
        if (fragment == null) return;
        if (fragment.getActivity() == null) return;

        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Success alone is not enough: a missing session id or Graph user sends control to
                // the error branch. The email comes from the Graph JSON via optString, which
                // yields "" when the field is absent.
                if (success && !(sessionid == null) && !(user == null)) {
                    TBSession.getInstance(getContext()).login(sessionid, user.getJSONObject().optString("email"), id, 2);
                    FragmentHelper.reinitMenu(fragment);
                    dismiss();
                } else {
                    new InfoDialog(getContext(), message == null ? "Sorry... Something went wrong... Please try again later..." : message, success).show();
                }
            }

        });
    }

    @Override
    public void forgotPasswordResponse(final boolean success, final String message) {
        if (fragment == null) return;
        if (fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only a failure is reported; a successful reset request shows nothing and leaves
                // the dialog open.
                if (!success) {
                    new InfoDialog(getContext(), message == null ? "Sorry... Something went wrong... Please try again later..." : message, success).show();
                }
            }
        });
    }

    @Override
    public void signupResponse(final boolean success, final String message) {
        // Unlike the other callbacks, this one checks only the activity before posting.
        if (fragment.getActivity() == null) return;
        fragment.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!success) {
                    // Sign-up errors use a SweetAlertDialog of error type with an empty title, not
                    // an InfoDialog.
                    new SweetAlertDialog(getContext(), SweetAlertDialog.ERROR_TYPE).setTitleText("").setContentText((message == null ? "Sorry... Something went wrong... Please try again later..." : message)).show();
                } else {
                    // On success it logs straight in with the sign-up email and password.
                    // loginMail is set first so loginResponse stores the sign-up address.
                    loginMail = mailSignUp.getText().toString();
                    new WSAsync(FragmentHelper.getProgress(fragment), new WSLogin(fragment.getActivity(), mailSignUp.getText().toString(), passwordSignUp.getText().toString(), LoginDialog.this)).execute();
                }
            }
        });
    }

}
