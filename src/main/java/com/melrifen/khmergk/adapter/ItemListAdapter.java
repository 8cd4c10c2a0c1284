package com.melrifen.khmergk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrifen.utility.FontManagement;

import java.util.List;

/** One row per name. The category names the kind of list; every kind's rows look the same. */
public class ItemListAdapter extends ArrayAdapter<String> {

    public ItemListAdapter(Context context, List<String> items, String category) {
        super(context, android.R.layout.simple_list_item_1, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) super.getView(position, convertView, parent);
        row.setTypeface(FontManagement.getKhmerTypeFace(getContext()));
        return row;
    }
}
