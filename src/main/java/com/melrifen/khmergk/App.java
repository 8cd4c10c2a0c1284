package com.melrifen.khmergk;

import android.app.Application;
import android.util.Log;

/**
 * The application. Holds the question category and group that the screens share.
 *
 * setScreenName is a stand-in for a screen-tracking analytics service, which this build does not
 * have: it only logs the name.
 */
public class App extends Application {
    /** Never null: QuestionViewModel and QuestionFragment switch on it. */
    public static String currentQuestionCategory = "";
    /** 100 marks the search screen: QuestionFragment then shows the search hint and keyboard. */
    public static int currentQuestionGroup = 0;

    public void setScreenName(String screenName) {
        Log.i("Screen", screenName);
    }
}
