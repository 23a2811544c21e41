/*
 * Lists WorldCountryEntity rows, each with a running number, the name and a count labelled with
 * the current companion's dream name, and narrows them with a name search. refresh puts one list
 * into all three list fields. SearchFilter then replaces only shownItems, so allItems keeps the
 * full set. getView and getMarkerTab both index shownItems, so a marker's number matches the row
 * number in the same filtered list, while findItem always searches the full list.
 */
package com.melrorel.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.melrorel.config.Companions;
import com.melrorel.entities.CompanionDetailRealm;
import com.melrorel.entities.UniLatLng;
import com.melrorel.entities.WorldCountryEntity;
import com.melrorel.entities.realm.PinRealmModel;
import com.melrorel.washingtondc.R;

import java.util.ArrayList;
import java.util.Locale;

public class CountryListAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    /**
     * Holds the last list passed to refresh; allItems and shownItems start out as this same list
     * object.
     */
    private ArrayList<WorldCountryEntity> items = new ArrayList<>();
    private ArrayList<? extends WorldCountryEntity> allItems = new ArrayList<>();
    /**
     * The list actually drawn; a non-empty search replaces it with a new filtered list, and an
     * empty search resets it to allItems.
     */
    private ArrayList<? extends WorldCountryEntity> shownItems = new ArrayList<>();

    private AdapterView.OnItemClickListener listener;
    private SearchFilter filter = null;

    public CountryListAdapter(LayoutInflater inflater, AdapterView.OnItemClickListener listener) {
        this.listener = listener;
        this.inflater = inflater;
    }

    public void refresh(ArrayList<WorldCountryEntity> items) {
        if (this.items == null) {
            this.items = new ArrayList<WorldCountryEntity>();
        }
        this.items = items;
        // Resetting shownItems here drops any earlier search result, so a newly loaded list shows
        // unfiltered until the filter runs again.
        allItems = shownItems = this.items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        if (shownItems != null) {
            return shownItems.size();
        } else return 0;
    }

    @Override
    public Object getItem(int i) {
        // A position past the end of the shown list falls back to the same position in the full
        // list, and gives null only if that also misses.
        if (shownItems != null && shownItems.size() > 0 && i < shownItems.size()) {
            return shownItems.get(i);
        } else if (allItems != null && allItems.size() > 0 && i < allItems.size()) {
            return allItems.get(i);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call; the recycled view passed in is not reused.
        View v = inflater.inflate(R.layout.country_list_row, null);
        WorldCountryEntity cli = shownItems.get(i);
        TextView line_no = (TextView) v.findViewById(R.id.line_number);
        // Numbers start at 1, so position 0 shows "1".
        line_no.setText(Integer.toString(i + 1));
        TextView cName = (TextView) v.findViewById(R.id.country_name);
        cName.setText(cli.getName());
        TextView dreamsCountView = (TextView) v.findViewById(R.id.dreams_count);
        CompanionDetailRealm companion = Companions.getOrLoad(inflater.getContext());
        // Only counts above 1 take the plural dream name; 0 and 1 both use the singular, so with
        // dream name "Breweries" a count of 1 reads "1 Brewery" and 0 reads "0 Brewery".
        if (cli.getDreams_count() > 1) {
            dreamsCountView.setText(Integer.toString(cli.getDreams_count()) + " " + companion.getDream_name());
        } else {
            dreamsCountView.setText(Integer.toString(cli.getDreams_count()) + " " + getSingularDreamName(companion.getDream_name()));
        }
        // The entity is stored as the row's tag so click handlers can read it back from the view.
        v.setTag(cli);
        return v;
    }

    /**
     * Maps the two brewery plurals to their singulars; any other name, as well as null or empty,
     * gives the fixed label "Thing to Do".
     */
    private String getSingularDreamName(String dreamName) {
        if (dreamName == null || "".equals(dreamName)) {
            return "Thing to Do";
        }
        if ("Breweries".equals(dreamName)) {
            return "Brewery";
        }
        if ("Breweries & Pubs".equals(dreamName)) {
            return "Brewery / Pub";
        }
        return "Thing to Do";
    }

    public Filter getFilter() {
        if (filter == null) {
            filter = new SearchFilter();
        }
        return filter;
    }

    public class SearchFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (constraint.length() == 0)// No filter implemented we return all the list
            {
                results.values = allItems;
                results.count = allItems.size();
            } else// We perform filtering operation
            {
                // The query and each name are both lowercased with the default locale, so matching
                // ignores case, e.g. "wash" matches "Washington".
                String filterString = constraint.toString().toLowerCase(Locale.getDefault());
                ArrayList<WorldCountryEntity> nNames = new ArrayList<>();
                for (WorldCountryEntity p : allItems) {
                    // An entry whose name check throws, such as one with a null name, is skipped
                    // and does not stop the search.
                    try {
                        if (p.getName().toLowerCase(Locale.getDefault()).contains(filterString)) {
                            nNames.add(p);
                        }

                    } catch (Exception e) {
                    }
                }
                results.values = nNames;
                results.count = nNames.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering; only the shown list changes, and
            // allItems stays the full source.
            shownItems = (ArrayList<? extends WorldCountryEntity>) results.values;
            notifyDataSetChanged();
        }

    }

    public ArrayList<PinRealmModel> getMarkerTab() {
        ArrayList<PinRealmModel> markerTab = new ArrayList<>();
        for (int i = 0; i < shownItems.size(); i++) {
            WorldCountryEntity weo = shownItems.get(i);
            // Entries with a latitude or longitude of exactly 0 get no marker, but i still
            // advances, so pin numbers keep matching row numbers and may have gaps.
            if (weo.getLat() != 0 &&  weo.getLon() != 0) {
                // The id i + 1 is the same number getView prints for this row; e.g. the third
                // shown row gives pin 3. The entity is attached to the pin.
                PinRealmModel marker = new PinRealmModel(i + 1, new UniLatLng(weo.getLat(), weo.getLon()), weo.getName(), weo.getName(), weo);
                markerTab.add(marker);
            }
        }
        return markerTab;
    }

    /**
     * Searches allItems rather than the filtered list and needs exact equality of both
     * coordinates; the first match wins, and entries at 0 latitude or longitude are never
     * returned.
     */
    public Object findItem(UniLatLng location) {
        if (location != null && allItems != null && allItems.size() != 0) {
            for (int i = 0; i < allItems.size(); i++) {
                WorldCountryEntity weo = allItems.get(i);
                if (weo != null && weo.getLat() != 0 &&  weo.getLon() != 0) {
                    if (location.latitude == weo.getLat() && location.longitude == weo.getLon()) {
                        return weo;
                    }
                }
            }
        }
        return null;
    }
}
