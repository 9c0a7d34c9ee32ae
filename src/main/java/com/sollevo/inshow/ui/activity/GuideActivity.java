/*
 * Shows a five-page onboarding pager and, once the user leaves it by either button, stores a
 * preference flag and opens the login screen. initViewsAndEvents sizes a spacer from the
 * container's measured height, builds each page as a centred ImageView inside a full-size
 * LinearLayout and hands the list to GuideAdapter. The page listener swaps btn_jump and btn_next
 * so that btn_next appears on the last page only. Both buttons call toNext, which writes the flag
 * before starting LoginActivity and finishing.
 */
package com.sollevo.inshow.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.zendador.android.base_lib.utils.StatusBarUtil;
import com.sollevo.inshow.BaseActivity;
import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.activity.login.LoginActivity;
import com.sollevo.inshow.utils.SpHelper;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    /**
     * These five fields are filled and cleared by GuideActivity_ViewBinding.
     */
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.btn_jump)
    Button btn_jump;
    @BindView(R.id.btn_next)
    Button btn_next;
    @BindView(R.id.rl_container)
    View rl_container;
    @BindView(R.id.view_temp)
    View view_temp;

    /**
     * Page views owned by the activity and shared with GuideAdapter, which attaches and detaches
     * these same instances.
     */
    private List<View> views;
    private GuideAdapter vpAdapter;

    /**
     * Page count; it also fixes the last page index, PAGE_SIZE-1 = 4, where the buttons swap.
     */
    final int  PAGE_SIZE=5;

    public static void actionStart(Context ctx) {
        ctx.startActivity(new Intent(ctx, GuideActivity.class));
    }

    @Override
    protected int getContentViewLayoutID() {  return R.layout.activity_guide;}

    @Override
    protected void getBundleExtras(Bundle extras) { }

    @Override
    protected void initViewsAndEvents() {
        StatusBarUtil.setLightMode(this);

        // The container's height is known only after layout, so the spacer is sized in a one-shot
        // global layout listener.
        rl_container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removed first so later layouts, including the one caused by setLayoutParams
                // below, do not resize the spacer again.
                rl_container.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                int height=rl_container.getHeight();// 控件的高度
                // A zero height leaves the spacer as laid out; the listener is already removed, so
                // there is no retry.
                if(height==0)return;
                // 占位高度按容器高度 100/660 的比例计算
                int  h=(int)(height/660f*100);
                // For a 1320 px container h is 200; for 1000 px, 151.5 is truncated to 151.
                ViewGroup.LayoutParams  p=view_temp.getLayoutParams();
                p.height=h;
                view_temp.setLayoutParams(p);

            }
        });


        // Both buttons run the same action; only their visibility differs by page.
        btn_jump.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNext();
            }
        });
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toNext();
            }
        });

        views = new ArrayList<>();

        // Reused as loop variables, but each pass assigns new instances, so every page has its own
        // views.
        LinearLayout mLinearLayout = null;
        ImageView mImageView = null;
        LinearLayout.LayoutParams mLayoutParams = null;
        for(int i = 0;i < PAGE_SIZE;i++){
            //初始化引导图片列表
            mLinearLayout = new LinearLayout(mContext);
            // Each page fills the pager and centres its image, which keeps its own size and is
            // scaled with FIT_CENTER.
            mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
            mLinearLayout.setLayoutParams(mLayoutParams);
            mLinearLayout.setGravity(Gravity.CENTER);
            mImageView = new ImageView(mContext);
            mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            mImageView.setLayoutParams(mLayoutParams);
            mLinearLayout.addView(mImageView);
            views.add(mLinearLayout);
        }

        vpAdapter = new GuideAdapter(views);
        mViewPager.setAdapter(vpAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the last page, index 4, shows btn_next; pages 0 to 3 show btn_jump.
                if(position == PAGE_SIZE-1){
                    btn_jump.setVisibility(View.GONE);
                    btn_next.setVisibility(View.VISIBLE);
                } else {
                    btn_jump.setVisibility(View.VISIBLE);
                    btn_next.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void toNext(){
        // apply() updates the in-memory preferences at once and writes to disk in the background,
        // so the value is set before LoginActivity starts.
        SpHelper.getDefaultPreferences(this).edit().putBoolean("first",false).apply();
        Intent mIntent = new Intent(this, LoginActivity.class);
        startActivity(mIntent);
        // Finishing removes the guide from the back stack, so Back from the login screen does not
        // return here.
        finish();
    }



    /**
     * Serves the prebuilt page views by position; pages are only attached and detached, never
     * recreated.
     */
    public class GuideAdapter extends PagerAdapter {

        private List<View> views;

        public GuideAdapter(List<View> xviews) {
            views = xviews;
        }

        /**
         * Detaches the page view; the instance stays in views and is attached again when its
         * position returns.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

        /**
         * Attaches the stored view and returns it as the page key, which isViewFromObject compares
         * by identity.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return (views != null) ? views.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }
    }
}
