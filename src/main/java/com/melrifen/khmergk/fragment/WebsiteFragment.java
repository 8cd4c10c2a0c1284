/*
 * Shows a list of websites and opens the chosen one in ContentActivity. onCreateView inflates the
 * layout, wires the back button and starts LoadDataTask. The task's onPostExecute builds the
 * adapter from WebsiteViewModel on the main thread and then restores any saved scroll position.
 * The scroll state is held in a static field, so it outlives this instance and is reapplied by the
 * next instance getInstance creates.
 */
package com.melrifen.khmergk.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.melrifen.khmergk.App;
import com.melrifen.khmergk.ContentActivity;
import com.melrifen.khmergk.MainActivity;
import com.melrifen.khmergk.R;
import com.melrifen.khmergk.adapter.WebsiteListAdapter;
import com.melrifen.khmergk.viewmodel.WebsiteViewModel;

public class WebsiteFragment extends ListFragment {
    LoadDataTask loadDataTask;
    private static WebsiteListAdapter myAdapter;
    private Context myContext;
    public  String sectionName  = "វេបសាយមានប្រយោជន៍";
    /**
     * Written in onSaveInstanceState and read only in onPostExecute. It stays null until some
     * state has been saved, so the first load leaves the list at the top.
     */
    private static Parcelable mListViewScrollPos = null;
    public WebsiteFragment() {
    }
    public static WebsiteFragment getInstance() {
        return new WebsiteFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater,final ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootView =  inflater.inflate(R.layout.fragment_website,
                container, false);

        init(rootView);
        //set official title
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setTitle(sectionName);
        return rootView;
    }
    @Override
    public void onResume() {
        super.onResume();
        ((App)getActivity().getApplication()).setScreenName("Main > Internet");
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Any exception from saving the list state is caught and dropped, which leaves the
        // previously stored position in place.
        try {
            mListViewScrollPos = getListView().onSaveInstanceState();


        } catch(Exception e) {

        }
    }
    private void init(View rootView) {
        myContext = getActivity();

        FloatingActionButton btnBack = rootView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        loadDataTask = new LoadDataTask();
        loadDataTask.execute();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set here rather than in onCreateView because getListView needs the fragment's view to
        // have been created and returned already.
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(myContext, ContentActivity.class);
                // The row position is sent as a string, so the fourth row sends key "3", along
                // with cat set to website.
                intent.putExtra("key", String.valueOf(position));
                intent.putExtra("cat","website");
                startActivity(intent);
            }
        });
    }

    /**
     * doInBackground does nothing, so all the work happens in onPostExecute on the main thread
     * once the task completes.
     */
    private class LoadDataTask extends AsyncTask<Void, Void, Void>
    {
        String[] keys;

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            myAdapter = new WebsiteListAdapter(myContext, WebsiteViewModel.getInstance(myContext).getItems());
            setListAdapter(myAdapter);
            super.onPostExecute(aVoid);
            // The restore comes after setListAdapter so that the saved position applies to the
            // rows of the new adapter.
            if (mListViewScrollPos!=null) {
                getListView().onRestoreInstanceState(mListViewScrollPos);
            }

        }

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
        }
    }
}
