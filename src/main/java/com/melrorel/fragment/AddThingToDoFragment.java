/*
 * Shows a form with a name, a description and a done checkbox. Save first checks the session and a
 * non-empty trimmed name, then sends WSAddDream through WSAsync, which shows this fragment's
 * progress indicator. The result arrives later in addDreamResponse, which moves to the UI thread
 * and either opens the new place's page or shows an error dialog.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAddDream;
import com.melrorel.ws.WSAsync;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

/**
 * Lets a logged-in user add a place of their own, on their to-do list or already checked off;
 * the new place's page replaces this one.
 */
public class AddThingToDoFragment extends BaseFragment implements WSAddDream.WSAddDreamResponse {

    /**
     * Bound in createContentView, so they are null before the view exists.
     */
    private EditText name, description;
    private CheckBox done;

    /**
     * Opens the form with the name already filled in (e.g. the search text that found nothing).
     */
    public static AddThingToDoFragment newInstance(String name) {
        // Passed as fragment arguments rather than a field so the prefilled name is restored when
        // the system recreates the fragment.
        Bundle args = new Bundle();
        args.putString("name", name);
        AddThingToDoFragment fragment = new AddThingToDoFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public String getTitle(Resources res) {
        return getString(R.string.add_dreams);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.add_thing_to_do_fragment, container, false);
        name = view.findViewById(R.id.thing_name);
        description = view.findViewById(R.id.thing_description);
        done = view.findViewById(R.id.thing_done);
        // The fragment itself is the click listener; onClick filters on the view id.
        view.findViewById(R.id.thing_save).setOnClickListener(this);
        // Arguments are null when the fragment was built without newInstance; the name field then
        // starts empty.
        if (getArguments() != null) {
            name.setText(getArguments().getString("name"));
        }
        FragmentHelper.analytic(this, "add.thing.to.do.screen");
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the save button triggers the request.
        if (v.getId() != R.id.thing_save) {
            return;
        }
        TBSession session = TBSession.getInstance(getActivity());
        // Logged-out users get a yes/no prompt; yes opens the sign-up page on top of this form
        // with addPage, and nothing is sent.
        if (!session.isLoggedIn()) {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("")
                    .setConfirmText("  " + getString(R.string.yes_big) + "  ").setCancelText("  " + getString(R.string.no_big) + "  ")
                    .setContentText(getString(R.string.you_have_login))
                    .setConfirmClickListener(sDialog -> {
                        sDialog.dismissWithAnimation();
                        addPage(new SignUpInfoFragment());
                    }).show();
            return;
        }
        // Trimmed first, so a name of only spaces counts as empty and shows the field error
        // instead of calling the server.
        String thingName = name.getText().toString().trim();
        if (thingName.isEmpty()) {
            name.setError(getString(R.string.thing_name_required));
            return;
        }
        hideKeyboard();
        // The checkbox picks the list: checked sends the completed status, unchecked the to-do
        // status.
        int status = done.isChecked() ? DreamHelper.COMPLETED_STATUS : DreamHelper.TO_DO_STATUS;
        // The description is trimmed too; the session id ties the new place to the logged-in user.
        new WSAsync(FragmentHelper.getProgress(this), new WSAddDream(getActivity(), thingName,
                description.getText().toString().trim(), 0, status, session.getSessionId(), this)).execute();
    }

    @Override
    public void addDreamResponse(final boolean success, final String message, final int dreamId) {
        // The fragment may have been detached while the request ran; there is then no activity to
        // show anything on.
        if (getActivity() == null) {
            return;
        }
        // The callback may come from a background thread, so all view and dialog work is posted to
        // the UI thread.
        getActivity().runOnUiThread(() -> {
            // A success flag with a dreamId of 0 or less is treated as a failure, since there is
            // no page to open.
            if (success && dreamId > 0) {
                replacePage(NewDreamFragment.newInstance(dreamId));
            } else {
                // A null server message falls back to the generic text.
                new SweetAlertDialog(getActivity(), SweetAlertDialog.ERROR_TYPE)
                        .setContentText(message != null ? message : "Sorry... Something went wrong... Please try again later...")
                        .show();
            }
        });
    }
}
