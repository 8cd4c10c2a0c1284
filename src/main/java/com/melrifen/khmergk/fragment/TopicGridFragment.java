/*
 * Shows a grid of six quiz topics, and a tap on one sets the app-wide question category and opens
 * the question screen. onCreateView inflates the grid layout, builds the items in initLayout and
 * puts the Khmer title on the hosting MainActivity. Each GridItem pairs a decoded icon, a Khmer
 * label and a key. The click handler maps that key to App.currentQuestionCategory, resets
 * App.currentQuestionGroup to 0 and replaces frameMain with a QuestionFragment on the back stack.
 */
package com.melrifen.khmergk.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melrifen.khmergk.App;
import com.melrifen.khmergk.MainActivity;
import com.melrifen.khmergk.R;
import com.melrifen.khmergk.adapter.CustomGridViewAdapter;
import com.melrifen.khmergk.model.GridItem;

import java.util.ArrayList;

public class TopicGridFragment extends Fragment {
    CustomGridViewAdapter customGridViewAdapter;
    GridView gridView;
    ArrayList<GridItem> gridItems;
    Context myContext;
    private static Parcelable mPagerState = null;

    public TopicGridFragment() {

    }
    public static TopicGridFragment getInstance() {
        return new TopicGridFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,final ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView =  inflater.inflate(R.layout.fragment_grid,
                container, false);
        myContext = getActivity();
        initLayout(rootView);

        // The cast assumes the host is MainActivity; any other activity makes this line throw
        // ClassCastException.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setTitle("ប្រធានបទ");
        return rootView;
    }

    /**
     * Reports the screen name to App on every resume, including the return from the question
     * screen when the back stack is popped.
     */
    public void onResume() {
        super.onResume();
        ((App)getActivity().getApplication()).setScreenName("Main > Topic");

    }
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);

    }
    /**
     * Rebuilds the list and decodes all six icons each time the view is created. The order in
     * which items are added fixes their grid positions, and the click handler uses those positions
     * as indices into gridItems.
     */
    private void initLayout(View rootView) {
        gridItems = new ArrayList<GridItem>();
        FloatingActionButton btnBack = rootView.findViewById(R.id.btn_back);
        btnBack.setVisibility(View.VISIBLE);
        // Tapping it does the same as the device back key.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        Bitmap qCultureIcon = BitmapFactory.decodeResource(getResources(), R.drawable.ic_grid_culture);
        Bitmap qHistoryIcon =  BitmapFactory.decodeResource(getResources(), R.drawable.ic_grid_history);
        Bitmap qReligionIcon =  BitmapFactory.decodeResource(getResources(), R.drawable.ic_grid_buddism);
        Bitmap qEnvironmentIcon =  BitmapFactory.decodeResource(getResources(), R.drawable.ic_grid_environment);
        Bitmap qAsianIcon =  BitmapFactory.decodeResource(getResources(), R.drawable.ic_icon_asian);
        Bitmap qOtherIcon =  BitmapFactory.decodeResource(getResources(), R.drawable.ic_grid_other);

        gridItems.add(new GridItem(qCultureIcon, "វប្បធម៌អរីយធម៌", "sCulture"));
        gridItems.add(new GridItem(qHistoryIcon, "ប្រវត្តិសាស្ត្រ", "sHistory"));
        gridItems.add(new GridItem(qReligionIcon, "សាសនា", "sReligion"));
        gridItems.add(new GridItem(qEnvironmentIcon, "បរិស្ថានភូមិសាស្ត្រ",  "sEnvironment"));
        gridItems.add(new GridItem(qAsianIcon, "អាស៊ាន",  "sAsian"));
        gridItems.add(new GridItem(qOtherIcon, "ផ្សេងៗ",  "sOther"));

        gridView = rootView.findViewById(R.id.gridView1);
        customGridViewAdapter = new CustomGridViewAdapter(myContext, R.layout.grid_row, gridItems);
        gridView.setAdapter(customGridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

                FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Animations must be set before replace, because they apply only to operations
                // added after this call; the pop pair runs when this entry is popped.
                ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);

                GridItem gi = gridItems.get(position);
                // Reset on every tap, so the question screen starts at group 0 for each newly
                // chosen topic.
                App.currentQuestionGroup = 0;
                // For example, tapping position 1 gets the item keyed sHistory, so the category
                // becomes history. An unmatched key falls to default and leaves the previous
                // category unchanged.
                switch (gi.getKey()) {
                    case "sCulture": App.currentQuestionCategory ="culture";
                        break;
                    case "sHistory": App.currentQuestionCategory ="history";
                        break;
                    case "sReligion": App.currentQuestionCategory ="religion";
                        break;
                    case "sEnvironment": App.currentQuestionCategory ="environment";
                        break;
                    case "sAsian": App.currentQuestionCategory ="asian";
                        break;
                    case "sOther": App.currentQuestionCategory ="other";
                        break;
                    default:
                        break;
                }


                // Added to the back stack without a name, so back returns to this grid with the
                // pop animations.
                ft.replace(R.id.frameMain, QuestionFragment.getInstance(), "questionFragment");
                ft.addToBackStack(null);
                ft.commit();


            }
        });



    }
}
