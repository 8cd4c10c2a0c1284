package com.melrifen.khmergk.viewmodel;

import android.content.Context;

import com.melrifen.khmergk.R;
import com.melrifen.khmergk.model.WebsiteItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WebsiteViewModel {
    private static WebsiteViewModel instance;
    public static WebsiteViewModel getInstance(Context context) {
        if (instance == null) {
            instance = new WebsiteViewModel(context);
        }
        return instance;
    }
    private Context myContext;
    private List<WebsiteItem> items;
    public WebsiteViewModel(Context c) {
        myContext = c;
        items = new ArrayList<>();

        List<String> names = Arrays.asList(c.getResources().getStringArray(R.array.website_name));
        List<String> urls = Arrays.asList(c.getResources().getStringArray(R.array.website_url));

        // The loop runs over names, so each name needs a URL at the same index. A shorter URL
        // array makes get throw, and extra URLs are ignored. Ids start at 1.
        for (int i = 0; i < names.size(); i++) {
            WebsiteItem item = new WebsiteItem();
            item.setId(i + 1);
            item.setName(names.get(i));
            item.setUrl(urls.get(i));
            items.add(item);
        }
    }

    public List<WebsiteItem> getItems() {
        return items;
    }
}
