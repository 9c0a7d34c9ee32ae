/*
 * Overlay for one video item that shows a cover image, a play button, a progress bar and a mute
 * toggle, and turns taps into play or pause. A ControlWrapper is bound through attach, and
 * play-state and progress updates arrive through onPlayStateChanged and setProgress. Until attach
 * runs, the click handlers and the togglePlay and isPlay helpers do nothing. Mute state is
 * mirrored into the static StoryPlayListActivity.isMute, so each newly prepared video starts with
 * the last chosen setting.
 */
package com.sollevo.inshow.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zendador.android.base_lib.utils.ToastHelper;
import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.activity.StoryPlayListActivity;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.util.L;

/**
 * 抖音列表对应的控制器
 */
public class TikTokView extends FrameLayout
        implements IControlComponent {

    private final ImageView thumb;
    private final ImageView mPlayBtn;
    private ProgressBar progressBar;
    private ImageView ivVoice;
    private ControlWrapper mControlWrapper;
    /**
     * This is the system touch slop in pixels, the largest finger drift that still counts as a
     * tap.
     */
    private final int mScaledTouchSlop;
    private int mStartX, mStartY;

    public TikTokView(@NonNull Context context) {
        this(context, null);
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TikTokView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_tiktok_controller, this, true);

        thumb = (ImageView) findViewById(R.id.iv_thumb);
        mPlayBtn = (ImageView) findViewById(R.id.play_btn);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        ivVoice = (ImageView) findViewById(R.id.iv_voice);
        ConstraintLayout rlTitle = (ConstraintLayout) findViewById(R.id.rl_title);

        // This listener fires only through performClick in onTouchEvent, because onTouchEvent
        // never calls super and so bypasses the normal click detection.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper == null)
                    return;
                mControlWrapper.togglePlay();
            }
        });

        ivVoice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mControlWrapper == null)
                    return;
                // The shared flag and the icon are both read back from the wrapper after toggling,
                // so they follow whatever mute state the player actually took.
                mControlWrapper.setMute(!mControlWrapper.isMute());
                StoryPlayListActivity.isMute = mControlWrapper.isMute();
                ivVoice.setImageResource(mControlWrapper.isMute()?R.drawable.icon_voice_close:R.drawable.icon_voice_open);
            }
        });

        mScaledTouchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }


    /**
     * 重要：此方法用于将{@link ControlWrapper} 和控制器绑定
     */
    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        mControlWrapper = controlWrapper;
    }

    /**
     * 简化之后的播放暂停切换的方法
     */
    public void togglePlay() {
        if (mControlWrapper == null)
            return;

        mControlWrapper.togglePlay();
    }

    /**
     * 是否正在播放
     */
    public boolean isPlay() {
        if (mControlWrapper == null)
            return false;

        return mControlWrapper.isPlaying();
    }

    /**
     * 按下与抬起位置的距离小于触摸阈值时视为一次点击
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x, y;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //记录首次按下位置
                mStartX = (int) event.getX();
                mStartY = (int) event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                //判断当前按下位置和首次按下位置是否在滑动的按键内，如果在，则触发点击事件，否则listener不会做出响应
                x = (int) event.getX();
                y = (int) event.getY();
                if (Math.abs(x - mStartX) < mScaledTouchSlop && Math.abs(y - mStartY) < mScaledTouchSlop) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onPlayStateChanged(int playState) {
        switch (playState) {
            case 0: // STATE_IDLE
                L.e("STATE_IDLE " + hashCode());
                thumb.setVisibility(VISIBLE);
                break;
            // Playing hides the cover and the play button and asks the wrapper to start progress
            // updates.
            case 3: // STATE_PLAYING
                L.e("STATE_PLAYING " + hashCode());
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(GONE);
                mControlWrapper.startProgress();
                break;
            // Paused shows the play button but keeps the cover hidden.
            case 4: // STATE_PAUSED
                L.e("STATE_PAUSED " + hashCode());
                thumb.setVisibility(GONE);
                mPlayBtn.setVisibility(VISIBLE);
                break;
            // An error only shows a long toast, and the cover and buttons keep their current
            // visibility.
            case -1: // STATE_ERROR
                L.e("STATE_ERROR " + hashCode());
                ToastHelper.showLong("\u64ad\u653e\u51fa\u9519\u4e86");
                break;
            // On prepare, the stored mute choice is applied before playback starts and the icon is
            // brought into line with it.
            case 2: // STATE_PREPARED
                mControlWrapper.setMute(StoryPlayListActivity.isMute);
                ivVoice.setImageResource(mControlWrapper.isMute()?R.drawable.icon_voice_close:R.drawable.icon_voice_open);
                L.e("STATE_PREPARED " + hashCode());
                break;
            default:
                break;
        }
    }

    /**
     * Player-state, lock and visibility changes need no handling in this component.
     */
    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    /**
     * Maps the position to a whole percent for the bar. For example, duration 200000 and position
     * 50000 give 0.25 * 100 = 25, and the int cast truncates, so 99.9 becomes 99.
     */
    @Override
    public void setProgress(int duration, int position) {
        float result = (float) position / (float) duration;
        result = result * 100;
        Log.d("devuser setProgress", "duration = " + duration + ", position = " + position + ", resukt = " + result);
        progressBar.setProgress((int) result);
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    /**
     * The component is its own view, with all its children inflated in the constructor.
     */
    @Override
    public View getView() {
        return this;
    }

}
