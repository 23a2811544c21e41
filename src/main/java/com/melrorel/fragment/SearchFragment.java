/*
 * Builds a search screen with a SearchView fed by SearchSuggestionJsonArray, a "near me" checkbox
 * and a search button. A keyboard submit, a suggestion tap or the button hides the keyboard and
 * calls search, which runs WSSearch through WSAsync, with coordinates only when the box is checked
 * and a location is known. Results come back through the WSSearchRespones callbacks: a non-empty
 * list opens SearchResultFragment, an empty one shows a dialog that may offer to add the term
 * through AddThingToDoFragment, logging in first if needed, and an error shows a failure dialog.
 * When the branding asks for a white background, the input, icon, label, checkbox and button are
 * recolored with getFirstColor. The container field holds the root view so refresh can switch off
 * focusable-in-touch-mode, which the add path switches back on.
 */
package com.melrorel.fragment;

import android.app.Activity;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.adapters.SearchViewSuggestionAdapter;
import com.melrorel.config.Config;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.BrandingCompanion;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.SearchSuggestionJsonArray;
import com.melrorel.utils.RealmManager;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSSearch;

import java.util.ArrayList;

public class SearchFragment extends BaseFragment implements WSSearch.WSSearchRespones {
    @Override
    public void refresh() {
        super.refresh();
        // container is null once the view is destroyed, so refresh only touches a live root view.
        if (container!=null) container.setFocusableInTouchMode(false);
    }

    View container;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the root view so later refresh calls skip it.
        container = null;
    }

    AppCompatCheckBox search_near_me;

    @Override
    public String getTitle(Resources res) {
        return getString(R.string.t_search);
    }

    SearchView queryView;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.search_fragment, null);
        queryView = (SearchView) v.findViewById(R.id.query);
        final SearchSuggestionJsonArray suggestionArray = new SearchSuggestionJsonArray(getContext());
        queryView.setSuggestionsAdapter(new SearchViewSuggestionAdapter(getActivity(), suggestionArray.getCursor(), suggestionArray.getKeyArray()));
        queryView.setOnSuggestionListener(new SearchView.OnSuggestionListener() {
            @Override
            public boolean onSuggestionSelect(int position) {
                return false;
            }

            @Override
            public boolean onSuggestionClick(int position) {
                // Column 1 of the suggestion cursor holds the text; setQuery with submit true
                // sends it through onQueryTextSubmit, which runs the search.
                String query = ((Cursor) queryView.getSuggestionsAdapter().getItem(position)).getString(1);
                if (getView() != null) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                queryView.setQuery(query, true);
                queryView.clearFocus();
                return false;
            }
        });
        queryView.setOnClickListener(v1 -> {
            queryView.setIconified(false);
        });
        queryView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                if (getView() != null) {
                    imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // The suggestion array is updated with the submitted query and a fresh adapter is
                // built from its cursor and keys so the list reflects it.
                suggestionArray.setJson(query);
                queryView.setSuggestionsAdapter(new SearchViewSuggestionAdapter(getActivity(), suggestionArray.getCursor(), suggestionArray.getKeyArray()));
                // search_near_me is assigned further down in this method, before any submit can
                // happen.
                search(query, search_near_me.isChecked());
                queryView.clearFocus();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        search_near_me = (AppCompatCheckBox) v.findViewById(R.id.search_near_me);
        BrandingCompanion companion = RealmManager.getBrandDetail(Config.wsCompanion);
        // Recoloring is applied only when branding data exists and asks for a white background;
        // otherwise the layout's own drawables stay.
        if (companion!=null && companion.isUse_white_background()) {
            Drawable d = ContextCompat.getDrawable(getActivity(), R.drawable.search_edit_text_bg);
            if(d!=null) {
                // mutate gives this view its own drawable state, so the color filter does not
                // spread to other uses of the same resource.
                d = d.mutate();
                d.setColorFilter(getResources().getColor(R.color.bg_search_for_white_bg), PorterDuff.Mode.SRC_ATOP);
            }
            Drawable search = ContextCompat.getDrawable(getActivity(),R.drawable.searchnew);
            if(search !=null)
            {
                search = search.mutate();
                search.setColorFilter(getFirstColor(), PorterDuff.Mode.SRC_ATOP);
                ((AppCompatImageView) v.findViewById(R.id.search_icon)).setImageDrawable(search);
            }
            queryView.setBackground(d);
            ((TextView)v.findViewById(R.id.label)).setTextColor(getFirstColor());

            search_near_me.setTextColor(getFirstColor());
            Drawable checkBox = ContextCompat.getDrawable(getActivity(), R.drawable.social_check_button);
            if (checkBox != null) {
                checkBox = checkBox.mutate();
                checkBox.setColorFilter(getFirstColor(), PorterDuff.Mode.SRC_ATOP);
                search_near_me.setButtonDrawable(checkBox);
            }
            ((Button)v.findViewById(R.id.search)).setTextColor(getFirstColor());
            Drawable b = ContextCompat.getDrawable(getActivity(), R.drawable.social_button_bg);
            if (b != null) {
                b = b.mutate();
                b.setColorFilter(getFirstColor(), PorterDuff.Mode.SRC_ATOP);
                v.findViewById(R.id.search).setBackground(b);
            }
        }
        // The button routes through onClick, case R.id.search.
        v.findViewById(R.id.search).setOnClickListener(this);
        this.container = v;
        // Called after container is set so the root view starts with focusable-in-touch-mode off.
        refresh();
        // Tapping empty space in the screen drops focus from the search field.
        v.setOnClickListener(v1 -> {
            if (queryView!=null)
                queryView.clearFocus();
        });
        return v;
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filter_icon:
                // Shows a short toast, then leaves the click to the base class.
                Toast.makeText(getActivity(), "Fiter icon", Toast.LENGTH_SHORT).show();
                super.onClick(v);
                break;
            case R.id.search:
                // The keyboard is hidden only for a non-empty query, but the search below runs
                // either way, even with an empty term.
                if(queryView.getQuery().length()>0) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    if (getView() != null) {
                        imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                search(queryView.getQuery().toString(), search_near_me.isChecked());
                break;
            default:
                super.onClick(v);
                break;
        }

    }

    private void search(String term, boolean isNearMe) {
        // Falls back to a search without coordinates when the box is unchecked or no location is
        // available; the near-me request passes longitude before latitude.
        android.location.Location loc = FragmentHelper.getlocation(this);
        if (isNearMe && loc != null) {
            new WSAsync(FragmentHelper.getProgress(this), new WSSearch(getActivity(), term, loc.getLongitude(), loc.getLatitude(), this, "search.screen")).execute();
        } else
            new WSAsync(FragmentHelper.getProgress(this), new WSSearch(getActivity(), term, this, "search.screen")).execute();
    }

    @Override
    public void responseWSSearch(final ArrayList<DreamEntity> entities) {
        // The response is ignored once the fragment is detached; otherwise dialogs and page
        // changes are posted to the UI thread.
        if (getActivity() == null) return;
        getActivity().runOnUiThread(() -> {

            if (entities == null || entities.size() <= 0) {
                // Login state is read once when the dialog is built; the login dismiss listener
                // checks the session again.
                boolean isLoggedIn = TBSession.getInstance(getActivity()).isLoggedIn();
                CompanionDetailRealm detailEntity = RealmManager.getCompanionDetail(Config.wsCompanion);
                // When branding hides the add option on the main menu, the dialog only reports
                // that nothing was found.
                if(detailEntity !=null && detailEntity.isHide_add_t2d_on_main_menu()){
                    SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
                    dialog.setTitleText(getString(R.string.couldnt_find_anything))
                            .setContentText(getString(R.string.try_again))
                            .setConfirmText(getString(R.string.ok))
                            .show();
                }else {
                    SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE);
                    dialog.setTitleText(getString(R.string.couldnt_find_anything))
                            .setContentText(getString(R.string.do_you_want) + (isLoggedIn ? "" : "( " + getString(R.string.you_will_have_login) + ")"))
                            .setCancelText(getString(R.string.no))
                            .setConfirmClickListener(dialog12 -> {
                                dialog12.dismiss();
                                if (!isLoggedIn) {
                                    LoginDialog loginDialog = new LoginDialog(getActivity(), SearchFragment.this);
                                    // The add page opens only if the user is logged in after the
                                    // login dialog closes, so cancelling it adds nothing.
                                    loginDialog.setOnDismissListener(dialog1 -> {
                                        if (TBSession.getInstance(getActivity()).isLoggedIn()) {
                                            addPage(AddThingToDoFragment.newInstance(queryView.getQuery().toString()));
                                        }
                                    });
                                    loginDialog.show();
                                } else {
                                    if (queryView != null) {
                                        // Turns focusable-in-touch-mode back on before the add
                                        // page opens.
                                        if (container!=null) container.setFocusableInTouchMode(true);
                                        addPage(AddThingToDoFragment.newInstance(queryView.getQuery().toString()));
                                    }
                                }
                            })
                            .setConfirmText(getString(R.string.yes))
                            .show();
                }
            } else
                FragmentHelper.addPage(SearchFragment.this, SearchResultFragment.newInstance(entities));

        });
    }

    @Override
    public void responseWSSearchError() {
        if (getActivity() == null) return;
        // Shows a generic failure dialog for any request error.
        getActivity().runOnUiThread(() -> new SweetAlertDialog(getActivity(), SweetAlertDialog.NORMAL_TYPE)
                .setContentText(getString(R.string.please_try_again_later))
                .setTitleText(getString(R.string.request_failed)).show());
    }

}
