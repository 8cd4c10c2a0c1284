/*
 * Robolectric walkthroughs of the three question screens, each begun with UserSteps.start. The
 * first checks a topic's list against its string array and the back buttons. The second checks the
 * search box's filtering, its empty hint, the clear button and how it carries over a rotation. The
 * third checks the knowledge test's draw of ten questions, stepped through in ContentActivity.
 * Expected texts come from the TOPICS resource arrays, so the app's lists and answers are compared
 * with the resources directly.
 */
package com.melrifen.khmergk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.melrifen.khmergk.fragment.GridFragment;
import com.melrifen.khmergk.fragment.QuestionFragment;
import com.melrifen.khmergk.fragment.TopicGridFragment;
import com.melrifen.khmergk.model.Question;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class QuestionTest {
    /**
     * Each pair holds a questions array and an answers array, read in parallel by index.
     */
    private static final int[][] TOPICS = {
            {R.array.q_culture, R.array.q_culture_answer}, {R.array.q_history, R.array.q_history_answer},
            {R.array.q_religion, R.array.q_religion_answer}, {R.array.q_environment, R.array.q_environment_answer},
            {R.array.q_asian, R.array.q_asian_answer}, {R.array.q_other, R.array.q_other_answer}};

    @Test
    public void topicListsItsQuestionsAndOpensOneThenBackReturns() {
        MainActivity activity = UserSteps.start();
        UserSteps.tapTile(activity, "topic");
        UserSteps.tapTile(activity, "sHistory");
        QuestionFragment list = (QuestionFragment) UserSteps.shown(activity);
        String[] questions = activity.getResources().getStringArray(R.array.q_history);
        assertEquals("\u200bប្រវត្តិសាស្ត្រ", activity.getTitle().toString());
        // Both the row count and the order of the rows must match the q_history array.
        assertEquals(questions.length, list.getListAdapter().getCount());
        for (int i = 0; i < questions.length; i++) {
            assertEquals(questions[i], ((Question) list.getListAdapter().getItem(i)).getQuestion());
        }

        // Row 1 is the second question, so the opened screen must show index 1 of both the
        // question and the answer arrays.
        UserSteps.tapRow(list, 1);
        ContentActivity content = UserSteps.openStarted(activity);
        assertEquals(questions[1], UserSteps.text(content, R.id.txtTitle));
        assertEquals(activity.getResources().getStringArray(R.array.q_history_answer)[1], UserSteps.text(content, R.id.txtContent));

        // The first back press returns to the topic grid, and the second returns to the main grid
        // with its title restored.
        UserSteps.tap(list.getView(), R.id.btn_back);
        assertTrue(UserSteps.shown(activity) instanceof TopicGridFragment);
        UserSteps.tap(UserSteps.shown(activity).getView(), R.id.btn_back);
        assertTrue(UserSteps.shown(activity) instanceof GridFragment);
        assertEquals("ចំណេះដឹងទូទៅ", activity.getTitle().toString());
    }

    @Test
    public void searchFiltersShowsHintClearsAndOpensTheTappedQuestion() {
        MainActivity activity = UserSteps.start();
        UserSteps.tapTile(activity, "question_search");
        QuestionFragment search = (QuestionFragment) UserSteps.shown(activity);
        ListAdapter adapter = search.getListAdapter();
        EditText txtSearch = search.getView().findViewById(R.id.txtSearch);
        // Before anything is typed, the list holds one row per distinct question text, since the
        // map's keys collapse any text that repeats across topics.
        assertEquals(allQuestions(activity.getResources()).size(), adapter.getCount());
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Opening the search screen is expected to raise the soft keyboard.
        assertTrue(shadowOf(imm).isSoftInputVisible());

        txtSearch.setText("អាស៊ាន");
        // settle runs the list filter triggered by the new text before the count is read.
        UserSteps.settle();
        String[] asian = activity.getResources().getStringArray(R.array.q_asian);
        // This term must match exactly as many rows as the q_asian array holds.
        assertEquals(asian.length, adapter.getCount());

        txtSearch.setText("គ្មានពាក្យនេះទេ");
        UserSteps.settle();
        // When no row matches, the list's empty view must be visible and show the typing hint.
        TextView empty = (TextView) search.getListView().getEmptyView();
        assertEquals(0, adapter.getCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertTrue(empty.getText().toString().startsWith("សូម\u200bវាយ\u200bបញ្ចូល"));

        // Clear must empty the box and bring back the full, unfiltered list.
        UserSteps.tap(search.getView(), R.id.btnClear);
        assertEquals("", txtSearch.getText().toString());
        assertEquals(allQuestions(activity.getResources()).size(), adapter.getCount());

        txtSearch.setText("អាស៊ាន");
        UserSteps.settle();
        // After a rotation the re-created list is filtered by the term that its box shows again.
        activity = UserSteps.rotate();
        // The rotation replaced the fragment, so it is looked up again before its views are read.
        search = (QuestionFragment) UserSteps.shown(activity);
        assertEquals("អាស៊ាន", ((EditText) search.getView().findViewById(R.id.txtSearch)).getText().toString());
        assertEquals(asian.length, search.getListAdapter().getCount());
        UserSteps.tapRow(search, 1);
        // Row 1 of the filtered list must open asian[1], so the filtered rows keep that array's
        // order.
        assertEquals(asian[1], UserSteps.text(UserSteps.openStarted(activity), R.id.txtTitle));

        // The hint belongs to the search screen alone: a topic's list keeps its own empty text.
        UserSteps.tap(search.getView(), R.id.btn_back);
        UserSteps.tapTile(activity, "topic");
        UserSteps.tapTile(activity, "sAsian");
        QuestionFragment topic = (QuestionFragment) UserSteps.shown(activity);
        // Checked via the text's start, so any empty text other than the hint passes.
        assertFalse(((TextView) topic.getListView().getEmptyView()).getText().toString().startsWith("សូម"));
    }

    @Test
    public void knowledgeTestDrawsTenQuestionsToStepThroughAndDrawsAgain() {
        MainActivity activity = UserSteps.start();
        UserSteps.tapTile(activity, "question_test");
        View intro = UserSteps.shown(activity).getView();
        Map<String, String> answers = allQuestions(activity.getResources());

        // The intro view is kept so the second draw below taps the same start button.
        UserSteps.tap(intro, R.id.btn_start);
        ContentActivity content = UserSteps.openStarted(activity);
        List<String> drawn = new ArrayList<>();
        while (true) {
            String question = UserSteps.text(content, R.id.txtTitle);
            assertEquals(answers.get(question), UserSteps.text(content, R.id.txtContent));
            // Previous must be disabled only on the first question, and each answer must match the
            // resources.
            assertEquals(!drawn.isEmpty(), content.findViewById(R.id.btnPrevious).isEnabled());
            drawn.add(question);
            // The walk ends when Next is disabled, which happens on the last question of the draw.
            if (!content.findViewById(R.id.btnNext).isEnabled()) {
                break;
            }
            UserSteps.tap(content.getWindow().getDecorView(), R.id.btnNext);
        }
        assertEquals(10, drawn.size());
        // Ten questions were drawn and none repeats.
        assertEquals(10, new HashSet<>(drawn).size());
        UserSteps.tap(content.getWindow().getDecorView(), R.id.btnPrevious);
        // From the tenth question, Previous shows the ninth, which is drawn.get(8).
        assertEquals(drawn.get(8), UserSteps.text(content, R.id.txtTitle));

        UserSteps.tap(intro, R.id.btn_start);
        ContentActivity again = UserSteps.openStarted(activity);
        List<String> secondDraw = new ArrayList<>();
        secondDraw.add(UserSteps.text(again, R.id.txtTitle));
        // Next is tapped nine times, relying on the second draw also holding ten questions.
        for (int i = 1; i < 10; i++) {
            UserSteps.tap(again.getWindow().getDecorView(), R.id.btnNext);
            secondDraw.add(UserSteps.text(again, R.id.txtTitle));
        }
        // The lists are compared in order, so the same ten questions in a new order also count as
        // a different draw.
        assertNotEquals(drawn, secondDraw);
    }

    /** Every topic's question, mapped to its answer. */
    private static Map<String, String> allQuestions(Resources resources) {
        // Keyed by question text. If a text repeats across topics, the later topic's answer
        // replaces the earlier one.
        Map<String, String> answers = new HashMap<>();
        for (int[] topic : TOPICS) {
            String[] questions = resources.getStringArray(topic[0]);
            for (int i = 0; i < questions.length; i++) {
                answers.put(questions[i], resources.getStringArray(topic[1])[i]);
            }
        }
        return answers;
    }
}
