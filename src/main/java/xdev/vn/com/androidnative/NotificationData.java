/*
 * Plain holder for one notification's settings, filled by LocalNotification from the alarm
 * Intent's extras and read while building the notification.
 */
package xdev.vn.com.androidnative;

class NotificationData {
    /**
     * Applied only when changeBgColor is true; it reads as -1 when the extra is missing.
     */
    public int backgroundColor;
    public String backgroundImage;
    public boolean changeBgColor;
    public String channelID;
    public String channelName;
    public String[] decoration;
    public int id;
    private boolean lightOn;
    public int layoutId;
    public String message;
    public String smallIcon;
    public String sound;
    public String title;
    private boolean vibrate;
    public String largeIcon;

    public NotificationData() {
    }

    public NotificationData(int id, String title, String message, String smallIcon, String largeIcon) {
        this.id = id;
        this.title = title;
        this.message = message;
        this.smallIcon = smallIcon;
        this.largeIcon = largeIcon;
    }
}
