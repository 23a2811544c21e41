/*
 * Lets the user search for a destination by name and pick one to start a new trip. A search starts
 * from the keyboard's search action or from the find button; both hide the keyboard and run
 * WSFindDestination through WSAsync with a progress indicator. Results come back in
 * responseWSFindDestination, which either collapses the logo and shows the result list or shows an
 * error dialog. Tapping a result asks for confirmation and then opens AddTripDetailsFragment with
 * the chosen TripDestinationEntity under the key "entity".
 */
package com.melrorel.fragment.Trip;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.adapters.AddTripSearchResultAdapter;
import com.melrorel.config.Companions;
import com.melrorel.entities.TripDestinationEntity;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.AnimationHelper;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSFindDestination;

import java.util.ArrayList;

public class AddTripStart extends BaseFragment implements WSFindDestination.WSFindDestinationRespones, AdapterView.OnItemClickListener{

    EditText destination;
    ListView dreamList;
    View logo;

    @Override
    public String getTitle(Resources resources) {
        Companions.getCompanion();
        return getActivity().getString(R.string.add_trip);
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_trip_start, container, false);
        FragmentHelper.analytic(this,"create.trip.screen");
        destination = (EditText)view.findViewById(R.id.destination);
        destination.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed and returns true; any other action returns
                // false so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (destination.getText() != null && destination.getText().toString() != null) {
                        hideKeyboard();
                        // The query is read from v, the EditText this listener is attached to.
                        // Only null is checked, so an empty query is still sent to the search.
                        new WSAsync(FragmentHelper.getProgress(AddTripStart.this), new WSFindDestination(getContext(), v.getText().toString(), AddTripStart.this)).execute();
                    }
                    return true;
                }
                return false;
            }
        });
        // The fragment itself is the click listener, and onClick filters by view id.
        view.findViewById(R.id.find).setOnClickListener(this);
        dreamList = (ListView)view.findViewById(R.id.list);
        logo = view.findViewById(R.id.logo);
        return view;
    }

    @Override
    public void onClick(View v) {
        // Runs the same search as the keyboard action, but reads the text from the destination
        // field and passes the activity as context.
        if (v.getId() == R.id.find) {
            if (destination.getText() != null && destination.getText().toString() != null) {
                hideKeyboard();
                new WSAsync(FragmentHelper.getProgress(this), new WSFindDestination(getActivity(), destination.getText().toString(), this)).execute();
            }
        }
    }

    @Override
    public void responseWSFindDestinationError() {

    }

    @Override
    public void responseWSFindDestination(final ArrayList<TripDestinationEntity> destinations) {
        // A result that arrives after the fragment has lost its activity is dropped. runOnUiThread
        // makes sure the views change on the main thread.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null list and an empty list both take the error branch.
                    if (destinations != null && destinations.size() > 0) {
                        AnimationHelper.animateCollapsing(true, logo, 0);
                        dreamList.setAdapter(new AddTripSearchResultAdapter(LayoutInflater.from(getActivity()), destinations));
                        // The click listener is attached only once there are results, and each new
                        // search replaces the adapter.
                        dreamList.setOnItemClickListener(AddTripStart.this);
                        dreamList.setVisibility(View.VISIBLE);
                    }
                    else {
                        SweetAlertDialog error = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        error.setContentText(getActivity().getString(R.string.no_destination_with_name)).
                                setTitleText("").
                                show();
                    }
                }
            });
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Only rows tagged with a TripDestinationEntity react, and that tag is the object handed
        // to the next page.
        if (view.getTag() != null && view.getTag() instanceof TripDestinationEntity) {
            SweetAlertDialog dialog = new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE);
            // The spaces around the labels pad the dialog buttons.
            dialog.setConfirmText("  " + getActivity().getString(R.string.yes_big) + "  ");
            dialog.setCancelText("  " + getActivity().getString(R.string.no_big) + "  ");
            dialog.setTitleText("");
            dialog.setContentText(getActivity().getString(R.string.sure_to_choose_destination));

            dialog.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                @Override
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.dismissWithAnimation();
                    // The dialog is dismissed before navigating. The row view is final so this
                    // listener can read its tag.
                    FragmentHelper.addPage(AddTripStart.this, new AddTripDetailsFragment(), "entity", (TripDestinationEntity) view.getTag());
                }
            }).show();
        }
    }
}
