/*
 * Builds the app's home grid of sections and routes each tap to a screen. initLayout decodes the
 * icon bitmaps, wraps each with a title and a key in a GridItem, and hands the list to
 * CustomGridViewAdapter. The click listener looks up the tapped item by position and switches on
 * its key. Screens inside the app replace the fragment in R.id.frameMain and go on the back stack,
 * while rating, suggestions and the page link leave through an Intent. Before it opens the
 * question list, it writes the category and group to static fields on App, which QuestionFragment
 * reads.
 */
package com.melrifen.khmergk.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.melrifen.khmergk.App;
import com.melrifen.khmergk.ContentActivity;
import com.melrifen.khmergk.MainActivity;
import com.melrifen.khmergk.R;
import com.melrifen.khmergk.adapter.CustomGridViewAdapter;
import com.melrifen.khmergk.model.GridItem;

import java.util.ArrayList;

public class GridFragment extends Fragment {
    ArrayList<GridItem> gridItems;
    Context myContext;
    GridView gridView;
    CustomGridViewAdapter customGridViewAdapter;
    private static Parcelable mPagerState = null;

    public GridFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_grid, container, false);
        myContext = this.getActivity();
        initLayout(rootView);
        // As in the other sections, the host must be MainActivity for this cast to hold.
        MainActivity mainActivity = (MainActivity)getActivity();
        mainActivity.setTitle("ចំណេះដឹងទូទៅ");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((App) getActivity().getApplication()).setScreenName("Main > Dashboard");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void initLayout(View rootView) {

        // A fresh list is built on every onCreateView, so returning from the back stack rebuilds
        // the grid rather than reusing the old items.
        gridItems = new ArrayList<GridItem>();
        Bitmap question_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_grid_question);
        Bitmap question_search_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_grid_search);
        Bitmap question_part_1_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_grid_part_1);
        Bitmap question_part_2_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_grid_part_2);
        Bitmap question_part_3_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_grid_part_3);
        Bitmap topic_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_grid_topic);
        Bitmap website_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_grid_internet);
        Bitmap rating_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_grid_rating);
        Bitmap more_apps_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_grid_more_apps);
        Bitmap support_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_grid_support);
        Bitmap exam_icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_grid_exam);
        // The third argument is the key the click handler switches on; a new tile needs a matching
        // case there, or its taps fall through to default and do nothing.
        GridItem obj_topic = new GridItem(topic_icon, "ប្រធានបទ", "topic");
        GridItem obj_search = new GridItem(question_search_icon, "ស្វែងរក", "question_search");
        GridItem obj_exam = new GridItem(exam_icon, "វិញ្ញាសារ", "exam");
        GridItem obj_question_test = new GridItem(question_icon, "សាកល្បង", "question_test");
        GridItem obj_website = new GridItem(website_icon, "វេបសាយល្អៗ", "website");
        GridItem obj_more_apps = new GridItem(more_apps_icon, "កម្មវិធីល្អៗ", "more_apps");
        GridItem obj_rating = new GridItem(support_icon, "មតិយោបល់", "rating");

        // Add order is display order, and the click handler maps a position back through this
        // list: position 0 is topic, 2 is exam and 6 is rating.
        gridItems.add(obj_topic);
        gridItems.add(obj_search);
        gridItems.add(obj_exam);
        gridItems.add(obj_question_test);
        gridItems.add(obj_website);
        gridItems.add(obj_more_apps);
        gridItems.add(obj_rating);

        gridView = rootView.findViewById(R.id.gridView1);
        customGridViewAdapter = new CustomGridViewAdapter(myContext, R.layout.grid_row, gridItems);
        gridView.setAdapter(customGridViewAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A transaction is begun on every tap, with enter/exit animations for the forward
                // move and pop_enter/pop_exit for when back pops it; only the fragment cases
                // commit it.
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                ft.setCustomAnimations(R.anim.enter, R.anim.exit, R.anim.pop_enter, R.anim.pop_exit);

                GridItem gi = gridItems.get(position);
                switch (gi.getKey()) {
                    case "website":
                        ft.replace(R.id.frameMain, WebsiteFragment.getInstance(), "websiteFragment");
                        // addToBackStack lets the device back button, and the sub-screens' back
                        // buttons that call onBackPressed, return to this grid.
                        ft.addToBackStack(null);
                        ft.commit();
                        break;
                    case "question_search":
                        // QuestionFragment reads these statics: category "search" picks its title
                        // and screen name, and group 100 makes its onResume show the search hint
                        // and open the keyboard.
                        App.currentQuestionCategory = "search";
                        App.currentQuestionGroup = 100;
                        ft.replace(R.id.frameMain, QuestionFragment.getInstance(), "questionFragment");
                        ft.addToBackStack(null);
                        ft.commit();
                        break;
                    case "question_test":
                        // Only the category is set here, so currentQuestionGroup keeps whatever
                        // value it last held.
                        App.currentQuestionCategory = "test";
                        ft.replace(R.id.frameMain, QuestionTestFragment.getInstance(), "questionTestFragment");
                        ft.addToBackStack(null);
                        ft.commit();
                        break;
                    case "exam":
                        ft.replace(R.id.frameMain, ExaminationFragment.getInstance(), "examinationFragment");
                        ft.addToBackStack(null);
                        ft.commit();
                        break;
                    case "topic":
                        ft.replace(R.id.frameMain, TopicGridFragment.getInstance(), "topicFragment");
                        ft.addToBackStack(null);
                        ft.commit();
                        break;
                    case "rating":
                        // The market: scheme opens this app's own store page, built from the
                        // running package name.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
                        break;
                    case "more_apps":
                        Intent intent = new Intent(myContext, ContentActivity.class);
                        // ContentActivity is opened with an empty key and cat "suggestion", the
                        // same two extras the list screens send along with a row key.
                        intent.putExtra("key", "");
                        intent.putExtra("cat", "suggestion");
                        startActivity(intent);
                        break;
                    case "support":
                        try
                        {
                            // getPackageInfo throws when the named package is not installed, so
                            // the catch opens the https page instead of the app-specific URI; any
                            // other exception from the first startActivity also lands there.
                            getActivity().getPackageManager().getPackageInfo("com.facebook.katana", 0);
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/000000000000000")));
                        }
                        catch (Exception e)
                        {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplestudio")));
                        }
                    break;
                    default:
                        break;
                }
            }
        });

    }
}
