/*
 * Lists questions from QuestionViewModel with a search box that filters them, and opens the tapped
 * question in ContentActivity. init starts LoadDataTask and wires the search box, clear button and
 * back button. onPostExecute then builds the adapter on the main thread, reapplies any text left
 * in the box and restores the saved scroll position. onResume sets the title and screen name from
 * App.currentQuestionCategory and, when App.currentQuestionGroup is 100, shows a search hint and
 * the keyboard. The adapter, scroll state and last search term sit in static fields, so they are
 * shared with the next instance in the same process.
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
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.melrifen.khmergk.App;
import com.melrifen.khmergk.ContentActivity;
import com.melrifen.khmergk.MainActivity;
import com.melrifen.khmergk.R;
import com.melrifen.khmergk.adapter.QuestionListAdapter;
import com.melrifen.khmergk.model.Question;
import com.melrifen.khmergk.viewmodel.QuestionViewModel;
import com.melrifen.utility.FontManagement;

public class QuestionFragment extends ListFragment {

    private Context myContext;
    private TextView txtEmptyTextView;
    private EditText txtSearch;
    private View rootView;
    LoadDataTask loadDataTask;
    private static QuestionListAdapter myAdapter;
    public String sectionName = "សំនួរចម្លើយ";
    private static Parcelable mListViewScrollPos = null;
    private static String searchTerm = "";

    public static QuestionFragment getInstance() {
        return new QuestionFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_question, container, false);
        init(rootView);
        return rootView;
    }

    /**
     * Maps the category to a title and an analytics screen name; for example "history" gives
     * screen name "Question History". A category with no case keeps the current sectionName and
     * the plain "Question" screen name.
     */
    private void setTitle() {
        String screenName = "Question";
        switch (App.currentQuestionCategory) {
            case "search":
                sectionName = "ស្វែងរកសំនួរចម្លើយ";
                screenName = "Question Search";
                break;
            case "culture":
                sectionName = "\u200bវប្បធម៌អរិយធម៌";
                screenName = "Question Culture";
                break;
            case "history":
                sectionName = "\u200bប្រវត្តិសាស្ត្រ";
                screenName = "Question History";
                break;
            case "religion":
                sectionName = "\u200bសាសនា";
                screenName = "Question Religion";
                break;
            case "environment":
                sectionName = "\u200bបរិស្ថានភូមិសាស្ត្រ";
                screenName = "Question Environment";
                break;
            case "asian":
                sectionName = "\u200bអាស៊ាន";
                screenName = "Question Asian";
                break;
            case "other":
                sectionName = "ប្រធានបទ\u200bផ្សេងៗ";
                screenName = "Question Other";
                break;
            default:
                break;
        }
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.setTitle(sectionName);
        ((App) getActivity().getApplication()).setScreenName("Main > " + screenName);
    }

    @Override
    public void onResume() {
        super.onResume();
        setTitle();

        // 100 is the group GridFragment sets for the search tile, so in the shown code this branch
        // runs on that path.
        if(App.currentQuestionGroup == 100) {
            //set hint for text search
            txtEmptyTextView.setText("សូម\u200bវាយ\u200bបញ្ចូល\u200bពាក្យគន្លឹះ\u200bក្នុងសំណួរដែល\u200bអ្នក\u200bចង់\u200bស្វែងរក");

            //set focus and open keyboard on txtSearch
            txtSearch.requestFocus();
            // SHOW_IMPLICIT marks the request as not coming directly from the user, so the system
            // may decline to show the keyboard.
            InputMethodManager imm = (InputMethodManager) myContext.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(txtSearch, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The position is stored in a static field, so it survives into the next QuestionFragment;
        // LoadDataTask reapplies it after setting the adapter.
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
        // The task starts before txtSearch is looked up below. onPostExecute is posted to the main
        // thread and cannot run until this method returns, by which time txtSearch is assigned.
        loadDataTask = new LoadDataTask();
        loadDataTask.execute();

        // android.R.id.empty is the view ListFragment shows while the list has no rows, so the
        // hint set in onResume appears before a search and when nothing matches.
        txtEmptyTextView = rootView.findViewById(android.R.id.empty);
        txtEmptyTextView.setTypeface(FontManagement.getKhmerTypeFace(myContext));

        txtSearch = rootView.findViewById(R.id.txtSearch);
        txtSearch.setTypeface(FontManagement.getKhmerTypeFace(myContext));

        txtSearch.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change refilters the list and jumps back to the first row, so results
                // always start at the top. A box refilled in a new process comes before any
                // adapter; onPostExecute filters the new one.
                if (myAdapter != null) {
                    myAdapter.getFilter().filter(s);
                }
                getListView().setSelection(0);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });

        ImageButton btnClear = rootView.findViewById(R.id.btnClear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which passes an empty sequence to the
                // adapter's filter and scrolls back to the first row.
                txtSearch.setText("");
            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read from the adapter at the clicked position, so after filtering it
                // is the row actually shown; its id, not its position, becomes the key.
                Question question = (Question) parent.getItemAtPosition(position);
                Intent intent = new Intent(myContext, ContentActivity.class);
                intent.putExtra("key", String.valueOf(question.getId()));
                intent.putExtra("cat", "question");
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
            // invalidateGroup runs on every load, before the items are read for the new adapter.
            QuestionViewModel.getInstance(myContext).invalidateGroup();
            myAdapter = new QuestionListAdapter(myContext, QuestionViewModel.getInstance(myContext).getItems());
            setListAdapter(myAdapter);
            super.onPostExecute(result);
            // The box's text, which a re-created fragment gets back with its view state, is put
            // back into the box: this fires the TextWatcher, which filters the new adapter.
            searchTerm = txtSearch.getText().toString();
            // Skipping the empty case avoids a setText that would only refilter and reset the
            // selection to the first row.
            if (!searchTerm.isEmpty()) {
                txtSearch.setText(searchTerm);
            }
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
