/*
 * Lists the deal packages of one dream. onCreate reads an int stored under "package_entity", looks
 * up the dream through RealmManager and keeps its packages. createContentView fills a fade-in
 * PackagesAdapter with them, but only when there is at least one. A click on a package row either
 * opens the package URL in the internet dialog or pushes a PackageFragment found by the package
 * id.
 */
package com.melrorel.fragment.dream;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.Nullable;

import com.nhaarman.listviewanimations.appearance.simple.AlphaInAnimationAdapter;
import com.melrorel.adapters.PackagesAdapter;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.DreamPackageRealmModel;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.fragment.PackageFragment;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class DreamPackagesList extends BaseFragment {

    private ArrayList<DreamPackageRealmModel> packageEntity;
    private PackagesAdapter adapter;
    private AlphaInAnimationAdapter mAnimAdapter;
    private View content;


    @Override
    public String getTitle(Resources resources) {
        return getActivity().getResources().getString(R.string.menu_deals);
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    /**
     * The stored int is used as a dream id in onCreate, not as a package id.
     */
    public DreamPackagesList newInstance(int packegeId){
        Bundle b = new Bundle();
        b.putInt("package_entity", packegeId);
        DreamPackagesList fragment = new DreamPackagesList();
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getArguments() != null) {
            DreamEntity dream = RealmManager.getDreamItem(getArguments().getInt("package_entity"));
            if (dream != null) {
                packageEntity = dream.getDream_packages();
            }
        }
    }

    @Nullable
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        content = inflater.inflate(R.layout.dream_packages_list, container, false);
        FragmentHelper.analytic(this, "dream.package.screen");
        // With a null or empty package list no adapter is attached, and the inflated layout is
        // returned with an empty list view.
        if (packageEntity != null && packageEntity.size() > 0) {
            ListView list = content.findViewById(R.id.list);
            adapter = new PackagesAdapter(inflater, this);
            adapter.refresh(packageEntity);
            // The wrapper is given the list through setAbsListView so it can fade rows in as they
            // appear.
            mAnimAdapter=new AlphaInAnimationAdapter(adapter);
            mAnimAdapter.setAbsListView(list);
            list.setAdapter(mAnimAdapter);
        }
        return content;
    }

    @Override
    public void onClick(View v) {
        // Acts only on views with the package_row id whose tag is a DreamPackageRealmModel.
        if (v.getId()==R.id.package_row && v.getTag()!=null && v.getTag() instanceof DreamPackageRealmModel){

            DreamPackageRealmModel item = ((DreamPackageRealmModel) v.getTag());

            // URLs containing the checked domain string are shown in the internet dialog; every
            // other package opens in the app as a PackageFragment looked up by id.
            if (item.getPackage_url().contains("viator.com")) {
                FragmentHelper.showInternetDialog(getActivity(),((DreamPackageRealmModel) v.getTag()).getPackage_url());
            } else {
                FragmentHelper.addPage(this, PackageFragment.newInstance(item.getId()));
            }
        }

    }

    @Override
    public boolean showMenuButton() {
        return false;
    }

}
