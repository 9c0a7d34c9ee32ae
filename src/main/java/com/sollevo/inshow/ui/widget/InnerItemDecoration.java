/*
 * Sets grid item offsets for a RecyclerView: half the spacing above and below each item, none
 * above the first row or below the last, and a left offset that grows with the column index.
 */
package com.sollevo.inshow.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * @Description: 控制格子的边距
 */
public class InnerItemDecoration extends RecyclerView.ItemDecoration {
    private int columns;//列数
    private int width;//宽
    private int height;//高
    private int itemWidth;
    private int itemHeight;
    private int space;
    private static final String TAG = "InnerItemDecoration";

    public InnerItemDecoration(int space, int height, int width, int itemHeight, int itemWidth, int columns) {
        this.space = space;
        this.columns = columns;
        this.width = width;
        this.height = height;
        this.itemHeight=itemHeight;
        this.itemWidth=itemWidth;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);

        int itemCount = parent.getAdapter().getItemCount();
        outRect.top = space/2;
        outRect.bottom =space/2;

        // Spare width is divided by (columns-1)*columns and multiplied by the column index. For
        // width 1000, 3 columns and itemWidth 300, that gives 100/6, so columns 0, 1 and 2 get 0,
        // 16 and 33.
        outRect.left= (int) ((width-columns*itemWidth)/(double)((columns-1)*columns)*(itemPosition%columns));
        //第一行
        if(itemPosition<columns){
            outRect.top=0;
        }
        //最后一行
        int lineCount=(int) (Math.ceil(itemCount/(double)columns)*columns);
        if(itemPosition>=lineCount-columns){
            outRect.bottom=0;
        }
    }



}
