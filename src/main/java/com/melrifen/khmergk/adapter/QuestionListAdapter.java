/*
 * Lists Question objects and narrows them by a text term. The constructor copies the given list
 * into allQuestions, and shownQuestions starts as that same list. The filter builds a new matching
 * list off the main thread and publishResults swaps it in and notifies the view. getCount,
 * getItem, getItemId and getView all read shownQuestions, so every position follows the last
 * published result.
 */
package com.melrifen.khmergk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.melrifen.khmergk.model.Question;
import com.melrifen.utility.FontManagement;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per question. The filter keeps the questions whose text contains the term; an empty
 * term shows them all. Positions refer to the filtered list.
 */
public class QuestionListAdapter extends BaseAdapter implements Filterable {
    private final Context myContext;
    private final List<Question> allQuestions;
    private List<Question> shownQuestions;

    public QuestionListAdapter(Context context, List<Question> questions) {
        myContext = context;
        // The copy keeps later changes to the caller's list out of what the filter searches.
        allQuestions = new ArrayList<>(questions);
        // Shares the copy until the first filter; publishResults then replaces the reference and
        // never changes allQuestions itself.
        shownQuestions = allQuestions;
    }

    @Override
    public int getCount() {
        return shownQuestions.size();
    }

    @Override
    public Question getItem(int position) {
        return shownQuestions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is the Question's own id rather than its position, so a question keeps its id
        // whatever the filter shows.
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView row = (TextView) convertView;
        if (row == null) {
            row = (TextView) LayoutInflater.from(myContext).inflate(android.R.layout.simple_list_item_1, parent, false);
            // The typeface is set only on a newly inflated row; a recycled row already carries it.
            row.setTypeface(FontManagement.getKhmerTypeFace(myContext));
        }
        row.setText(getItem(position).getQuestion());
        return row;
    }

    /** One filter for the adapter, so that a later term's results always come last. */
    private final Filter questionFilter = new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence term) {
            List<Question> found = new ArrayList<>();
            for (Question question : allQuestions) {
                // String.contains is an exact, case-sensitive match. performFiltering runs on a
                // worker thread, and it reads only allQuestions, which nothing reassigns after
                // construction.
                if (question.getQuestion().contains(term)) {
                    found.add(question);
                }
            }
            FilterResults results = new FilterResults();
            results.values = found;
            results.count = found.size();
            return results;
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void publishResults(CharSequence term, FilterResults results) {
            // Runs on the main thread; notifyDataSetChanged makes the list re-read count and rows
            // from the new list.
            shownQuestions = (List<Question>) results.values;
            notifyDataSetChanged();
        }
    };

    @Override
    public Filter getFilter() {
        return questionFilter;
    }
}
