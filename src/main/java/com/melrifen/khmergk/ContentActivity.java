/*
 * Displays one entry chosen by the launching intent's extras, with onCreate picking a display path
 * once and the helpers filling the shared title and content views. Question mode reveals the
 * navigation bar and then redraws the title, answer and button states from QuestionViewModel each
 * time questionNumber moves by one. Examination mode joins database rows into the text view.
 * Website and suggestion modes hide the scrolling text and load a page into the WebView. Fonts are
 * set on both text views before any mode fills them.
 */
package com.melrifen.khmergk;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.melrifen.khmergk.model.Item;
import com.melrifen.khmergk.model.Question;
import com.melrifen.khmergk.model.WebsiteItem;
import com.melrifen.khmergk.viewmodel.ItemViewModel;
import com.melrifen.khmergk.viewmodel.QuestionViewModel;
import com.melrifen.khmergk.viewmodel.WebsiteViewModel;
import com.melrifen.utility.FontManagement;

/**
 * Shows one item, picked by the extras "cat" and "key": a question of QuestionViewModel's current
 * set (key: its 1-based number, with previous and next), an examination read from the database
 * (key: its number), a website (key: its position from 0), or the suggestions page (key: "").
 */
public class ContentActivity extends AppCompatActivity {

    private TextView txtTitle;
    private TextView txtContent;
    private Button btnPrevious;
    private Button btnNext;
    /**
     * The 1-based number on screen. The button listeners step from it, so showQuestion stores it
     * on every call.
     */
    private int questionNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        txtTitle = findViewById(R.id.txtTitle);
        txtTitle.setTypeface(FontManagement.getKhmerTitleTypeFace(this));
        txtContent = findViewById(R.id.txtContent);
        txtContent.setTypeface(FontManagement.getKhmerTypeFace(this));

        String key = getIntent().getStringExtra("key");
        // An unrecognised category reaches default, which leaves the layout's text views holding
        // only the fonts set above.
        switch (getIntent().getStringExtra("cat")) {
            case "question":
                initQuestionReader(Integer.parseInt(key));
                break;
            case "examination":
                showExamination(key);
                break;
            case "website":
                // The key is a 0-based index into the view model's list, so key "1" opens the
                // second site.
                WebsiteItem website = WebsiteViewModel.getInstance(this).getItems().get(Integer.parseInt(key));
                setTitle(website.getName());
                openPage(website.getUrl());
                break;
            case "suggestion":
                setTitle("កម្មវិធីល្អៗ");
                openPage(getString(R.string.suggestion_url));
                break;
            default:
                break;
        }
    }

    private void initQuestionReader(int number) {
        findViewById(R.id.layoutNavigation).setVisibility(View.VISIBLE);
        btnPrevious = findViewById(R.id.btnPrevious);
        btnNext = findViewById(R.id.btnNext);
        // The listeners read the field at tap time rather than capturing number, so with question
        // 3 showing, Previous asks for 2 whatever number the screen opened with.
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestion(questionNumber - 1);
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showQuestion(questionNumber + 1);
            }
        });
        showQuestion(number);
    }

    /**
     * Reads the view model's current set as it stands: no invalidateGroup here, so a test's draw
     * stays the same while the reader steps through it.
     */
    private void showQuestion(int number) {
        QuestionViewModel questionViewModel = QuestionViewModel.getInstance(this);
        int count = questionViewModel.getCount();
        Question question = questionViewModel.getItem(number);
        questionNumber = number;
        setTitle(number + "/" + count);
        txtTitle.setText(question.getQuestion());
        txtContent.setText(question.getAnswer());
        // With a count of 10, number 1 disables Previous and number 10 disables Next, so taps
        // never request 0 or 11.
        btnPrevious.setEnabled(number > 1);
        btnNext.setEnabled(number < count);
    }

    private void showExamination(String key) {
        // Examination keys count from 1, so key "2" names itself with examinationItems[1].
        String name = getResources().getStringArray(R.array.examinationItems)[Integer.parseInt(key) - 1];
        setTitle(name);
        txtTitle.setText(name);
        ItemViewModel itemViewModel = new ItemViewModel(this);
        // The view model is opened before getByKey and closed only after the loop has consumed
        // every item.
        itemViewModel.open();
        StringBuilder content = new StringBuilder();
        for (Item item : itemViewModel.getByKey(key)) {
            // Each value is followed by a blank line, and the trim below drops the last separator:
            // values "a" and "b" give "a\n\nb".
            content.append(item.getValue()).append("\n\n");
        }
        itemViewModel.close();
        txtContent.setText(content.toString().trim());
    }

    private void openPage(String url) {
        // The scroll container is hidden so that the WebView made visible next takes its place.
        findViewById(R.id.scrollText).setVisibility(View.GONE);
        WebView webView = findViewById(R.id.webView);
        webView.setVisibility(View.VISIBLE);
        // A plain WebViewClient makes links followed inside the page load in this WebView instead
        // of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(url);
    }
}
