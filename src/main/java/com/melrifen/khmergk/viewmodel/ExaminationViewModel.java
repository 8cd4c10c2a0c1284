/*
 * Loads the examination item strings from resources once and hands them out as a list or as a new
 * array, while getInstance keeps one shared instance built from the first Context passed in.
 */
package com.melrifen.khmergk.viewmodel;

import android.content.Context;

import com.melrifen.khmergk.R;

import java.util.Arrays;
import java.util.List;

public class ExaminationViewModel {
    private static ExaminationViewModel instance;
    public static ExaminationViewModel getInstance(Context context) {
        if (instance == null) {
            instance = new ExaminationViewModel(context);
        }
        return instance;
    }
    private Context myContext;
    private List<String> items;
    public ExaminationViewModel(Context c) {
        myContext = c;
        // Arrays.asList gives a fixed-size list, so callers of getItems cannot add or remove
        // entries.
        items = Arrays.asList(c.getResources().getStringArray(R.array.examinationItems));
    }

    public String [] getStringArray() {
        return items.toArray(new String[items.size()]);
    }
    public List<String> getItems() {
        return items;
    }
}
