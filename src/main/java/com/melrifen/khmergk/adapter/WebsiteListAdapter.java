/*
 * Shows WebsiteItems in the platform's two-line row layout, with the name in text1 in the Khmer
 * font and the url in text2.
 */
package com.melrifen.khmergk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.melrifen.khmergk.model.WebsiteItem;
import com.melrifen.utility.FontManagement;

import java.util.List;

/** One two-line row per website: its name above its url. */
public class WebsiteListAdapter extends ArrayAdapter<WebsiteItem> {

    public WebsiteListAdapter(Context context, List<WebsiteItem> items) {
        // The platform two-line layout is passed here and reused in getView, so each row has the
        // text1 and text2 ids that getView fills.
        super(context, android.R.layout.simple_list_item_2, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // Inflated only when no recycled row is given. Reused rows have both texts overwritten
            // below.
            row = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        WebsiteItem item = getItem(position);
        TextView txtName = row.findViewById(android.R.id.text1);
        // Only the name gets the Khmer typeface. The url line keeps the layout's default font.
        txtName.setTypeface(FontManagement.getKhmerTypeFace(getContext()));
        txtName.setText(item.getName());
        ((TextView) row.findViewById(android.R.id.text2)).setText(item.getUrl());
        return row;
    }
}
