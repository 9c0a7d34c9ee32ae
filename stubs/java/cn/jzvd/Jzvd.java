// Stand-in for the JiaoZi video player library (cn.jzvd, the app's fork): only what the app calls.
package cn.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Player core: one android.media.MediaPlayer drawing into a TextureView. Only one player plays at
 * a time (CURRENT_JZVD). Full screen moves this view into the activity's decor view and leaves a
 * placeholder of the same size in the old parent.
 */
public abstract class Jzvd extends FrameLayout {
    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 1;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    /**
     * The numbering follows the library's, whose states 2 to 4 (preparing with a changed URL,
     * preparing to play, prepared) this stub never takes: onPrepared goes from preparing straight
     * to playing.
     */
    public static final int STATE_PLAYING = 5;
    public static final int STATE_PAUSE = 6;
    public static final int STATE_AUTO_COMPLETE = 7;
    public static final int STATE_ERROR = 8;

    public static Jzvd CURRENT_JZVD;

    public int state = STATE_NORMAL;
    public int screen = SCREEN_NORMAL;
    public JZDataSource jzDataSource;
    /** When true the controls are not shown by themselves when playback starts. */
    public boolean noShowListVoice;

    protected FrameLayout textureViewContainer;
    protected int videoWidth;
    protected int videoHeight;

    private MediaPlayer mediaPlayer;
    private FitTextureView textureView;
    private SurfaceTexture savedSurface;
    private Surface surface;

    private ViewGroup normalParent;
    private ViewGroup.LayoutParams normalLayoutParams;
    private View placeholder;
    private boolean movingScreen;

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        textureViewContainer = new FrameLayout(context);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Refreshes the controls after a change of state or screen. */
    protected abstract void updateUi();

    /** Hides the controls (the fork's "list") until the user taps the player. */
    public abstract void setListGone();

    public static void releaseAllVideos() {
        if (CURRENT_JZVD != null) {
            CURRENT_JZVD.onCompletion();
            CURRENT_JZVD = null;
        }
    }

    /**
     * Leaves full screen when the current player is in it.
     *
     * @return true when the back press was used for that
     */
    public static boolean backPress() {
        if (CURRENT_JZVD != null && CURRENT_JZVD.screen == SCREEN_FULLSCREEN) {
            CURRENT_JZVD.gotoNormalScreen();
            return true;
        }
        return false;
    }

    /**
     * Plays from the start. Any other player is released first.
     */
    public void startVideo() {
        if (jzDataSource == null || jzDataSource.getCurrentUrl() == null) {
            return;
        }
        if (CURRENT_JZVD != null && CURRENT_JZVD != this) {
            releaseAllVideos();
        }
        releasePlayer();
        CURRENT_JZVD = this;

        textureView = new FitTextureView(getContext());
        textureView.setVideoSize(videoWidth, videoHeight);
        textureView.setSurfaceTextureListener(surfaceTextureListener);
        textureViewContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setKeepScreenOn(true);
        state = STATE_PREPARING;
        updateUi();
    }

    /** Resumes a paused video. */
    public void startContinue() {
        if (state == STATE_PAUSE && mediaPlayer != null) {
            mediaPlayer.start();
            setKeepScreenOn(true);
            state = STATE_PLAYING;
            updateUi();
        }
    }

    protected void pauseVideo() {
        if (state == STATE_PLAYING && mediaPlayer != null) {
            mediaPlayer.pause();
            setKeepScreenOn(false);
            state = STATE_PAUSE;
            updateUi();
        }
    }

    /**
     * Stops and releases playback and shows the poster again; a full-screen player goes back to
     * its place first.
     */
    public void onCompletion() {
        releasePlayer();
        if (screen == SCREEN_FULLSCREEN) {
            gotoNormalScreen();
        }
        state = STATE_NORMAL;
        if (CURRENT_JZVD == this) {
            CURRENT_JZVD = null;
        }
        updateUi();
    }

    public void clickFullscreen() {
        if (screen == SCREEN_FULLSCREEN) {
            gotoNormalScreen();
        } else {
            gotoFullscreen();
        }
    }

    protected void gotoFullscreen() {
        Activity activity = scanForActivity(getContext());
        if (activity == null || !(getParent() instanceof ViewGroup) || screen == SCREEN_FULLSCREEN) {
            return;
        }
        movingScreen = true;
        normalParent = (ViewGroup) getParent();
        normalLayoutParams = getLayoutParams();
        int index = normalParent.indexOfChild(this);
        normalParent.removeView(this);
        // keeps the old place the same size while the player is away
        placeholder = new View(getContext());
        normalParent.addView(placeholder, index, normalLayoutParams);

        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        decorView.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        movingScreen = false;
        // The library's full screen also sets the activity's requested orientation to landscape;
        // this stub only sets these system UI flags and leaves the orientation as it was.
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        screen = SCREEN_FULLSCREEN;
        updateUi();
    }

    protected void gotoNormalScreen() {
        if (screen != SCREEN_FULLSCREEN) {
            return;
        }
        movingScreen = true;
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (normalParent != null) {
            int index = normalParent.indexOfChild(placeholder);
            if (index >= 0) {
                normalParent.removeViewAt(index);
                normalParent.addView(this, index, normalLayoutParams);
            } else {
                normalParent.addView(this, normalLayoutParams);
            }
        }
        movingScreen = false;
        normalParent = null;
        normalLayoutParams = null;
        placeholder = null;
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        screen = SCREEN_NORMAL;
        updateUi();
    }

    protected int getCurrentPosition() {
        if (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            return mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    protected int getDuration() {
        if (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    protected void seekTo(int msec) {
        if (mediaPlayer != null && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            mediaPlayer.seekTo(msec);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // a player whose screen goes away stops, unless it is only moving to or from full screen;
        // views are not moved back while their window goes away
        if (!movingScreen && CURRENT_JZVD == this) {
            releasePlayer();
            state = STATE_NORMAL;
            CURRENT_JZVD = null;
            updateUi();
        }
    }

    private void openPlayer() {
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer || state != STATE_PREPARING) {
                    return;
                }
                mp.start();
                state = STATE_PLAYING;
                updateUi();
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp != mediaPlayer) {
                    return;
                }
                releasePlayer();
                state = STATE_AUTO_COMPLETE;
                updateUi();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) {
                    releasePlayer();
                    state = STATE_ERROR;
                    updateUi();
                }
                return true;
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                if (width > 0 && height > 0 && textureView != null) {
                    textureView.setVideoSize(width, height);
                }
            }
        });
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(String.valueOf(jzDataSource.getCurrentUrl())));
            mediaPlayer.setSurface(surface);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            releasePlayer();
            state = STATE_ERROR;
            updateUi();
        }
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            MediaPlayer player = mediaPlayer;
            mediaPlayer = null;
            player.release();
        }
        if (textureView != null) {
            textureViewContainer.removeView(textureView);
            textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (savedSurface != null) {
            savedSurface.release();
            savedSurface = null;
        }
        setKeepScreenOn(false);
    }

    private final TextureView.SurfaceTextureListener surfaceTextureListener = new TextureView.SurfaceTextureListener() {
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            if (savedSurface == null) {
                savedSurface = surfaceTexture;
                surface = new Surface(surfaceTexture);
                openPlayer();
            } else if (textureView != null) {
                // back after a move to or from full screen: keep drawing into the same surface
                textureView.setSurfaceTexture(savedSurface);
            }
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
            // kept across screen moves; releasePlayer() frees it
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        }
    };

    private static Activity scanForActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return scanForActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }

    /** A TextureView that keeps the video's aspect ratio inside its parent. */
    private static class FitTextureView extends TextureView {
        private int videoW;
        private int videoH;

        FitTextureView(Context context) {
            super(context);
        }

        void setVideoSize(int width, int height) {
            if (width != videoW || height != videoH) {
                videoW = width;
                videoH = height;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            if (videoW > 0 && videoH > 0 && width > 0 && height > 0) {
                if ((long) videoW * height > (long) width * videoH) {
                    height = (int) ((long) width * videoH / videoW);
                } else {
                    width = (int) ((long) height * videoW / videoH);
                }
            }
            setMeasuredDimension(width, height);
        }
    }
}
