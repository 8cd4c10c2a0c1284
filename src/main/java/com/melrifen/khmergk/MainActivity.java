package com.melrifen.khmergk;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.melrifen.khmergk.fragment.GridFragment;
import com.melrifen.khmergk.fragment.RatingFragment;
import com.melrifen.utility.RatingManagement;

/**
 * Hosts every screen in R.id.frameMain, starting with the dashboard. The screens set the title
 * through setTitle, and Back pops the fragment back stack.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frameMain, new GridFragment(), "gridFragment")
                    .commit();
            RatingManagement ratingManagement = RatingManagement.getInstance(this);
            ratingManagement.countStart();
            if (ratingManagement.isRatingDue()) {
                RatingFragment.getInstance().show(getSupportFragmentManager(), "ratingFragment");
            }
        }
    }
}
