package com.zendador.android.base_lib.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView that zooms with a pinch or a double tap and pans while zoomed. Unzoomed it shows the
 * image with the scale type the caller set; zooming switches to a matrix based on that fit, and
 * zooming back to 1x restores it. A single tap performs the view's click.
 */
public class TouchImageView extends AppCompatImageView {

    private static final float MAX_ZOOM = 4f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private final Matrix mMatrix = new Matrix();
    private final float[] mValues = new float[9];
    private final RectF mRect = new RectF();
    // Scale type and matrix scale of the unzoomed image.
    private ScaleType mFitScaleType;
    private float mBaseScale = 1f;
    private float mLastX;
    private float mLastY;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;

    public TouchImageView(Context context) {
        super(context);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                startZoom();
                float factor = detector.getScaleFactor();
                float zoom = getZoom();
                // Keeps the zoom between 1x and MAX_ZOOM.
                factor = Math.max(1f / zoom, Math.min(factor, MAX_ZOOM / zoom));
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                if (getZoom() <= 1.01f) {
                    resetZoom();
                }
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (isZoomed()) {
                    resetZoom();
                } else {
                    startZoom();
                    mMatrix.postScale(DOUBLE_TAP_ZOOM, DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                    applyMatrix();
                }
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Nothing to zoom without an image of known size (e.g. a colour placeholder).
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return super.onTouchEvent(event);
        }
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                // While zoomed, a pager around this view must not take the drag.
                getParent().requestDisallowInterceptTouchEvent(isZoomed());
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // The drag continues from wherever the remaining finger is.
                mLastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                mLastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_MOVE:
                if (isZoomed() && !mScaleDetector.isInProgress()) {
                    float dx = event.getX() - mLastX;
                    float dy = event.getY() - mLastY;
                    float oldX = currentTranslateX();
                    mMatrix.postTranslate(dx, dy);
                    applyMatrix();
                    // At the image edge a sideways drag goes back to the parent, so a pager can
                    // turn to the next page.
                    if (Math.abs(dx) > Math.abs(dy) && currentTranslateX() == oldX) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    }
                }
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    private boolean isZoomed() {
        return getScaleType() == ScaleType.MATRIX;
    }

    /**
     * Switches to a matrix that starts from the current unzoomed fit.
     */
    private void startZoom() {
        if (isZoomed()) {
            return;
        }
        mFitScaleType = getScaleType();
        mMatrix.set(getImageMatrix());
        mMatrix.getValues(mValues);
        mBaseScale = mValues[Matrix.MSCALE_X];
        setScaleType(ScaleType.MATRIX);
        setImageMatrix(mMatrix);
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    private void resetZoom() {
        if (isZoomed()) {
            setScaleType(mFitScaleType);
        }
        getParent().requestDisallowInterceptTouchEvent(false);
    }

    private float getZoom() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MSCALE_X] / mBaseScale;
    }

    private float currentTranslateX() {
        mMatrix.getValues(mValues);
        return mValues[Matrix.MTRANS_X];
    }

    /**
     * Keeps the image inside the view: centred on an axis where it is smaller than the view,
     * otherwise with no gap at either edge.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        mRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        mMatrix.mapRect(mRect);
        float width = getWidth();
        float height = getHeight();
        float dx = 0;
        float dy = 0;
        if (mRect.width() <= width) {
            dx = (width - mRect.width()) / 2 - mRect.left;
        } else if (mRect.left > 0) {
            dx = -mRect.left;
        } else if (mRect.right < width) {
            dx = width - mRect.right;
        }
        if (mRect.height() <= height) {
            dy = (height - mRect.height()) / 2 - mRect.top;
        } else if (mRect.top > 0) {
            dy = -mRect.top;
        } else if (mRect.bottom < height) {
            dy = height - mRect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }
}
