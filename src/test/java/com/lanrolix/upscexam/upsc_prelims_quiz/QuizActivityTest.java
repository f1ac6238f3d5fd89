/*
 * Checks QuizActivity's answering rules through its binding. The first option pressed on a
 * question is final and colours itself correct or wrong; a wrong pick also colours the right
 * option, and later presses change nothing. Finish, or Next on the last question, opens
 * ResultActivity with the count of right first answers and the number of questions.
 */
package com.lanrolix.upscexam.upsc_prelims_quiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.lanrolix.upscexam.upsc_prelims_quiz.databinding.ActivityQuizBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {
    /**
     * Fill colours of an option's background when unanswered, right and wrong, compared with the
     * GradientDrawable colour read back.
     */
    static final int NORMAL = 0xFFEEEEEE, CORRECT = 0xFFA5D6A7, WRONG = 0xFFEF9A9A;

    /**
     * The "quizid" extra picks the question set; setup takes the activity through resume, so the
     * first question is already shown.
     */
    static QuizActivity startQuiz(String quizId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuizActivity.class).putExtra("quizid", quizId);
        return Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
    }

    /**
     * Assumes each option's background is a GradientDrawable with a solid colour; any other
     * background throws.
     */
    static int colour(TextView option) {
        return ((GradientDrawable) option.getBackground()).getColor().getDefaultColor();
    }

    static String text(TextView view) {
        return view.getText().toString();
    }

    @Test
    public void firstAnswersAreMarkedAndFinishShowsTheResult() {
        QuizActivity quiz = startQuiz("q_indus");
        // The binding is read directly, so the test sees the same views the activity fills.
        ActivityQuizBinding binding = quiz.binding;
        assertEquals("1/3", text(binding.questionCounter));
        assertEquals("Which Harappan site had a dockyard?", text(binding.question));
        assertEquals("Lothal", text(binding.option1));

        binding.option1.performClick(); // right
        // This press comes after the question was answered and leaves option2 uncoloured.
        binding.option2.performClick(); // a second answer is not counted
        assertEquals(CORRECT, colour(binding.option1));
        assertEquals(NORMAL, colour(binding.option2));

        quiz.findViewById(R.id.next_btn).performClick();
        assertEquals("2/3", text(binding.questionCounter));
        // Next resets every option to the neutral colour.
        assertEquals(NORMAL, colour(binding.option1));
        binding.option3.performClick(); // wrong: b is right
        assertEquals(WRONG, colour(binding.option3));
        assertEquals(CORRECT, colour(binding.option2));

        // The total is 3 although only two questions were seen: it counts the questions, not the
        // answers.
        quiz.findViewById(R.id.finishBtn).performClick();
        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("correct", -1));
        assertEquals(3, result.getIntExtra("total", -1));
        ResultActivity resultActivity = Robolectric.buildActivity(ResultActivity.class, result).setup().get();
        assertEquals("Correct answers: 1/3", text(resultActivity.findViewById(R.id.result)));
    }

    @Test
    public void nextAfterTheLastQuestionShowsTheResult() {
        QuizActivity quiz = startQuiz("y2022");
        quiz.binding.option2.performClick();
        quiz.findViewById(R.id.next_btn).performClick();
        // option2 was right on the first question here, so the count ends at 1 of 2.
        quiz.binding.option4.performClick(); // wrong: c is right, the last option counts as d
        assertEquals(WRONG, colour(quiz.binding.option4));
        quiz.findViewById(R.id.next_btn).performClick();

        Intent result = shadowOf(quiz).getNextStartedActivity();
        assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals(1, result.getIntExtra("correct", -1));
        assertEquals(2, result.getIntExtra("total", -1));
    }

    @Test
    public void afterASkippedQuestionOnlyTheFirstAnswerCounts() {
        QuizActivity quiz = startQuiz("q_indus");
        // The first question is skipped unanswered; it neither counts nor blocks the next one.
        quiz.findViewById(R.id.next_btn).performClick();
        quiz.binding.option2.performClick(); // right
        quiz.binding.option2.performClick();
        quiz.binding.option1.performClick();
        // option1, pressed after the question was answered, stays neutral.
        assertEquals(NORMAL, colour(quiz.binding.option1));

        quiz.findViewById(R.id.finishBtn).performClick();
        assertEquals(1, shadowOf(quiz).getNextStartedActivity().getIntExtra("correct", -1));
    }
}
