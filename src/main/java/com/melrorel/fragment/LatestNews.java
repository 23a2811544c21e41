/*
 * Shows a list of news rows in one of two modes picked from the fragment arguments. With a
 * non-zero dreamId, the dream's news come from RealmManager, are sorted newest first and are
 * searched locally through the adapter's Filter. Otherwise pages are fetched by running WSNews
 * inside WSAsync, and responseWSNews sorts each batch, appends it or replaces the list, then
 * advances count and offset for the next request. Tapping a row opens NewsFragment with the id of
 * the NewsRealmModel stored in that row's view tag.
 */
package com.melrorel.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SearchView;

import com.squareup.picasso.Picasso;
import com.melrorel.activity.MainActivity;
import com.melrorel.component.CustomListView;
import com.melrorel.component.LoadMoreListView;
import com.melrorel.component.ObservableScrollView;
import com.melrorel.entities.DreamEntity;
import com.melrorel.entities.realm.NewsRealmModel;
import com.melrorel.utils.RealmManager;
import com.melrorel.washingtondc.R;
import com.melrorel.ws.WSAsync;
import com.melrorel.ws.WSNews;

import io.realm.Realm;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LatestNews extends BaseFragment implements WSNews.WSNewsRespones, AdapterView.OnItemClickListener, CustomListView.OnItemClickListener {
    private SearchView search;

    private ObservableScrollView scroll;

    private LoadMoreListView list;

    private MyListAdapter adapter;

    private Realm realm;

    /**
     * Both values are passed to WSNews and both grow by the size of every non-empty batch. For
     * example, 25 and 0 become 50 and 25 after a batch of 25. Clearing the search resets them to
     * 25 and 0.
     */
    private int offset = 0;
    private int count = 25;

    /**
     * Records whether the last non-empty batch came from Realm. The next batch uses it to decide
     * between appending and replacing.
     */
    private boolean prevDataFromRealm = false;

    /**
     * An id of 0 behaves like no id, because onViewCreated reads a missing key as 0 and falls back
     * to the paged feed.
     */
    public static LatestNews newInstanceForDream( int dreamId ) {

        LatestNews f = new LatestNews();
        Bundle args = new Bundle();
        args.putInt("dreamId", dreamId);
        f.setArguments(args);

        return f;
    }

    @Override
    public String getTitle( Resources res ) {
        return getString( R.string.menu_latest_name );
    }

    @Override
    public int[] getExtraImgButtonIds() {
        return new int[0];
    }

    @Override
    public boolean onBack() {
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cleanView( list );
        cleanView( scroll );
    }

    @Override
    public boolean showMenuButton() {
        return true;
    }

    @Override
    public boolean hideBackButton() {
        return false;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance ) {

        View v = inflater.inflate(R.layout.latest_news_new, container, false);
        scroll = v.findViewById( R.id.scroll );

        list = v.findViewById(R.id.list);
        // The adapter must exist before onViewCreated, which fills it straight away in dream mode.
        list.setAdapter( adapter = new MyListAdapter() );
        list.setOnItemClickListener( this );

        search = v.findViewById( R.id.search );
        // A tap anywhere on the collapsed search view expands it for typing.
        search.setOnClickListener( v1 -> search.setIconified( false ));

        return v;
    }

    @Override
    public void onViewCreated( View view, @Nullable Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );
        // getInt returns 0 when the key is absent, so null arguments and a missing dreamId both
        // select feed mode.
        if( getArguments() != null && getArguments().getInt( "dreamId" ) != 0 ) {

            DreamEntity dream = RealmManager.getDreamItem( getArguments().getInt( "dreamId" ) );

            // The dream's own news list is sorted in place by date, newest first. That same list
            // then becomes the adapter's data.
            Collections.sort(dream.getNews(), (collection1, collection2) -> {
                if (collection1.getDate() > collection2.getDate())
                    return -1;
                else if (collection1.getDate() == collection2.getDate())
                    return 0;
                return 1;
            });

            adapter.refresh( dream.getNews() );
            // No load-more listener is set in this branch, so the list loads only once and its
            // load-more state is closed here.
            list.setMoreResult( true );
            list.onLoadMoreComplete();

            // News of a single dream are filtered locally
            search.setOnQueryTextListener( new SearchView.OnQueryTextListener(){

                @Override
                public boolean onQueryTextSubmit( String query ){
                    FragmentHelper.hideKeyBoard( LatestNews.this );

                    // Submitting an empty query filters with an empty string, which restores the
                    // full unfiltered list.
                    if( search.getQuery().length() > 0 ) {
                        LatestNews.this.adapter.getFilter().filter( query );
                    } else {
                        LatestNews.this.adapter.getFilter().filter("");
                    }
                    return false;
                }
                @Override
                public boolean onQueryTextChange( String newText ){
                    if (TextUtils.isEmpty( newText )) {
                        LatestNews.this.adapter.getFilter().filter("");
                    } else {
                        adapter.getFilter().filter( newText);
                    }
                    return false;
                }
            });

        } else {

            list.setOnLoadMoreListener(() -> {
                // The request is skipped while the activity's progress view is showing, so a page
                // request is not started while that indicator is visible.
                if( ( (MainActivity)getActivity() ).getProgress().getVisibility() == View.GONE ) {
                    new WSAsync( FragmentHelper.getProgress(this), new WSNews( getActivity(), count, offset, this ) ).execute();
                }
            });

            // All news are searched through the web service
            search.setOnQueryTextListener( new SearchView.OnQueryTextListener(){
                @Override
                public boolean onQueryTextSubmit( String query ){
                    FragmentHelper.hideKeyBoard( LatestNews.this );
                    // A non-empty query clears the rows and asks WSNews for search results, which
                    // arrive through responseWSNews like a normal page. count and offset are not
                    // reset here.
                    if( search.getQuery().length() > 0 ) {
                        adapter.refresh( null );
                        new WSAsync( FragmentHelper.getProgress(LatestNews.this),
                                new WSNews( getActivity(), search.getQuery().toString(), LatestNews.this ) ).execute();
                    } else {
                        adapter.refresh( null );
                        count = 25;
                        offset = 0;
                        new WSAsync( FragmentHelper.getProgress(LatestNews.this),
                                new WSNews( getActivity(), count, offset, LatestNews.this ) ).execute();
                    }
                    return false;
                }
                @Override
                public boolean onQueryTextChange( String newText ){
                    // Only an emptied query reloads the first page. Typed text has no effect until
                    // it is submitted.
                    if (TextUtils.isEmpty( newText )) {
                        adapter.refresh( null );
                        count = 25;
                        offset = 0;
                        new WSAsync( FragmentHelper.getProgress(LatestNews.this),
                                new WSNews( getActivity(), count, offset, LatestNews.this ) ).execute();
                    }
                    return false;
                }
            });

            // The first page is requested with progress shown. Later pages come from the load-more
            // listener above.
            callWS( true );
        }

    }

    private void callWS( boolean showProgress ) {
        // Passes null instead of a progress view when showProgress is false.
        new WSAsync( showProgress ? FragmentHelper.getProgress(this) : null,
                new WSNews( getActivity(), count, offset, LatestNews.this ) ).execute();
    }

    @Override
    public void onItemClicked(View view) {
        onClick( view );
    }

    @Override
    public void onClick(View v) {
        // The tag is the NewsRealmModel that getView stored on the row, and its id is passed to
        // NewsFragment under "news_id".
        if( v.getTag() != null && v.getTag() instanceof NewsRealmModel ) {
            FragmentHelper.addPage(LatestNews.this, new NewsFragment(), "news_id", ( (NewsRealmModel)v.getTag() ).getId() );
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the same page as onClick, using the view tag rather than getItem, which always
        // returns null.
        if( view.getTag() != null && view.getTag() instanceof NewsRealmModel ) {
            FragmentHelper.addPage(LatestNews.this, new NewsFragment(), "news_id", ( (NewsRealmModel)view.getTag() ).getId() );
        }
    }

    @Override
    public void responseWSNews( List<NewsRealmModel> newsList, boolean fromRealm ) {
        // The result is dropped once the fragment has no activity. Adapter and list changes are
        // posted to the UI thread.
        if( getActivity() != null ) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A null or empty batch leaves the rows, the counters and prevDataFromRealm
                    // untouched.
                    if ((newsList != null && newsList.size() > 0 )) {

                        Collections.sort(newsList, (collection1, collection2) -> {
                            if (collection1.getDate() > collection2.getDate())
                                return -1;
                            else if (collection1.getDate() == collection2.getDate())
                                return 0;
                            return 1;
                        });

                        // Fresh server data replaces what was shown from the local cache
                        if( fromRealm || !prevDataFromRealm ) {
                            adapter.add( newsList );
                        } else {
                            adapter.refresh( newsList );
                        }

                        // This is computed before offset grows, so it compares the new row count
                        // with the old offset. For example, 25 cached rows give offset 25, and a
                        // replacing server batch of 25 makes 25 == 25, which is true. A first
                        // batch of 25 on an empty list gives 25 != 0, which is false.
                        list.setMoreResult( adapter.mData.size() == offset );
                        list.onLoadMoreComplete();

                        count += newsList.size();
                        offset += newsList.size();

                        prevDataFromRealm = fromRealm;
                    }
                }
            });
        }
    }

    @Override
    public void responseWSNewsError() {

    }

    /**
     * mData holds the rows on screen, which may be filtered. mDataTemp holds every row loaded, and
     * each filter pass starts from it.
     */
    private class MyListAdapter extends BaseAdapter implements Filterable {

        private List<NewsRealmModel> mData;
        private List<NewsRealmModel> mDataTemp;

        /**
         * A null list empties the view. mDataTemp is always a new copy, so later filtering never
         * changes the list that was passed in.
         */
        private void refresh(List<NewsRealmModel> mData) {
            this.mData = mData;
            mDataTemp = new ArrayList<>();
            if (mData != null) {
                mDataTemp.addAll(mData);
            }
            notifyDataSetChanged();
        }

        /**
         * The first add delegates to refresh, so the incoming list itself becomes mData. Later
         * adds append to both the shown list and the full list.
         */
        public void add(List<NewsRealmModel> mData) {
            if (this.mData == null) {
                refresh( mData );
            } else {
                this.mData.addAll(mData);
                notifyDataSetChanged();

                if( mDataTemp != null ) {
                    mDataTemp.addAll(mData);
                }
            }
        }

        @Override
        public int getCount() {
            // A null list counts as zero rows, which keeps getView from being called before data
            // arrives.
            return mData == null ? 0 : mData.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns null, so click handlers get the item from the row's tag instead.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if( convertView == null) {
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.latest_news_item, parent, false);
            }

            // position is always below getCount, which bounds it by mData's size.
            NewsRealmModel item = mData.get(position);
            AppCompatImageView image = convertView.findViewById(R.id.image);
            TextView titleLabel = convertView.findViewById(R.id.titleLabel );
            TextView dataLabel = convertView.findViewById(R.id.dataLabel );

            // Picasso shows the placeholder until the image loads. A null URL shows the
            // placeholder directly, so recycled rows never keep an old image.
            if( item.getPhotoUrl() != null ) {
                Picasso.get()
                        .load( item.getPhotoUrl() )
                        .placeholder(R.drawable.noimage160)
                        .into(image);
            } else {
                image.setImageResource(R.drawable.noimage160);
            }

            titleLabel.setText( item.getName() );

            // getDate is read as epoch milliseconds. Month names follow the default locale, and a
            // new formatter is built for each row.
            dataLabel.setText( new SimpleDateFormat( "dd MMM, yyyy", Locale.getDefault() ).format( new Date(item.getDate())) );

            // onClick and onItemClick read this tag to find the news id.
            convertView.setTag( item );
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // A new Filter is built on every call. Android runs performFiltering on a worker
            // thread and publishResults on the UI thread.
            return new Filter() {
                @Override
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Only the shown list is replaced. mDataTemp still holds every row, so a
                    // shorter query can match rows that are hidden now.
                    MyListAdapter.this.mData = (ArrayList<NewsRealmModel>) results.values;
                    MyListAdapter.this.notifyDataSetChanged();
                }

                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    Log.e("tekst", constraint.toString() );
                    FilterResults oReturn = new FilterResults();
                    final ArrayList<NewsRealmModel> results = new ArrayList<>();
                    // An empty constraint copies every row. Otherwise the match is a
                    // case-insensitive substring test on the name, so "park" matches "City Park
                    // Tour".
                    if( constraint.length() == 0 ) {
                        results.addAll( mDataTemp );
                    } else {
                        for( int i = 0; i < mDataTemp.size(); i++ ) {
                            if( mDataTemp.get( i ).getName().toLowerCase().contains( constraint.toString().toLowerCase() ) ) {
                                results.add( mDataTemp.get( i ) );
                            }
                        }
                    }
                    // count mirrors the size of the result list that publishResults installs as
                    // mData.
                    oReturn.count = results.size();
                    oReturn.values = results;
                    return oReturn;
                }
            };
        }
    }
}
