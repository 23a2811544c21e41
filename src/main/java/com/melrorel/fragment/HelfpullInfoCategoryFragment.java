/*
 * Shows helpful-info categories in a plain ListView. When the view is built it attaches a
 * HelpfullCategoryAdapter and starts the WSHelpfullInfoCategories request. The response is posted
 * to the UI thread and refreshes the adapter. Tapping a view whose tag holds a category opens
 * HelpfulInfoFragment for that category's id.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.core.content.ContextCompat;

import com.melrorel.adapters.HelpfullCategoryAdapter;
import com.melrorel.entities.HelpFullInfoCategoryEntity;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSHelpfullInfoCategories;

import java.util.ArrayList;

public class HelfpullInfoCategoryFragment extends BaseFragment implements WSHelpfullInfoCategories.WSHelpInfoCatInterface {
    private HelpfullCategoryAdapter adapter;
    private ListView list;

    @Override
    public boolean hideBackButton() {
        return false;
    }

    @Override
    public boolean showMenuButton() {
        return true;
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public String getTitle(Resources resources) {
        return getActivity().getString(R.string.more_information);
    }

    @Override
    public int[] getExtraImgButtonIds() {
        return new int[0];
    }

    @Override
    public boolean setExtraSpace() {
        return false;
    }

    @Override
    public View createContentView(final LayoutInflater inflater, ViewGroup group, Bundle instance) {
        // The list is built in code rather than inflated, and it is the whole content view.
        list = new ListView(inflater.getContext());
        FragmentHelper.analytic(this, "helpful.info.screen");

        list.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.background));
        list.setDivider(new ColorDrawable(ContextCompat.getColor(getActivity(), android.R.color.transparent)));
        // Zero height together with a transparent drawable leaves no gap between rows.
        list.setDividerHeight(convertDpToPx(0));
        list.setAdapter(adapter = new HelpfullCategoryAdapter(inflater, this));
        WSAsync async = new WSAsync(getProgress(), new WSHelpfullInfoCategories(getActivity(), this));
        async.execute();
        return list;
    }

    @Override
    public void onClick(View v) {
        // The instanceof test already rejects a null tag, so only category-tagged views open a
        // page.
        if (v.getTag() != null && v.getTag() instanceof HelpFullInfoCategoryEntity) {
            FragmentHelper.addPage(this, HelpfulInfoFragment.newInstance(((HelpFullInfoCategoryEntity) v.getTag()).getId()));
        }
    }

    @Override
    public void helpfullInfoResponse(final ArrayList<HelpFullInfoCategoryEntity> categories) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The response can arrive before the view is created, and then the adapter is
                    // still null and the data is dropped.
                    if (adapter != null) {
                        adapter.refresh(categories);
                    }
                }
            });

        }
    }
}
