package com.sollevo.inshow;

import android.app.Activity;

import com.sollevo.inshow.ui.activity.MainActivity;
import com.sollevo.inshow.ui.activity.login.BindPhoneActivity;
import com.sollevo.inshow.ui.activity.login.InterestTagsActivity;
import com.sollevo.inshow.ui.activity.login.InvitationActivity;
import com.sollevo.inshow.ui.activity.login.LoginActivity;
import com.sollevo.inshow.ui.activity.login.LoginByCodeActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Stack of the live activities. BaseActivity pushes itself in onCreate and pops itself in
 * onDestroy, so the last entry is the most recently created activity.
 */
public class InshowActivityManager {

    private final List<Activity> activityList = new ArrayList<>();

    public static InshowActivityManager getInstance() {
        return Holder.instance;
    }

    private InshowActivityManager() {

    }

    private static class Holder {
        private static final InshowActivityManager instance = new InshowActivityManager();
    }

    public void pushActivity(Activity activity) {
        activityList.add(activity);
    }

    public void popActivity(Activity activity) {
        activityList.remove(activity);
    }

    public List<Activity> getActivityList() {
        return activityList;
    }

    /**
     * Finishes every registered activity and empties the list.
     */
    public void finishAllActivity() {
        // A copy is walked, since finishing may lead to popActivity on the same list.
        for (Activity activity : new ArrayList<>(activityList)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityList.clear();
    }

    public boolean containsMainActivity() {
        for (Activity activity : activityList) {
            if (activity instanceof MainActivity) {
                return true;
            }
        }
        return false;
    }

    /**
     * Finishes the screens of the login flow that are still open once MainActivity is shown
     * (login, code, bind phone, invitation, interest tags).
     */
    public void popActivityAboutLogin() {
        Iterator<Activity> iterator = activityList.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            if (activity instanceof LoginActivity
                    || activity instanceof LoginByCodeActivity
                    || activity instanceof BindPhoneActivity
                    || activity instanceof InvitationActivity
                    || activity instanceof InterestTagsActivity) {
                iterator.remove();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
        }
    }
}
