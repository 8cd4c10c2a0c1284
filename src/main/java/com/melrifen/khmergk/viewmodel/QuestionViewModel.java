/*
 * Builds an in-memory list of question and answer pairs from string-array resources, chosen by the
 * category held in App.currentQuestionCategory. invalidateGroup reloads the list when that
 * category has changed and pairs the two arrays by index, giving 1-based ids. The test category
 * merges all six topic arrays, shuffles them, keeps ten and reloads on every call. getItems,
 * getItem and getCount read the current list, so they see the old contents until invalidateGroup
 * runs after a category change.
 */
package com.melrifen.khmergk.viewmodel;

import android.content.Context;

import com.melrifen.khmergk.App;
import com.melrifen.khmergk.R;
import com.melrifen.khmergk.model.Question;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class QuestionViewModel {

    /**
     * Created on the first getInstance call with that call's Context and reused afterwards; the
     * constructor is public, so other instances can also exist.
     */
    private static QuestionViewModel instance;
    public static QuestionViewModel getInstance(Context context) {
        if (instance == null) {
            instance = new QuestionViewModel(context);
        }
        return instance;
    }

    private Context myContext;
    private List<Question> items;
    private String currentCategory;
    public QuestionViewModel(Context c) {
        myContext = c;
        items = new ArrayList<>();
        // Starts as "0", which the constructor's invalidateGroup call compares against the current
        // category before loading.
        currentCategory = "0";
        invalidateGroup();
    }
    public void invalidateGroup() {
        // The check compares String references with != and ==, so a rebuild happens whenever the
        // stored reference differs; the test category passes even when unchanged, so each call
        // draws a new random ten.
        if (currentCategory != App.currentQuestionCategory || App.currentQuestionCategory == "test") {
            List<String> questions;
            List<String> answers;

            currentCategory = App.currentQuestionCategory;
            switch (App.currentQuestionCategory) {
                case "culture":
                    questions = Arrays.asList(myContext.getResources().getStringArray(R.array.q_culture));
                    answers = Arrays.asList(myContext.getResources().getStringArray(R.array.q_culture_answer));
                    break;
                case "history":
                    questions = Arrays.asList(myContext.getResources().getStringArray(R.array.q_history));
                    answers = Arrays.asList(myContext.getResources().getStringArray(R.array.q_history_answer));
                    break;
                case "religion":
                    questions = Arrays.asList(myContext.getResources().getStringArray(R.array.q_religion));
                    answers = Arrays.asList(myContext.getResources().getStringArray(R.array.q_religion_answer));
                    break;
                case "environment":
                    questions = Arrays.asList(myContext.getResources().getStringArray(R.array.q_environment));
                    answers = Arrays.asList(myContext.getResources().getStringArray(R.array.q_environment_answer));
                    break;
                case "asian":
                    questions = Arrays.asList(myContext.getResources().getStringArray(R.array.q_asian));
                    answers = Arrays.asList(myContext.getResources().getStringArray(R.array.q_asian_answer));
                    break;
                case "other":
                    questions = Arrays.asList(myContext.getResources().getStringArray(R.array.q_other));
                    answers = Arrays.asList(myContext.getResources().getStringArray(R.array.q_other_answer));
                    break;
                // Test and search append the six topics in the same order to both lists, so
                // question i and answer i stay paired: culture entries first, then history, and so
                // on.
                case "test":
                case "search":
                    questions = new ArrayList<>();
                    questions.addAll(Arrays.asList(myContext.getResources().getStringArray(R.array.q_culture)));
                    questions.addAll(Arrays.asList(myContext.getResources().getStringArray(R.array.q_history)));
                    questions.addAll(Arrays.asList(myContext.getResources().getStringArray(R.array.q_religion)));
                    questions.addAll(Arrays.asList(myContext.getResources().getStringArray(R.array.q_environment)));
                    questions.addAll(Arrays.asList(myContext.getResources().getStringArray(R.array.q_asian)));
                    questions.addAll(Arrays.asList(myContext.getResources().getStringArray(R.array.q_other)));

                    answers = new ArrayList<>();
                    answers.addAll(Arrays.asList(myContext.getResources().getStringArray(R.array.q_culture_answer)));
                    answers.addAll(Arrays.asList(myContext.getResources().getStringArray(R.array.q_history_answer)));
                    answers.addAll(Arrays.asList(myContext.getResources().getStringArray(R.array.q_religion_answer)));
                    answers.addAll(Arrays.asList(myContext.getResources().getStringArray(R.array.q_environment_answer)));
                    answers.addAll(Arrays.asList(myContext.getResources().getStringArray(R.array.q_asian_answer)));
                    answers.addAll(Arrays.asList(myContext.getResources().getStringArray(R.array.q_other_answer)));
                    break;
                // Any other value loads questions_1 and answers_1.
                default:
                    questions = Arrays.asList(myContext.getResources().getStringArray(R.array.questions_1));
                    answers = Arrays.asList(myContext.getResources().getStringArray(R.array.answers_1));
                    break;
            }
            List<String> sections = Arrays.asList(myContext.getResources().getStringArray(R.array.sections));
            // Clears the same list object getItems handed out, so a caller holding it sees the new
            // contents.
            items.clear();
            Question q;
            // Runs over the questions list, so answers needs at least as many entries or
            // answers.get(i) throws; ids start at 1, so the third question gets id 3.
            for (int i = 0; i < questions.size(); i++) {
                q = new Question();
                q.setId(i + 1);
                q.setQuestion(questions.get(i));
                q.setAnswer(answers.get(i));
                items.add(q);
            }
            // Only the test category is cut down to a random ten.
            if (App.currentQuestionCategory == "test") {
                shakeNumbers();
            }
        }
    }
    private void shakeNumbers() {
        // Shuffle, then keep a copy of the first 10. Fewer than 10 questions makes subList throw.
        Collections.shuffle(items);
        // After this, items is a new list, so a list taken earlier from getItems keeps all the
        // shuffled questions; ids also stop matching positions, so a question loaded with id 37
        // can now sit first.
        items = new ArrayList<>(items.subList(0, 10));
    }

    public List<Question> getItems() {
        return items;
    }

    /**
     * number is a 1-based position, not an id: getItem(1) returns items.get(0), and 0 or a number
     * above getCount() throws.
     */
    public Question getItem(int number) {
        return items.get(number - 1);
    }

    /**
     * Ten after a test load, otherwise the size of the chosen questions array.
     */
    public int getCount() {
        return items.size();
    }
}
