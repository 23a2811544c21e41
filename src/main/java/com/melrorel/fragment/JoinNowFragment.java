/*
 * Landing screen with join, sign-in and skip actions. Each time its view is created, it stores the
 * "shownJoin" flag as true in private SharedPreferences, routes the three buttons to this
 * fragment's onClick, and styles the "free" line with typeface and color spans. onClick sends join
 * and sign-in to SignUpInfoFragment and skip to the home screen.
 */
package com.melrorel.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melrorel.component.TypefaceHelper;
import com.melrorel.utils.CustomTypefaceSpan;
import com.melrorel.washingtondc.R;

public class JoinNowFragment extends BaseFragment{
    @Override
    public String getTitle(Resources resources) {
        return "";
    }

    @Override
    public int[] getExtraImgButtonIds() {
        return new int[0];
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.join_now_fragment,container,false);
        FragmentHelper.analytic(this, "landing.screen");
        SharedPreferences sharedPreferences =
                getActivity().getSharedPreferences("tbPreferenceswashingtondcprod",
                        Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // The flag is written when the view is created, before any button is tapped; apply saves
        // it without blocking.
        editor.putBoolean("shownJoin",true);
        editor.apply();

        View joinButton = view.findViewById(R.id.join_join_btn);
        View signButton = view.findViewById(R.id.join_sign_btn);
        View skipButton = view.findViewById(R.id.join_skip_btn);
        // The null checks let a layout leave out any of the three buttons.
        if(joinButton!=null) joinButton.setOnClickListener(this);
        if(signButton!=null) signButton.setOnClickListener(this);
        if(skipButton!=null) skipButton.setOnClickListener(this);
        TextView t = view.findViewById(R.id.join_it_free_text);
        prepareJoinText(t);
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.join_join_btn:
                // Both actions open SignUpInfoFragment: join through newInstance(true), and
                // sign-in through the plain constructor.
                FragmentHelper.setPage(this,SignUpInfoFragment.newInstance(true));
                break;
            case R.id.join_sign_btn:
                FragmentHelper.setPage(this,new SignUpInfoFragment());
                break;
            case R.id.join_skip_btn:
                FragmentHelper.goToHomeScreen(getActivity());
                break;
        }
    }

    /**
     * Fixed offsets split the text: characters 0 to 5 are regular, 5 up to the last character are
     * italic and colored, and the last character is regular; for a 12-character string that gives
     * [0,5), [5,11) and [11,12). The split assumes index 5 is not past the last character.
     */
    private void prepareJoinText(TextView t){
        String text = getString(R.string.It_s_free);
        if(text!=null && t != null) {
            SpannableString spannableText = new SpannableString(text);
            spannableText.setSpan(new CustomTypefaceSpan("", TypefaceHelper.getTypeface(getActivity(), TypefaceHelper.TypefaceName.tf_regular)), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableText.setSpan(new CustomTypefaceSpan("", TypefaceHelper.getTypeface(getActivity(), TypefaceHelper.TypefaceName.tf_italic)), 5, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.join_free_text_color)), 5, text.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableText.setSpan(new CustomTypefaceSpan("", TypefaceHelper.getTypeface(getActivity(), TypefaceHelper.TypefaceName.tf_regular)), text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            t.setText(spannableText);
        }
    }

    private void prepareSkipText(TextView t){
        String text = getString(R.string.I_will_do_it_later);
        if(text!=null && t != null) {
            SpannableString spannableText = new SpannableString(text);
            spannableText.setSpan(new UnderlineSpan(), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            t.setText(spannableText);
        }
    }

    @Override
    public boolean hideBackButton() {
        return false;
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public boolean setExtraSpace() {
        return true;
    }
    @Override
    public boolean showMenuButton() {
        return false;
    }
}
