/*
 * Decides at launch between a sign-in screen and the home screen by whether a phone number is
 * stored in the app's private preferences. Sign-in reads that number's document in the Firestore
 * "users" collection and stores the number only after the read succeeds. It creates the document
 * with a zero "Earning" when none exists, then switches the same activity to the home layout. The
 * home hosts the profile fragment and fills two lists from spreadsheet assets, the subjects and
 * the previous-year papers, whose row order gives each item its position.
 */
package com.lanrolix.upscexam.upsc_prelims_quiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentReference;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.lanrolix.upscexam.upsc_prelims_quiz.adapters.subject_adapter_recyclerview;
import com.lanrolix.upscexam.upsc_prelims_quiz.adapters.year_adapter_recyclerview;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

// The launcher: phone sign-in on the first start, then the home with the profile, the subjects and the previous-year papers
public class MainActivity extends AppCompatActivity {
    /**
     * Name of the preferences file; the tests open the same name to plant or check the stored
     * number.
     */
    public static final String MyPREFERENCES = "UPSCPrelimsQuiz";
    SharedPreferences sharedpreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // An empty or absent "ph_num" means no one has signed in; the key is written only in the
        // success path of showSignIn.
        if (sharedpreferences.getString("ph_num", "").isEmpty()) {
            showSignIn();
        } else {
            showHome();
        }
    }

    private void showSignIn() {
        setContentView(R.layout.activity_sign_in);
        EditText phNum = findViewById(R.id.ph_num);
        findViewById(R.id.sign_in_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed, so " 98 " and "98" name the same document, and an all-blank entry
                // counts as empty.
                String ph_no = phNum.getText().toString().trim();
                if (ph_no.isEmpty()) {
                    Toast.makeText(MainActivity.this, "Enter your phone number", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The number itself is the document id, so there is one document per number.
                DocumentReference user = FirebaseFirestore.getInstance().collection("users").document(ph_no);
                user.get().addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                    @Override
                    public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                        // On a failed read nothing is stored and the sign-in screen stays, so the
                        // user can press again.
                        if (!task.isSuccessful()) return;
                        sharedpreferences.edit().putString("ph_num", ph_no).apply();
                        // An existing document keeps its balance; only a new number gets a
                        // starting balance of 0.
                        if (!task.getResult().exists()) {
                            Map<String, Object> newUser = new HashMap<>();
                            newUser.put("Earning", 0);
                            // The write is not awaited; showHome runs straight after it.
                            user.set(newUser);
                        }
                        showHome();
                    }
                });
            }
        });
    }

    private void showHome() {
        setContentView(R.layout.activity_main);
        getSupportFragmentManager().beginTransaction().replace(R.id.profile_container, new ProfileFragment()).commit();

        // Parallel lists: index i of each belongs to sheet row i, and the adapters receive them in
        // that order.
        List<String> SubjectName = new ArrayList<>(), NoOfQuizzes = new ArrayList<>(), TotalQuestions = new ArrayList<>();
        List<String> Year = new ArrayList<>(), PointsNeeded = new ArrayList<>();
        try {
            InputStream subjectsStream = getAssets().open("subjects_list.xls");
            Workbook subjectsBook = Workbook.getWorkbook(subjectsStream);
            Sheet subjects = subjectsBook.getSheet(0);
            // Every row from the first is data, so a sheet with two rows gives two subjects; each
            // row needs at least three cells or the array read throws.
            for (int r = 0; r < subjects.getRows(); r++) {
                Cell[] row = subjects.getRow(r);
                SubjectName.add(row[0].getContents());
                NoOfQuizzes.add(row[1].getContents());
                TotalQuestions.add(row[2].getContents());
            }
            subjectsBook.close();
            subjectsStream.close();
            InputStream yearsStream = getAssets().open("year_list.xls");
            Workbook yearsBook = Workbook.getWorkbook(yearsStream);
            Sheet years = yearsBook.getSheet(0);
            // Each paper row needs the year in its first cell and the points in its second.
            for (int r = 0; r < years.getRows(); r++) {
                Cell[] row = years.getRow(r);
                Year.add(row[0].getContents());
                PointsNeeded.add(row[1].getContents());
            }
            yearsBook.close();
            yearsStream.close();
        } catch (IOException | BiffException e) {
            Toast.makeText(getApplicationContext(), "Issue in loading quizzes", Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }

        RecyclerView subjectList = findViewById(R.id.recyclerview_subjects);
        subjectList.setLayoutManager(new LinearLayoutManager(this));
        subjectList.setAdapter(new subject_adapter_recyclerview(this, SubjectName, NoOfQuizzes, TotalQuestions));
        RecyclerView yearList = findViewById(R.id.recyclerview_years);
        yearList.setLayoutManager(new LinearLayoutManager(this));
        yearList.setAdapter(new year_adapter_recyclerview(this, Year, PointsNeeded));
    }
}
