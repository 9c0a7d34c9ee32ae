/*
 * RecyclerView adapter that inflates an item_user_question row for each UserQuestionModel in a
 * list the caller passes in. The adapter stores that same list object, so getList returns the
 * instance the caller supplied, and the item count follows whatever that list holds.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sollevo.inshow.R;
import com.sollevo.inshow.model.UserQuestionModel;

import java.util.List;

public class ADemoAdapterRcyclerAdapter
        extends RecyclerView.Adapter<ADemoAdapterRcyclerAdapter.ItemViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;


    public List<UserQuestionModel> getList() {
        return list;
    }

    private List<UserQuestionModel> list;

    public ADemoAdapterRcyclerAdapter(Context context, List<UserQuestionModel> list) {
        mContext = context;
        // The inflater is created once from the constructor's context and reused for every row
        // this adapter creates.
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's root take layout params sized for
        // the RecyclerView, while the RecyclerView itself attaches the view.
        View view = mLayoutInflater.inflate(R.layout.item_user_question, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(
            @NonNull ItemViewHolder holder, int position) {
        UserQuestionModel userQuestionModel = list.get(position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so list.get in onBindViewHolder is only reached when a
        // non-null list has items.
        return list == null ? 0 : list.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        TextView tv_question;
        TextView tv_answer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Both text views are looked up once per holder, so later binds reuse them without
            // another findViewById.
            tv_question = itemView.findViewById(R.id.tv_question);
            tv_answer = itemView.findViewById(R.id.tv_answer);
            tv_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }
}
