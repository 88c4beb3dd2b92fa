// Stands in for JPush's JCommonService, the base of the app's push service. No push service runs
// here: the service does nothing and cannot be bound.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
