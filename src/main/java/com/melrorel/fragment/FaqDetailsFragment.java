/*
 * Shows one FAQ question's name and its text rendered as HTML, both looked up locally by the
 * "entity_id" argument.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrorel.entities.realm.FaqItemRealmModel;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

public class FaqDetailsFragment extends BaseFragment {
    @Override
    public String getTitle(Resources res) {
        return getActivity().getString(R.string.more_faq);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.faq_details,null);
        FragmentHelper.analytic(this,"faq.details.screen");
        if(getArguments() != null && getArguments().containsKey("entity_id")) {
            FaqItemRealmModel item = RealmManager.getFaqItem(getArguments().getInt("entity_id"));
            // A missing argument or unknown id returns the layout with its fields unfilled.
            if(item == null) return v;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                ((TextView)v.findViewById(R.id.text)).setText(convertToHTML(item.getText()));
            }else{
                ((TextView)v.findViewById(R.id.text)).setText(convertToHTML(item.getText()));
            }
            ((TextView)v.findViewById(R.id.name)).setText(item.getName());

        }
        return v;
    }
}
