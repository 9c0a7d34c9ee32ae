/*
 * Lists question and answer pairs, where a tap on a question shows or hides its answer. The
 * expanded flag lives on each UserQuestionModel.Question, not in the view. That lets
 * onBindViewHolder and the click handler in ItemViewHolder both read it and agree after rows are
 * recycled. The list given to the constructor is kept by reference and returned by getList; a null
 * list shows zero rows.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollevo.inshow.R;
import com.sollevo.inshow.model.UserQuestionModel;

import java.util.List;

public class UserQuestionAdapter extends RecyclerView.Adapter<UserQuestionAdapter.ItemViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<UserQuestionModel.Question> list;


    public List<UserQuestionModel.Question> getList() {
        return list;
    }

    public UserQuestionAdapter(Context context, List<UserQuestionModel.Question> list) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_user_question, parent, false);
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        UserQuestionModel.Question question1 = list.get(position);
        holder.tv_question.setText(question1.getQuestion());
        // An empty or null answer stays hidden even when the question is marked expanded.
        if (TextUtils.isEmpty(question1.getAnswer())) {
            holder.tv_answer.setVisibility(View.GONE);
        } else {
            holder.tv_answer.setVisibility(question1.isExpanded() ? View.VISIBLE : View.GONE);
            holder.tv_answer.setText(question1.getAnswer());
        }
    }

    @Override
    public int getItemCount() {
        return list==null ? 0 : list.size();
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView tv_question;
        TextView tv_answer;

        public ItemViewHolder(View itemView) {
            super(itemView);
            tv_question = itemView.findViewById(R.id.tv_question);
            tv_answer = itemView.findViewById(R.id.tv_answer);
            tv_question.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLayoutPosition indexes straight into list, so it relies on list matching
                    // the rows as laid out.
                    int position = getLayoutPosition();
                    UserQuestionModel.Question question1 = list.get(position);
                    // The flag flips even when the answer is empty, so the stored state changes
                    // although nothing on screen does; visibility is set directly here rather than
                    // by rebinding the row.
                    question1.setExpanded(!question1.isExpanded());
                    if (TextUtils.isEmpty(question1.getAnswer())) {
                        tv_answer.setVisibility(View.GONE);
                    } else {
                        tv_answer.setVisibility(question1.isExpanded() ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }
}
