/*
 * onCreate reads the saved popup once from RealmManager. createContentView fills in the title and
 * message and decides which of the three buttons to show, and onClick acts on the one that was
 * tapped. All three steps share the entity; when it is missing, the layout is shown as inflated
 * and no listeners are set. Continue removes the popup flag from MainActivity's intent and then
 * hands control back to its start sequence.
 */
package com.melrorel.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melrorel.activity.MainActivity;
import com.melrorel.entities.WhatsNewPopupEntity;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;

/**
 * The what's-new popup the splash saved: its title, message and link. With a continue button the
 * start sequence goes on behind it; without one it blocks the app and can only send the user to
 * the companion app's store page.
 */
public class WhatsNewFragment extends BaseFragment {

    /**
     * Null when no popup is stored. Then the title is empty and no button gets a listener.
     */
    private WhatsNewPopupEntity entity;

    public static WhatsNewFragment newInstance() {
        return new WhatsNewFragment();
    }

    @Override
    public String getTitle(Resources res) {
        // Returns an empty title rather than null when there is nothing to show.
        return entity != null && entity.getTitle() != null ? entity.getTitle() : "";
    }

    @Override
    public boolean showMenuButton() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        entity = RealmManager.getWhatsNew();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.whats_new_fragment, container, false);
        if (entity == null) {
            return view;
        }
        safeSetTextInTextHolder(view.findViewById(R.id.whats_new_title), entity.getTitle());
        ((TextView) view.findViewById(R.id.whats_new_message)).setText(convertToHTML(entity.getMessage()));

        // An empty URL counts as none, so the more button stays hidden.
        boolean hasUrl = entity.getUrl() != null && entity.getUrl().length() > 0;
        // The store button needs the redirect flag, a companion and a non-empty store URL. If any
        // part is missing, the button is hidden.
        boolean hasStore = entity.isRedirect_to_main_app() && entity.getCompanion() != null
                && entity.getCompanion().getGoogleStoreUrl() != null && entity.getCompanion().getGoogleStoreUrl().length() > 0;
        setButton(view, R.id.whats_new_more, hasUrl);
        setButton(view, R.id.whats_new_store, hasStore);
        setButton(view, R.id.whats_new_continue, entity.isDisplay_continue_button());
        return view;
    }

    /**
     * Hidden buttons get the listener too, but a GONE view cannot be tapped.
     */
    private void setButton(View root, int id, boolean visible) {
        View button = root.findViewById(id);
        button.setVisibility(visible ? View.VISIBLE : View.GONE);
        button.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.whats_new_more) {
            // Opens the popup's link in the app's internet dialog, titled with the popup title.
            FragmentHelper.showInternetDialog(getActivity(), entity.getUrl(), entity.getTitle());
        } else if (id == R.id.whats_new_store) {
            // Hands the store URL to whatever app can view it, through ACTION_VIEW.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(entity.getCompanion().getGoogleStoreUrl())));
        } else if (id == R.id.whats_new_continue && getActivity() instanceof MainActivity) {
            // Without the popup flag the start sequence goes on to its next page.
            getActivity().getIntent().removeExtra("whats_new_popup");
            ((MainActivity) getActivity()).startFragmentSequence();
        }
    }
}
