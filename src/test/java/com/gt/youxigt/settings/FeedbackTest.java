package com.gt.youxigt.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.stub.StubServer;
import com.gt.youxigt.ui.FeedbackActivity;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    private static final String TOO_LONG = "亲,你写得太多了点,可以精简些吗?";

    @Test
    public void feedbackIsSentStoredAndTheScreenCloses() throws Exception {
        Wait.server();
        FeedbackActivity feedback = SideMenu.open(SideMenu.main(), R.id.tv_feedback, FeedbackActivity.class);
        String text = "好".repeat(254) + "&", contact = "9".repeat(50);

        send(feedback, text, contact);
        Wait.until(feedback::isFinishing);

        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, StubServer.data.feedback.size());
        assertEquals(text, StubServer.data.feedback.get(0).content);
        assertEquals(contact, StubServer.data.feedback.get(0).contact);
    }

    @Test
    public void checksRefuseWithTheirMessagesAndSendNothing() throws Exception {
        Wait.server();
        FeedbackActivity feedback = Robolectric.setupActivity(FeedbackActivity.class);

        refused(feedback, "", "qq 123", "请写上您的意见或建议");
        refused(feedback, "好".repeat(256), "qq 123", TOO_LONG);
        refused(feedback, "好玩", "", "请留下您的联系方式");
        refused(feedback, "好玩", "9".repeat(51), TOO_LONG);
        assertTrue(StubServer.data.feedback.isEmpty());
    }

    private static void refused(FeedbackActivity feedback, String text, String contact, String message) {
        ShadowToast.reset();
        send(feedback, text, contact);
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isFinishing());
    }

    private static void send(FeedbackActivity feedback, String text, String contact) {
        ((EditText) feedback.findViewById(R.id.edt_feedbackcontent)).setText(text);
        ((EditText) feedback.findViewById(R.id.edt_feedbackemail)).setText(contact);
        feedback.findViewById(R.id.btn_ok).performClick();
    }
}
