/*
 * Shows a preferences screen made of a header and a ViewPager whose pages come from an inner
 * adapter, and the page set depends on whether TBSession reports a logged-in user. The fragment
 * registers itself as the header's state listener and turns each header state into a pager
 * position. onDestroyView detaches the adapter, page listeners and header listener so the
 * destroyed views are no longer referenced.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.melrorel.component.MyFragmentPagerAdapter;
import com.melrorel.component.PreferenceHeader;
import com.melrorel.entities.TBAppEntity;
import com.melrorel.utils.ColorGraphicHelper;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;

public class PreferencesFragment extends BaseFragment implements PreferenceHeader.HeaderStetaListener {

    private PreferenceHeader header;
    private ViewPager pager;

    @Override
    public String getTitle(Resources res) {
        return getString(R.string.more_pref);
    }

    /**
     * Page count and page contents both query the login state on every call, so getCount and
     * getItem must keep the same mapping: logged in gives four pages, logged out gives two.
     */
    private class PrefPagerAdapter extends MyFragmentPagerAdapter {
        ArrayList<TBAppEntity> tbapps = null;

        public PrefPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        public void refresh(ArrayList<TBAppEntity> tbapps) {
            // Stores a copy of the given list, so later changes the caller makes to its own list
            // do not reach the adapter.
            this.tbapps = new ArrayList<>(tbapps);
            notifyDataSetChanged();
        }

        public void ereaseList() {
            tbapps.clear();
            notifyDataSetChanged();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment ret = null;
            // The same position means a different page per login state: position 1 is
            // PrefGlobalSettingFragment when logged in but PrefaAFragment when logged out.
            if (TBSession.getInstance(PreferencesFragment.this.getContext()).isLoggedIn()) {
                switch (position) {
                    case 0:
                        ret = new PrefKeyFragment();
                        break;
                    case 1:
                        ret = new PrefGlobalSettingFragment();
                        break;
                    case 2:
                        ret = new PrefaAFragment();
                        break;
                    case 3:
                        ret = new PrefDayOfWeekFragment();
                        break;
                    // Positions outside the known range get an empty Fragment rather than null.
                    default:
                        ret = new Fragment();
                        break;
                }
            } else {
                switch (position) {
                    case 0:
                        ret = new PrefGlobalSettingFragment();
                        break;
                    case 1:
                        ret = new PrefaAFragment();
                        break;
                    default:
                        ret = new Fragment();
                        break;
                }
            }
            return ret;
        }

        @Override
        public int getCount() {
            return TBSession.getInstance(PreferencesFragment.this.getContext()).isLoggedIn() ? 4 : 2;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter and page listeners are detached before the reference is dropped, so the
        // pager no longer holds the child pages once the view is gone.
        if (pager != null) {
            pager.setAdapter(null);
            pager.clearOnPageChangeListeners();
            pager.removeAllViews();
            pager = null;
        }
        if (header != null) {
            // Without this the header would keep calling back into a fragment whose pager is
            // already null.
            header.setHaderStateListener(null);
        }
        cleanView(header);
    }

    @Override
    public View createContentView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.preferences_fragment, null);
        header = v.findViewById(R.id.header);
        ColorGraphicHelper.tintViewBgInMainColor(header);
        header.setHaderStateListener(this);
        pager = v.findViewById(R.id.pager);
        // The child fragment manager makes this fragment the owner of the page fragments.
        pager.setAdapter(new PrefPagerAdapter(this.getChildFragmentManager()));
        FragmentHelper.analytic(this, "preferences.screen");
        return v;
    }

    @Override
    public void onHeaderStateChange(int newState) {
        // Header state codes map to pager positions differently per login state: for example,
        // state 4 selects page 1 when logged in but page 0 when logged out. States not listed in a
        // branch leave the current page unchanged.
        if (TBSession.getInstance(getContext()).isLoggedIn()) {
            switch (newState) {
                case 5:
                    pager.setCurrentItem(0, true);
                    break;
                case 4:
                    pager.setCurrentItem(1, true);
                    break;
                case 3:
                    pager.setCurrentItem(2, true);
                    break;
                case 1:
                    pager.setCurrentItem(3, true);
                    break;
            }
        } else {
            switch (newState) {
                case 4:
                    pager.setCurrentItem(0, true);
                    break;
                case 3:
                    pager.setCurrentItem(1, true);
                    break;
                case 2:
                    pager.setCurrentItem(2, true);
                    break;
            }
        }
    }
}
