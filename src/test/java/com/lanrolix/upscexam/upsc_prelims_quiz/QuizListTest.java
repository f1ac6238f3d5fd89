/*
 * Tests the topic list, the quiz list and the balance check on starting a quiz, and provides
 * static helpers the other test classes import. The helpers idle the main looper so the
 * RecyclerView lays out its rows and Firestore callbacks run, then reach a row's views through its
 * view holder. Started activities are read from the shadow of the activity that started them.
 * Balances live in the "users" collection, keyed by phone number, under "Earning".
 */
package com.lanrolix.upscexam.upsc_prelims_quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class QuizListTest {

    /**
     * findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
     * position must be on screen.
     */
    static String rowText(RecyclerView list, int position, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Presses a row's start button and returns the activity it opened. */
    static Intent start(Activity activity, RecyclerView list, int position) {
        // The first idle lets the rows lay out; the second lets the click's Firestore read finish
        // before the started activity is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.start_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the click started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * commit writes the preference synchronously, so an activity launched next already finds the
     * number; the Firestore write is not awaited.
     */
    static void signIn(String ph_num, double earning) {
        RuntimeEnvironment.getApplication().getSharedPreferences("UPSCPrelimsQuiz", Context.MODE_PRIVATE)
                .edit().putString("ph_num", ph_num).commit();
        FirebaseFirestore.getInstance().collection("users").document(ph_num).set(Collections.singletonMap("Earning", earning));
    }

    static double earning(String ph_num) {
        // A one-element array, so the lambda can hand the value out.
        double[] earning = new double[1];
        FirebaseFirestore.getInstance().collection("users").document(ph_num).get()
                .addOnCompleteListener(task -> earning[0] = task.getResult().getDouble("Earning"));
        // The listener runs on the main looper, so idling it delivers the value before it is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return earning[0];
    }

    /** Runs a step with Firestore offline, where every read fails. */
    static void offline(Runnable step) {
        // finally restores the network even when the step's assertion fails, so later tests run
        // online.
        FirebaseFirestore.getInstance().disableNetwork();
        try {
            step.run();
        } finally {
            FirebaseFirestore.getInstance().enableNetwork();
        }
    }

    /**
     * setClass retargets any intent, including one captured by start, so its extras reach a real
     * instance of type.
     */
    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    @Test
    public void aSubjectsTopicsLeadToTheTopicsQuizzes() {
        QuizListTopicWiseActivity topics = launch(QuizListTopicWiseActivity.class, new Intent().putExtra("position", 0));
        RecyclerView topicList = topics.findViewById(R.id.recyclerview_quiz);
        // Subject row 0 of the test asset has two topics.
        assertEquals(2, topicList.getAdapter().getItemCount());
        assertEquals("Modern India", rowText(topicList, 1, R.id.subject_name));

        Intent opened = start(topics, topicList, 1);
        assertEquals(QuizListActivity.class.getName(), opened.getComponent().getClassName());
        // position is the topic's index and row_num the subject row it came from.
        assertEquals(1, opened.getIntExtra("position", -1));
        assertEquals(0, opened.getIntExtra("row_num", -1));

        QuizListActivity quizzes = launch(QuizListActivity.class, opened);
        RecyclerView quizList = quizzes.findViewById(R.id.recyclerview_quiz);
        assertEquals(1, quizList.getAdapter().getItemCount());
        assertEquals("The Freedom Struggle", rowText(quizList, 0, R.id.subject_name));
        assertEquals("Points Required:- 20", rowText(quizList, 0, R.id.numofques));
    }

    @Test
    public void withoutANetworkTheQuizListShowsTheNoAccessImage() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network, checkForInternet.isOnline answers false.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        QuizListActivity quizzes = launch(QuizListActivity.class, new Intent());

        ViewGroup content = quizzes.findViewById(android.R.id.content);
        // The image is the first child of the layout's root view.
        ImageView image = (ImageView) ((ViewGroup) content.getChildAt(0)).getChildAt(0);
        assertEquals(R.mipmap.noaccess, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("No internet access", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aQuizStartsOnlyWhenTheBalanceCoversItsPoints() {
        signIn("9000000010", 25);
        QuizListActivity quizzes = launch(QuizListActivity.class, new Intent().putExtra("position", 0).putExtra("row_num", 0));
        RecyclerView quizList = quizzes.findViewById(R.id.recyclerview_quiz);

        // A 20-point quiz started with a balance of 25 leaves 25 - 20 = 5.
        Intent opened = start(quizzes, quizList, 1); // The Vedic Age, 20 points
        assertEquals(QuizActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("q_vedic", opened.getStringExtra("quizid"));
        assertEquals(5, earning("9000000010"), 0);

        // 5 is below 20, so the same press now asks for more points and takes nothing.
        opened = start(quizzes, quizList, 1);
        assertEquals(BeforeQuizStartsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5, earning("9000000010"), 0);

        offline(() -> assertNull(start(quizzes, quizList, 0))); // the user can't be read: nothing starts
    }
}
