/*
 * Builds one centred row in code: a small spinner beside a status text. changeStatus is the single
 * place that maps a status number to the row's visibility, spinner, icon and text, and it stores
 * that number. The row's click handler reads the stored number to decide whether to ask the
 * listener for the next page, for a retry, or for nothing. The two empty-state texts can be
 * changed at any time and take effect at once if their state is showing.
 */
package com.zendador.android.lib_refresh_and_loadmore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * List footer (or header) for loading more. Status: 0 hidden, 1 more data (tap to load),
 * 2 loading, 3 failed (tap to retry), 4 no more data, 5 empty list, 6 empty list with icon.
 */
public class LoadMoreView extends FrameLayout {

    /**
     * These constants are private, so callers pass the raw numbers 0 to 6 to the public
     * changeStatus.
     */
    private static final int STATUS_HIDE = 0;
    private static final int STATUS_MORE = 1;
    private static final int STATUS_LOADING = 2;
    private static final int STATUS_FAIL = 3;
    private static final int STATUS_NO_MORE = 4;
    private static final int STATUS_EMPTY = 5;
    private static final int STATUS_ICON_EMPTY = 6;

    // 点击区域，状态1加载下一页，状态3重试
    public View mViewContent;
    private ProgressBar mProgressBar;
    private TextView mTvStatus;

    /**
     * The view starts hidden; initView also applies this state to the child views.
     */
    private int mStatus = STATUS_HIDE;
    /**
     * Both empty states start with the same text until one of the setters changes it.
     */
    private String mEmptyString = "暂无数据";
    private String mIconEmptyString = "暂无数据";
    /**
     * Optional; while null, taps on the row do nothing in any state.
     */
    private OnLoadMoreListener mListener;

    public interface OnLoadMoreListener {
        void loadNext();

        void retryLoad();
    }

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        // 12 dp of padding on every side of the row, converted with this view's own density.
        int padding = dp2px(12);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        content.setGravity(Gravity.CENTER);
        content.setPadding(padding, padding, padding, padding);

        // The small platform spinner, forced to 16 by 16 and placed 8 to the left of the text.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        LinearLayout.LayoutParams progressParams = new LinearLayout.LayoutParams(dp2px(16), dp2px(16));
        progressParams.rightMargin = dp2px(8);
        content.addView(mProgressBar, progressParams);

        mTvStatus = new TextView(context);
        mTvStatus.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mTvStatus.setTextColor(Color.parseColor("#999999"));
        mTvStatus.setGravity(Gravity.CENTER);
        // Spaces the info icon above the text in state 6; other states have no icon.
        mTvStatus.setCompoundDrawablePadding(dp2px(8));
        content.addView(mTvStatus, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null) {
                    return;
                }
                // Taps in any other state, loading included, are ignored, so a tap while a page is
                // loading does not start another request.
                if (mStatus == STATUS_MORE) {
                    mListener.loadNext();
                } else if (mStatus == STATUS_FAIL) {
                    mListener.retryLoad();
                }
            }
        });
        // Hiding this row hides all visible content, while the FrameLayout itself stays in the
        // list.
        mViewContent = content;
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        changeStatus(STATUS_HIDE);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    /**
     * 空列表时（状态5）显示的文字
     */
    public void setEmptyString(String emptyString) {
        mEmptyString = emptyString;
        // In any other state the text is only stored and shown by the next
        // changeStatus(STATUS_EMPTY).
        if (mStatus == STATUS_EMPTY) {
            mTvStatus.setText(emptyString);
        }
    }

    /**
     * 带图标的空列表（状态6）显示的文字
     */
    public void setIconEmptyString(String iconEmptyString) {
        mIconEmptyString = iconEmptyString;
        // Likewise stored only, unless state 6 is already showing.
        if (mStatus == STATUS_ICON_EMPTY) {
            mTvStatus.setText(iconEmptyString);
        }
    }

    public void changeStatus(int status) {
        mStatus = status;
        // Only status 0 hides the row; any other number, including unknown ones, shows it.
        mViewContent.setVisibility(status == STATUS_HIDE ? View.GONE : View.VISIBLE);
        mProgressBar.setVisibility(status == STATUS_LOADING ? View.VISIBLE : View.GONE);
        // Resource 0 clears the icon, so leaving state 6 removes it.
        int iconRes = status == STATUS_ICON_EMPTY ? android.R.drawable.ic_menu_info_details : 0;
        mTvStatus.setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        switch (status) {
            case STATUS_MORE:
                mTvStatus.setText("点击加载更多");
                break;
            case STATUS_LOADING:
                mTvStatus.setText("加载中…");
                break;
            case STATUS_FAIL:
                mTvStatus.setText("加载失败，点击重试");
                break;
            case STATUS_NO_MORE:
                mTvStatus.setText("没有更多了");
                break;
            case STATUS_EMPTY:
                mTvStatus.setText(mEmptyString);
                break;
            case STATUS_ICON_EMPTY:
                mTvStatus.setText(mIconEmptyString);
                break;
            default:
                // Status 0 and any unknown number end here; for example changeStatus(7) gives a
                // visible row with no spinner and no text.
                mTvStatus.setText("");
                break;
        }
    }

    private int dp2px(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel: 12 dp at density 2.625 is
        // 31.5, which becomes 32.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
