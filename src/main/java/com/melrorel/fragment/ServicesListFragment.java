/*
 * Lists the services fetched from the server on view creation and opens a detail page for the one
 * tapped. The response arrives through wsServicesResponse, is posted to the UI thread and fills
 * the animated adapter. A services name set in the companion config becomes the title; otherwise
 * the title is singular when exactly one service came back and plural otherwise.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.melrorel.adapters.ServicesAdapter;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.ServiceEntity;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSServices;

import java.util.ArrayList;

public class ServicesListFragment extends BaseFragment implements WSServices.wsServices
        , AdapterView.OnItemClickListener {
    private View view;
    private ServicesAdapter adapter;
    private AlphaInAnimationAdapter mAnimAdapter;
    /**
     * False until a response arrives, so the plural title shows while loading.
     */
    private boolean showSingleForm;

    @Override
    public String getTitle(Resources resources) {
        if (Companions.getCompanion().getServices_name() != null && Companions.getCompanion().getServices_name().length() > 0)
            return Companions.getCompanion().getServices_name();
        else
            return getString(showSingleForm ? R.string.service : R.string.services);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.services_list_fragment, container, false);


        adapter = new ServicesAdapter(inflater);
        FragmentHelper.analytic(this, "services.list.screen");

        ((ListView) view.findViewById(R.id.list)).setOnItemClickListener(this);
        mAnimAdapter = new AlphaInAnimationAdapter(adapter);
        mAnimAdapter.setAbsListView((AbsListView) view.findViewById(R.id.list));
        ((ListView) view.findViewById(R.id.list)).setAdapter(mAnimAdapter);

        (new WSAsync(FragmentHelper.getProgress(this), new WSServices(getActivity(), "", this))).execute();

        return view;
    }

    @Override
    public void wsServicesResponse(final ArrayList<ServiceEntity> arr) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    CompanionDetailRealm companion = RealmManager.getCompanionDetail(Config.wsCompanion);
                    // Singular or plural is only worked out when the stored companion has no
                    // services name of its own; for example, one returned service gives the
                    // singular title.
                    if (companion != null && (companion.getServices_name() == null || companion.getServices_name().length() == 0)) {
                        showSingleForm = arr != null && arr.size() == 1;
                        changeTitle();
                    }
                    // A null response leaves the current list as it is.
                    if (arr != null) {
                        adapter.refresh(arr);
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows whose tag is a ServiceEntity open a detail page; taps on other rows do
        // nothing.
        if (view.getTag() != null) {
            if (view.getTag() instanceof ServiceEntity) {
                ServiceEntity entity = (ServiceEntity) view.getTag();

                FragmentHelper.addPage(this, ServiceFragment.newInstance(entity));
            }
        }
    }
}
