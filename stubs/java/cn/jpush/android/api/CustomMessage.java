// Stands in for JPush's CustomMessage (a pushed custom message). No push service runs here, so
// none is ever made.
package cn.jpush.android.api;

public class CustomMessage {
}
