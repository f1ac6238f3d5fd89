/*
 * Gives the quiz screen typed access to its root view and to its counter, question and four option
 * TextViews. Each is looked up by id once, when inflate builds the binding; an id missing from the
 * layout leaves that field null.
 */
package com.lanrolix.upscexam.upsc_prelims_quiz.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanrolix.upscexam.upsc_prelims_quiz.R;

/** The view binding of layout activity_quiz, written by hand as the view binding compiler would make it. */
public final class ActivityQuizBinding {
    private final View rootView;
    public final TextView questionCounter;
    public final TextView question;
    public final TextView option1;
    public final TextView option2;
    public final TextView option3;
    public final TextView option4;

    private ActivityQuizBinding(View rootView) {
        this.rootView = rootView;
        questionCounter = rootView.findViewById(R.id.question_counter);
        question = rootView.findViewById(R.id.question);
        option1 = rootView.findViewById(R.id.option_1);
        option2 = rootView.findViewById(R.id.option_2);
        option3 = rootView.findViewById(R.id.option_3);
        option4 = rootView.findViewById(R.id.option_4);
    }

    public View getRoot() {
        return rootView;
    }

    public static ActivityQuizBinding inflate(LayoutInflater inflater) {
        // Inflated without a parent, the root is left detached for the caller to attach, for
        // instance with setContentView(getRoot()).
        return new ActivityQuizBinding(inflater.inflate(R.layout.activity_quiz, null, false));
    }
}
