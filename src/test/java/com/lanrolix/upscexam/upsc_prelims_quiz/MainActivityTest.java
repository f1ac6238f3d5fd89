/*
 * Drives MainActivity under Robolectric through sign-in, the home lists, the profile and starting
 * a paper. It uses the static helpers of QuizListTest to plant a signed-in user, read a balance,
 * go offline and press a row's start button. Each test uses its own phone number, so the Firestore
 * documents one test writes do not meet another's.
 */
package com.lanrolix.upscexam.upsc_prelims_quiz;

import static com.lanrolix.upscexam.upsc_prelims_quiz.QuizListTest.earning;
import static com.lanrolix.upscexam.upsc_prelims_quiz.QuizListTest.offline;
import static com.lanrolix.upscexam.upsc_prelims_quiz.QuizListTest.rowText;
import static com.lanrolix.upscexam.upsc_prelims_quiz.QuizListTest.signIn;
import static com.lanrolix.upscexam.upsc_prelims_quiz.QuizListTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.firestore.FirebaseFirestore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp") // a phone's height: the home shows every row
public class MainActivityTest {

    /**
     * setup runs the activity to resumed; idling the main looper then delivers pending Firestore
     * callbacks and fragment work before any assertion.
     */
    static MainActivity launch() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Throws ClassCastException if the id does not belong to a TextView.
     */
    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void signInRefusesAnEmptyNumberAndCreatesTheUser() {
        MainActivity main = launch();
        // The number field is still empty, so the click only toasts and the sign-in layout stays.
        main.findViewById(R.id.sign_in_btn).performClick();
        assertEquals("Enter your phone number", ShadowToast.getTextOfLatestToast());
        assertNotNull(main.findViewById(R.id.ph_num));

        ((EditText) main.findViewById(R.id.ph_num)).setText("9000000001");
        offline(() -> { // the user can't be read: not signed in yet
            main.findViewById(R.id.sign_in_btn).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        // The failed read stored nothing, so the next launch would still ask for a number.
        assertEquals("", main.getSharedPreferences("UPSCPrelimsQuiz", Context.MODE_PRIVATE).getString("ph_num", ""));
        assertNotNull(main.findViewById(R.id.ph_num));

        // Back online the read succeeds and the document does not exist yet, so it is created with
        // Earning 0 and the home layout replaces sign-in.
        main.findViewById(R.id.sign_in_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("9000000001", main.getSharedPreferences("UPSCPrelimsQuiz", Context.MODE_PRIVATE).getString("ph_num", ""));
        assertEquals(0, earning("9000000001"), 0);
        // The balance is shown as a double, so 0 prints as 0.0.
        assertEquals("Your Balance: 0.0", text(main, R.id.current_coins));
    }

    @Test
    public void theHomeListsSubjectsAndPapersAndOpensASubjectsTopics() {
        signIn("9000000002", 0);
        MainActivity main = launch();
        RecyclerView subjects = main.findViewById(R.id.recyclerview_subjects);
        RecyclerView years = main.findViewById(R.id.recyclerview_years);
        // The test assets hold two subjects and two papers; row 0 of each sheet is the first item.
        assertEquals(2, subjects.getAdapter().getItemCount());
        assertEquals("History", rowText(subjects, 0, R.id.subject_name));
        assertEquals("No.of Quizzes:- 3", rowText(subjects, 0, R.id.numofquizes));
        assertEquals(2, years.getAdapter().getItemCount());
        assertEquals("UPSC-Prelims - 2023", rowText(years, 0, R.id.subject_name));
        assertEquals("Points Required:- 30", rowText(years, 0, R.id.numofques));

        // The row index goes on as the "position" extra, which QuizListTopicWiseActivity uses as
        // the sheet row.
        Intent opened = start(main, subjects, 1);
        assertEquals(QuizListTopicWiseActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("position", -1));
    }

    @Test
    public void theProfileShowsBalanceAndReferralsAndAnAdEarnsTen() {
        signIn("9000000003", 40);
        FirebaseFirestore.getInstance().collection("referrals").document("9000000003")
                .set(Collections.singletonMap("referred_number", Arrays.asList("9000000004", "9000000005")));
        MainActivity main = launch();
        assertEquals("Your Balance: 40.0", text(main, R.id.current_coins));
        assertEquals("Your Referral Code: 9000000003", text(main, R.id.text1));
        assertEquals("Total Referrals: 2", text(main, R.id.textView12));

        // Pressing the ad button raises the stored balance by ten, so 40 becomes 50.
        main.findViewById(R.id.AdBtn).performClick();
        assertEquals(50, earning("9000000003"), 0);

        // A fresh launch while offline cannot read the user, so the balance text stays empty.
        offline(() -> assertEquals("", text(launch(), R.id.current_coins)));
    }

    @Test
    public void aPapersStartTakesItsPointsOrAsksForMore() {
        signIn("9000000006", 40);
        MainActivity main = launch();
        RecyclerView years = main.findViewById(R.id.recyclerview_years);

        // Starting a 30-point paper with 40 deducts the points, leaving 40 - 30 = 10, and opens
        // the quiz with id y2023.
        Intent opened = start(main, years, 0); // 2023, 30 points
        assertEquals(QuizActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("y2023", opened.getStringExtra("quizid"));
        assertEquals(10, earning("9000000006"), 0);

        // 10 is below 30, so the same press now opens BeforeQuizStartsActivity and the balance
        // stays 10.
        opened = start(main, years, 0);
        assertEquals(BeforeQuizStartsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(10, earning("9000000006"), 0);

        // Offline the user cannot be read, so no activity starts at all.
        offline(() -> assertNull(start(main, years, 1)));
    }
}
