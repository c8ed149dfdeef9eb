/*
 * Starts PushService for user 1 and waits for its notification. The test then reads user 1's
 * messages through a ZoneAdapter, adds a new comment on one of user 1's floors in the stub server,
 * and advances the main looper by PushService.INTERVAL so the service polls again. The second
 * notification must count only that one new comment, so messages read earlier are not counted
 * again.
 */
package com.gt.youxigt.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.concurrent.TimeUnit;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;

import com.gt.youxigt.Wait;
import com.gt.youxigt.adapter.ZoneAdapter;
import com.gt.youxigt.service.PushService;
import com.gt.youxigt.stub.StubServer;

@RunWith(RobolectricTestRunner.class)
public class PushServiceTest {

    @Test
    public void notifiesOfUnreadMessagesAndCountsOnlyThoseAfterTheLastRead() throws Exception {
        Wait.server();
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notifications = shadowOf(manager);
        Robolectric.buildService(PushService.class, new Intent().putExtra("USER_ID", 1)).create().startCommand(0, 1);
        Wait.until(() -> notifications.size() == 1);
        // Clearing the first notification lets the later size() == 1 wait see only the one from
        // the next poll.
        manager.cancelAll();

        // user 1 reads the messages in the space; then someone comments on a floor of theirs
        ZoneAdapter messages = new ZoneAdapter(app, new Handler(), "1");
        Wait.until(() -> messages.getCount() > 0);
        messages.LoadNextPage(2, true);
        Wait.until(() -> messages.getCount() > 0 && messages.getItem(0).getType().startsWith("cm"));
        StubServer.Comment c = new StubServer.Comment();
        // A floor is a talk with a non-zero parentId; the new comment replies to one of user 1's
        // floors and comes from user 2.
        StubServer.Talk floor = StubServer.data.talks.stream().filter(t -> t.parentId != 0 && t.userId == 1).findFirst().get();
        c.id = 9999; c.floorId = floor.id; c.userId = 2; c.repUserId = 1; c.reply = "新回复"; c.time = "2030-01-01 00:00:00";
        StubServer.data.comments.add(c);

        // Advancing the clock by exactly one INTERVAL triggers the next poll.
        ShadowLooper.idleMainLooper(PushService.INTERVAL, TimeUnit.MILLISECONDS);
        Wait.until(() -> notifications.size() == 1);
        Notification n = notifications.getAllNotifications().get(0);
        assertEquals("您有1条新消息", n.extras.getString(Notification.EXTRA_TEXT));
    }
}
