/*
 * Shows a radio group for the setDayOfWeek value held in the app's shared preferences file. On
 * creation it checks and animates to the button matching the stored value. Each later change
 * writes the checked button's tag back as an int.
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

public class PrefDayOfWeekFragment extends Fragment {
    private RadioGroupWithBouncingCircle radioGroup;
    private SharedPreferences preferences;
    View content;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.pref_day, null);

        radioGroup = (RadioGroupWithBouncingCircle)content.findViewById(R.id.day_rg);

        // Mode 0 is the private mode, so only this app reads the file.
        preferences = getActivity().getSharedPreferences("tbPreferenceswashingtondcprod", 0);
        if (preferences.contains("setDayOfWeek")) {
            int setting = preferences.getInt("setDayOfWeek" , 0);
            // A stored value n maps to child 2n, so buttons are expected at even child positions.
            // An index past the end gives null and nothing is checked, though moveCircle still
            // runs.
            RadioButton radioButton = (RadioButton) radioGroup.getChildAt(setting*2);
            if (radioButton != null )
                radioGroup.check(radioButton.getId());
            radioGroup.moveCircle();
        }

        // Attached after the restore, so checking the stored button does not write it back.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SharedPreferences.Editor edit = preferences.edit();
                View radioButton = group.findViewById(checkedId);
                // Each button's tag must be a String holding an integer; commit writes to disk
                // before returning.
                edit.putInt("setDayOfWeek", Integer.parseInt((String) radioButton.getTag()));
                edit.commit();
            }
        });


        return content;
    }
}
