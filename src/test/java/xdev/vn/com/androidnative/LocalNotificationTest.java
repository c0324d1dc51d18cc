/*
 * Checks the static LocalNotification API on a Robolectric device. CreateNotification schedules an
 * AlarmManager alarm per id and records the id in shared preferences. Firing that alarm's
 * PendingIntent lets the receiver post the notification. Tests schedule first, then call fireAll,
 * then read what the shadow NotificationManager holds, so checks on posted notifications only hold
 * after fireAll. Alarms are matched to ids through the PendingIntent request code, and the custom
 * RemoteViews of the 14-argument overload are inflated to check text, icons, background and
 * decoration slots.
 */
package xdev.vn.com.androidnative;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import vn.torvevo.r2048.resources.R.drawable;

@RunWith(RobolectricTestRunner.class)
public class LocalNotificationTest {
    /**
     * Class name the tap Intent falls back to when no activity, or a blank one, is given.
     */
    private static final String UNITY = "com.unity3d.player.UnityPlayerActivity";
    private final Application ctx = RuntimeEnvironment.getApplication();
    /**
     * Shadow used to list and fire the alarms the code under test sets; like the other fields it
     * is built per test instance, against that test's Application.
     */
    private final ShadowAlarmManager alarms = shadowOf(ctx.getSystemService(AlarmManager.class));
    private final NotificationManager nm = ctx.getSystemService(NotificationManager.class);

    @Test
    public void oneShotIsOneExactWakeupAlarmAtNowPlusDelay() {
        long now = System.currentTimeMillis();
        LocalNotification.CreateNotification(ctx, 7, 5000, 0, "Reward", "Ready", "small_icon", "m2048", null);
        LocalNotification.CreateNotification(ctx, 8, -5000, 0, "Late", "Now", "small_icon", "m2048", null);
        List<ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        ScheduledAlarm alarm = alarm(7);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(ShadowAlarmManager.WINDOW_EXACT, alarm.getWindowLengthMs());
        assertEquals(0, alarm.getIntervalMs());
        // The upper bound of 6000 leaves up to a second for the time spent between reading now and
        // scheduling.
        assertTrue(alarm.getTriggerAtMs() - now >= 5000 && alarm.getTriggerAtMs() - now < 6000);
        // A negative delay counts as 0.
        assertTrue(alarm(8).getTriggerAtMs() - now >= 0 && alarm(8).getTriggerAtMs() - now < 1000);
        // Ids are stored as strings, one entry per scheduled notification.
        assertEquals(Set.of("7", "8"), stored());
    }

    @Test
    public void reschedulingAnIdReplacesItsAlarmAndExtras() {
        LocalNotification.CreateNotification(ctx, 7, 5000, 0, "Old", "Old", "small_icon", "m2048", null);
        LocalNotification.CreateNotification(ctx, 7, 9000, 0, "New", "New", "small_icon", "m2048", null);
        // The second call for id 7 replaces the first, so one alarm and one stored id remain, and
        // firing posts the newer title.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(Set.of("7"), stored());
        fireAll();
        assertEquals("New", posted(7).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void positiveIntervalRepeatsInexactly() {
        LocalNotification.CreateNotification(ctx, 7, 1000, 3600000, "Energy", "Full", "small_icon", "m2048", null);
        ScheduledAlarm alarm = alarm(7);
        // 3600000 ms is one hour; the repeating alarm keeps that interval but gets no exact
        // window, unlike the one-shot case.
        assertEquals(3600000, alarm.getIntervalMs());
        assertFalse(alarm.getWindowLengthMs() == ShadowAlarmManager.WINDOW_EXACT);
    }

    @Test
    public void firedAlarmPostsTheNotificationOnAHighImportanceChannel() {
        // Both icon names resolve here, so the large icon is built from small_icon too.
        LocalNotification.CreateNotification(ctx, 7, 0, 0, "Reward", "Your chest is ready", "small_icon", "small_icon", null);
        fireAll();
        Notification n = posted(7);
        assertEquals("My Channel", n.getChannelId());
        // The channel is looked up by the same id the notification carries and must report high
        // importance.
        assertEquals(NotificationManager.IMPORTANCE_HIGH, nm.getNotificationChannel("My Channel").getImportance());
        assertEquals("Reward", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Your chest is ready", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(drawable.small_icon, n.getSmallIcon().getResId());
        assertNotNull(n.getLargeIcon());
    }

    @Test
    public void emptyOrUnknownIconNamesFallBackToTheAppIcon() {
        // An app icon that is no bitmap, as an adaptive or vector launcher icon is.
        ShapeDrawable appIcon = new ShapeDrawable();
        // A ShapeDrawable has no size of its own, so 96 by 96 is set here; the drawable then
        // replaces resource m2048 for this package.
        appIcon.setIntrinsicWidth(96);
        appIcon.setIntrinsicHeight(96);
        shadowOf(ctx.getPackageManager()).addDrawableResolution(ctx.getPackageName(), drawable.m2048, appIcon);
        // Id 1 has an empty small-icon name and an unknown large one; id 2 has the reverse. Both
        // small icons fall back to m2048, and the unknown large name still yields a large icon,
        // but an empty large name yields none.
        LocalNotification.CreateNotification(ctx, 1, 0, 0, "A", "a", "", "no_such_icon", null);
        LocalNotification.CreateNotification(ctx, 2, 0, 0, "B", "b", "no_such_icon", "", null);
        fireAll();
        assertEquals(drawable.m2048, posted(1).getSmallIcon().getResId());
        assertNotNull(posted(1).getLargeIcon());
        assertEquals(drawable.m2048, posted(2).getSmallIcon().getResId());
        assertNull(posted(2).getLargeIcon());
    }

    @Test
    public void tapOpensTheNamedActivityOrUnitysByDefault() {
        // One case each: a class name that resolves, null, a blank string and a class that does
        // not exist.
        LocalNotification.CreateNotification(ctx, 1, 0, 0, "A", "a", "small_icon", "m2048", "android.app.Activity");
        LocalNotification.CreateNotification(ctx, 2, 0, 0, "B", "b", "small_icon", "m2048", null);
        LocalNotification.CreateNotification(ctx, 3, 0, 0, "C", "c", "small_icon", "m2048", "  ");
        LocalNotification.CreateNotification(ctx, 4, 0, 0, "D", "d", "small_icon", "m2048", "com.example.NoSuchActivity");
        fireAll();
        assertEquals("android.app.Activity", opens(1).getClassName());
        assertEquals(UNITY, opens(2).getClassName());
        assertEquals(UNITY, opens(3).getClassName());
        // An unknown class is still posted, with an Intent that names no component.
        assertNull(opens(4));
    }

    @Test
    public void cancelRemovesTheAlarmAndTheStoredId() {
        LocalNotification.CreateNotification(ctx, 1, 5000, 0, "A", "a", "small_icon", "m2048", null);
        LocalNotification.CreateNotification(ctx, 2, 5000, 0, "B", "b", "small_icon", "m2048", null);
        // Cancelling id 1 must leave the alarm and stored entry of id 2 alone.
        LocalNotification.CancelNotification(ctx, 1);
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertNotNull(alarm(2));
        assertEquals(Set.of("2"), stored());
    }

    @Test
    public void cancelAllClearsEveryAlarmAndTheStoredSet() {
        LocalNotification.CreateNotification(ctx, 1, 5000, 0, "A", "a", "small_icon", "m2048", null);
        // One one-shot and one repeating alarm, so clearing is checked for both kinds.
        LocalNotification.CreateNotification(ctx, 2, 5000, 60000, "B", "b", "small_icon", "m2048", null);
        LocalNotification.CancelAllSchedule(ctx);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        assertTrue(stored().isEmpty());
    }

    @Test
    public void layout1ShowsTextBackgroundIconsAndDecorations() {
        // Five entries for six slots: slot 0 gets a name that resolves, 1 an unknown name, 2 null,
        // 3 an empty string, 4 the valid name padded with spaces, and slot 5 has no entry. Only
        // slots 0 and 4 end visible, so names are trimmed, and a name that is unresolved or
        // missing hides its slot.
        String[] decoration = {"bottom_left", "no_such_icon", null, "", " bottom_left "};
        // After the large icon come layout, background image, background-colour switch, colour,
        // decorations and activity.
        LocalNotification.CreateNotification(ctx, 1, 0, 0, "Event", "Double coins", "small_icon", "m2048", 1, "m2048", 1, 0xFF112233, decoration, null);
        LocalNotification.CreateNotification(ctx, 2, 0, 0, "B", "b", "small_icon", "", 1, "no_such_icon", 1, 0xFF112233, null, null);
        LocalNotification.CreateNotification(ctx, 3, 0, 0, "C", "c", "small_icon", "", 1, null, 2, 0xFF112233, null, null);
        fireAll();
        View view = applied(1);
        assertEquals("Event", ((TextView) view.findViewById(R.id.txtTitle)).getText().toString());
        assertEquals("Double coins", ((TextView) view.findViewById(R.id.txtContent)).getText().toString());
        // Layout 1 hides its small-icon view and shows the large one when a large icon is given.
        assertEquals(View.INVISIBLE, view.findViewById(R.id.imgSmall).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.imgLarge).getVisibility());
        // The image that resolves wins over the colour.
        assertFalse(view.findViewById(R.id.myLayout).getBackground() instanceof ColorDrawable);
        int[] slots = {R.id.decoTopLeft, R.id.decoTopCenter, R.id.decoTopRight, R.id.decoBottomLeft, R.id.decoBottomCenter, R.id.decoBottomRight};
        int[] expected = {View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE, View.VISIBLE, View.INVISIBLE};
        for (int i = 0; i < slots.length; i++) {
            assertEquals("slot " + i, expected[i], view.findViewById(slots[i]).getVisibility());
        }
        // No image resolves: the colour applies; no large icon: its view is hidden.
        assertEquals(0xFF112233, background(applied(2), R.id.myLayout));
        assertEquals(View.INVISIBLE, applied(2).findViewById(R.id.imgLarge).getVisibility());
        // Only changeBgColor 1 turns the colour on, so the layout keeps its own white.
        assertEquals(0xFFFFFFFF, background(applied(3), R.id.myLayout));
    }

    @Test
    public void layout2FillsItsOwnViewsAndShowsTheSmallIcon() {
        // Layout 2 uses its own view ids, ending in 1; with an empty background-image name the
        // colour is applied.
        LocalNotification.CreateNotification(ctx, 1, 0, 0, "Event", "Double coins", "small_icon", "", 2, "", 1, 0xFF112233, new String[]{"bottom_left"}, null);
        fireAll();
        View view = applied(1);
        assertEquals("Event", ((TextView) view.findViewById(R.id.txtTitle1)).getText().toString());
        assertEquals("Double coins", ((TextView) view.findViewById(R.id.txtContent1)).getText().toString());
        // The small icon is shown and the large view hidden, since the large-icon name is empty.
        assertEquals(View.VISIBLE, view.findViewById(R.id.imgSmall1).getVisibility());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.imgLarge1).getVisibility());
        assertEquals(0xFF112233, background(view, R.id.myLayout1));
        assertEquals(View.VISIBLE, view.findViewById(R.id.decoTopLeft1).getVisibility());
    }

    @Test
    public void layout0OrAnUnknownLayoutUsesTheStandardTemplate() {
        // Layout 0 and an unknown 9 both leave contentView null, so the standard template draws
        // the notification.
        LocalNotification.CreateNotification(ctx, 1, 0, 0, "A", "a", "small_icon", "m2048", 0, null, 0, -1, null, null);
        LocalNotification.CreateNotification(ctx, 2, 0, 0, "B", "b", "small_icon", "m2048", 9, null, 0, -1, null, null);
        fireAll();
        assertNull(posted(1).contentView);
        assertNull(posted(2).contentView);
    }

    /**
     * Finds the scheduled alarm whose PendingIntent request code equals the notification id, or
     * null if none does.
     */
    private ScheduledAlarm alarm(int id) {
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (shadowOf(alarm.operation).getRequestCode() == id) {
                return alarm;
            }
        }
        return null;
    }

    private Set<String> stored() {
        // Mode 0 is private access; an absent key reads as an empty set, so tests can compare
        // against Set.of directly.
        return ctx.getSharedPreferences("LocalNotification", 0).getStringSet("NotificationSchedule", Collections.emptySet());
    }

    /**
     * Sends each alarm's PendingIntent as the device would when the alarm goes off.
     */
    private void fireAll() {
        for (ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            try {
                alarm.operation.send();
            } catch (Exception e) {
                // A failed send fails the test here instead of being ignored.
                throw new AssertionError(e);
            }
        }
        // The broadcast reaches the receiver only once the main looper runs its queue, so without
        // this nothing would be posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Notification posted(int id) {
        // Null if nothing was posted under this id.
        return shadowOf(nm).getNotification(id);
    }

    private ComponentName opens(int id) {
        // Component of the Intent saved in the tap PendingIntent; null when that Intent names no
        // class.
        return shadowOf(posted(id).contentIntent).getSavedIntent().getComponent();
    }

    private View applied(int id) {
        // Inflates the custom RemoteViews into a real view tree so its children can be inspected;
        // the FrameLayout only serves as parent.
        return posted(id).contentView.apply(ctx, new FrameLayout(ctx));
    }

    private static int background(View view, int layoutId) {
        // Throws ClassCastException if the background is an image rather than a plain colour.
        return ((ColorDrawable) view.findViewById(layoutId).getBackground()).getColor();
    }
}
