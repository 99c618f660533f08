/*
 * Drives the message list and push notifications against the test backend loaded from
 * messages.json. The list tests reach the screen through openMessages, which signs in user 1,
 * switches to the personal tab and taps its message icon. The push tests skip the UI: they call
 * ShowNotification.showNotification with a hand-built UMessage, read the posted notifications from
 * the notification manager's shadow, inflate their remote views and replay their tap intents.
 * Every test signs in user 1 itself, so no test depends on another's state.
 */
package com.nordalor.dsedu.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.FrameLayout;
import android.view.View;

import com.nordalor.dsedu.AppTest;
import com.nordalor.dsedu.MainActivity;
import com.nordalor.dsedu.R;
import com.nordalor.dsedu.module.message.MessageNotificationListActivity;
import com.nordalor.dsedu.receiver.NotificationClickReceiver;
import com.nordalor.dsedu.utils.ShowNotification;
import com.umeng.message.entity.UMessage;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

/**
 * Messages and push.
 */
public class MessagesTest extends AppTest {

    @Override
    protected String dataFile() {
        return "src/test/resources/data/messages.json";
    }

    /** The personal tab's message icon opens the list. */
    private MessageNotificationListActivity openMessages() throws Exception {
        MainActivity main = startSignedIn(1);
        clickTab(main, R.id.tab_settings);
        // The personal page may still be building after the tab switch; without this wait,
        // findViewById could return null and the click would throw.
        waitUntil("the personal page", () -> main.findViewById(R.id.iv_msg) != null);
        main.findViewById(R.id.iv_msg).performClick();
        return follow(main, MessageNotificationListActivity.class);
    }

    @Test
    public void messageListShowsTheUsersMessages() throws Exception {
        MessageNotificationListActivity list = openMessages();
        waitForText(list, "消息通知");
        waitForText(list, "Grandma Lee");
        waitForText(list, "Lovely drawing!");
        waitForText(list, "#Reading Together-Unit 1#");
        waitForText(list, "Uncle Tom");
        // The data file also holds a message for another user, and it must stay out of user 1's
        // list.
        assertNull(findText(list.getWindow().getDecorView(), "For someone else"));
    }

    @Test
    public void clearingTheListEmptiesIt() throws Exception {
        MessageNotificationListActivity list = openMessages();
        waitForText(list, "Grandma Lee");
        clickText(list, "清空");
        // Clearing waits for a confirmation dialog, found by its message text. Only that dialog's
        // OK button sends the clear, after which the list shows its empty text.
        waitForDialogText(list.getString(R.string.common_clear_message_list)).findViewById(R.id.view_dialogs_tv_ok).performClick();
        waitForText(list, "暂无数据");
        assertNull(findText(list.getWindow().getDecorView(), "Grandma Lee"));
    }

    @Test
    public void pushMessageShowsANotificationThatOpensTheMessages() throws Exception {
        MainActivity main = startSignedIn(1);
        Application app = main.getApplication();
        // The JSON follows a push payload: body gives the notification's title and text, and
        // extra's push_type is what the tap hands on to the main screen.
        UMessage message = new UMessage(new JSONObject(
                "{\"body\":{\"title\":\"New reply\",\"text\":\"Grandma Lee replied to you\"},"
                        + "\"extra\":{\"push_type\":\"4\"}}"));
        ShowNotification.showNotification(app, message);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // One message yields exactly one posted notification.
        assertEquals(1, shown.size());
        Notification notification = shown.get(0);
        // contentView is a RemoteViews; applying it inflates real views, so the title and content
        // fields can be read as the user would see them.
        View content = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("New reply", ((android.widget.TextView) content.findViewById(R.id.notify_title)).getText().toString());
        assertEquals("Grandma Lee replied to you",
                ((android.widget.TextView) content.findViewById(R.id.notify_content)).getText().toString());

        // Tapping it broadcasts to NotificationClickReceiver, which opens the main screen on its
        // message page.
        Intent click = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NotificationClickReceiver.class.getName(), click.getComponent().getClassName());
        // Calling onReceive with the saved intent replays the tap. The receiver then starts
        // MainActivity and copies push_type "4" into its extras.
        new NotificationClickReceiver().onReceive(app, click);
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("push_type"));
    }

    /** Each push notification's tap carries its own message, not the newest one. */
    @Test
    public void olderPushNotificationOpensItsOwnMessage() throws Exception {
        MainActivity main = startSignedIn(1);
        Application app = main.getApplication();
        ShowNotification.showNotification(app, new UMessage(new JSONObject(
                "{\"body\":{\"title\":\"First\",\"text\":\"one\"},\"extra\":{\"push_type\":\"4\"}}")));
        ShowNotification.showNotification(app, new UMessage(new JSONObject(
                "{\"body\":{\"title\":\"Second\",\"text\":\"two\"},\"extra\":{\"push_type\":\"4\"}}")));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(2, shown.size());
        for (Notification notification : shown) {
            View content = notification.contentView.apply(app, new FrameLayout(app));
            String title = ((android.widget.TextView) content.findViewById(R.id.notify_title)).getText().toString();
            // Each tap intent carries its message as JSON under "UMessage". If both notifications
            // shared one intent, both would parse to "Second", and the check for the "First"
            // notification would fail.
            String sent = shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("UMessage");
            assertEquals(title, new UMessage(new JSONObject(sent)).title);
        }
    }
}
