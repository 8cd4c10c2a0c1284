/*
 * Builds grid tiles by inflating the constructor's layout and filling its icon and label from the
 * GridItem at each position.
 */
package com.melrifen.khmergk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melrifen.khmergk.R;
import com.melrifen.khmergk.model.GridItem;
import com.melrifen.utility.FontManagement;

import java.util.ArrayList;

/** Fills one tile layout (icon item_image, label item_text) per GridItem. */
public class CustomGridViewAdapter extends ArrayAdapter<GridItem> {
    /**
     * Inflated only when no recycled tile is offered. The layout must contain item_image and
     * item_text.
     */
    private final int layoutResourceId;

    public CustomGridViewAdapter(Context context, int layoutResourceId, ArrayList<GridItem> data) {
        super(context, layoutResourceId, data);
        this.layoutResourceId = layoutResourceId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        // A recycled tile keeps its previous contents, so the image, font and label below are set
        // again on every call.
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(layoutResourceId, parent, false);
        }
        GridItem item = getItem(position);
        ((ImageView) row.findViewById(R.id.item_image)).setImageBitmap(item.getImage());
        TextView txtLabel = row.findViewById(R.id.item_text);
        txtLabel.setTypeface(FontManagement.getKhmerTypeFace(getContext()));
        txtLabel.setText(item.getTitle());
        return row;
    }
}
