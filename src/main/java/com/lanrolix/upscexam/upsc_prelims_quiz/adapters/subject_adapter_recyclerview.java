/*
 * Shows one row per subject with its question and quiz counts. A tap on a row's start button opens
 * QuizListTopicWiseActivity with the clicked index as the "position" extra. The three lists are
 * parallel and read by the same index in onBindViewHolder.
 */
package com.lanrolix.upscexam.upsc_prelims_quiz.adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrolix.upscexam.upsc_prelims_quiz.QuizListTopicWiseActivity;
import com.lanrolix.upscexam.upsc_prelims_quiz.R;

import java.util.List;

public class subject_adapter_recyclerview extends RecyclerView.Adapter<subject_adapter_recyclerview.ViewHolder>{
    /**
     * Parallel lists indexed by adapter position; SubjectName sets the row count, so the other two
     * need at least as many entries.
     */
    private List<String> SubjectName;
    private List<String> NoOfQuizzes;
    private List<String> TotalQuestions;
    private LayoutInflater inflater;

    public Context context;

    public subject_adapter_recyclerview(Context context, List<String> SubjectName, List<String> NoOfQuizzes, List<String> TotalQuestions) {
        this.context = context;
        Log.d("data","titles -> " +SubjectName);
        this.SubjectName = SubjectName;
        this.NoOfQuizzes = NoOfQuizzes;
        this.TotalQuestions=TotalQuestions;
        this.inflater = LayoutInflater.from(context);
    }
    //Inflating the layout from XML and returning the holder

    @Override
    public subject_adapter_recyclerview.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_subject_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    //binding the data of this position to the row layout
    @Override
    public void onBindViewHolder(subject_adapter_recyclerview.ViewHolder holder, int position) {
        holder.subject_name.setText(SubjectName.get(position));
        holder.no_of_ques.setText("No.of Questions:- "+TotalQuestions.get(position));
        holder.no_of_quizzes.setText("No.of Quizzes:- "+NoOfQuizzes.get(position));
    }

    //Total number of rows
    @Override
    public int getItemCount() {
        return SubjectName.size();
    }

    //Stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView subject_name;
        TextView no_of_ques;
        TextView no_of_quizzes;

        ImageButton nextbutton;
        public ViewHolder(final View itemView) {
            super(itemView);
            subject_name = itemView.findViewById(R.id.subject_name);
            // This uses the same row layout as the other adapters; here numofques shows the
            // question count and numofquizes the quiz count.
            no_of_ques = itemView.findViewById(R.id.numofques);
            no_of_quizzes = itemView.findViewById(R.id.numofquizes);
            nextbutton = itemView.findViewById(R.id.start_btn);

            nextbutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Clicks are skipped while the row has no adapter position, such as after
                    // removal or before a layout completes.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION)
                    {
                        Intent intent = new Intent(context, QuizListTopicWiseActivity.class);
                        // Only the index is sent, so it is the sole link between this list's order
                        // and the next screen.
                        intent.putExtra("position", position);
                        // NEW_TASK lets this start from a context that is not an Activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

}
