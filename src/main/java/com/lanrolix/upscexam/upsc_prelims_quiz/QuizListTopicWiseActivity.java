/*
 * Lists one subject's topics. The subject's row number arrives as the "position" extra, and the
 * topics are read from that row of the subjects spreadsheet. The adapter gets the row number along
 * with each topic's name, quiz count and question total.
 */
package com.lanrolix.upscexam.upsc_prelims_quiz;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrolix.upscexam.upsc_prelims_quiz.adapters.topic_adapter_recyclerview;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Cell;
import jxl.Workbook;
import jxl.read.biff.BiffException;

public class QuizListTopicWiseActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    ImageButton backbtn;
    /**
     * Falls back to row 0 when no "position" extra is given.
     */
    int subject_row_num;
    List<String> TopicName, NoOfQuizzes, TotalQuestions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_list);

        subject_row_num = getIntent().getIntExtra("position", 0);
        recyclerView = findViewById(R.id.recyclerview_quiz);
        backbtn = findViewById(R.id.back_btn);

        TopicName = new ArrayList<>();
        NoOfQuizzes = new ArrayList<>();
        TotalQuestions = new ArrayList<>();

        // A subject's topics follow its first four cells, four cells a topic
        try {
            InputStream inputStream = getAssets().open("subjects_list.xls");
            Workbook workbook = Workbook.getWorkbook(inputStream);
            Cell[] row = workbook.getSheet(0).getRow(subject_row_num);
            // A topic is taken only when all four of its cells exist. With 12 cells, c is 4 then
            // 8, and the loop stops at 12, giving two topics. With 11 cells, 8 + 3 is not below
            // 11, so the second topic is skipped. A topic's fourth cell is never read.
            for (int c = 4; c + 3 < row.length; c += 4) {
                TopicName.add(row[c].getContents());
                NoOfQuizzes.add(row[c + 1].getContents());
                TotalQuestions.add(row[c + 2].getContents());
            }
            workbook.close();
            inputStream.close();
        } catch (IOException | BiffException e) {
            Toast.makeText(getApplicationContext(), "Issue in loading topics", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new topic_adapter_recyclerview(this, TopicName, NoOfQuizzes, TotalQuestions, subject_row_num));

        //For going back
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
