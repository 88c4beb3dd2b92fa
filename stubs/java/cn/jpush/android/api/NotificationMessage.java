// Stands in for JPush's NotificationMessage (a pushed notification). No push service runs here, so
// none is ever made.
package cn.jpush.android.api;

public class NotificationMessage {
}
