/*
 * Schedules local notifications through AlarmManager and posts them when the alarm fires.
 * CreateNotification packs the content and styling into Intent extras aimed back at this receiver,
 * records the id in shared preferences and sets the alarm. onReceive turns those extras into
 * NotificationData and resolves the activity to open, then BuildNotification and SetUp produce the
 * Notification, optionally with a custom RemoteViews layout. The notification id serves as the
 * alarm's request code, the tap intent's request code and the posted id, so scheduling, cancelling
 * and replacing all key on it.
 */
package xdev.vn.com.androidnative;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RemoteViews;

import java.util.HashSet;
import java.util.Set;

public class LocalNotification extends BroadcastReceiver {
    /**
     * Used when the activity extra is null or blank; the name must load with Class.forName in this
     * process for a tap to open it.
     */
    private static final String ACTIVITY_DEFAULT = "com.unity3d.player.UnityPlayerActivity";
    /**
     * On API 26 and up every notification goes to this one channel, created on first use.
     */
    private static final String DEFAULT_CHANNEL_ID = "My Channel";
    private static final String DEFAULT_CHANNEL_NAME = "Default Channel";
    /**
     * Layout codes read by SetUp: 0, and any value it does not know, keep the standard
     * notification; 1 and 2 select the two custom RemoteViews layouts.
     */
    private static final int DEFAULT_LAYOUT = 0;
    private static final int LAYOUT_1 = 1;
    private static final int LAYOUT_2 = 2;
    /**
     * Name of the shared preferences file; NOTIFICATION_SCHEDULE is the key of the string set of
     * scheduled ids stored in it.
     */
    private static final String NOTIFICATION = "LocalNotification";
    private static final String NOTIFICATION_SCHEDULE = "NotificationSchedule";
    private static final String TAG = "LocalNotification";

    /**
     * Short form: standard layout, no background image, colour change off, bgColor -1 and no
     * decoration.
     */
    public static void CreateNotification(Context ctx, int id, long delay, long interval, String title, String message, String smallIcon, String largeIcon, String activity) {
        CreateNotification(ctx, id, delay, interval, title, message, smallIcon, largeIcon, DEFAULT_LAYOUT, null, 0, -1, null, activity);
    }

    /**
     * delay and interval are milliseconds; a negative delay fires at once and an interval above 0
     * repeats. Calling again with the same id gives the same PendingIntent, so the new alarm and
     * extras replace the old ones.
     */
    public static void CreateNotification(Context ctx, int id, long delay, long interval, String title, String message, String smallIcon, String largeIcon, int layoutId, String bgImage, int changeBgColor, int bgColor, String[] decoration, String activity) {
        Log.d(TAG, "create: " + id + " " + title + " " + message + " " + smallIcon + " " + largeIcon + " " + layoutId + " " + bgImage + " " + bgColor + " " + activity);
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ctx, LocalNotification.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        intent.putExtra("message", message);
        intent.putExtra("smallIcon", smallIcon);
        intent.putExtra("largeIcon", largeIcon);
        intent.putExtra("layoutId", layoutId);
        intent.putExtra("bgImage", bgImage);
        // Only 1 enables the background colour; anything else counts as off
        if (changeBgColor != 1) {
            changeBgColor = 0;
        }
        intent.putExtra("changeBgColor", changeBgColor);
        intent.putExtra("bgColor", bgColor);
        // Read back with getStringArrayExtra in CreateNotificationData; null simply stays null.
        intent.putExtra("decoration", decoration);
        intent.putExtra("activity", activity);
        // The id is recorded before the alarm is set, so CancelAllSchedule can find it even if the
        // same id is scheduled many times.
        SaveNotificationSchedule(ctx, id);
        if (delay < 0) {
            delay = 0;
        }
        Log.d(TAG, "Interval: " + interval);
        Log.d(TAG, "Delay: " + delay);
        // Example: delay 60000 puts the alarm one minute after this call.
        long time = System.currentTimeMillis() + delay;
        // The request code is the notification id, so each id gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT makes rescheduling an id replace its extras.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // A positive interval gives a repeating, inexact alarm. Otherwise it is one-shot, exact on
        // API 19 and up. RTC_WAKEUP takes wall-clock milliseconds.
        if (interval > 0) {
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, time, interval, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);
        }
    }

    /**
     * The Intent needs no extras: PendingIntent matching ignores them, and the request code id
     * picks the alarm to cancel. The id is then dropped from the stored set.
     */
    public static void CancelNotification(Context ctx, int id) {
        Log.d(TAG, "Cancel Schedule :" + id);
        AlarmManager alarmManager = (AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(ctx, LocalNotification.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ctx, id, intent, 0);
        alarmManager.cancel(pendingIntent);
        RemoveNotificationSchedule(ctx, id);
    }

    /**
     * Cancels each id in the stored set; CancelNotification stores a new copy instead of changing
     * the set being iterated.
     */
    public static void CancelAllSchedule(Context ctx) {
        Log.d(TAG, "Cancel all");
        SharedPreferences prefs = ctx.getSharedPreferences(NOTIFICATION, Context.MODE_PRIVATE);
        Set<String> list = prefs.getStringSet(NOTIFICATION_SCHEDULE, new HashSet<>());
        for (String item : list) {
            // Entries are written by SaveNotificationSchedule as decimal ids, so parsing yields
            // the request codes again.
            int id = Integer.parseInt(item);
            CancelNotification(ctx, id);
        }
    }

    private static void SaveNotificationSchedule(Context ctx, int scheduleId) {
        SharedPreferences prefs = ctx.getSharedPreferences(NOTIFICATION, Context.MODE_PRIVATE);
        // The returned set is copied before adding, since SharedPreferences does not allow
        // changing the instance it hands out. Adding an id already present leaves one entry.
        Set<String> list = new HashSet<>(prefs.getStringSet(NOTIFICATION_SCHEDULE, new HashSet<>()));
        list.add(String.format("%s", scheduleId));
        SharedPreferences.Editor editor = prefs.edit();
        editor.putStringSet(NOTIFICATION_SCHEDULE, list);
        // apply writes to disk in the background; the in-memory preferences already hold the new
        // set.
        editor.apply();
    }

    private static void RemoveNotificationSchedule(Context ctx, int id) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences(NOTIFICATION, Context.MODE_PRIVATE);
        Set<String> list = new HashSet<>(sharedPreferences.getStringSet(NOTIFICATION_SCHEDULE, new HashSet<>()));
        // result is false when the id was never recorded; the set is written back either way.
        boolean result = list.remove(String.format("%s", id));
        Log.d(TAG, "RemoveNotificationSchedule: " + result);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(NOTIFICATION_SCHEDULE, list);
        editor.apply();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Class activity = null;
        int id = intent.getIntExtra("id", 0);
        Log.d(TAG, "Receive " + id);
        try {
            String strActivity = intent.getStringExtra("activity");
            if (strActivity == null || strActivity.trim().length() == 0) {
                strActivity = ACTIVITY_DEFAULT;
            }
            // An unknown class name leaves activity null, and the tap intent then carries an
            // Intent with no component.
            activity = Class.forName(strActivity);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        NotificationData data = CreateNotificationData(id, intent);
        Intent notificationIntent = activity != null ? new Intent(context, activity) : new Intent();
        Notification notification = BuildNotification(context, notificationIntent, data);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id already shown replaces that notification.
        nm.notify(data.id, notification);
    }

    private static NotificationData CreateNotificationData(int id, Intent intent) {
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        String smallIcon = intent.getStringExtra("smallIcon");
        String largeIcon = intent.getStringExtra("largeIcon");
        NotificationData data = new NotificationData(id, title, message, smallIcon, largeIcon);
        data.layoutId = intent.getIntExtra("layoutId", DEFAULT_LAYOUT);
        data.backgroundImage = intent.getStringExtra("bgImage");
        // Any non-zero value reads as true; CreateNotification only stores 0 or 1.
        data.changeBgColor = intent.getIntExtra("changeBgColor", 0) != 0;
        data.backgroundColor = intent.getIntExtra("bgColor", -1);
        data.decoration = intent.getStringArrayExtra("decoration");
        return data;
    }

    private static Notification BuildNotification(Context ctx, Intent intent, NotificationData data) {
        // data.id as request code gives each id its own tap intent, and FLAG_UPDATE_CURRENT
        // refreshes it to the latest target activity.
        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, data.id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager mng = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
            // The channel is created only when missing, so an existing channel keeps its settings.
            NotificationChannel channel = mng.getNotificationChannel(DEFAULT_CHANNEL_ID);
            if (channel == null) {
                CreateNotificationChannel(mng);
            }
            builder = new NotificationCompat.Builder(ctx, DEFAULT_CHANNEL_ID);
        } else {
            // Before API 26 the builder needs no channel.
            builder = new NotificationCompat.Builder(ctx);
        }
        int layoutId = data.layoutId;
        Bitmap largeBitmap = null;
        int smallIcon = 0;
        Resources resources = ctx.getResources();
        builder.setContentIntent(pendingIntent).setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle(data.title).setContentText(data.message);
        // A notification needs a small icon; a name that does not resolve to a drawable, or no
        // name at all, falls back to the app icon.
        if (data.smallIcon != null && data.smallIcon.length() > 0) {
            smallIcon = resources.getIdentifier(data.smallIcon, "drawable", ctx.getPackageName());
            if (smallIcon <= 0) {
                smallIcon = ctx.getApplicationInfo().icon;
            }
            builder.setSmallIcon(smallIcon);
        } else {
            smallIcon = ctx.getApplicationInfo().icon;
            builder.setSmallIcon(smallIcon);
        }
        // The large icon is set only when a name was given; an unresolved name falls back to the
        // launcher icon. With no name largeBitmap stays null, and SetUp then hides the large image
        // view.
        if (data.largeIcon != null && data.largeIcon.length() > 0) {
            int largeIcon = resources.getIdentifier(data.largeIcon, "drawable", ctx.getPackageName());
            if (largeIcon > 0) {
                largeBitmap = BitmapFactory.decodeResource(resources, largeIcon);
            } else {
                // The app icon may be an adaptive or vector drawable, so it is drawn into a bitmap.
                Drawable appIcon = ctx.getApplicationInfo().loadIcon(ctx.getPackageManager());
                // Example: an icon with 192 by 192 intrinsic size becomes a 192 by 192 bitmap, and
                // setBounds makes the drawing fill all of it.
                largeBitmap = Bitmap.createBitmap(appIcon.getIntrinsicWidth(), appIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                appIcon.setBounds(0, 0, largeBitmap.getWidth(), largeBitmap.getHeight());
                appIcon.draw(new Canvas(largeBitmap));
            }
            builder.setLargeIcon(largeBitmap);
        }
        // The resolved icons are passed on so the custom layout shows the same images as the
        // standard fields.
        RemoteViews rv = SetUp(ctx, layoutId, smallIcon, largeBitmap, data);
        Log.d(TAG, "BuildNotification: " + (rv != null ? "remote view ok" : "remote view is null") + " layout : " + layoutId);
        if (rv != null) {
            // Without a custom view, the title, text and icons set above make up the standard
            // layout.
            builder.setCustomContentView(rv);
        }
        // Sound, vibration and lights.
        builder.setDefaults(Notification.DEFAULT_ALL);
        return builder.build();
    }

    private static void CreateImage(Context ctx) {
        ImageView imageView = new ImageView(ctx);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 16777215);
    }

    /**
     * The version check lets this method stand alone on older devices, where channels do not
     * exist. The vibration pattern waits 0 ms, vibrates 1000 ms, pauses 500 ms, then vibrates 1000
     * ms.
     */
    private static void CreateNotificationChannel(NotificationManager notificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(DEFAULT_CHANNEL_ID, DEFAULT_CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);
            notificationChannel.setDescription("Description");
            notificationChannel.enableLights(true);
            notificationChannel.enableVibration(true);
            notificationChannel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            Uri defaultSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            // The default notification sound is played with game usage attributes.
            notificationChannel.setSound(defaultSound, new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_GAME).build());
            notificationManager.createNotificationChannel(notificationChannel);
        }
    }

    private static boolean IsStringEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Returns null for layout 0 or any unknown code, which keeps the standard notification.
     * Layouts 1 and 2 fill the same kinds of views under different ids.
     */
    private static RemoteViews SetUp(Context ctx, int layoutId, int smallIcon, Bitmap largeIcon, NotificationData data) {
        RemoteViews rv = null;
        switch (layoutId) {
            case DEFAULT_LAYOUT:
            default:
                break;
            case LAYOUT_1:
                rv = new RemoteViews(ctx.getPackageName(), R.layout.layout);
                rv.setTextViewText(R.id.txtTitle, data.title);
                rv.setTextViewText(R.id.txtContent, data.message);
                rv.setImageViewResource(R.id.imgSmall, smallIcon);
                // The icon keeps its space but is not drawn.
                rv.setViewVisibility(R.id.imgSmall, View.INVISIBLE);
                // Background order: a drawable name that resolves wins; otherwise, or with no
                // name, the colour is applied only when changeBgColor is set. Example: unresolved
                // name, changeBgColor true and bgColor -1 call setBackgroundColor with -1.
                if (!IsStringEmpty(data.backgroundImage)) {
                    Resources resources = ctx.getResources();
                    int bgId = resources.getIdentifier(data.backgroundImage, "drawable", ctx.getPackageName());
                    if (bgId > 0) {
                        rv.setInt(R.id.myLayout, "setBackgroundResource", bgId);
                    } else if (data.changeBgColor) {
                        rv.setInt(R.id.myLayout, "setBackgroundColor", data.backgroundColor);
                    }
                } else if (data.changeBgColor) {
                    rv.setInt(R.id.myLayout, "setBackgroundColor", data.backgroundColor);
                }
                // With no large icon the view is made invisible, so it still holds its place in
                // the layout.
                if (largeIcon != null) {
                    rv.setImageViewBitmap(R.id.imgLarge, largeIcon);
                } else {
                    rv.setViewVisibility(R.id.imgLarge, View.INVISIBLE);
                }
                // Slots match by index: decoration[0] goes to top left, then top centre, top
                // right, bottom left, bottom centre and bottom right.
                if (data.decoration != null) {
                    Decoration decoration = new Decoration(R.id.decoTopLeft, R.id.decoTopCenter, R.id.decoTopRight, R.id.decoBottomLeft, R.id.decoBottomCenter, R.id.decoBottomRight);
                    decoration.ActiveDecoration(ctx, rv, data.decoration);
                }
                break;
            case LAYOUT_2:
                rv = new RemoteViews(ctx.getPackageName(), R.layout.layout2);
                rv.setTextViewText(R.id.txtTitle1, data.title);
                rv.setTextViewText(R.id.txtContent1, data.message);
                // Unlike layout 1, the small icon stays visible here.
                rv.setImageViewResource(R.id.imgSmall1, smallIcon);
                if (!IsStringEmpty(data.backgroundImage)) {
                    Resources resources2 = ctx.getResources();
                    int bgId2 = resources2.getIdentifier(data.backgroundImage, "drawable", ctx.getPackageName());
                    if (bgId2 > 0) {
                        rv.setInt(R.id.myLayout1, "setBackgroundResource", bgId2);
                    } else if (data.changeBgColor) {
                        rv.setInt(R.id.myLayout1, "setBackgroundColor", data.backgroundColor);
                    }
                } else if (data.changeBgColor) {
                    rv.setInt(R.id.myLayout1, "setBackgroundColor", data.backgroundColor);
                }
                if (largeIcon != null) {
                    rv.setImageViewBitmap(R.id.imgLarge1, largeIcon);
                } else {
                    rv.setViewVisibility(R.id.imgLarge1, View.INVISIBLE);
                }
                if (data.decoration != null) {
                    // Same slot order as layout 1, using layout 2's view ids.
                    Decoration decoration2 = new Decoration(R.id.decoTopLeft1, R.id.decoTopCenter1, R.id.decoTopRight1, R.id.decoBottomLeft1, R.id.decoBottomCenter1, R.id.decoBottomRight1);
                    decoration2.ActiveDecoration(ctx, rv, data.decoration);
                }
                break;
        }
        return rv;
    }
}
