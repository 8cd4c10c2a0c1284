package com.melrifen.khmergk.model;

import android.graphics.Bitmap;

/** A dashboard tile: its icon, its label and the key that the click handlers switch on. */
public class GridItem {
    private final Bitmap image;
    private final String title;
    private final String key;

    public GridItem(Bitmap image, String title, String key) {
        this.image = image;
        this.title = title;
        this.key = key;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }
}
