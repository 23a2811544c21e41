/*
 * Serves a SearchView's suggestions by pairing each cursor row with the string at the same index
 * in keys. The cursor decides only how many rows exist and which position is bound, while the text
 * always comes from keys.
 */
package com.melrorel.adapters;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cursoradapter.widget.CursorAdapter;

import java.util.ArrayList;

/**
 * Suggestions of a SearchView: the earlier searches, one per cursor row, in the order of keys.
 */
public class SearchViewSuggestionAdapter extends CursorAdapter {

    private final ArrayList<String> keys;

    public SearchViewSuggestionAdapter(Context context, Cursor cursor, ArrayList<String> keys) {
        super(context, cursor, false);
        this.keys = keys;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Keys are matched by cursor position, not by cursor columns. If keys is null or shorter
        // than the cursor, the extra rows get blank text: with 5 cursor rows and 3 keys, rows 3
        // and 4 show "".
        int position = cursor.getPosition();
        ((TextView) view.findViewById(android.R.id.text1)).setText(keys != null && position < keys.size() ? keys.get(position) : "");
    }
}
