/*
 * Base class for dialogs whose content comes from a subclass layout, with the window placed by a
 * gravity given at construction. The constructor inflates the layout through setContentView, which
 * hands the new view to initView before attaching it and keeps it in RootView. When the gravity is
 * exactly TOP or BOTTOM and animation is enabled, show slides RootView in from that edge and
 * dismiss slides it back out before closing. The keyDownNumber counter links dismiss with the
 * end-of-animation callback so that a dismiss in progress is not restarted.
 */
package com.zendador.android.base_lib.widget.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.zendador.android.base_lib.R;
import com.zendador.android.base_lib.config.BaseConstants;
import com.zendador.android.base_lib.utils.ScreenUtils;

public abstract class BaseDialog extends Dialog {

    /**
     * The owning activity, used for inflation, loading the interpolator and the
     * finishing/destroyed check in show.
     */
    protected Activity context;
    //弹框显示的位置
    private int gravity;

    /**
     * 放置布局文件的根部局
     */
    protected View RootView;

    /**
     * Duration in milliseconds shared by the slide-in and slide-out animations.
     */
    private int mStartAnimationTime = 300;
    private boolean isNeedAnimation = true;
    /**
     * Counts dismiss calls since the last reset; it is 1 while a slide-out runs and goes back to 0
     * once the dialog is actually dismissed.
     */
    private int keyDownNumber = 0;

    protected abstract void initView(View view);

    protected abstract int getLayoutResource();


    public BaseDialog(Activity activity) {
        this(activity, R.style.BaseDialog, Gravity.CENTER);
    }

    /**
     * @param gravity  弹窗的位置
     */
    public BaseDialog(Activity activity, int gravity) {
        this(activity, R.style.BaseDialog, gravity);
    }

    /**
     * @param themeRes 设置弹框的主题样式
     * @param gravity  设置dialog显示的位置
     */
    public BaseDialog(Activity activity, int themeRes, int gravity) {
        super(activity, themeRes);
        this.context = activity;
        this.gravity = gravity;
        // This runs inside the superclass constructor, so getLayoutResource and initView execute
        // before any subclass field initializers or constructor body.
        setContentView(getLayoutResource());
        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Gravity is applied to the window here; the animation code later compares the stored
        // value by equality, so combined flags such as BOTTOM|CENTER_HORIZONTAL get no slide.
        params.gravity = gravity;
        window.setAttributes(params);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflating with a null parent means the layout params of the XML root are not applied.
        View dialogView = LayoutInflater.from(context).inflate(layoutResID, null);
        this.RootView = dialogView;
        if (RootView != null) {
            this.RootView.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        }
        // initView sees the hierarchy before it is attached to the dialog window.
        initView(dialogView);
        super.setContentView(dialogView);
    }

    @Override
    public void setContentView(View view) {
        // This overload only records the view; unlike the layout-id overload it neither forces LTR
        // nor calls initView.
        RootView = view;
        super.setContentView(view);
    }

    /***
     * 设置是否需要动画
     *
     * @param isNeedAnimation 设置为true,既为需要动画
     */
    public void isNeedAnimation(boolean isNeedAnimation) {
        this.isNeedAnimation = isNeedAnimation;
    }

    /****
     * 设置动画执行时间
     *
     * @param duration 单位为毫秒
     */
    public void setAnimationDuration(int duration) {
        this.mStartAnimationTime = duration;
    }


    /**
     * post 执行事件
     */
    public void post(Runnable runnable) {
        BaseConstants.uiHandler.post(runnable);
    }

    /**
     * 显示dialog
     */
    @Override
    public void show() {
        // Showing a dialog for a finishing or destroyed activity is skipped entirely, so no
        // animation runs either.
        if (!(context.isFinishing() || context.isDestroyed())) {
            super.show();
            //判断是否需要添加动画
            if (null != RootView && isNeedAnimation) {
                if (Gravity.BOTTOM == gravity) {
                    // A height of 0 means the view has not been measured yet, so the slide waits
                    // until the first pre-draw pass.
                    if (RootView.getHeight() != 0) {
                        // The view starts one full height below its place and moves up to 0. For
                        // example, a height of 400 starts at +400 and ends at 0 over 300 ms by
                        // default.
                        showAnimation(0, 0, RootView.getHeight(), 0);
                    } else {
                        RootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                // The listener removes itself so the animation starts only once,
                                // on the first draw.
                                RootView.getViewTreeObserver().removeOnPreDrawListener(this);
                                showAnimation(0, 0, RootView.getHeight(), 0);
                                return true;
                            }
                        });
                    }
                } else if (Gravity.TOP == gravity) {
                    if (RootView.getHeight() != 0) {
                        // Negative height starts the view above its place so it slides down from
                        // the top edge.
                        showAnimation(0, 0, -RootView.getHeight(), 0);
                    } else {
                        RootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            @Override
                            public boolean onPreDraw() {
                                RootView.getViewTreeObserver().removeOnPreDrawListener(this);
                                showAnimation(0, 0, -RootView.getHeight(), 0);
                                return true;
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void dismiss() {
        keyDownNumber++;
        // Only the first call on a showing dialog may start the slide-out. A second call during
        // the animation makes the count 2, takes the else branch, closes at once and resets to 0.
        if (isShowing() && keyDownNumber == 1) {
            if (null != RootView && isNeedAnimation) {
                if (Gravity.BOTTOM == gravity) {
                    dismissAnimation(0F, RootView.getHeight());
                } else if (Gravity.TOP == gravity) {
                    dismissAnimation(0F, -RootView.getHeight());
                } else {
                    super.dismiss();
                    keyDownNumber = 0;
                }
            } else {
                super.dismiss();
                keyDownNumber = 0;
            }
        } else {
            super.dismiss();
            keyDownNumber = 0;
        }
    }


    private void showAnimation(float fromXDelta, float toXDelta, float fromYDelta, float toYDelta) {
        TranslateAnimation transla = new TranslateAnimation(fromXDelta, toXDelta, fromYDelta, toYDelta);
        transla.setFillEnabled(true);
        transla.setInterpolator(AnimationUtils.loadInterpolator(context,
                android.R.anim.accelerate_decelerate_interpolator));
        transla.setDuration(mStartAnimationTime);
        RootView.startAnimation(transla);
    }

    /**
     * The animation is posted to the UI handler and changes translationY directly, because the
     * view must stay visible until the dialog closes.
     */
    private void dismissAnimation(final float fromYDelta, final float toYDelta) {
        post(new Runnable() {
            @Override
            public void run() {
                ValueAnimator animator = ValueAnimator
                        .ofFloat(fromYDelta, toYDelta);
                animator.setTarget(RootView);
                animator.setDuration(mStartAnimationTime).start();
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float translationY = (float) animation.getAnimatedValue();
                        RootView.setTranslationY(translationY);
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        try {
                            // Translation is reset before closing so that the next show starts
                            // from the view's normal position.
                            RootView.setTranslationY(0F);
                            // Calls Dialog.dismiss directly so that the overridden counter logic
                            // is not triggered again.
                            BaseDialog.super.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            keyDownNumber = 0;
                        }
                    }
                });
            }
        });
    }


    /**
     * 设置宽为全屏,Dialog内部使用
     */
    protected void setFullWidthScreen() {
        // Only the width is overridden; the height keeps whatever the theme or layout gives.
        int Width = ScreenUtils.getScreenWidth();
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = Width;
            getWindow().setAttributes(params);
        }

    }

    /**
     * 设置全屏，Dialog内部使用
     */
    protected void setFullScreen() {
        int driverWidth = ScreenUtils.getScreenWidth();
        int driverHeight = ScreenUtils.getScreenHeight();
        // This must be called after the window exists; the null check makes the call a no-op
        // otherwise.
        if (getWindow() != null) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.width = driverWidth;
            params.height = driverHeight;
            getWindow().setAttributes(params);
        }
    }
}
