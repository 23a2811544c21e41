/*
 * Lets the user choose the default photo of a trip being edited and then save the trip. The
 * TripEditEntity arrives in the arguments under "entity", and its photos fill the list through
 * EditTripPhotoAdapter. Tapping a photo row moves the check mark and writes that photo's image and
 * id into the entity. The navbar text button (labelled save) or a save view sends WSEditTrip for a
 * logged-in user. Success replaces the page with MyTripsListFragment, and failure shows the server
 * message.
 */
package com.melrorel.fragment.Trip;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.melrorel.adapters.EditTripPhotoAdapter;
import com.melrorel.dialog.LoginDialog;
import com.melrorel.entities.TripEditEntity;
import com.melrorel.entities.TripPhotoEntity;
import com.melrorel.fragment.BaseFragment;
import com.melrorel.fragment.FragmentHelper;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSEditTrip;

public class EditTripPhotoFragment extends BaseFragment implements AdapterView.OnItemClickListener, WSEditTrip.WSEditTripResponse {

    private ListView photoList;
    private EditTripPhotoAdapter adapter;
    private TripEditEntity entity;
    private View selectedView = null;

    @Override
    public String getTitle(Resources resources) {
        return getActivity().getString(R.string.choose_photo);
    }

    @Override
    public boolean setExtraSpace() {
        return FragmentHelper.showTransparentNavbarOnListPages(getActivity());
    }

    /**
     * Asks the base fragment for a navbar text button with id done_text, labelled by
     * getExtraTextButtonText.
     */
    @Override
    public int[] getExtraTextButtonIds() {
        return new int[]{R.id.done_text};
    }

    @Override
    public int[] getExtraTextButtonText() {
        return new int[]{R.string.save};
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_trip_photo, container, false);
        FragmentHelper.analytic(this,"edit.trip.photo.screen");

        if (getArguments() != null && getArguments().containsKey("entity")) {
            entity = (TripEditEntity)getArguments().getSerializable("entity");
        }

        photoList = (ListView)view.findViewById(R.id.photo_list);
        // The "entity" argument is required; without it, entity is null and getPhotos throws.
        photoList.setAdapter(adapter = new EditTripPhotoAdapter(inflater, entity.getPhotos()));
        photoList.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The navbar text button and an in-layout save view both save.
        if (id == R.id.done_text || id == R.id.save) {
            TBSession session = TBSession.getInstance(getActivity());
            if (session.isLoggedIn()) {
                // The request carries the entity with any photo change made in onItemClick.
                new WSAsync(FragmentHelper.getProgress(EditTripPhotoFragment.this), new WSEditTrip(getActivity(), entity, session.getSessionId(), this)).execute();
            } else {
                new LoginDialog(getActivity(), this).show();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (view.getTag() != null && view.getTag() instanceof TripPhotoEntity) {
            // Only the previously tapped row's check is hidden before the new row's check is
            // shown.
            if (selectedView != null) selectedView.findViewById(R.id.check).setVisibility(View.GONE);
            selectedView = view;
            selectedView.findViewById(R.id.check).setVisibility(View.VISIBLE);
            // The position is also stored in the adapter's selectedPosition field.
            adapter.selectedPosition = position;

            TripPhotoEntity entity2 = (TripPhotoEntity)view.getTag();
            // Both the image and the id of the tapped photo are copied into the trip entity, and
            // they are sent on save.
            entity.setDefaultPhoto(entity2.getImage());
            entity.setDefaultPhotoId(entity2.getId());
        }
    }

    @Override
    public void editTripResponse(final boolean success, final String message) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        // On success the page is replaced by the trips list rather than going back
                        // one step.
                        FragmentHelper.setPage(EditTripPhotoFragment.this, new MyTripsListFragment());
                    }
                    else {
                        SweetAlertDialog error = new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE);
                        error.setTitleText("");
                        error.setContentText(message);
                        error.show();
                    }
                }
            });
        }
    }
}
