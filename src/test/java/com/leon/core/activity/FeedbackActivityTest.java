/*
 * Reaches FeedbackActivity through the Settings tab of a Dashboard and checks what submitting
 * sends. A filled form is recorded by the backend, closes the screen and shows a success toast.
 * Whitespace-only content is refused with a toast, nothing is sent and the screen stays open.
 */
package com.leon.core.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.calmenex.hfjrzfyj.AppTestCase;
import com.calmenex.hfjrzfyj.Dashboard;
import com.calmenex.hfjrzfyj.R;

import org.junit.Test;

import java.util.Map;

public class FeedbackActivityTest extends AppTestCase {

    private FeedbackActivity feedback() throws Exception {
        Dashboard dashboard = toDashboard();
        click(dashboard.findViewById(R.id.setting_tab));
        click(dashboard.findViewById(R.id.feedback_layout));
        return follow(FeedbackActivity.class);
    }

    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        FeedbackActivity activity = feedback();
        ((EditText) activity.findViewById(R.id.content_et)).setText("练习结束后没有声音");
        click(activity.findViewById(R.id.type_problem_rb));
        ((EditText) activity.findViewById(R.id.contact_et)).setText("user@example.org");
        click(activity.findViewById(R.id.submit_tv));
        // The test waits on isFinishing, so the toast and the backend's record are checked only
        // after the submission has gone through.
        idleUntil("the screen to close", activity::isFinishing);
        assertEquals("提交反馈成功", toast());
        Map<String, Object> sent = backend.feedbacks().get(0);
        // The key feedbackContennt is spelled exactly as the request sends it; the type_problem_rb
        // choice arrives as 问题反馈.
        assertEquals("练习结束后没有声音", sent.get("feedbackContennt"));
        assertEquals("问题反馈", sent.get("type"));
        assertEquals("user@example.org", sent.get("contactInformation"));
    }

    @Test
    public void emptyFeedbackIsRefused() throws Exception {
        FeedbackActivity activity = feedback();
        ((EditText) activity.findViewById(R.id.content_et)).setText("   ");
        // Three spaces count as empty content.
        click(activity.findViewById(R.id.submit_tv));
        idle(300);
        assertEquals("请输入反馈内容", toast());
        assertTrue(backend.feedbacks().isEmpty());
        assertFalse(activity.isFinishing());
    }
}
