/*
 * Tests the help screen reached from settings: the FAQ list per category tab, the feedback form
 * with its checks, and the feedback history before and after the test server answers. The static
 * texts helpers collect visible text by view id, and the tests poll them with waitFor because
 * lists fill asynchronously. Each test logs in with its own phone number, so one test's submitted
 * feedback never shows in the other's history.
 */
package com.sollevo.inshow.jobs;

import static com.sollevo.inshow.AppRun.click;
import static com.sollevo.inshow.AppRun.follow;
import static com.sollevo.inshow.AppRun.type;
import static com.sollevo.inshow.AppRun.waitFor;
import static com.sollevo.inshow.jobs.SettingsJobsTest.openSettings;
import static com.sollevo.inshow.jobs.SettingsJobsTest.shows;
import static com.sollevo.inshow.jobs.SettingsJobsTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.sollevo.inshow.AppRun;
import com.sollevo.inshow.AppTest;
import com.sollevo.inshow.R;
import com.sollevo.inshow.ui.activity.user.FeedBackActivity;
import com.sollevo.inshow.ui.activity.user.FeedBackHistoryActivity;
import com.sollevo.inshow.ui.activity.user.MyQuestionActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/** FAQ by category, sending feedback, the feedback history with the answers. */
public class FeedbackJobsTest extends AppTest {

    /** Texts of the views with this id inside the rows of the shown list(s). */
    static List<String> texts(View v, int id) {
        // Depth-first walk in which a view's own text is added before its children's, so results
        // follow layout order and get(0) is the first matching row.
        List<String> out = new ArrayList<>();
        // isShown is false when the view or any ancestor is not visible, so rows in hidden
        // containers are left out; with View.NO_ID this matches every visible TextView that has no
        // id.
        if (v.getId() == id && v instanceof TextView && v.isShown()) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i), id));
        }
        return out;
    }

    static List<String> texts(Activity a, int id) {
        // Starting at the decor view covers the whole activity window, not only its content
        // layout.
        return texts(a.getWindow().getDecorView(), id);
    }

    static FeedBackActivity openFeedback(String phone) {
        // Logs in, opens settings and taps the feedback entry; follow is then given the activity
        // class that tap is expected to start.
        click(openSettings(AppRun.login(phone)), R.id.ll_feedback_and_help);
        return follow(FeedBackActivity.class);
    }

    @Test
    public void feedback() {
        String phone = "13813000010";
        FeedBackActivity help = openFeedback(phone);
        // The first category tab is expected to hold exactly two questions once loaded.
        waitFor("vip questions", () -> texts(help, R.id.feedback_name).size() == 2);
        assertEquals("VIP有哪些权益？", texts(help, R.id.feedback_name).get(0));
        assertTrue(texts(help, R.id.feedback_content).get(0).startsWith("VIP可查看评论"));
        TabLayout tabs = help.findViewById(R.id.tab_layout);
        tabs.getTabAt(2).select();
        // Still two rows but without the VIP question, which shows the list was replaced for the
        // new tab rather than appended to.
        waitFor("account questions", () -> texts(help, R.id.feedback_name).size() == 2
                && !texts(help, R.id.feedback_name).contains("VIP有哪些权益？"));

        click(help, R.id.feedback_edite);
        MyQuestionActivity ask = follow(MyQuestionActivity.class);
        click(ask, R.id.feed_type_tv_1);
        type(ask, R.id.et_content, "视频播放到一半就停住了");
        type(ask, R.id.et_phone, phone);
        click(ask, R.id.tv_submit);
        // The form closes itself only after a successful submission, so isFinishing marks that the
        // server accepted it.
        waitFor("sent", ask::isFinishing);
        assertEquals("提交成功", toast());

        // The help activity is still alive under the closed form, so history is opened from it.
        click(help, R.id.feedback_to_history);
        Activity history = follow(FeedBackHistoryActivity.class);
        waitFor("my feedback", () -> texts(history, R.id.tv_desc).size() == 1);
        assertEquals("视频播放到一半就停住了", texts(history, R.id.tv_desc).get(0));
        assertEquals("待处理", texts(history, R.id.his_item_status).get(0));
        // An unanswered entry shows no answer rows at all.
        assertTrue(texts(history, R.id.tv_desc_answer).isEmpty());

        // The answer is written straight into the test server's store; history is opened again so
        // it fetches the updated entry.
        AppRun.server().store().answerFeedback(phone, "已修复，请更新到最新版本");
        click(help, R.id.feedback_to_history);
        Activity answered = follow(FeedBackHistoryActivity.class);
        waitFor("the answer", () -> texts(answered, R.id.tv_desc_answer).size() == 1);
        assertEquals("已修复，请更新到最新版本", texts(answered, R.id.tv_desc_answer).get(0));
        assertEquals("inshow官方客服", texts(answered, R.id.tv_title_answer).get(0));
        assertEquals("已处理", texts(answered, R.id.his_item_status).get(0));

        // questions that cannot be fetched say so instead of loading on
        AppRun.offline(() -> {
            FeedBackActivity offline = AppRun.start(new Intent(AppRun.app(), FeedBackActivity.class));
            // View.NO_ID because the failure text is matched on a TextView without an id.
            waitFor("the failure shown", () -> texts(offline, View.NO_ID).contains("加载失败，点击重试"));
        });
    }

    /** The form's checks: empty text is ignored, then the phone, then at least 10 characters. */
    @Test
    public void feedbackFormChecks() {
        FeedBackActivity help = openFeedback("13813000011");
        click(help, R.id.feedback_edite);
        MyQuestionActivity ask = follow(MyQuestionActivity.class);
        // Counting shown toasts first lets the next check prove that submitting with empty content
        // shows no toast at all.
        int toasts = shadowOf(AppRun.app()).getShownToasts().size();
        type(ask, R.id.et_phone, "13813000011");
        click(ask, R.id.tv_submit);
        assertEquals(toasts, shadowOf(AppRun.app()).getShownToasts().size());

        type(ask, R.id.et_content, "希望增加夜间模式，晚上看更舒服");
        // The content is now valid, so the seven-digit phone is the only thing to fail.
        type(ask, R.id.et_phone, "1381300");
        click(ask, R.id.tv_submit);
        assertEquals("请输入正确的手机号", toast());

        type(ask, R.id.et_phone, "13813000011");
        // Even with its spaces this text is shorter than ten characters.
        type(ask, R.id.et_content, "  太短了  ");
        click(ask, R.id.tv_submit);
        assertEquals("最少填写10个字符", toast());
        AppRun.idleFor(500);
        // After idling the form is still open, so the short text was not sent.
        assertFalse(ask.isFinishing());

        click(help, R.id.feedback_to_history);
        Activity history = follow(FeedBackHistoryActivity.class);
        AppRun.idleFor(500);
        assertTrue(shows(history.getWindow().getDecorView(), "反馈历史"));
        // None of the rejected submissions reached this user's history.
        assertTrue(texts(history, R.id.tv_desc).isEmpty());
    }
}
