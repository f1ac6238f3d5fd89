/*
 * Shows the score sent by the finished quiz as "Correct answers: correct/total"; a missing extra
 * reads as 0, so an intent carrying neither shows 0/0.
 */
package com.lanrolix.upscexam.upsc_prelims_quiz;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

public class ResultActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result);

        int correct = getIntent().getIntExtra("correct", 0);
        int total = getIntent().getIntExtra("total", 0);
        TextView result = findViewById(R.id.result);
        result.setText("Correct answers: " + correct + "/" + total);
    }
}
