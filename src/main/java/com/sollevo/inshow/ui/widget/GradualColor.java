/*
 * Paints a rounded rectangle filled with a horizontal four-colour linear gradient behind a
 * LinearLayout's children. The colours and corner radius come from the MyGradient attributes by
 * index, with the built-in colours as defaults. onSizeChanged rebuilds the rectangle and shader
 * for the new size, and onDraw applies them.
 */
package com.sollevo.inshow.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.jzvd.JZUtils;

import com.sollevo.inshow.R;

import java.util.List;

/**
 * 渐变颜色
 */
public class GradualColor extends LinearLayout {

    List<Integer> colorlist;


    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint mPaintText = new Paint();
    private RectF mBackGroundRect;
    private int colorStart = Color.parseColor("#E2C8ED");
    private int colorAfterStart = Color.parseColor("#B6DAEE");
    /**
     * Stays 0, giving square corners, when the constructor gets no attributes; otherwise it
     * defaults to 10dp.
     */
    private float round;
    private int colorBeforeEnd = Color.parseColor("#A9EBD5");
    private int colorEnd = Color.parseColor("#FBDBA6");
    private LinearGradient backGradient;

    public GradualColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MyGradient);
            // Attributes are read by position: 0 end, 1 start, 2 after-start, 3 before-end, 4
            // corner radius.
            colorStart = typedArray.getColor(1, colorStart);
            colorEnd = typedArray.getColor(0, colorEnd);
            colorAfterStart = typedArray.getColor(2, colorAfterStart);
            colorBeforeEnd = typedArray.getColor(3, colorBeforeEnd);

            round = typedArray.getDimension(4, JZUtils.dip2px(context, 10));
        }


        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.FILL);

        mPaintText.setAntiAlias(true);
        mPaintText.setDither(true);
        // A LinearLayout without a background skips onDraw, and the gradient is drawn there.
        setWillNotDraw(false);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mBackGroundRect = new RectF(0, 0, w, h);

        // Null positions spread the four colours evenly at 0, 1/3, 2/3 and 1 of the width, and
        // CLAMP repeats the end colours beyond it.
        backGradient = new LinearGradient(0, 0, w, 0,
                new int[]{colorStart, colorAfterStart, colorBeforeEnd, colorEnd}, null, Shader.TileMode.CLAMP);

    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setShader(backGradient);
        // Before the first size change there is no rectangle, so nothing is painted.
        if (mBackGroundRect != null) {
            canvas.drawRoundRect(mBackGroundRect, round, round, mPaint);
        }

    }
}
