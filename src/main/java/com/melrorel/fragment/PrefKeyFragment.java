/*
 * Shows two radio groups in the app's shared preferences file: the default privacy choice and
 * whether to stop asking about reviews. Both groups are restored before either listener is
 * attached, so restoring never writes. The privacy listener stores its int under two keys. The
 * review listener converts its button tag to a boolean.
 */
package com.melrorel.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.melrorel.component.RadioGroupWithBouncingCircle;
import com.melrorel.washingtondc.R;

public class PrefKeyFragment extends Fragment {
    private View content;
    private RadioGroupWithBouncingCircle statusPrivacyRG;
    private RadioGroupWithBouncingCircle reviewAskRG;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.pref_key, null);

        statusPrivacyRG = (RadioGroupWithBouncingCircle)content.findViewById(R.id.status_privacy_rg);
        reviewAskRG = (RadioGroupWithBouncingCircle) content.findViewById(R.id.review_ask_rg);


        preferences = getActivity().getSharedPreferences("tbPreferenceswashingtondcprod", 0);
        // The key is spelled seteDefPrivacy and must match the listener below; a stored value n
        // checks child 2n.
        if (preferences.contains("seteDefPrivacy")) {
            int setting = preferences.getInt("seteDefPrivacy" , 0);
            RadioButton radioButton = (RadioButton) statusPrivacyRG.getChildAt(setting*2);
            if (radioButton != null )
                statusPrivacyRG.check(radioButton.getId());
            statusPrivacyRG.moveCircle();
        }

        if (preferences.contains("unreviewed_dont_ask_about_review")) {
            // The boolean becomes an index: true gives 1 and checks child 2, false gives 0 and
            // checks child 0.
            int setting = preferences.getBoolean("unreviewed_dont_ask_about_review", false) ? 1 : 0;
            // Logged at error level each time the view is created and the key exists.
            Log.e("PrefKeyFragment", "Dont ask reviewed: " + (setting == 1));
            RadioButton radioButton = (RadioButton) reviewAskRG.getChildAt(setting*2);
            if (radioButton != null )
                reviewAskRG.check(radioButton.getId());
            reviewAskRG.moveCircle();
        }

        statusPrivacyRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SharedPreferences.Editor edit = preferences.edit();
                View radioButton = group.findViewById(checkedId);
                int setting = Integer.parseInt((String) radioButton.getTag());
                // One choice writes the same int under both seteDefPrivacy and setDefDream,
                // keeping them equal.
                edit.putInt("seteDefPrivacy", setting);
                edit.putInt("setDefDream", setting);
                edit.commit();
            }
        });

        reviewAskRG.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SharedPreferences.Editor edit = preferences.edit();
                View radioButton = group.findViewById(checkedId);
                // This reverses the restore mapping: a tag of "1" stores true and any other
                // integer stores false.
                edit.putBoolean("unreviewed_dont_ask_about_review", Integer.parseInt((String) radioButton.getTag()) == 1);
                edit.commit();
            }
        });



        return content;
    }
}
