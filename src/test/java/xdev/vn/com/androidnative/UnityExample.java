/*
 * Drives the plug-in as a game would: it schedules three notifications, fires every alarm on the
 * simulated device, then prints each posted notification. For a notification with a custom view,
 * it also prints the inflated view's title, background colour and decoration slots. It ends by
 * cancelling one id and then all of them, and prints what alarms and stored ids are left.
 */
package xdev.vn.com.androidnative;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Does what a Unity game does with the plug-in, on Robolectric as the device, and
 * prints what the player would see. Run it with {@code mvn -q test -Dtest=UnityExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
    @Test
    public void run() throws Exception {
        // The game's C# calls these through AndroidJavaClass("xdev.vn.com.androidnative.LocalNotification").
        Application ctx = RuntimeEnvironment.getApplication();
        // One-shot after five seconds, with the default activity.
        LocalNotification.CreateNotification(ctx, 1, 5000, 0, "Daily reward", "Your chest is ready", "small_icon", "m2048", null);
        // Repeats every hour after a first minute; the empty large-icon name leaves it with no
        // large icon.
        LocalNotification.CreateNotification(ctx, 2, 60000, 3600000, "Energy", "Your energy is full", "small_icon", "", "com.unity3d.player.UnityPlayerActivity");
        // Layout 1 with no background image, so colour 0xFFFFE082 applies; decorations fill the
        // top-left and bottom-right slots, and the empty activity name falls back to the Unity
        // activity.
        LocalNotification.CreateNotification(ctx, 3, 0, 0, "Weekend event", "Double coins all weekend", "small_icon", "m2048",
                1, null, 1, 0xFFFFE082, new String[]{"bottom_left", null, null, null, null, "bottom_left"}, "");

        // The device fires each alarm: its PendingIntent wakes LocalNotification.onReceive.
        ShadowAlarmManager alarms = shadowOf(ctx.getSystemService(AlarmManager.class));
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            alarm.operation.send();
        }
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager nm = ctx.getSystemService(NotificationManager.class);
        for (StatusBarNotification posted : nm.getActiveNotifications()) {
            Notification n = posted.getNotification();
            // Every tap Intent here names an existing class, so getComponent gives a value for the
            // class-name lookup.
            System.out.println("notification " + posted.getId() + ": \"" + n.extras.getCharSequence(Notification.EXTRA_TITLE)
                    + "\" / \"" + n.extras.getCharSequence(Notification.EXTRA_TEXT) + "\", small icon "
                    + ctx.getResources().getResourceEntryName(n.getSmallIcon().getResId()) + ", large icon " + (n.getLargeIcon() != null)
                    + ", custom view " + (n.contentView != null) + ", tap opens " + shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
            // Only notification 3 carries a custom view.
            if (n.contentView != null) {
                View view = n.contentView.apply(ctx, new FrameLayout(ctx));
                StringBuilder slots = new StringBuilder();
                for (int slot : new int[]{R.id.decoTopLeft, R.id.decoTopCenter, R.id.decoTopRight, R.id.decoBottomLeft, R.id.decoBottomCenter, R.id.decoBottomRight}) {
                    slots.append(view.findViewById(slot).getVisibility() == View.VISIBLE ? " shown" : " hidden");
                }
                // The cast to ColorDrawable holds because notification 3 has no background image.
                System.out.println("  its view: title \"" + ((TextView) view.findViewById(R.id.txtTitle)).getText() + "\", background #"
                        + Integer.toHexString(((ColorDrawable) view.findViewById(R.id.myLayout).getBackground()).getColor())
                        + ", decorations (top-left .. bottom-right):" + slots);
            }
        }

        // Cancelling id 1 and then everything leaves zero alarms; the stored-set read prints null
        // if the key was removed rather than emptied.
        LocalNotification.CancelNotification(ctx, 1);
        LocalNotification.CancelAllSchedule(ctx);
        System.out.println("left scheduled: " + alarms.getScheduledAlarms().size() + " alarms, stored ids "
                + ctx.getSharedPreferences("LocalNotification", 0).getStringSet("NotificationSchedule", null));
    }
}
