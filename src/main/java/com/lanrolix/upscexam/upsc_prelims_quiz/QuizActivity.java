/*
 * Runs one quiz. The sheet named by the quizid extra is read from the bundled quizzes.xls workbook
 * into parallel lists, one entry per question, and questions are shown one at a time by index.
 * Option taps go through onClick to checkAnswer, which turns the tapped text into a letter from a
 * to d, colours it right or wrong, and records the first answer to each question in wrongAnswers.
 * The finish button, and the next button on the last question, both end the same way: they count
 * the entries marked 0 and pass that count with the question total to ResultActivity. An
 * interstitial is requested at start and shown as soon as it loads.
 */
package com.lanrolix.upscexam.upsc_prelims_quiz;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.lanrolix.upscexam.upsc_prelims_quiz.databinding.ActivityQuizBinding;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

public class QuizActivity extends AppCompatActivity {

    private static final String TAG = "MyActivity";
    /**
     * Position of the question on screen; every list below is read at this index.
     */
    int index = 0;
    ActivityQuizBinding binding;
    /**
     * The lists are filled row by row from the sheet, so entry i of each list belongs to question
     * i.
     */
    List<String> question;
    List<String> ques_image;
    List<String> option1;
    List<String> option2;
    List<String> option3;
    List<String> option4;
    /**
     * Holds the letters a, b, c or d, naming which option is right.
     */
    List<String> correct_ans;
    CountDownTimer timer;
    /**
     * Tallied only when the quiz ends, from the entries in wrongAnswers.
     */
    int correctAnswers=0;
    /**
     * One entry per question answered or skipped, in question order: 0 for right, 1 for wrong or
     * skipped.
     */
    List<String> wrongAnswers;
    private InterstitialAd interstitialAd;
    private boolean adLoaded=false;
    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private AdView mAdView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);

        binding = ActivityQuizBinding.inflate(getLayoutInflater());
        // This call replaces the layout set just above, so the views on screen are the ones the
        // binding refers to.
        setContentView(binding.getRoot());

        // Initialize Lists of Questions
        question = new ArrayList<>();
        ques_image = new ArrayList<>();
        option1 = new ArrayList<>();
        option2 = new ArrayList<>();
        option3 = new ArrayList<>();
        option4 = new ArrayList<>();
        correct_ans = new ArrayList<>();
        wrongAnswers = new ArrayList<>();

        // Names the sheet to read in quizzes.xls.
        String quizId = getIntent().getStringExtra("quizid");
        loadAd();
        WorkbookSettings workbookSettings = new WorkbookSettings();
        workbookSettings.setGCDisabled(true);

            try {
                // The whole sheet is read before any question is shown; an IO or format failure
                // shows a toast, and setNextQuestion is then never called.
                InputStream inputStream = getAssets().open("quizzes.xls");
                Workbook workbook = Workbook.getWorkbook(inputStream);
                Sheet sheet = workbook.getSheet(quizId);
                Log.d("quiziddddddddd", quizId);
                int rows = sheet.getRows();

                // Each row is one question: column 0 is the text, column 1 goes to ques_image,
                // columns 2 to 5 are the four options and column 6 is the correct letter.
                for(int r=0; r<rows; r++){
                    Cell[] row = sheet.getRow(r);
                    question.add(row[0].getContents());
                    ques_image.add(row[1].getContents());
                    option1.add(row[2].getContents());
                    option2.add(row[3].getContents());
                    option3.add(row[4].getContents());
                    option4.add(row[5].getContents());
                    correct_ans.add(row[6].getContents());
                }
                workbook.close();
                inputStream.close();

                // Shows the first question, at index 0.
                setNextQuestion();

            } catch (IOException e) {
                Toast.makeText(getApplicationContext(), "Issue in loading quizzes", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            } catch (BiffException e) {
                Toast.makeText(getApplicationContext(), "Issue in loading quizzes", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

    }

    /**
     * Highlights the correct option after a wrong answer; options 1 and 4 have their own drawables
     * while 2 and 3 share one, and a letter outside a to d highlights nothing.
     */
    void showAnswer(){
        if(correct_ans.get(index).equals("a")) {
            binding.option1.setBackground(getResources().getDrawable(R.drawable.background_option_1_correct));

        }else if(correct_ans.get(index).equals("b")) {
            binding.option2.setBackground(getResources().getDrawable(R.drawable.background_option_2_3_correct));
        }else if(correct_ans.get(index).equals("c")) {
            binding.option3.setBackground(getResources().getDrawable(R.drawable.background_option_2_3_correct));
        }else if(correct_ans.get(index).equals("d")) {
            binding.option4.setBackground(getResources().getDrawable(R.drawable.background_option_4_correct));
        }
    }

    void setNextQuestion()
    {
        // Guards the index, so when no rows were loaded nothing is shown.
        if (index < question.size()) {
            // For example, index 0 of 25 questions shows 1/25.
            binding.questionCounter.setText(String.format("%d/%d", (index + 1), question.size()));
            binding.question.setText(question.get(index));
            binding.option1.setText(option1.get(index));
            binding.option2.setText(option2.get(index));
            binding.option3.setText(option3.get(index));
            binding.option4.setText(option4.get(index));
        }
    }

    /**
     * The letter comes from comparing the tapped text with the stored option texts, so if two
     * options share a text the earlier letter wins, and any text matching none of the first three
     * counts as d.
     */
    void checkAnswer(TextView selected){
        String selectedAnswer = selected.getText().toString();
        if(selectedAnswer.equals(option1.get(index))){
            selectedAnswer = "a";
    } else if(selectedAnswer.equals(option2.get(index))){
            selectedAnswer = "b";
        }else if(selectedAnswer.equals(option3.get(index))){
            selectedAnswer = "c";
        }else{
            selectedAnswer = "d";
        }

        // Only the first answer to each question is counted; a skipped question counts as not right
        while(wrongAnswers.size()<index) wrongAnswers.add("1");
        // True only while this question has no entry yet; a second tap on index 3 finds a size of
        // 4, the test fails, and neither the record nor the colours change.
        if(wrongAnswers.size()-1<index){
        if(selectedAnswer.equals(correct_ans.get(index))){
            wrongAnswers.add("0");
            if(selectedAnswer.equals("a"))
                selected.setBackground(getResources().getDrawable(R.drawable.background_option_1_correct));
            else if(selectedAnswer.equals("d"))
                selected.setBackground(getResources().getDrawable(R.drawable.background_option_4_correct));
            else
                selected.setBackground(getResources().getDrawable(R.drawable.background_option_2_3_correct));
        }else{
            wrongAnswers.add("1");
            // Marks the right option as well as the wrong pick.
            showAnswer();

            if(selectedAnswer.equals("a"))
                selected.setBackground(getResources().getDrawable(R.drawable.background_option_1_wrong));
            else if(selectedAnswer.equals("d"))
                selected.setBackground(getResources().getDrawable(R.drawable.background_option_4_wrong));
            else
                selected.setBackground(getResources().getDrawable(R.drawable.background_option_2_3_wrong));
        }}
    }
    /**
     * Restores the default backgrounds before the next question, clearing the right and wrong
     * colours.
     */
    void reset(){
        binding.option1.setBackground(getResources().getDrawable(R.drawable.background_option_1));
        binding.option2.setBackground(getResources().getDrawable(R.drawable.background_option_2_3));
        binding.option3.setBackground(getResources().getDrawable(R.drawable.background_option_2_3));
        binding.option4.setBackground(getResources().getDrawable(R.drawable.background_option_4));
    }

    /**
     * Handles taps by view id; both ending branches count correct answers the same way before
     * leaving.
     */
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.option_1:
            case R.id.option_2:
            case R.id.option_3:
            case R.id.option_4:
                checkAnswer((TextView)v);
                break;
            case R.id.finishBtn:
                Toast.makeText(this,"Here",Toast.LENGTH_LONG).show();
                Intent intent1 = new Intent(QuizActivity.this, ResultActivity.class);
                // Counts the entries marked 0, so [0, 1, 0] gives 2; questions never reached have
                // no entry and count as not right, while total is still the full question count.
                for(int i=0;i<wrongAnswers.size();i++){
                    if(wrongAnswers.get(i).equals("0"))
                        correctAnswers +=1;
                }
                intent1.putExtra("correct",correctAnswers);
                intent1.putExtra("total",question.size());
                startActivity(intent1);
                // finish closes the quiz, so pressing back on the results screen does not return
                // to it.
                finish();
                break;
            case R.id.exit_btn:
                onBackPressed();
                break;
            case R.id.next_btn:
                // Advances only if another question exists; on the last question this button ends
                // the quiz like finish.
                if((index+1)<question.size()) {
                        reset();
                        index++;
                        setNextQuestion();
                }else{
                    Toast.makeText(this, "Quiz Finished.", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(QuizActivity.this, ResultActivity.class);
                    for(int i=0;i<wrongAnswers.size();i++){
                        if(wrongAnswers.get(i).equals("0"))
                            correctAnswers +=1;
                    }
                    intent.putExtra("correct",correctAnswers);
                    intent.putExtra("total",question.size());
                    startActivity(intent);
                    finish();

                }break;
        }
    }


        /**
         * Requests an interstitial with the unit id from the i9 string resource and shows it as
         * soon as it loads, which can be while a question is on screen.
         */
        public void loadAd() {
            AdRequest adRequest = new AdRequest.Builder().build();

            InterstitialAd.load(QuizActivity.this, getString(R.string.i9), adRequest, new InterstitialAdLoadCallback() {
                @Override
                public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                    QuizActivity.this.interstitialAd = interstitialAd;
                    Log.i(TAG, "onAdLoaded");
                    showInterstitial();
                    // Clearing the field after dismissal or a failed show stops showInterstitial
                    // from showing a used ad.
                    interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Called when fullscreen content is dismissed.
                            QuizActivity.this.interstitialAd = null;
                            Log.d("TAG", "The ad was dismissed.");
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            // Called when fullscreen content failed to show.
                            QuizActivity.this.interstitialAd = null;
                            Log.d("TAG", "The ad failed to show.");
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Called when fullscreen content is shown.
                            Log.d("TAG", "The ad was shown.");
                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    interstitialAd = null;
                }
            });
        }
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd != null) {
            interstitialAd.show(this);
        }
    }
}
