/*
 * Shows an intro screen for the knowledge test and starts the test in ContentActivity.
 * onCreateView sets the title and calls init. init applies the Khmer typeface to the intro and the
 * start button, wires the back button, and makes the start button reset the QuestionViewModel
 * group before opening the first question.
 */
package com.melrifen.khmergk.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.melrifen.khmergk.App;
import com.melrifen.khmergk.ContentActivity;
import com.melrifen.khmergk.MainActivity;
import com.melrifen.khmergk.R;
import com.melrifen.khmergk.adapter.QuestionListAdapter;
import com.melrifen.khmergk.viewmodel.QuestionViewModel;
import com.melrifen.utility.FontManagement;

public class QuestionTestFragment extends Fragment {

    private Context myContext;
    private View rootView;
    private static QuestionListAdapter myAdapter;
    public String sectionName = "សាកល្បងចំណេះដឹង";
    private static Parcelable mListViewScrollPos = null;

    public static QuestionTestFragment getInstance() {
        return new QuestionTestFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_question_test, container, false);
        // This is the same MainActivity cast as in the other sections; another host would throw
        // here.
        MainActivity mainActivity = (MainActivity)getActivity();
        mainActivity.setTitle(sectionName);
        init(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((App) getActivity().getApplication()).setScreenName("Main > Question Test");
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

        TextView txtIntro = rootView.findViewById(R.id.txtIntro);
        // FontManagement supplies the typeface for the Khmer text in the intro and on the button.
        txtIntro.setTypeface(FontManagement.getKhmerTypeFace(myContext));

        Button btnStart = rootView.findViewById(R.id.btn_start);
        btnStart.setTypeface(FontManagement.getKhmerTypeFace(myContext));
        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This runs on every tap before ContentActivity opens, the same call
                // QuestionFragment makes before it reads its items.
                QuestionViewModel.getInstance(myContext).invalidateGroup();

                Intent intent = new Intent(myContext, ContentActivity.class);
                // The test always opens at key "1" with cat "question", the same extras
                // QuestionFragment sends when the tapped question's id is 1.
                intent.putExtra("key", String.valueOf(1));
                intent.putExtra("cat", "question");
                startActivity(intent);
            }
        });
    }
}
