/*
 * Drives the composer screen SendAct the way a user does and then checks both StubServer.data and
 * the list screens that show the result. The extras pick what gets written. SHOWTYPE 2 with
 * groupId and isTalkId 0 makes a new topic. A non-zero isTalkId makes a comment that is stored as
 * a talk whose parentId is that topic. talkId, repUserId and replyId make a reply to one floor.
 * The screen helpers start, started, login, rows, row, text and settle come from the static import
 * of Groups. compose only fills the form, so a test can attach a picture or press send itself
 * before send checks that the post succeeded.
 */
package com.gt.youxigt.groups;

import static com.gt.youxigt.groups.Groups.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.gt.youxigt.R;
import com.gt.youxigt.Wait;
import com.gt.youxigt.stub.StubServer;
import com.gt.youxigt.ui.DetailsActivity;
import com.gt.youxigt.ui.GameGroupDetail;
import com.gt.youxigt.ui.SendAct;

/** Writing: a new topic with a picture, a comment on a topic, a reply to a floor; what the composer refuses. */
@RunWith(RobolectricTestRunner.class)
public class WritingTest {

    /**
     * Starts SendAct with the given extras and types the title and body, but presses nothing, so
     * the caller can still attach a picture or test a refusal.
     */
    private static SendAct compose(Intent extras, String title, String text) {
        SendAct send = start(SendAct.class, extras);
        ((EditText) send.findViewById(R.id.etweibotitle)).setText(title);
        ((EditText) send.findViewById(R.id.etweibocontent)).setText(text);
        return send;
    }

    private static void send(SendAct send) {
        send.findViewById(R.id.btsendweibo).performClick();
        // Only a post that went through finishes the screen, so a refused or failed post never
        // gets past this wait; the toast is checked only afterwards.
        Wait.until(send::isFinishing);
        assertEquals("发布成功!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start runs the app
    public void postsANewTopicWithAPictureFromTheGallery() throws Exception {
        login(1);
        // The picture is copied into a real temporary file because the gallery answer below can
        // only hand the app a file path; the bytes are kept to compare with what the server
        // received.
        File picture = File.createTempFile("pic", ".jpg");
        byte[] bytes = Files.readAllBytes(Paths.get("stubs", "placeholder.png"));
        Files.write(picture.toPath(), bytes);
        // SHOWTYPE 2, groupId 1 and isTalkId 0 make this a new topic in group 1.
        SendAct send = compose(new Intent().putExtra("SHOWTYPE", 2).putExtra("groupId", 1).putExtra("isTalkId", 0), "周末开黑", "有人一起吗？");

        send.findViewById(R.id.send_cose_photo).performClick();
        // started returns the intent the photo button launched, which must be a content pick
        // rather than a camera capture.
        Intent pick = started(send);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        Uri chosen = Uri.parse("content://com.example.gallery/images/7");
        // Any query for the chosen content URI now returns the cursor from file, whose single
        // string is the temporary file's path, so the app turns the URI into that file.
        shadowOf(send.getContentResolver()).setCursor(chosen, file(picture.getPath()));
        // Delivers the pick as if the user chose the image; the preview must then hold a drawable
        // built from it.
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(chosen));
        assertNotNull(((ImageView) send.findViewById(R.id.send_shoseimgview)).getDrawable());
        send(send);

        // The newest talk is the last one in StubServer.data.talks, and the last upload must match
        // the file byte for byte.
        StubServer.Talk topic = StubServer.data.talks.get(StubServer.data.talks.size() - 1);
        assertEquals("周末开黑", topic.title);
        assertEquals(1, topic.groupId);
        assertArrayEquals(bytes, StubServer.data.uploads.get(StubServer.data.uploads.size() - 1));

        GameGroupDetail group = start(GameGroupDetail.class, new Intent().putExtra("GROUP_ID", 1));
        ListView list = (ListView) group.findViewById(R.id.lv_groupDetail);
        Wait.until(() -> rows(list) > 0);
        // On the group page the new topic is expected at row index 4, and its cover is visible
        // because the topic carries a picture.
        assertEquals("周末开黑", text(row(list, 4), R.id.tv_Theme_Title));
        assertEquals(View.VISIBLE, row(list, 4).findViewById(R.id.iv_cover).getVisibility());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void postsAPhotoFromTheCameraThatAGalleryWithoutFilesLeavesInPlace() throws Exception {
        login(1);
        byte[] bytes = Files.readAllBytes(Paths.get("stubs", "placeholder.png"));
        SendAct send = compose(new Intent().putExtra("SHOWTYPE", 2).putExtra("groupId", 1).putExtra("isTalkId", 0), "刚拍的", "看图");

        // The capture intent names, in EXTRA_OUTPUT, the URI the camera must write to; the test
        // writes the image there itself and then returns a null result intent, since a camera
        // answers through that URI rather than through data.
        send.findViewById(R.id.send_cose_camera).performClick();
        Intent capture = started(send);
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream camera = send.getContentResolver().openOutputStream(output)) { camera.write(bytes); } // the camera app
        shadowOf(send).receiveResult(capture, Activity.RESULT_OK, null);
        ImageView preview = (ImageView) send.findViewById(R.id.send_shoseimgview);
        Drawable shown = preview.getDrawable();
        assertNotNull(((BitmapDrawable) shown).getBitmap());

        // A second pick through the gallery whose cursor has no row (moveToFirst returns false)
        // yields no path, so the app must keep the camera image.
        send.findViewById(R.id.send_cose_photo).performClick();
        Intent pick = started(send);
        Uri cloud = Uri.parse("content://com.example.cloud/images/3");
        shadowOf(send.getContentResolver()).setCursor(cloud, file(null));
        shadowOf(send).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(cloud));
        // assertSame demands the very same drawable object, so the failed pick must not even
        // rebuild the preview; the upload that follows must still be the camera's bytes.
        assertSame(shown, preview.getDrawable());
        send(send);
        assertArrayEquals(bytes, StubServer.data.uploads.get(StubServer.data.uploads.size() - 1));
    }

    /** A picture provider's answer: the file's path, or no row. */
    private static BaseCursor file(String path) {
        // Every column name maps to index 0, and getString returns the path whatever column is
        // asked, so only moveToFirst decides whether there is an answer; close does nothing, so
        // the app may close the cursor freely.
        return new BaseCursor() {
            @Override public boolean moveToFirst() { return path != null; }
            @Override public int getColumnIndex(String column) { return 0; }
            @Override public String getString(int column) { return path; }
            @Override public void close() {}
        };
    }

    @Test
    public void commentsOnATopicAndRepliesToAFloor() throws Exception {
        login(1);
        // isTalkId 1003 makes this a comment on topic 1003, and for comments an empty title is
        // accepted.
        send(compose(new Intent().putExtra("SHOWTYPE", 2).putExtra("groupId", 1).putExtra("isTalkId", 1003), "", "欢迎欢迎"));
        // The comment is stored as a talk with parentId 1003; get throws if it was never stored.
        // Its id and userId then address the reply.
        StubServer.Talk floor = StubServer.data.talks.stream().filter(t -> t.parentId == 1003).findFirst().get();
        // Without SHOWTYPE, talkId names the floor, repUserId its author and replyId 0 means no
        // earlier reply is being answered.
        send(compose(new Intent().putExtra("groupId", 1).putExtra("talkId", floor.id).putExtra("repUserId", floor.userId)
                .putExtra("replyId", 0), "", "同意"));

        DetailsActivity topic = TopicPageTest.open(1003);
        ListView list = TopicPageTest.list(topic);
        // The topic page must list the new floor, so the total row count is checked. Its reply
        // counter at row 3 must read "1", and the comment counter at row 1 keeps the leading space
        // the screen draws.
        assertEquals(2 + 5, rows(list));
        assertEquals("1", text(row(list, 3), R.id.replaycount));
        assertEquals(" 5", text(row(list, 1), R.id.commentcount));
    }

    @Test
    public void refusesAnyoneLoggedOutAndAnEmptyTitleOrText() throws Exception {
        // login(0) leaves nobody logged in, so even a well-filled reply must be stopped before any
        // request is made.
        login(0);
        // Sizes are taken before the attempt so that, once pending work has run, nothing new can
        // have reached the server.
        int talks = StubServer.data.talks.size(), comments = StubServer.data.comments.size();
        SendAct send = compose(new Intent().putExtra("talkId", 2001), "", "说两句");
        send.findViewById(R.id.btsendweibo).performClick();
        assertEquals("请先登录后,再操作", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
        // settle lets anything the refused click might have started run to its end before the
        // counts are compared, so a late request would still be caught.
        settle();
        assertEquals(talks, StubServer.data.talks.size());
        assertEquals(comments, StubServer.data.comments.size());

        login(1);
        // A new topic needs a title, and that is the first thing checked.
        send = compose(new Intent().putExtra("SHOWTYPE", 2).putExtra("groupId", 1).putExtra("isTalkId", 0), "", "正文");
        send.findViewById(R.id.btsendweibo).performClick();
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        // A comment whose body is only spaces counts as empty, so blank text is refused like
        // missing text.
        send = compose(new Intent().putExtra("SHOWTYPE", 2).putExtra("groupId", 1).putExtra("isTalkId", 1003), "", "  ");
        send.findViewById(R.id.btsendweibo).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // With both fields empty, the reply form reports the missing body, since a reply is not
        // checked for a title; the screen stays open.
        send = compose(new Intent().putExtra("talkId", 2001), "", "");
        send.findViewById(R.id.btsendweibo).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
    }
}
