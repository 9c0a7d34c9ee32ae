// Stand-in for the JPush client SDK (cn.jpush.android): only the members the app calls; no push channel exists.
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push client runs in; apps declare a subclass of it. Nothing binds to it here.
 */
public class JCommonService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
