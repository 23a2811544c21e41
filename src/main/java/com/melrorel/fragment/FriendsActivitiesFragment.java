/*
 * Creates a ListView in code and, for a logged-in user, fetches WSFriendsActivities with the
 * session's user id through WSAsync; otherwise it shows a login prompt and the list stays empty.
 * The response copies the entries into activities and builds one text line per entry in the same
 * order, so onItemClick turns a row position back into its entry.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.UserActivityEntity;
import com.melrorel.fragment.dream.NewDreamFragment;
import com.melrorel.utils.DreamHelper;
import com.melrorel.utils.TBSession;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSFriendsActivities;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

/**
 * What the logged-in user's friends did lately (who, what, which place); a tap opens the place.
 * Logged-out users are offered the sign-up page instead.
 */
public class FriendsActivitiesFragment extends BaseFragment implements WSFriendsActivities.WSFriendsActivitiesResponse,
        AdapterView.OnItemClickListener {

    private ListView list;
    /**
     * Same order as the adapter's lines, so a row position indexes this list.
     */
    private final ArrayList<UserActivityEntity> activities = new ArrayList<>();

    @Override
    public String getTitle(Resources res) {
        return getString(R.string.friends_activities_title);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new ListView(getActivity());
        list.setBackgroundResource(R.color.list_bg_color);
        list.setOnItemClickListener(this);
        FragmentHelper.analytic(this, "friends.activities.screen");
        TBSession session = TBSession.getInstance(getActivity());
        // The request needs the user id, so it is only sent with a logged-in session.
        if (session.isLoggedIn()) {
            new WSAsync(FragmentHelper.getProgress(this), new WSFriendsActivities(getActivity(), session.getUserId(), this)).execute();
        } else {
            new SweetAlertDialog(getActivity(), SweetAlertDialog.WARNING_TYPE).setTitleText("")
                    .setConfirmText("  " + getString(R.string.yes_big) + "  ").setCancelText("  " + getString(R.string.no_big) + "  ")
                    .setContentText(getString(R.string.you_have_login))
                    .setConfirmClickListener(sDialog -> {
                        sDialog.dismissWithAnimation();
                        // Confirming the prompt switches to the sign-up page with setPage;
                        // declining leaves the empty list.
                        setPage(new SignUpInfoFragment());
                    }).show();
        }
        return list;
    }

    @Override
    public void responseWSFriendsActivities(final ArrayList<UserActivityEntity> r) {
        // Ignored when the fragment is detached or the result is null; the list keeps its previous
        // rows.
        if (getActivity() != null && r != null) {
            getActivity().runOnUiThread(() -> {
                // Cleared first so a later response replaces the rows rather than appending to
                // them.
                activities.clear();
                activities.addAll(r);
                ArrayList<String> lines = new ArrayList<>();
                for (UserActivityEntity activity : activities) {
                    // e.g. "Ann Lee: Checked Off  Lincoln Memorial"
                    lines.add((activity.getUser() != null ? activity.getUser().getFullName() + ": " : "")
                            + DreamHelper.getStatusAsText(activity.getType())
                            + (activity.getDream() != null ? "  " + activity.getDream().getName() : ""));
                }
                // Lines leave out the name part when the entry has no user and the place part when
                // it has no place.
                list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, lines));
            });
        }
    }

    /**
     * On an error the list simply stays empty.
     */
    @Override
    public void responseError(String message) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Entries without a place are shown but a tap on them does nothing.
        DreamEntity dream = activities.get(position).getDream();
        if (dream != null) {
            addPage(NewDreamFragment.newInstance(dream.getId()));
        }
    }
}
