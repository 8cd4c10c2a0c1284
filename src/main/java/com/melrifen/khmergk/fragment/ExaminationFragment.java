/*
 * Shows a list of past exam papers in a ListFragment and opens the chosen one in ContentActivity.
 * onCreateView inflates the layout, sets the activity title and calls init, which wires the back
 * button and starts LoadDataTask. The task's onPostExecute builds the adapter from
 * ExaminationViewModel on the main thread, then restores the scroll position that
 * onSaveInstanceState stored in a static field. onActivityCreated attaches the row click listener
 * once the list view exists.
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
import com.melrifen.khmergk.adapter.ItemListAdapter;
import com.melrifen.khmergk.viewmodel.ExaminationViewModel;

public class ExaminationFragment extends ListFragment {

    private Context myContext;
    LoadDataTask loadDataTask;
    private static ItemListAdapter myAdapter;
    public String sectionName = "វិញ្ញាសារប្រឡងមុនៗ";
    /**
     * Static, so the saved scroll state outlives this instance and is reapplied by the next
     * ExaminationFragment created in the same process.
     */
    private static Parcelable mListViewScrollPos = null;

    public static ExaminationFragment getInstance() {
        return new ExaminationFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_examination, container, false);
        // The cast assumes the host is MainActivity; any other host would throw ClassCastException
        // here.
        MainActivity mainActivity = (MainActivity)getActivity();
        mainActivity.setTitle(sectionName);
        init(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((App) getActivity().getApplication()).setScreenName("Main > Examination");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mListViewScrollPos = getListView().onSaveInstanceState();
    }

    private void init(View rootView) {
        myContext = this.getActivity();
        FloatingActionButton btnBack = rootView.findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        // The task does nothing off the UI thread, so execute only defers the adapter work to
        // onPostExecute, which runs on the main thread after this method returns.
        loadDataTask = new LoadDataTask();
        loadDataTask.execute();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(myContext, ContentActivity.class);
                // Keys are one-based: tapping the first row (position 0) sends key "1", and the
                // third row sends "3".
                intent.putExtra("key", String.valueOf(position+1));
                intent.putExtra("cat", "examination");
                startActivity(intent);
            }
        });
    }

    private class LoadDataTask extends AsyncTask<Void, Void, Void> {
        String[] keys;

        @Override
        protected Void doInBackground(Void... arg0) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            myAdapter = new ItemListAdapter(myContext, ExaminationViewModel.getInstance(myContext).getItems(), "examination");
            setListAdapter(myAdapter);
            super.onPostExecute(result);
            // This is null until onSaveInstanceState has run at least once; after that, a
            // re-created list returns to where it was left.
            if (mListViewScrollPos != null) {
                getListView().onRestoreInstanceState(mListViewScrollPos);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
    }
}
