/*
 * Builds a four-tab strip from an inflated RadioGroup, with an indicator view that slides under
 * the checked button. After the first layout pass, a one-shot listener records the button widths
 * and the gap between buttons. Those values feed translationIndicator, so the indicator only moves
 * by the right amount once layout has happened. Checking a button runs one listener that enlarges
 * and bolds that button, shrinks the rest, animates the indicator, stores the index that
 * getCurrentTabIndex returns and finally calls the OnTabChangeListener. setTitles fills and shows
 * the buttons in order.
 */
package com.sollevo.inshow.ui.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.zendador.android.base_lib.utils.LogUtil;
import com.sollevo.inshow.R;

import java.util.HashMap;
import java.util.Map;

public class MyTabLayout extends LinearLayout {

    String TAG = "MyTagLayout";

    Context mContext;
    View view_tab_indicator; // tab标记
    RadioGroup mRadioGroup; // radiogroup
    RadioButton rb_0;
    RadioButton rb_1;
    RadioButton rb_2;
    RadioButton rb_3;

    /**
     * These sizes go to TextView.setTextSize(float), which reads them as scaled pixels (sp); the
     * checked button gets the larger one.
     */
    final int RB_TEXT_SIZE_NORMAL = 16; // rb文字普通状态
    final int RB_TEXT_SIZE_SELECTED = 26; // rb文字选中状态

    /**
     * Holds the same four buttons as rb_0 to rb_3 so setTitles can reach them by index; its length
     * caps how many titles fit.
     */
    RadioButton[] rbArray = new RadioButton[4]; // RadioButton数组
    /**
     * Measured once after the first layout, while rb_0 is the checked and larger button; it is
     * used only as the indicator's width.
     */
    private int indicatorSelectedWidth;
    /**
     * Width of rb_1 at its unselected size; together with marginStart it is the step the indicator
     * moves per tab. Both stay 0 until the first layout pass, so a switch before then does not
     * move the indicator.
     */
    private int indicatorNormalWidth;
    private int marginStart;
    private Map<Integer, Float> translationMap = new HashMap<>();
    /**
     * Starts at 0 to match rb_0 being drawn as selected in init; only the check listener updates
     * it.
     */
    private int currentTabIndex = 0;

    private OnTabChangeListener onTabChangeListener;

    public MyTabLayout(Context context) {
        super(context);
        this.mContext = context;
        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        init();
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        init();
    }


    /**
     * 设置tab切换监听
     */
    public void setOnTabChangeListener(OnTabChangeListener onTabChangeListener) {
        this.onTabChangeListener = onTabChangeListener;
    }

    /**
     * 初始化
     */
    private void init() {
        Log.i(TAG, "init()");
        // Passing this as the root attaches the layout to this view, so the returned view is this
        // and the lookups below search its children.
        View view = inflate(mContext, R.layout.my_tab_layout, this);
        mRadioGroup = view.findViewById(R.id.radiogroup);
        rb_0 = view.findViewById(R.id.rb_0);
        rb_1 = view.findViewById(R.id.rb_1);
        rb_2 = view.findViewById(R.id.rb_2);
        rb_3 = view.findViewById(R.id.rb_3);
        rbArray[0] = rb_0;
        rbArray[1] = rb_1;
        rbArray[2] = rb_2;
        rbArray[3] = rb_3;
        view_tab_indicator = view.findViewById(R.id.view_tab_indicator);
        // Only rb_0 is bolded here and its size is left to the layout; from the first check change
        // on, the listener sets size and bold for all four buttons.
        rb_0.getPaint().setFakeBoldText(true);

        // 布局完成后获取rb的宽度和间距，设置tab标记宽度
        rb_0.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            // Runs after layout, when widths are known; every unselected tab is assumed to have
            // rb_1's width and every gap rb_1's start margin.
            @Override
            public void onGlobalLayout() {
                // 先获取选中状态下的rb的宽度
                indicatorSelectedWidth = rb_0.getMeasuredWidth();
                // 先获取未选中状态下的rb的宽度
                indicatorNormalWidth = rb_1.getMeasuredWidth();

                // The cast holds because RadioGroup's LayoutParams extend
                // LinearLayout.LayoutParams. The listener then removes itself, so these values are
                // not refreshed after later layout changes or new titles.
                LayoutParams linearLayoutParams = (LayoutParams) rb_1.getLayoutParams();
                // 获取rb间距
                marginStart = linearLayoutParams.getMarginStart();
                // 只需获取一次，移除监听
                rb_0.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                ViewGroup.LayoutParams layoutParams = view_tab_indicator.getLayoutParams();
                // The indicator is sized to the selected-state width once; later tab switches only
                // move it and never resize it.
                layoutParams.width = indicatorSelectedWidth;
                view_tab_indicator.setLayoutParams(layoutParams);
            }
        });

        // 滑动位置修改
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            // Each case resets all four buttons so no old size or bold is left behind, then moves
            // the indicator, and notifies the listener last, after currentTabIndex is set. Ids
            // other than the four buttons, such as -1 when the check is cleared, fall to default
            // and change nothing.
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                LogUtil.i(TAG, "onCheckedChanged -- checkedId: " + checkedId);
                switch (checkedId) {
                    case R.id.rb_0:
                        currentTabIndex = 0;
                        rb_0.setTextSize(RB_TEXT_SIZE_SELECTED);
                        rb_1.setTextSize(RB_TEXT_SIZE_NORMAL);
                        rb_2.setTextSize(RB_TEXT_SIZE_NORMAL);
                        rb_3.setTextSize(RB_TEXT_SIZE_NORMAL);

                        rb_0.getPaint().setFakeBoldText(true);
                        rb_1.getPaint().setFakeBoldText(false);
                        rb_2.getPaint().setFakeBoldText(false);
                        rb_3.getPaint().setFakeBoldText(false);

                        translationIndicator(0);

                        if (onTabChangeListener != null) {
                            onTabChangeListener.onTabChanged(0);
                        }
                        break;
                    case R.id.rb_1:
                        currentTabIndex = 1;
                        rb_0.setTextSize(RB_TEXT_SIZE_NORMAL);
                        rb_1.setTextSize(RB_TEXT_SIZE_SELECTED);
                        rb_2.setTextSize(RB_TEXT_SIZE_NORMAL);
                        rb_3.setTextSize(RB_TEXT_SIZE_NORMAL);

                        rb_0.getPaint().setFakeBoldText(false);
                        rb_1.getPaint().setFakeBoldText(true);
                        rb_2.getPaint().setFakeBoldText(false);
                        rb_3.getPaint().setFakeBoldText(false);

                        translationIndicator(1);

                        if (onTabChangeListener != null) {
                            onTabChangeListener.onTabChanged(1);
                        }
                        break;
                    case R.id.rb_2:
                        currentTabIndex = 2;
                        rb_0.setTextSize(RB_TEXT_SIZE_NORMAL);
                        rb_1.setTextSize(RB_TEXT_SIZE_NORMAL);
                        rb_2.setTextSize(RB_TEXT_SIZE_SELECTED);
                        rb_3.setTextSize(RB_TEXT_SIZE_NORMAL);

                        rb_0.getPaint().setFakeBoldText(false);
                        rb_1.getPaint().setFakeBoldText(false);
                        rb_2.getPaint().setFakeBoldText(true);
                        rb_3.getPaint().setFakeBoldText(false);

                        translationIndicator(2);

                        if (onTabChangeListener != null) {
                            onTabChangeListener.onTabChanged(2);
                        }
                        break;
                    case R.id.rb_3:
                        currentTabIndex = 3;
                        rb_0.setTextSize(RB_TEXT_SIZE_NORMAL);
                        rb_1.setTextSize(RB_TEXT_SIZE_NORMAL);
                        rb_2.setTextSize(RB_TEXT_SIZE_NORMAL);
                        rb_3.setTextSize(RB_TEXT_SIZE_SELECTED);

                        rb_0.getPaint().setFakeBoldText(false);
                        rb_1.getPaint().setFakeBoldText(false);
                        rb_2.getPaint().setFakeBoldText(false);
                        rb_3.getPaint().setFakeBoldText(true);

                        translationIndicator(3);

                        if (onTabChangeListener != null) {
                            onTabChangeListener.onTabChanged(3);
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * tab移动动画
     *
     * @param position 要去的tab位置
     */
    private void translationIndicator(int position) {
        // The offset is the position times one step of unselected width plus margin: with a width
        // of 60 and a margin of 20, tab 2 lands at 160 px. Tab 0 and any position outside 0 to 3
        // give 0.
        int translationX = 0;
        switch (position) {
            case 0:
                break;
            case 1:
                translationX = indicatorNormalWidth + marginStart;
                break;
            case 2:
                translationX = (indicatorNormalWidth + marginStart) * 2;
                break;
            case 3:
                translationX = (indicatorNormalWidth + marginStart) * 3;
                break;
            default:
                break;
        }
        // translationX is an absolute target, so the animator starts from wherever the indicator
        // is now; a quick second switch carries it on from its current spot over 150 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view_tab_indicator, "translationX", translationX);
        animator.setDuration(150);
        animator.start();
    }

    /**
     * 添加titles
     *
     * @param titles 要填充的titles
     */
    public void setTitles(String[] titles) {
        Log.i(TAG, "setTitles()");
        // Null or empty arrays are ignored. Titles fill the buttons from index 0; more than four
        // would index past rbArray and throw ArrayIndexOutOfBoundsException. Buttons beyond the
        // given count keep the text and visibility from the layout.
        if (titles != null && titles.length != 0) {
            for (int i = 0; i < titles.length; i++) {
                rbArray[i].setText(titles[i]);
                rbArray[i].setVisibility(VISIBLE);
            }
        }
    }

    /**
     * 获取当前选中的tab
     *
     * @return 当前选中的tab
     */
    public int getCurrentTabIndex() {
        return currentTabIndex;
    }

    /**
     * Called with the new index, 0 to 3, after each check change, once the buttons and indicator
     * have been updated.
     */
    public interface OnTabChangeListener {
        /**
         * tab切换事件
         *
         * @param tabIndex 切换的现在的tab
         */
        void onTabChanged(int tabIndex);
    }
}
