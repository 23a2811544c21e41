/*
 * Lists tickets and opens a ticket's page in an InternetDialog when its row is tapped. The tickets
 * either come in through newInstance as a serialized list, which turns the web fetch off, or are
 * fetched through WSTicketing when no list was passed. Either way they reach the TicketAdapter
 * through refresh.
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

import com.melrorel.adapters.TicketAdapter;
import com.melrorel.dialog.InternetDialog;
import com.melrorel.entities.TicketEntity;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSTicketing;

import java.util.ArrayList;

public class TicketsListFragment extends BaseFragment implements AdapterView.OnItemClickListener, WSTicketing.WSTicketingListResponse {

    private static final String KEY_TICKETS_LIST = "TICKETS_LIST";
    private ListView list;

    private TicketAdapter adapter;
    /**
     * True when the tickets came from the arguments, and callWS then skips the fetch; newInstance
     * always stores the key, even for a null list, so only instances built another way fetch.
     */
    private boolean fromMyData;

    public static TicketsListFragment newInstance(ArrayList<TicketEntity> list) {

        Bundle args = new Bundle();
        args.putSerializable(KEY_TICKETS_LIST, list);
        TicketsListFragment fragment = new TicketsListFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getTitle(Resources res) {
        return getResources().getString(R.string.tickets);
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.tickets_list_fragment, container, false);

        // A blank header of zero height is added before the adapter is set; it takes list position
        // 0, but clicks are read from the row's tag, not from its position.
        View headerView = new View(getActivity());
        list = view.findViewById(R.id.list);
        list.addHeaderView(headerView);
        headerView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, convertDpToPx(0)));
        list.setOnItemClickListener(this);

        adapter = new TicketAdapter(inflater);

        list.setAdapter(adapter);

        if (getArguments() != null && getArguments().containsKey(KEY_TICKETS_LIST)) {
            fromMyData = true;
            ArrayList<TicketEntity> list = (ArrayList<TicketEntity>) getArguments().getSerializable(KEY_TICKETS_LIST);
            adapter.refresh(list);
        }

        callWS();

        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header view is created with no tag, so tapping it does nothing; a ticket whose URL
        // is null or empty is also ignored.
        if (view != null && view.getTag() instanceof TicketEntity) {
            TicketEntity ticketEntity = (TicketEntity) view.getTag();
            if (ticketEntity.getUrl() != null && ticketEntity.getUrl().length() > 0) {
                new InternetDialog(getActivity(), ticketEntity.getUrl(), getTitle(null)).show();
            }
        }
    }

    private void callWS() {
        if (!fromMyData) {
            new WSAsync(getProgress(), new WSTicketing(getActivity(), this)).execute();
        }
    }

    @Override
    public void responseTicketList(final ArrayList<TicketEntity> list) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter.refresh(list);
                }
            });
        }
    }

    @Override
    public void responseError(String errorMsg) {

    }

}
