package com.gt.youxigt.service;

import android.app.Service;
import android.content.Intent;

// SKELETON: to be written for real
public class PushService extends Service {
    @Override public android.os.IBinder onBind(Intent i) { return null; }
}
