/*
 * Restores and saves the setAaPref int in the app's shared preferences file through the aa_rg
 * radio group, with the same even-child mapping as the other preference screens.
 */
package com.melrorel.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.melrorel.component.RadioGroupWithBouncingCircle;
import com.melrorel.washingtondc.R;

public class PrefaAFragment extends Fragment {
    private RadioGroupWithBouncingCircle radioGroup;
    private SharedPreferences preferences;
    View content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.pref_aa, null);

        preferences = getActivity().getSharedPreferences("tbPreferenceswashingtondcprod", 0);

        radioGroup = (RadioGroupWithBouncingCircle)content.findViewById(R.id.aa_rg);
        if (preferences.contains("setAaPref")) {
            int setting = preferences.getInt("setAaPref" , 0);
            // A stored value n checks child 2n; an index past the end gives null, so nothing is
            // checked, but the circle still moves.
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(setting*2);
            if (radioButton != null )
                radioGroup.check(radioButton.getId());
            radioGroup.moveCircle();
        }

        // Attached after the restore, so the initial check does not trigger a write.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SharedPreferences.Editor edit = preferences.edit();
                View radioButton = group.findViewById(checkedId);
                edit.putInt("setAaPref", Integer.parseInt((String) radioButton.getTag()));
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, unlike the commit used on the other screens.
                edit.apply();
            }
        });


        return content;
    }
}
