package pending;

/**
 * Which kind of component a PendingIntent from WidgetUtils.createPendingIntent starts: a
 * broadcast, a service (a foreground service from Android 8) or an activity.
 */
public enum PendingMode {
    BROADCAST,
    SERVICE,
    ACTIVITY
}
