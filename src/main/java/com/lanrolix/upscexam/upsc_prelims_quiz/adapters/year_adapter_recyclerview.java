/*
 * Lists previous-year papers as rows showing the year and required points, and gates opening each
 * paper on the user's points. A click reads the row at the same index from the first sheet of the
 * bundled year_list.xls asset to get the paper's quiz id. It then fetches the user document, keyed
 * by the stored phone number, from Firestore. After a toast showing the user's Earning, a balance
 * below the row's points opens BeforeQuizStartsActivity; otherwise the points are deducted and
 * QuizActivity opens, with the id as the "quizid" extra either way.
 */
package com.lanrolix.upscexam.upsc_prelims_quiz.adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrolix.upscexam.upsc_prelims_quiz.BeforeQuizStartsActivity;
import com.lanrolix.upscexam.upsc_prelims_quiz.QuizActivity;
import com.lanrolix.upscexam.upsc_prelims_quiz.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FieldValue;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.read.biff.BiffException;

public class year_adapter_recyclerview extends RecyclerView.Adapter<year_adapter_recyclerview.ViewHolder>{
    /**
     * Parallel lists read by the same position; Year sets the row count, and PointsNeeded entries
     * must parse as numbers when clicked.
     */
    private List<String> Year;
    private List<String> PointsNeeded;
    private LayoutInflater inflater;

    public Context context;
    public static final String MyPREFERENCES = "UPSCPrelimsQuiz";

    SharedPreferences sharedpreferences;

    FirebaseFirestore database;
    /**
     * Holds the last Earning value fetched; it is written inside the fetch callback and shared by
     * all rows.
     */
    public Double coins;

    FirebaseFirestore database5;

    public year_adapter_recyclerview(Context context, List<String> Year, List<String> PointsNeeded) {
        this.context = context;
        this.Year = Year;
        this.PointsNeeded = PointsNeeded;
        this.inflater = LayoutInflater.from(context);
    }
    //Inflating the layout from XML and returning the holder

    @Override
    public year_adapter_recyclerview.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.row_subject_recyclerview, parent, false);
        return new ViewHolder(view);
    }

    //binding the data of this position to the row layout
    @Override
    public void onBindViewHolder(year_adapter_recyclerview.ViewHolder holder, int position) {
        // The year is shown with a fixed prefix, while the middle line always shows the same
        // label.
        holder.year.setText("UPSC-Prelims - "+Year.get(position));
        holder.pointsneeded.setText("Points Required:- "+PointsNeeded.get(position));
        holder.pyp.setText("Previous Year Paper");
    }

    //Total number of rows
    @Override
    public int getItemCount() {
        return Year.size();
    }

    //Stores and recycles views as they are scrolled off screen
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView year;
        TextView pointsneeded;
        TextView pyp;

        ImageButton nextbutton;
        public ViewHolder(final View itemView) {
            super(itemView);
            year = itemView.findViewById(R.id.subject_name);
            // Here numofquizes shows the fixed label and numofques the points.
            pyp = itemView.findViewById(R.id.numofquizes);
            pointsneeded = itemView.findViewById(R.id.numofques);
            nextbutton = itemView.findViewById(R.id.start_btn);

            nextbutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Final so the fetch callback can reuse it; NO_POSITION clicks (row removed or
                    // layout pending) are ignored.
                    final int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION)
                    {
                        WorkbookSettings ws = new WorkbookSettings();
                        ws.setGCDisabled(true);
                        try {
                            // The asset is opened and parsed again on every click.
                            InputStream inputStream = context.getAssets().open("year_list.xls");
                            Workbook w = Workbook.getWorkbook(inputStream);
                            // Only the first sheet is read, so every year row lives there.
                            Sheet sheet  = w.getSheet(0);
                            // Sheet row N maps to list position N, and column 2 is the quiz id;
                            // for example, position 0 reads row 0, column 2.
                            final String id = sheet.getRow(position)[2].getContents();
                            // The workbook and stream are closed before the fetch, since only the
                            // id is used afterwards.
                            w.close();
                            inputStream.close();

                            sharedpreferences = context.getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                            // The phone number saved under "ph_num" serves as the user's Firestore
                            // document id.
                            final String ph_no=sharedpreferences.getString("ph_num", "");
                            database = FirebaseFirestore.getInstance();
                            // The listener runs later, outside this try, so the catches below
                            // guard only the workbook steps.
                            database.collection("users").document(ph_no).get()
                                    .addOnCompleteListener(new OnCompleteListener<DocumentSnapshot>() {
                                        @Override
                                        public void onComplete(@NonNull Task<DocumentSnapshot> task) {
                                            // A failed fetch or a missing user document leads to
                                            // no navigation.
                                            if(!task.isSuccessful()) return;
                                            DocumentSnapshot documentSnapshot = task.getResult();
                                            if(documentSnapshot.exists()){
                                                coins  = documentSnapshot.getDouble("Earning");
                                                // Shows the raw Earning value as a long toast before
                                                // the points check.
                                                Toast.makeText(context, coins+"", Toast.LENGTH_LONG).show();
                                                final Double points=Double.parseDouble(PointsNeeded.get(position));

                                                // With Earning 30 and points "40", 30 < 40 opens
                                                // BeforeQuizStartsActivity with nothing deducted;
                                                // with Earning 40 or more the else branch runs.
                                                if(coins<points){
                                                    Intent intent = new Intent(context, BeforeQuizStartsActivity.class);
                                                    intent.putExtra("quizid", id);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    // NEW_TASK lets startActivity run from a context
                                                    // that is not an Activity.
                                                    context.startActivity(intent);
                                                }
                                                else{
                                                    database5 = FirebaseFirestore.getInstance();
                                                    database5.collection("users").document(ph_no)
                                                            .update("Earning", FieldValue.increment(-points));

                                                    Intent intent = new Intent(context, QuizActivity.class);
                                                    intent.putExtra("quizid", id);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    context.startActivity(intent);
                                                }
                                            }
                                        }
                                    });
                        } catch (IOException e) {
                            // Asset and format errors are only printed, so the click then shows
                            // nothing.
                            e.printStackTrace();
                        } catch (BiffException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
    }

}
