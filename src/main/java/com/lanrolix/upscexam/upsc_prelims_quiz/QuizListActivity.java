/*
 * Lists the quizzes for one topic. The position and row_num extras pick a cell in the bundled
 * subjects_list.xls workbook whose contents name a sheet in quiz_list.xls. Each row of that sheet
 * gives a quiz name, a question count and the points needed, and showData hands these three lists
 * plus the sheet name to the RecyclerView adapter. The workbooks are read only when the connection
 * check reports online; otherwise the whole layout is replaced by a centred no-access image. A
 * banner and an interstitial are requested on creation, and the interstitial is shown as soon as
 * it loads.
 */
package com.lanrolix.upscexam.upsc_prelims_quiz;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrolix.upscexam.upsc_prelims_quiz.Handlers.checkForInternet;
import com.lanrolix.upscexam.upsc_prelims_quiz.adapters.quiz_adapter_recyclerview;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.loopj.android.http.AsyncHttpClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

public class QuizListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    /**
     * Topic column taken from the position extra, defaulting to 0; used to compute the cell index
     * below.
     */
    int topic_col_num;
    /**
     * Row of subjects_list.xls that holds this topic, taken from the row_num extra, defaulting to
     * 0.
     */
    int topic_row_num;
    /**
     * Parallel lists, where entry i of each describes quiz i.
     */
    List<String> QuizName, NoOfQues, PointsNeeded;
    quiz_adapter_recyclerview adapter;
    AsyncHttpClient asyncHttpClient;
    Workbook workbook;
    ImageButton backbtn;
    String id;
    /**
     * Name of the quiz_list.xls sheet for this topic; it is also passed to the adapter.
     */
    public String quiz_sheet_id;
    private static final String TAG = "MyActivity";
    private InterstitialAd interstitialAd;

    private static final String AD_UNIT_ID = "ca-app-pub-3940256099942544/1033173712";
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz_list);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = findViewById(R.id.adView);
        AdRequest mAdRequest = new AdRequest.Builder().build();
        mAdView.loadAd(mAdRequest);
        Intent intent = getIntent();
        topic_col_num = intent.getIntExtra("position",0);
        topic_row_num = intent.getIntExtra("row_num",0);
        loadAd();

        recyclerView = findViewById(R.id.recyclerview_quiz);
        backbtn = findViewById(R.id.back_btn);

        QuizName = new ArrayList<>();
        NoOfQues = new ArrayList<>();
        PointsNeeded = new ArrayList<>();


        //Internet connection detection
        if(checkForInternet.getInstance(getApplicationContext()).isOnline()){

                    //Loading dialog
                    ProgressDialog progressDialog = new ProgressDialog(QuizListActivity.this);
                    // The dialog is dismissed after a successful read and in both catch branches.
                    progressDialog.setMax(100);
                    progressDialog.setMessage("loading....");
                    progressDialog.setTitle("Searching for Quizzes!");
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    progressDialog.show();

                    WorkbookSettings workbookSettings = new WorkbookSettings();
                    workbookSettings.setGCDisabled(true);
                    try {
                        InputStream inputStream1 = getAssets().open("subjects_list.xls");
                        Workbook workbook1 = Workbook.getWorkbook(inputStream1);
                        Sheet sheet1 = workbook1.getSheet(0);
                        Cell[] row1 = sheet1.getRow(topic_row_num);
                        // The index steps four columns per topic: x = 4 * position + 7, so
                        // position 0 reads column 7 and position 2 reads column 15.
                        int x = (topic_col_num + 1) * 4 + 4 - 1;
                        quiz_sheet_id = row1[x].getContents();
                        workbook1.close();
                        inputStream1.close();

                        InputStream quizzes_stream = getAssets().open("quiz_list.xls");
                        Workbook quizzes_workbook = Workbook.getWorkbook(quizzes_stream);
                        // The sheet is looked up by the name read from the cell, not by index.
                        Sheet quiz_sheet = quizzes_workbook.getSheet(quiz_sheet_id);
                        int num_rows = quiz_sheet.getRows();

                        // Every row becomes one list entry: column 0 is the quiz name, column 1
                        // the number of questions and column 2 the points needed.
                        for(int i=0; i<num_rows; i++) {
                            Cell[] quiz_row = quiz_sheet.getRow(i);

                            QuizName.add(quiz_row[0].getContents());
                            NoOfQues.add(quiz_row[1].getContents());
                            PointsNeeded.add(quiz_row[2].getContents());
                        }
                        quizzes_workbook.close();
                        quizzes_stream.close();
                        // Reached only after both workbooks are read, so the adapter receives
                        // fully filled lists.
                        showData();

                        progressDialog.dismiss();


                    }catch (IOException e) {
                        Toast.makeText(getApplicationContext(), "Issue in loading quizzes", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }catch (BiffException e) {
                        Toast.makeText(getApplicationContext(), "Issue in loading quizzes", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        progressDialog.dismiss();
                    }


        }else{
            //if no Internet connection, show a centered no-access image instead
            RelativeLayout rl = new RelativeLayout(this);
            ImageView iv = new ImageView(this);
            iv.setImageResource(R.mipmap.noaccess);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);

            iv.setLayoutParams(lp);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv.getLayoutParams();
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            rl.addView(iv);
            setContentView(rl);

            Toast.makeText(getApplicationContext(), "No internet access",Toast.LENGTH_SHORT).show();

        }

        //For going back
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * Sets up a vertical list; it must run after the lists are filled, because the adapter
     * receives them directly.
     */
    private void showData(){
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new quiz_adapter_recyclerview(this,QuizName,NoOfQues,PointsNeeded, quiz_sheet_id);
        recyclerView.setAdapter(adapter);
    }
    /**
     * Requests an interstitial with the unit id from the i10 string resource and shows it the
     * moment it loads.
     */
    public void loadAd() {
        AdRequest adRequest = new AdRequest.Builder().build();

        InterstitialAd.load(this, getString(R.string.i10), adRequest, new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                QuizListActivity.this.interstitialAd = interstitialAd;
                Log.i(TAG, "onAdLoaded");
                showInterstitial();
                // Clearing the field after dismissal or a failed show stops showInterstitial from
                // reusing an ad that was already shown.
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                    // Called when fullscreen content is dismissed.
                        QuizListActivity.this.interstitialAd = null;
                        Log.d("TAG", "The ad was dismissed.");
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when fullscreen content failed to show.
                        QuizListActivity.this.interstitialAd = null;
                        Log.d("TAG", "The ad failed to show.");
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        Log.d("TAG", "The ad was shown.");
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // Here the name refers to the field, because this callback has no parameter of
                // that name.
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
