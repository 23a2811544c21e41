/*
 * Runs a combined sign-in and sign-up screen: fields are checked locally, then email login,
 * registration, password reset and Facebook login are sent through WSAsync, and each result comes
 * back through the listener methods this class implements. Every callback moves onto the UI
 * thread, then either records the session in TBSession and goes to the home screen or shows a
 * SweetAlertDialog error. A successful registration chains straight into a login with the same
 * credentials. A Facebook login without a user id chains into a profile fetch, which finishes the
 * session using the sessionId and userName fields. The two forms are switched by sliding their
 * containers sideways by the screen width.
 */
package com.melrorel.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.facebook.GraphResponse;
import com.google.android.material.textfield.TextInputLayout;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.activity.MainActivity;
import com.melrorel.component.TypefacedEditText;
import com.melrorel.component.TypefacedTextView;
import com.melrorel.dialog.InternetDialog;
import com.melrorel.entities.UserEntity;
import com.melrorel.utils.AnimationHelper;
import com.melrorel.utils.TBSession;
import com.melrorel.utils.Verifier;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSFacebookLogin;
import com.melrorel.ws.WSForgotPassword;
import com.melrorel.ws.WSLogin;
import com.melrorel.ws.WSSignup;
import com.melrorel.ws.WSUserProfile;

/**
 * Handles view clicks in onClick(View) and dialog buttons in onClick(DialogInterface, int), and
 * receives five web-service responses, so every request started here reports back into the methods
 * below.
 */
public class SignUpInfoFragment extends BaseFragment implements WSFacebookLogin.WSFacebookLoginResponse,
        DialogInterface.OnClickListener, WSLogin.WSLoginResponse, WSSignup.WSSignupResponse,
        WSUserProfile.WSUserProfileResponse, WSForgotPassword.WSForgotPasswordResponse {
    private EditText usernameSignUp;
    private EditText mailSignUp;
    private EditText passwordSignUp;
    private EditText mailSignIn;
    private EditText passwordSignIn;
    private View content;
    private View fields;
    private EditText lastnameSignUp;
    /**
     * Set only by fbLoginResponse when Facebook returns no user id, and read back by
     * userProfileResponse to repeat the login with the fetched id.
     */
    private String sessionId, userName;
    private TextView privacyPolicy;
    private View sign_in, sign_up;
    private View signUp, signIn;
    private static final long ANIMATION_DURATION = 500;
    /**
     * Length of one half-swing in shakeAnimation; with 11 repeats a shake runs 12 × 100 = 1200 ms.
     */
    private static final long SHAKE_DURATION = 100;
    /**
     * Read from the arguments in onCreate; when true, onViewCreated runs showSignUp once the view
     * hierarchy exists.
     */
    private boolean showSignIn;
    private TextInputLayout lastnameSignUpInInput;
    private TextInputLayout mailSignUpInInput;
    private TextInputLayout passwordSignUpInInput;
    private TextInputLayout mailSignInInput;
    private TextInputLayout passwordSignInInput;
    private TextInputLayout usernameSignUpInInput;
  /**
   * display and size are filled in createContentView and must be set before showSignIn or
   * showSignUp run, because both read the screen width through them.
   */
  Display display;
   Point size;
    /**
     * Recomputed on every slide, so the slide distance follows the current display width.
     */
    private int width;

    /**
     * Stores the flag under "show_sign_in", the same key onCreate reads back into showSignIn.
     */
    public static SignUpInfoFragment newInstance(boolean showSignIn) {
        Bundle args = new Bundle();
        args.putBoolean("show_sign_in", showSignIn);
        SignUpInfoFragment fragment = new SignUpInfoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Index 0 of this array pairs with index 0 of getExtraTextButtonText; onClick sends the
     * skipText id to the home screen.
     */
    @Override
    public int[] getExtraTextButtonIds() {
        return new int[]{R.id.skipText};
    }

    @Override
    public int[] getExtraTextButtonText() {
        return new int[]{R.string.skip};
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments or without the key, showSignIn stays false and no slide runs at start.
        if (getArguments() != null) {
            showSignIn = getArguments().getBoolean("show_sign_in", false);
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.sign_up_info, container, false);
        ((TypefacedTextView)content.findViewById(R.id.sign_up_btn_change_view)).setPaintFlags(((TypefacedTextView)content.findViewById(R.id.sign_up_btn_change_view)).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ((TypefacedTextView)content.findViewById(R.id.sign_in_btn_change_view)).setPaintFlags(((TypefacedTextView)content.findViewById(R.id.sign_in_btn_change_view)).getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        content.findViewById(R.id.sign_up_btn_change_view).setOnClickListener(this);
        content.findViewById(R.id.sign_in_btn_change_view).setOnClickListener(this);
        // Pan mode shifts the window so the focused field stays above the soft keyboard, instead
        // of resizing the layout.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        content.findViewById(R.id.forgot_password).setOnClickListener(this);


        // The EditTexts supply the text, while their TextInputLayout wrappers are the views shaken
        // when a field is left empty.
        mailSignIn = (EditText) content.findViewById(R.id.input_login);
        passwordSignIn = (EditText) content.findViewById(R.id.input_password);
        passwordSignInInput = (TextInputLayout) content.findViewById(R.id.input_layout_password);
        mailSignInInput  = (TextInputLayout) content.findViewById(R.id.input_layout_login);

        usernameSignUp = (EditText) content.findViewById(R.id.first_name);
        lastnameSignUp = (EditText) content.findViewById(R.id.last_name);
        mailSignUp = (EditText) content.findViewById(R.id.email);
        passwordSignUp = (EditText) content.findViewById(R.id.password);
        usernameSignUpInInput= (TextInputLayout) content.findViewById(R.id.input_layout_first_name);
        lastnameSignUpInInput= (TextInputLayout) content.findViewById(R.id.input_layout_last_name);
        mailSignUpInInput = (TextInputLayout) content.findViewById(R.id.input_layout_email);
        passwordSignUpInInput = (TextInputLayout) content.findViewById(R.id.input_layout_signup_password);

        fields = content.findViewById(R.id.fild_container);
        privacyPolicy = (TextView) content.findViewById(R.id.privacy_policy);

        // The two addresses fill the placeholders of the register_privacy string; setTextViewHTML
        // then rewrites its links so they open in InternetDialog.
        setTextViewHTML(privacyPolicy, String.format(getString(R.string.register_privacy), "http://www.appsite.example/privacy", "http://www.appsite.example/terms-of-use"));
        privacyPolicy.setLinksClickable(true);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the spans
        // draw but never fire.
        privacyPolicy.setMovementMethod(LinkMovementMethod.getInstance());

        content.findViewById(R.id.login_button).setOnClickListener(this);
        content.findViewById(R.id.login_button).setOnClickListener(this);
        content.findViewById(R.id.sign_up_btn).setOnClickListener(this);
        content.findViewById(R.id.sign_in_btn).setOnClickListener(this);
        // Opening this screen ends any stored session. The Facebook logout is attempted only
        // through MainActivity, and any exception there, including a failed cast, is ignored.
        TBSession.getInstance(getActivity()).logout();
        try {
            ((MainActivity) getContext()).logOutFB();
        } catch (Exception e) {
        }
        // The two containers slid back and forth by showSignIn and showSignUp.
        signUp = content.findViewById(R.id.sign_up_container);
        signIn = content.findViewById(R.id.sign_in_container);

            display = getActivity().getWindowManager().getDefaultDisplay();
       size = new Point();
      refresh();

        return content;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // When the flag is set, the first slide runs here rather than in createContentView,
        // because the view has to exist before it can animate.
        if (showSignIn) {
            showSignUp();
        }
    }

    /**
     * Slides the sign-in form in from the left and the sign-up form out to the right over 1000 ms.
     * Once the sign-in slide ends, the sign-up container is set to GONE so it no longer takes
     * space or touches.
     */
    private void showSignIn() {
        display.getSize(size);
        width = size.x;

        // The view starts one screen width to the left of its layout position and ends in place;
        // for a 1080 px wide display it moves from x = -1080 to 0.
        TranslateAnimation anim = new TranslateAnimation(-width,0,
                0,0);
        anim.setDuration(1000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                signUp.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        TranslateAnimation anim2 = new TranslateAnimation(0,width,
                0,0);
        anim2.setDuration(1000);
        anim2.setAnimationListener(new Animation.AnimationListener() {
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
        // Both slides start together and share a 1000 ms duration, so the GONE set by the first
        // listener lands as the outgoing form leaves the screen.
        signIn.startAnimation(anim);
        signUp.startAnimation(anim2);
        mailSignIn.requestFocus();


    }

    /**
     * The reverse of showSignIn: the sign-in form slides out to the left while the sign-up form
     * slides in from the right. Both slides keep their end position through fillAfter.
     */
    private void showSignUp() {
        display.getSize(size);
        width = size.x;

        TranslateAnimation anim = new TranslateAnimation(0,-width,
                0,0);
        anim.setDuration(1000);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

                // Made visible when the slide starts, undoing the GONE that showSignIn leaves
                // behind, so the sign-up form can be seen as it enters.
                signUp.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        TranslateAnimation anim2 = new TranslateAnimation(width,0,
                0,0);
        anim2.setDuration(1000);
        anim2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


                content.invalidate();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // fillAfter keeps the sign-in container drawn off-screen after the slide. A later
        // showSignIn replaces this animation and brings it back.
        anim.setFillAfter(true);
        anim2.setFillAfter(true);
        signUp.startAnimation(anim2);
        signIn.startAnimation(anim);
        usernameSignUp.requestFocus();
    }

    @Override
    public String getTitle(Resources resources) {
        return "";
    }

    @Override
    public boolean showMenuButton() {
        return false;
    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }


    /**
     * Validation failures shake the empty fields and return before any request. Valid input hides
     * the keyboard and starts a WSAsync request whose result arrives in the matching response
     * method.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.skipText:
                FragmentHelper.goToHomeScreen(getActivity());
                break;

            case R.id.login_button:
                // Passing this fragment routes the outcome to fbLoginResponse.
                if(getActivity()!= null)
                    ((MainActivity) getActivity()).onFblogin(getActivity(), this);
                break;
            case R.id.sign_in_btn:
                // When Verifier reports an empty field, each field with empty text gets its own
                // shake, so the user sees every missing entry at once.
                if(Verifier.checkIsAnyEditTextEmpty(mailSignIn,passwordSignIn)) {
                    if(mailSignIn.getText().length()<0 || mailSignIn.getText().toString().equals("")){
                        shakeAnimation(mailSignInInput);

                    }
                    if(passwordSignIn.getText().length()<0 || passwordSignIn.getText().toString().equals("")){
                        shakeAnimation(passwordSignInInput);
                    }
                    return;
                }else {
                    ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(passwordSignIn.getWindowToken(), 0);

                    Log.e("login", "log" + mailSignIn.getText().toString());
                    // The result arrives in loginResponse, which reads mailSignIn again to store
                    // the login name.
                    new WSAsync(FragmentHelper.getProgress(this), new WSLogin(getActivity(),
                            mailSignIn.getText().toString(), passwordSignIn.getText().toString(), this)).execute();

                }
                break;
            case R.id.sign_up_btn:
                // All four sign-up fields are checked and shaken one by one. The email format is
                // only checked once none of them is empty.
                if(Verifier.checkIsAnyEditTextEmpty(usernameSignUp,lastnameSignUp,mailSignUp,passwordSignUp)){
                    if(usernameSignUp.getText().length()<0 || usernameSignUp.getText().toString().equals("")){
                        shakeAnimation(usernameSignUpInInput);

                    }
                    if(lastnameSignUp.getText().length()<0 || lastnameSignUp.getText().toString().equals("")){
                        shakeAnimation(lastnameSignUpInInput);
                    }
                    if(mailSignUp.getText().length()<0 || mailSignUp.getText().toString().equals("")){
                        shakeAnimation(mailSignUpInInput);
                    }
                    if(passwordSignUp.getText().length()<0 || passwordSignUp.getText().toString().equals("")){
                        shakeAnimation(passwordSignUpInInput);
                    }
                    return;
                }  else if(Verifier.isEmailWrong(mailSignUp)){
                    // This shakes the email EditText itself, not its TextInputLayout as the
                    // empty-field checks do.
                    shakeAnimation(mailSignUp);
                    return;
                }
                else {
                    ((InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(usernameSignUp.getWindowToken(), 0);

                    // On success signupResponse does not open the home screen; it starts a login
                    // with the same email and password.
                    new WSAsync(FragmentHelper.getProgress(this), new WSSignup(getActivity(),
                            usernameSignUp.getText().toString(), lastnameSignUp.getText().toString(), mailSignUp.getText().toString(),
                            passwordSignUp.getText().toString(), this)).execute();
                }
                break;
            case R.id.forgot_password:
                // Reads the sign-in email field through the fragment's root view. A non-empty
                // value is sent as the reset address, and an empty one shakes the field instead of
                // sending a request.
                TypefacedEditText text = (TypefacedEditText) getView().findViewById(R.id.input_login);
                if (text != null && text.getText() != null && text.getText().length() > 0) {
                    new WSAsync(FragmentHelper.getProgress(this), new WSForgotPassword(getActivity(),
                            text.getText().toString(), this)).execute();
                } else
                    AnimationHelper.shakeAnimation(text, 10).start();
                break;
            case R.id.sign_in_btn_change_view:
                showSignIn();
                break;
            case R.id.sign_up_btn_change_view:
                showSignUp();
                break;
        }
    }

    /**
     * Runs on the UI thread because it creates dialogs and changes the session and the menu. A
     * missing activity drops the response.
     */
    @Override
    public void fbLoginResponse(final GraphResponse user, final boolean state, final String message, final String sessionid, final long userId) {
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Failure covers a false state, a null session id or a null Facebook user. The
                    // service message is shown, with a fixed text when it is null.
                    if (!state || sessionid == null || user == null) {
                        SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                .setTitleText("");
                        dialog.setContentText(message != null ? message : "Sorry... Something went wrong... Please try again later...")
                                .show();
                        return;

                    }
                    // A known user id completes the login at once. The value -1 leaves the id to
                    // be fetched by the profile request below.
                    if (userId != -1) {
                        TBSession.getInstance(getActivity()).login(sessionid, user.getJSONObject().optString("email"), userId, 2);
                        FragmentHelper.reinitMenu(SignUpInfoFragment.this);
                        FragmentHelper.goToHomeScreen(getActivity());
                        return;
                    }
                    // No user id yet: fetch the profile, the login is finished in userProfileResponse
                    SignUpInfoFragment.this.sessionId = sessionid;
                    SignUpInfoFragment.this.userName = user.getJSONObject().optString("email");
                    // The session is stored right away with userId -1. userProfileResponse later
                    // calls login again with the same session id and name and the real id.
                    TBSession.getInstance(getActivity()).login(sessionid, user.getJSONObject().optString("email"), userId, 2);
                    new WSAsync(getProgress(),
                            new WSUserProfile(getActivity(), sessionid, SignUpInfoFragment.this)).execute();
                }
            });
    }

    /**
     * Both buttons dismiss the dialog; the positive button goes to the home screen first.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                FragmentHelper.goToHomeScreen(getActivity());
            // The positive case has no break, so it falls into this case and the dialog is
            // dismissed after navigating home.
            case DialogInterface.BUTTON_NEGATIVE:
                dialog.dismiss();
                break;
        }
    }


    private synchronized void changeInfoAnimation(final View visibleView, final View inVisibleView, float visibleStartX, float visibleStartY, float inVisibleStartX, float inVisibleStartY) {

        AnimatorSet animatorSet = new AnimatorSet();
        AnimatorSet setEndAnimatorSet = new AnimatorSet();
        AnimatorSet setStartAnimatorSet = new AnimatorSet();
        final Animator visibleAnimator = AnimationHelper.goToPoint(visibleView, visibleStartX, fields.getLeft() + (fields.getWidth() / 2), visibleStartY, +fields.getTop() + (fields.getHeight() / 2), false);
        final Animator inVisibleAnimator = AnimationHelper.goToPoint(inVisibleView, inVisibleStartX, fields.getLeft() + (fields.getWidth() / 2), inVisibleStartY, +fields.getTop() + (fields.getHeight() / 2), true);
        setEndAnimatorSet.playTogether(visibleAnimator, AnimationHelper.shrinkAnimation(visibleView, false), AnimationHelper.fadeOut(visibleView));
        setStartAnimatorSet.playTogether(inVisibleAnimator, AnimationHelper.shrinkAnimation(inVisibleView, true), AnimationHelper.fadeOut(inVisibleView, true));
        setEndAnimatorSet.start();
        animatorSet.playSequentially(setEndAnimatorSet, setStartAnimatorSet);
        setEndAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                if (visibleView != null)
                    visibleView.setVisibility(View.GONE);
                if (inVisibleView != null)
                    inVisibleView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        animatorSet.setDuration(ANIMATION_DURATION);
        animatorSet.setInterpolator(new AccelerateInterpolator());
        animatorSet.start();

    }

    /**
     * Parses the HTML, then swaps each URLSpan for a ClickableSpan over the same range with the
     * same flags. For example, an anchor around "Privacy" ends up as a clickable span over exactly
     * "Privacy".
     */
    private void setTextViewHTML(TextView text, String html) {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        // The spans are collected before the loop starts, so adding and removing spans while
        // iterating does not change the array being walked.
        for (final URLSpan span : urls) {
            int start = strBuilder.getSpanStart(span);
            int end = strBuilder.getSpanEnd(span);
            int flags = strBuilder.getSpanFlags(span);
            // Open links in the in-app dialog instead of the default URL handling
            ClickableSpan clickable = new ClickableSpan() {
                // The click may arrive after the fragment is detached, so the activity is checked
                // before the dialog is built.
                public void onClick(View view) {
                    if (getActivity() != null)
                        new InternetDialog(getActivity(), span.getURL()).show();
                }
            };
            strBuilder.setSpan(clickable, start, end, flags);
            // Removing the original span leaves only the ClickableSpan, so LinkMovementMethod
            // opens the in-app dialog rather than the URL handler.
            strBuilder.removeSpan(span);
        }
        text.setText(strBuilder);
    }

    /**
     * Moves the view between 0 and calculateDpi(5) pixels horizontally. REVERSE with 11 repeats
     * gives 12 passes, an even count, so the view ends back at translation 0.
     */
    private  void shakeAnimation(View view) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(view, View.TRANSLATION_X,0, calculateDpi(5));
        oa.setRepeatMode(ValueAnimator.REVERSE);
        oa.setRepeatCount(11);
        oa.setDuration(SHAKE_DURATION);
        oa.start();
    }

    /**
     * Multiplies the argument by the display density and rounds half up, with a density of 1 when
     * resources are unavailable.
     */
    private int calculateDpi(int px){
        float scale = 1;
        if (getResources() != null && getResources().getDisplayMetrics() != null)
            scale = getResources().getDisplayMetrics().density;
        // At density 2.75, an argument of 5 gives 5 × 2.75 + 0.5 = 14.25, which truncates to 14
        // pixels.
        return (int) (px * scale + 0.5f);
    }

                /**
                 * A failed sign-up shows the service message. A successful one goes on to the
                 * login request, so the user reaches the home screen through loginResponse.
                 */
                @Override
                public void signupResponse(final boolean state, final String message) {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!state) {
                                    SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText("");
                                    dialog.setContentText(message != null ? message : "Sorry... Something went wrong... Please try again later...")
                                            .show();
                                } else {
                                    // The email is copied into the sign-in field first, because
                                    // loginResponse stores the login name from mailSignIn, not
                                    // from mailSignUp.
                                    mailSignIn.setText(mailSignUp.getText());
                                    new WSAsync(FragmentHelper.getProgress(SignUpInfoFragment.this), new WSLogin(getActivity(),
                                            mailSignUp.getText().toString(), passwordSignUp.getText().toString(), SignUpInfoFragment.this)).execute();
                                }
                            }
                        });
                }

                /**
                 * A successful login passes type 1 to TBSession; the Facebook paths pass 2. It
                 * then rebuilds the menu and goes home, or shows the service message on failure.
                 */
                @Override
                public void loginResponse(final boolean state, final String message, final String sessionid, final long userId) {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (state) {
                                    // The login name comes from mailSignIn, which holds either the
                                    // typed sign-in email or the address copied in by
                                    // signupResponse.
                                    TBSession.getInstance(getActivity()).login(sessionid, mailSignIn.getText().toString(), userId, 1);
                                    FragmentHelper.reinitMenu(SignUpInfoFragment.this);
                                    FragmentHelper.goToHomeScreen(getActivity());
                                } else {
                                    SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                                            .setTitleText("");
                                    dialog.setContentText(message != null ? message : "Sorry... Something went wrong... Please try again later...")
                                            .show();
                                }
                            }
                        });
        }

                /**
                 * Finishes the Facebook path started in fbLoginResponse, using the sessionId and
                 * userName stored there together with the id from the fetched profile.
                 */
                @Override
                public void userProfileResponse(final UserEntity user) {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            TBSession.getInstance(getActivity()).login(sessionId, userName, user.getId(), 2);
                                                            FragmentHelper.reinitMenu(SignUpInfoFragment.this);
                                                            FragmentHelper.goToHomeScreen(getActivity());
                                                        }
                                                    }
                        );
                    }

                /**
                 * A failed profile fetch only shows a warning; the session stored earlier with
                 * userId -1 is left in place.
                 */
                @Override
                public void userProfileError(final String message) {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                                                    .setTitleText("");
                                                            dialog.setContentText(message != null ? message : "Sorry... Something went wrong... Please try again later...")
                                                                    .show();
                                                        }
                                                    }
                        );
                    }

                /**
                 * Both success and failure show the service message in a warning dialog; state
                 * does not change what is displayed.
                 */
                @Override
                public void forgotPasswordResponse(final boolean state, final String message) {
                    if (getActivity() != null)
                        getActivity().runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE)
                                                                    .setTitleText("");
                                                            dialog.setContentText(message != null ? message : "Sorry... Something went wrong... Please try again later...")
                                                                    .show();
                                                        }
                                                    }
                        );
                    }

}
