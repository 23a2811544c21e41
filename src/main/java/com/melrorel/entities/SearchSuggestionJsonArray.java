/*
 * Keeps up to five recent search terms in a private SharedPreferences file as a JSON array string
 * and serves them to a search suggestions adapter. The constructor loads the stored array, and
 * setJson puts a new term in front and saves the list. getCursor turns the list into rows of _id
 * and text for the adapter.
 */
package com.melrorel.entities;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.MatrixCursor;
import android.provider.BaseColumns;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;

public class SearchSuggestionJsonArray {

    /**
     * init custom Object , Array and Cursor
     * Cursor is an return object for adapter
     */
    private JSONArray json;
    /**
     * Column names for getCursor: _ID holds the row index and text holds the search term.
     */
    private String[] columns = new String[]{
            BaseColumns._ID,
            "text",
    };

    /**
     * Reused row buffer; getCursor overwrites both slots before each addRow.
     */
    private Object[] temp = {0, "default"};


    private ArrayList<String> key = new ArrayList<>();

    private String tbSearchSuggestion = "tbSearchSuggestionwashingtondcprod";
    private String tbSearchSuggestionKey = "tbSearchSuggestionKey";
    private SharedPreferences preferences;
    private String name;

    public SearchSuggestionJsonArray(Context context) {
        preferences = context.getSharedPreferences(tbSearchSuggestion, Context.MODE_PRIVATE);
        try {
            // When nothing is stored or the string isn't a JSON array, the exception is dropped
            // and json falls back to an empty array below.
            json = new JSONArray(preferences.getString(tbSearchSuggestionKey, null));
        } catch (Exception e) {
        }
        if (json == null) {
            json = new JSONArray();
        }

    }

    /**
     * Rebuilds key from json on each call. setJson rebuilds this list before checking duplicates
     * against it.
     */
    public ArrayList<String> getKeyArray() {
        key = new ArrayList<>(5);
        if (json != null && json.length() > 0) {
            try {
                for (int i = 0; i < json.length(); i++) {
                    String name = json.optString(i);
                    key.add(name);
                }
            } catch (Exception e) {
                Log.e("exc", e.toString());
            }
        }
        // trimToSize only shrinks capacity, so every entry read from json stays in the returned
        // list.
        if (key.size() > 5) key.trimToSize();
        return key;
    }


    public MatrixCursor getCursor() {
        MatrixCursor temp_matrix = new MatrixCursor(columns);
        if (json != null && json.length() > 0) {
            ArrayList<String> keys = getKeyArray();
            for (int i = 0; i < keys.size(); i++) {
                temp[0] = i;
                temp[1] = keys.get(i);
                temp_matrix.addRow(temp);
            }
        }
        return temp_matrix;
    }


    /**
     * name is matched exactly and case-sensitively against the stored terms. A term already
     * present keeps its place and nothing is written.
     */
    public void setJson(String name) {
        if (json == null)
            json = new JSONArray();

        if (!getKeyArray().contains(name)) {
            if (json.length() > 0) {
                // The new term goes first, followed by at most the four newest old terms: with
                // json ["a","b","c","d","e"], setJson("f") gives ["f","a","b","c","d"].
                JSONArray newJson = new JSONArray();
                newJson.put(name);

                for (int i = 0; i < json.length(); i++) {
                    if (i < 4) {
                        try {
                            newJson.put(json.getString(i));
                        } catch (Exception ignored) {
                        }
                    }
                }

                json = new JSONArray();
                for (int i = 0; i < newJson.length(); i++) {
                    try {
                        json.put(newJson.getString(i));
                    } catch (Exception ignored) {
                    }
                }


            } else {
                json.put(name);
            }
            Log.e("json", json.toString());
            SharedPreferences.Editor editor = preferences.edit();
            // commit writes synchronously on the calling thread. An empty array is never written,
            // so stored data is only ever replaced by a non-empty list.
            if (editor != null && json != null && json.length() > 0) {
                editor.putString(tbSearchSuggestionKey, json.toString());
                editor.commit();
            }
        }
    }
}
