/*
 * Lists score history records, each with its record type, day and signed score, colored by sign.
 * It builds on BaseAdapter from the refresh-and-load-more library, which supplies the data through
 * getList(). Every holder created here is a MyViewHolder, so the cast in onBindViewHolder holds.
 * The score field set through setScore is read only by TopHolder, which copies it into its text
 * once, when it is constructed.
 */
package com.sollevo.inshow.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendador.android.lib_refresh_and_loadmore.adapter.BaseAdapter;
import com.sollevo.inshow.R;
import com.sollevo.inshow.model.ScoreModel;

/**
 * Score history list on BaseAdapter, bound by list index.
 */
public class ScoreAdapter extends BaseAdapter<ScoreModel, RecyclerView.ViewHolder> {


    private OnItemClickListener mOnItemClickListener;
    private LayoutInflater mLayoutInflater;
    /**
     * Total score shown by TopHolder. Set it before a TopHolder is built, because the holder
     * copies the value only at construction.
     */
    int score;
    int colorRed ;
    int colorGreen ;

    public void setScore(int score) {
        this.score = score;
    }

    public ScoreAdapter(Context context) {
        super(context);
        mLayoutInflater = LayoutInflater.from(context);
        // Positive scores use red and negative ones green; both colors are read once at
        // construction.
        colorRed = context.getResources().getColor(R.color.red);
        colorGreen= context.getResources().getColor(R.color.green);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.item_score, parent,false);
        RecyclerView.ViewHolder holder = new MyViewHolder(itemView);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        MyViewHolder myHolder = (MyViewHolder)holder;
        ScoreModel model = getList().get(position);

        myHolder.tv_type.setText(model.getRecordType());
        myHolder.tv_time.setText(model.day);
        // The local string shadows the score field. A positive value gets an explicit plus sign,
        // so 5 becomes "+5". Negatives already carry "-" from String.valueOf, so -3 stays "-3",
        // and 0 shows as "0".
        String score = model.score > 0 ? "+"+model.score : String.valueOf(model.score);
        myHolder.tv_score.setText(score);

        // Red is the default, so zero and positive scores are red; only values below zero switch
        // to green.
        int color = colorRed;
        if(model.score < 0) {
            color = colorGreen;
        }
        myHolder.tv_score.setTextColor(color);
    }

    /************************* holder begin *******************************/
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_type;
        TextView tv_time;
        TextView tv_score;

        View view_line;
        View itemView;

        public MyViewHolder(View view) {
            super(view);
            itemView = view;
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_score = itemView.findViewById(R.id.tv_score);

            view_line = itemView.findViewById(R.id.view_line);
        }
    }

    class TopHolder extends RecyclerView.ViewHolder {

        TextView tv_score;
        TextView btn_exchange;

        public TopHolder(View itemView) {
            super(itemView);
            tv_score = itemView.findViewById(R.id.tv_score);
            btn_exchange = itemView.findViewById(R.id.btn_exchange);

            // The value is copied here, so a later setScore call does not change a holder that
            // already exists.
            tv_score.setText(String.valueOf(score));

            btn_exchange.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }

    }

    /************************* holder end *******************************/

    //define interface
    public static interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
