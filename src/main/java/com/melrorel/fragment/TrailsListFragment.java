/*
 * Shows a searchable list of trails and opens a detail page when one is tapped. When a "dreamId"
 * argument is present, the trails come from that dream item in Realm. Otherwise they are fetched
 * through WSTrails and arrive in onTrailListResponse. The All and Favourite tabs, the search box
 * and refresh all read the shared entities list and the favourite flag, then push a filtered list
 * into the single adapter. Background searches are matched to the latest keystroke through the
 * searchGeneration counter.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melrorel.adapters.TrailsAdapter;
import com.melrorel.config.Companions;
import com.melrorel.config.Config;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.realm.TrailRealmModel;
import com.melrorel.fragment.trails.TrailsDetailFragment;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TrailHelper;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSTrails;

import java.util.ArrayList;

public class TrailsListFragment extends BaseFragment implements
        WSTrails.WSTrailsResponse, AdapterView.OnItemClickListener,
        TextWatcher, TextView.OnEditorActionListener {


    /**
     * Full unfiltered trail list, taken either from Realm or from the web response; every filtered
     * view is derived from it, and it stays null until one of those sources delivers.
     */
    private ArrayList<TrailRealmModel> entities;
    private ListView trailsList;
    private EditText editText;
    /**
     * True once the Favourite tab is chosen; it changes what a search covers, what refresh does
     * and whether a list click may fall back to a position in entities.
     */
    private boolean favourite;
    /**
     * Created only when a list of trails arrives, so every refresh call checks it for null first.
     */
    private TrailsAdapter adapter;
    private View filterView;
    /**
     * Incremented on each text change; a background search keeps the value it started with and
     * drops its result if the counter has moved. For example, "ab" starts search 2 and "abc"
     * starts search 3, so if search 2 finishes last it is ignored.
     */
    private int searchGeneration;

    /**
     * Passing dreamId makes createContentView read trails from Realm instead of calling the web
     * service.
     */
    public static TrailsListFragment newInstance(int dreamId){
        Bundle bundle = new Bundle();
        bundle.putInt("dreamId", dreamId);
        TrailsListFragment fragment = new TrailsListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup parent, Bundle args) {

        View view =  inflater.inflate(R.layout.trails_listfragment, parent, false);
        trailsList = (ListView)view.findViewById(R.id.trailsList);
        trailsList.setOnItemClickListener(this);
        editText = (EditText)view.findViewById(R.id.edit_search);
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(this);
        // The hint embeds the same title getTitle returns: the companion's name, or the default
        // string.
        editText.setHint(getString(R.string.hint_format, getTitle(getResources())));
        filterView = view.findViewById(R.id.filter_container);

        View topView = view.findViewById(R.id.search_card_view);

        // Branding has three cases: a white-background companion gets tinted drawables and white
        // text, any other companion gets its main colour on the text, and no companion falls back
        // to first_color.
        topView.setBackgroundColor(getFirstColor());
        BrandingCompanion companion = RealmManager.getBrandDetail(Config.wsCompanion);
        if(companion != null && companion.isUse_white_background()){
            Drawable roundDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.tagbutton);
            if (roundDrawable != null) {
                // mutate() gives this drawable its own state, so the colour filter does not change
                // other users of the same resource.
                roundDrawable = roundDrawable.mutate();
                roundDrawable.setColorFilter(getFirstColor(), PorterDuff.Mode.SRC_ATOP);
            }

            Drawable squeareDrawable = ContextCompat.getDrawable(getActivity(), R.drawable.frame_build);
            if (squeareDrawable != null) {
                squeareDrawable = squeareDrawable.mutate();
                squeareDrawable.setColorFilter(getResources().getColor(R.color.bg_search_for_white_bg), PorterDuff.Mode.SRC_ATOP);
            }
            editText.setBackground(squeareDrawable);
            editText.setHintTextColor(getResources().getColor(R.color.white));
            editText.setTextColor(getResources().getColor(R.color.white));

            // One drawable instance is set as the background of both tab buttons.
            view.findViewById(R.id.all_list).setBackground(roundDrawable);
            view.findViewById(R.id.favorite_list).setBackground(roundDrawable);
            ((TextView)view.findViewById(R.id.all_list)).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
            ((TextView)view.findViewById(R.id.favorite_list)).setTextColor(ContextCompat.getColor(getContext(), R.color.white));
        } else if(companion != null){
            // main_color is read as hex digits without the leading "#", so "1A2B3C" becomes
            // "#1A2B3C".
            int color = Color.parseColor("#"+companion.getMain_color());
            editText.setTextColor(color);
            editText.setHintTextColor(color);
        } else {
            editText.setHintTextColor(ContextCompat.getColor(getActivity(), R.color.first_color));
            editText.setTextColor(ContextCompat.getColor(getActivity(), R.color.first_color));
        }


        if(getArguments() != null && getArguments().containsKey("dreamId")){
            try {
                // If the dream item is not found, the NullPointerException is caught and entities
                // and adapter stay null, leaving the list empty.
                entities = RealmManager.getDreamItem(getArguments().getInt("dreamId")).getTrails();
                trailsList.setAdapter(adapter = new TrailsAdapter(getActivity(), entities));
            } catch (NullPointerException ex){

            }

        } else{
            // The result comes back through onTrailListResponse or onError.
            new WSAsync(getProgress(), new WSTrails(getActivity(), this)).execute();
        }
        FragmentHelper.analytic(this, "trails.list.screen");
        // Both tab buttons are handled in this fragment's onClick.
        view.findViewById(R.id.all_list).setOnClickListener(this);
        view.findViewById(R.id.favorite_list).setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The filter icon lives in the navigation bar declared by getExtraImgButtonIds, so it is
        // wired here after the view exists.
        findExtraNavbarButton(R.id.filter_icon).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.filter_icon: {
                if(filterView != null){
                    // Toggles the filter container between shown and gone.
                    if(filterView.getVisibility() == View.VISIBLE){
                        filterView.setVisibility(View.GONE);
                    } else{
                        filterView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            } case R.id.all_list: {
                favourite = false;
                v.setAlpha(1f);
                // Clearing the text fires afterTextChanged, which bumps searchGeneration so any
                // pending search result is dropped.
                editText.setText("");
                if(adapter != null){
                    adapter.refresh(entities);
                }
                if(getView() != null) {
                    View viewFav = getView().findViewById(R.id.favorite_list);
                    TextView noContent = (TextView) getView().findViewById(R.id.no_content);
                    if(viewFav != null) {
                        viewFav.setAlpha(.5f);
                    }
                    if(trailsList != null && noContent != null) {
                        // The empty-state label becomes "No " followed by the title.
                        noContent.setText("No " + getTitle(null));
                        if (entities == null || entities.size() == 0) {
                            trailsList.setVisibility(View.GONE);
                            noContent.setVisibility(View.VISIBLE);
                        } else {
                            trailsList.setVisibility(View.VISIBLE);
                            noContent.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            } case R.id.favorite_list: {
                favourite = true;
                v.setAlpha(1f);
                // favourite is set before the text is cleared, so afterTextChanged skips its
                // restore-all branch and the favourite list built next is what stays shown.
                editText.setText("");
                prepareFavoriteList();
                break;
            } default:{
                super.onClick(v);
            }
        }
    }

    /**
     * Filters entities down to favourites, shows them, dims the All tab, and switches to the
     * no_fav message when nothing is left.
     */
    private void prepareFavoriteList(){
            ArrayList<TrailRealmModel> favoriteList = TrailHelper.getFavoriteTrails(entities);
            if(adapter != null){
                adapter.refresh(favoriteList);
            }
            if(getView() != null) {
                TextView noContent = (TextView) getView().findViewById(R.id.no_content);
                View allList = getView().findViewById(R.id.all_list);
                if(allList != null)
                    allList.setAlpha(.5f);
                if(trailsList != null && noContent != null) {
                    noContent.setText(getString(R.string.no_fav));
                    if (favoriteList == null || favoriteList.size() == 0) {
                        trailsList.setVisibility(View.GONE);
                        noContent.setVisibility(View.VISIBLE);
                    } else {
                        trailsList.setVisibility(View.VISIBLE);
                        noContent.setVisibility(View.GONE);
                    }
                }
            }
    }

    /**
     * Trail types 1 and 2 open TrailsDetailFragment by id and type 3 opens
     * ScavengerHuntDetailsFragment with the whole model; any other type, or a null trail, does
     * nothing.
     */
    private void handleGoToDetail(TrailRealmModel trailRealmModel){
        if(trailRealmModel != null){
            switch (trailRealmModel.getTrail_type()){
                case 1:{
                    addPage(TrailsDetailFragment.newInstance(trailRealmModel.getId()));
                    break;
                } case 2:{
                    addPage(TrailsDetailFragment.newInstance(trailRealmModel.getId()));
                    break;
                } case 3:{
                    addPage(ScavengerHuntDetailsFragment.newInstance(trailRealmModel));
                    break;
                }
            }
        }
    }

    @Override
    public String getTitle(Resources resources) {
        // Falls back to the default string when there is no companion or its name is null or
        // empty.
        if(Companions.getCompanion() == null || Companions.getCompanion().getTrails_tours_name() == null ||
                Companions.getCompanion().getTrails_tours_name().length() <= 0) {
            return getString(R.string.tours_and_trails);
        } else {
            return Companions.getCompanion().getTrails_tours_name();
        }
    }

    @Override
    public void onTrailListResponse(final ArrayList<TrailRealmModel> arrayList) {
        this.entities = arrayList;
        if(getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A single trail skips the list and opens its detail page directly, so no
                    // adapter is created in that case.
                    if(arrayList != null && arrayList.size() == 1){
                        addPage(TrailsDetailFragment.newInstance(arrayList.get(0).getId()));
                    } else
                        trailsList.setAdapter(adapter = new TrailsAdapter(getActivity(), arrayList));
                }
            });
        }
    }

    @Override
    public void onError() {

    }

    @Override
    public boolean hideBackButton() {
        return false;
    }

    @Override
    public void refresh() {
        // Only the favourite view is rebuilt; in All mode the adapter keeps its current contents.
        if(favourite){
            prepareFavoriteList();
        }
    }

    @Override
    public int[] getExtraImgButtonIds() {
        return new int[]{R.id.filter_icon};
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row's tag is used when it holds a trail. In favourite mode the position refers to
        // the filtered list, not to entities, so no fallback is tried.
        if(view.getTag() instanceof  TrailRealmModel){
            handleGoToDetail((TrailRealmModel)view.getTag());
        } else if(!favourite){
            handleGoToDetail(entities.get(position));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Every edit, including the programmatic clears in onClick, invalidates searches already
        // running.
        searchGeneration++;
        // Two or more characters start a search. Shorter text restores the full list only outside
        // favourite mode; in favourite mode it leaves the list unchanged.
        if(s.toString().length() >= 2){
            getTrailsByQuery(s.toString());
        } else if(adapter != null && s.toString().length() < 2 && !favourite){
            adapter.refresh(entities);
            if(getView() != null && trailsList != null) {
                View noContent = getView().findViewById(R.id.no_content);
                trailsList.setVisibility(View.VISIBLE);
                if(noContent != null)
                    noContent.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs a case-insensitive substring match on trail names on a new thread, over favourites or
     * over all entities depending on favourite at the time it runs. The result is applied on the
     * UI thread.
     */
    private void getTrailsByQuery(final String query){
        final int generation = searchGeneration;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<TrailRealmModel> result = new ArrayList<>();
                if(favourite){
                    ArrayList<TrailRealmModel> favoritArray = TrailHelper.getFavoriteTrails(entities);
                    if(favoritArray != null) {
                        for (int i = 0; i < favoritArray.size(); i++) {
                            if(favoritArray.get(i).getName().toLowerCase().contains(
                                    query.toLowerCase())){
                                result.add(favoritArray.get(i));
                            }
                        }
                    }
                } else {
                    if (entities != null) {
                        for (int i = 0; i < entities.size(); i++) {
                            if (entities.get(i).getName().toLowerCase().contains(query.toLowerCase())) {
                                result.add(entities.get(i));
                            }
                        }
                    }
                }
                if(getActivity() != null){
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A newer edit has started its own search, so this older result is
                            // discarded.
                            if(generation != searchGeneration)
                                return;
                            if(getView() != null) {
                                TextView noContent = (TextView) getView().findViewById(R.id.no_content);
                                if(trailsList != null && noContent != null) {
                                    // The no_found format string is filled with the current title.
                                    noContent.setText(String.format(getString(R.string.no_found), getTitle(null)));
                                    if (result.size() == 0) {
                                        trailsList.setVisibility(View.GONE);
                                        noContent.setVisibility(View.VISIBLE);
                                    } else {
                                        trailsList.setVisibility(View.VISIBLE);
                                        noContent.setVisibility(View.GONE);
                                    }
                                }
                            }
                            if(adapter != null)
                                adapter.refresh(result);
                        }
                    });
                }
            }
        }).start();

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

        // Only the search action is consumed, and it just hides the keyboard, because searching
        // already happens as the text changes.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            View view = getActivity().getCurrentFocus();
            if (view != null) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(getActivity().INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
            return true;
        }
        return false;
    }
}
