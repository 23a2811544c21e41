/*
 * Shows three radio groups, for the setWeather, setDistance and setDayOfWeek values in the app's
 * shared preferences file. Each group is first restored from its key and only then given a
 * listener, so restoring never writes. Each listener stores the checked button's String tag as an
 * int. The weather and distance listeners also set tempset to true. The day group uses the same
 * key as PrefDayOfWeekFragment, so either screen shows a choice made on the other.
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

public class PrefGlobalSettingFragment extends Fragment {

    private View content;
    private RadioGroupWithBouncingCircle radioGroupDistance;
    private RadioGroupWithBouncingCircle radioGroupTemp;
    private RadioGroupWithBouncingCircle radioGroupDay;
    private SharedPreferences preferences;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.pref_global, null);

        radioGroupTemp = (RadioGroupWithBouncingCircle)content.findViewById(R.id.temp_group);
        radioGroupDistance = (RadioGroupWithBouncingCircle)content.findViewById(R.id.distance_group);

        preferences = getActivity().getSharedPreferences("tbPreferenceswashingtondcprod", 0);
        // A stored value n checks child 2n: a stored 1 checks the third child. An out-of-range
        // value checks nothing, but the circle is still moved.
        if (preferences.contains("setWeather")) {
            int setting = preferences.getInt("setWeather" , 0);
            RadioButton radioButton = (RadioButton) radioGroupTemp.getChildAt(setting*2);
            if (radioButton != null )
                radioGroupTemp.check(radioButton.getId());
            radioGroupTemp.moveCircle();
        }

        // Besides setWeather, any change here sets tempset to true; commit writes both together.
        radioGroupTemp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SharedPreferences.Editor edit = preferences.edit();
                View radioButton = group.findViewById(checkedId);
                edit.putInt("setWeather", Integer.parseInt((String) radioButton.getTag()));
                edit.putBoolean("tempset", true);
                edit.commit();
            }
        });

        // Same restore pattern for distance, from its own key.
        if (preferences.contains("setDistance")) {
            int setting = preferences.getInt("setDistance" , 0);
            RadioButton radioButton = (RadioButton) radioGroupDistance.getChildAt(setting*2);
            if (radioButton != null )
                radioGroupDistance.check(radioButton.getId());
            radioGroupDistance.moveCircle();
        }

        // Like the weather listener, this also sets tempset to true alongside setDistance.
        radioGroupDistance.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                SharedPreferences.Editor edit = preferences.edit();
                View radioButton = group.findViewById(checkedId);
                edit.putInt("setDistance", Integer.parseInt((String) radioButton.getTag()));
                edit.putBoolean("tempset", true);
                edit.commit();
            }
        });

        // Restored and saved independently of the other two groups.
        radioGroupDay = (RadioGroupWithBouncingCircle)content.findViewById(R.id.day_rg);
        if (preferences.contains("setDayOfWeek")) {
            int setting = preferences.getInt("setDayOfWeek" , 0);
            RadioButton radioButton = (RadioButton) radioGroupDay.getChildAt(setting*2);
            if (radioButton != null )
                radioGroupDay.check(radioButton.getId());
            radioGroupDay.moveCircle();
        }

        radioGroupDay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Unlike the other two groups, this writes only setDayOfWeek and leaves tempset
                // unchanged.
                SharedPreferences.Editor edit = preferences.edit();
                View radioButton = group.findViewById(checkedId);
                edit.putInt("setDayOfWeek", Integer.parseInt((String) radioButton.getTag()));
                edit.commit();
            }
        });

        return content;
    }
}
