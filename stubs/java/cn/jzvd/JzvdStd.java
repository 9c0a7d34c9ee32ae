// Stand-in for the JiaoZi video player library (cn.jzvd, the app's fork): only what the app calls.
package cn.jzvd;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * Player with its controls, built in code: the poster (shown until the video plays; the app puts
 * its own touch handling on it, so starting from the poster goes through the app's checks), a
 * loading spinner, a play/pause button, and a bottom bar with time, seek bar, download and full
 * screen buttons. The play/pause button only pauses or resumes a video that has already started.
 */
public class JzvdStd extends Jzvd {
    private static final int CONTROLS_SHOW_TIME = 3000;
    private static final int PROGRESS_INTERVAL = 500;

    public ImageView posterImageView;

    private RelativeLayout layerView;
    private ProgressBar loadingProgressBar;
    private ImageView startButton;
    private LinearLayout bottomContainer;
    private TextView timeTextView;
    private SeekBar progressBar;
    private ImageView fullscreenButton;

    private String mediaId;
    private OnTouchEventListener mOnTouchEventListener;
    private OnCLickListener mOnCLickListener;
    private boolean controlsShown;
    private boolean seeking;
    private int lastState = STATE_NORMAL;

    public JzvdStd(Context context) {
        this(context, null);
    }

    public JzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
        updateUi();
    }

    private void initViews(Context context) {
        layerView = new RelativeLayout(context);
        addView(layerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        posterImageView = new ImageView(context);
        posterImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // clickable so the whole touch sequence reaches the touch listener the app sets
        posterImageView.setClickable(true);
        layerView.addView(posterImageView, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        loadingProgressBar = new ProgressBar(context);
        RelativeLayout.LayoutParams loadingParams = new RelativeLayout.LayoutParams(dp(40), dp(40));
        loadingParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layerView.addView(loadingProgressBar, loadingParams);

        startButton = new ImageView(context);
        startButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        RelativeLayout.LayoutParams startParams = new RelativeLayout.LayoutParams(dp(56), dp(56));
        startParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layerView.addView(startButton, startParams);
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartButton();
            }
        });

        bottomContainer = new LinearLayout(context);
        bottomContainer.setOrientation(LinearLayout.HORIZONTAL);
        bottomContainer.setGravity(Gravity.CENTER_VERTICAL);
        bottomContainer.setBackgroundColor(0x66000000);
        bottomContainer.setPadding(dp(10), 0, dp(4), 0);
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, dp(40));
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layerView.addView(bottomContainer, bottomParams);
        // taps on the bar itself do not reach the player's gestures
        bottomContainer.setClickable(true);

        timeTextView = new TextView(context);
        timeTextView.setTextColor(Color.WHITE);
        timeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        bottomContainer.addView(timeTextView, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        progressBar = new SeekBar(context);
        bottomContainer.addView(progressBar, new LinearLayout.LayoutParams(0,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
                removeCallbacks(hideControlsRunnable);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                seeking = false;
                seekTo(seekBar.getProgress());
                scheduleHideControls();
            }
        });

        ImageView downloadButton = new ImageView(context);
        downloadButton.setImageResource(android.R.drawable.stat_sys_download);
        downloadButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        bottomContainer.addView(downloadButton, new LinearLayout.LayoutParams(dp(36), dp(36)));
        downloadButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickDownload();
            }
        });

        fullscreenButton = new ImageView(context);
        fullscreenButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        bottomContainer.addView(fullscreenButton, new LinearLayout.LayoutParams(dp(36), dp(36)));
        fullscreenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NoDoubleClickUtils.isDoubleClick()) {
                    clickFullscreen();
                }
            }
        });

        // gestures on the playing video; while the poster shows, it takes the touches itself
        final GestureDetector gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mOnCLickListener != null && screen == SCREEN_NORMAL) {
                    mOnCLickListener.onclick();
                } else if (controlsShown) {
                    setListGone();
                } else {
                    showControls();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (mOnTouchEventListener != null) {
                    mOnTouchEventListener.onDoubleTap(e);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                if (mOnTouchEventListener != null) {
                    mOnTouchEventListener.onLongPress(e);
                }
            }
        });
        layerView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return gestureDetector.onTouchEvent(event);
            }
        });
    }

    /**
     * @param url    the video's whole URL
     * @param screen SCREEN_NORMAL or SCREEN_FULLSCREEN
     * @param width  the video's width, or null when unknown
     * @param height the video's height, or null when unknown
     */
    public void setUp(String url, String title, int screen, Integer width, Integer height) {
        videoWidth = width == null ? 0 : width;
        videoHeight = height == null ? 0 : height;
        if (jzDataSource != null && jzDataSource.containsTheUrl(url)) {
            // same video again (a rebound list row): keep what is playing
            jzDataSource.title = title;
            return;
        }
        if (CURRENT_JZVD == this) {
            releaseAllVideos();
        }
        jzDataSource = new JZDataSource(url, title);
        this.screen = screen;
        state = STATE_NORMAL;
        updateUi();
    }

    /** The media id sent with the download event. */
    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setOnTouchEventListener(OnTouchEventListener listener) {
        mOnTouchEventListener = listener;
    }

    public void setmOnCLickListerner(OnCLickListener listener) {
        mOnCLickListener = listener;
    }

    @Override
    public void setListGone() {
        controlsShown = false;
        removeCallbacks(hideControlsRunnable);
        updateUi();
    }

    /**
     * Pause: pauses, then tells mergeStop(). Play on a paused video: mergeStart() may refuse it,
     * then clickStart() is told, and the video resumes unless the listener already did that.
     */
    private void clickStartButton() {
        if (state == STATE_PLAYING) {
            pauseVideo();
            if (mOnTouchEventListener != null) {
                mOnTouchEventListener.mergeStop();
            }
        } else if (state == STATE_PAUSE) {
            if (mOnTouchEventListener != null) {
                if (mOnTouchEventListener.mergeStart()) {
                    return;
                }
                mOnTouchEventListener.clickStart();
            }
            startContinue();
            scheduleHideControls();
        }
    }

    /** Asks the app to download this video (VideoEventBus.DOWNLOADVIDEO). */
    private void clickDownload() {
        if (NoDoubleClickUtils.isDoubleClick() || jzDataSource == null || jzDataSource.getCurrentUrl() == null) {
            return;
        }
        VideoDownLoadEntity entity = new VideoDownLoadEntity(String.valueOf(jzDataSource.getCurrentUrl()), mediaId);
        EventBus.getDefault().post(new VideoEventBus(VideoEventBus.DOWNLOADVIDEO, entity));
    }

    private void showControls() {
        controlsShown = true;
        updateUi();
        scheduleHideControls();
    }

    private void scheduleHideControls() {
        removeCallbacks(hideControlsRunnable);
        if (state == STATE_PLAYING) {
            postDelayed(hideControlsRunnable, CONTROLS_SHOW_TIME);
        }
    }

    private final Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (state == STATE_PLAYING && !seeking) {
                setListGone();
            }
        }
    };

    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            if (state == STATE_PLAYING) {
                postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    private void updateProgress() {
        int duration = getDuration();
        int position = getCurrentPosition();
        if (!seeking) {
            progressBar.setMax(Math.max(duration, 0));
            progressBar.setProgress(position);
        }
        timeTextView.setText(formatTime(position) + " / " + formatTime(duration));
    }

    @Override
    protected void updateUi() {
        boolean started = state == STATE_PLAYING || state == STATE_PAUSE;
        if (state == STATE_PLAYING && lastState == STATE_PREPARING && !noShowListVoice) {
            controlsShown = true;
            scheduleHideControls();
        }
        if (!started) {
            controlsShown = false;
        }
        lastState = state;

        posterImageView.setVisibility(started ? GONE : VISIBLE);
        loadingProgressBar.setVisibility(state == STATE_PREPARING ? VISIBLE : GONE);

        if (started) {
            startButton.setVisibility(state == STATE_PAUSE || controlsShown ? VISIBLE : GONE);
            startButton.setImageResource(state == STATE_PLAYING
                    ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);
            startButton.setClickable(true);
        } else {
            // only a sign on the poster: taps pass through to the poster
            startButton.setVisibility(state == STATE_PREPARING ? GONE : VISIBLE);
            startButton.setImageResource(android.R.drawable.ic_media_play);
            startButton.setClickable(false);
        }

        bottomContainer.setVisibility(started && controlsShown ? VISIBLE : GONE);
        fullscreenButton.setImageResource(screen == SCREEN_FULLSCREEN
                ? android.R.drawable.ic_menu_close_clear_cancel : android.R.drawable.ic_menu_zoom);

        removeCallbacks(progressRunnable);
        if (started) {
            updateProgress();
        }
        if (state == STATE_PLAYING) {
            postDelayed(progressRunnable, PROGRESS_INTERVAL);
        }
    }

    private int dp(float value) {
        return JZUtils.dip2px(getContext(), value);
    }

    private static String formatTime(int msec) {
        int seconds = Math.max(msec, 0) / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public interface OnTouchEventListener {
        /** The play button was pressed on a paused video. */
        void clickStart();

        /** Asked before a paused video resumes from the play button; true refuses it. */
        boolean mergeStart();

        /** Told after the pause button paused the video; the answer is not used here. */
        boolean mergeStop();

        void onDoubleTap(MotionEvent e);

        void onLongPress(MotionEvent e);
    }

    public interface OnCLickListener {
        /** A single tap on the playing video in the normal (not full) screen. */
        void onclick();
    }
}
