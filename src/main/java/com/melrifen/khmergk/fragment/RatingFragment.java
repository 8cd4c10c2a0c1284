/*
 * Shows a dialog asking the user to rate the app, and records the choice through RatingManagement
 * before the dialog closes. onCreateView inflates the layout and hands it to init, which applies
 * the Khmer typefaces, wires the three buttons and removes the window title. The first button
 * marks the rating done and opens the app's store page. The second marks it done without opening
 * anything, and the third defers it with rateLater.
 */
package com.melrifen.khmergk.fragment;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.melrifen.khmergk.R;
import com.melrifen.utility.FontManagement;
import com.melrifen.utility.RatingManagement;

public class RatingFragment extends DialogFragment {

    /**
     * Set in init from the activity context; each button's click handler calls doneRating or
     * rateLater on it before dismissing the dialog.
     */
    private RatingManagement ratingManagement;
    private Context myContext;
    public RatingFragment() {
    }

    public static RatingFragment getInstance() {
        return new RatingFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this dialog
        View rootView =  inflater.inflate(R.layout.fragment_rating,
                container, false);

        init(rootView);
        return rootView;
    }

    /**
     * Runs from onCreateView and relies on getDialog being non-null, which holds when the fragment
     * is shown as a dialog. The no-title feature is requested here because a window feature can
     * only be requested before the dialog's content is set.
     */
    private void init(View rootView) {
        myContext= getActivity();
        ratingManagement = RatingManagement.getInstance(myContext);
        TextView txtLabel1 = rootView.findViewById(R.id.txtRatingLabel1);
        TextView txtLabel2 = rootView.findViewById(R.id.txtRatingLabel2);
        Button btnLove = rootView.findViewById(R.id.btn_love);
        Button btnNoLove = rootView.findViewById(R.id.btn_no_love);
        Button btnLater = rootView.findViewById(R.id.btn_later);

        txtLabel1.setTypeface(FontManagement.getKhmerTitleTypeFace(myContext));
        txtLabel2.setTypeface(FontManagement.getKhmer2TypeFace(myContext));
        btnLove.setTypeface(FontManagement.getKhmer2TypeFace(myContext));
        btnNoLove.setTypeface(FontManagement.getKhmer2TypeFace(myContext));
        btnLater.setTypeface(FontManagement.getKhmer2TypeFace(myContext));

        // doneRating runs before launchMarket, so the rating counts as done even when no store app
        // can open the page.
        btnLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingManagement.doneRating();
                launchMarket();
                getDialog().dismiss();

            }
        });
        btnNoLove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingManagement.doneRating();
                getDialog().dismiss();
            }
        });
        btnLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ratingManagement.rateLater();
                getDialog().dismiss();
            }
        });
        // Request a window without the title

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

    }
    private void launchMarket() {
        // Look for app in the Market, launch if have
        Uri uri = Uri.parse("market://details?id=" + myContext.getPackageName());
        Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(myAppLinkToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(myContext, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

}
