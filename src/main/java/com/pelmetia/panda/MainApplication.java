/*
 * Initializes process-wide SDKs before any activity starts: Umeng analytics with manual page
 * collection, QuickInstall, and the GDT ad manager. QuickInstall must be ready here because
 * MainActivity.onCreate calls getInstall right away.
 */
package com.pelmetia.panda;

import android.app.Application;

import com.qq.e.comm.managers.GDTADManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.util.DataMode;
import com.zooling.quickinstall.QuickInstall;

public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        UMConfigure.init(this, DataMode.umengAppID,null, UMConfigure.DEVICE_TYPE_PHONE,null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

        /**
         *  app_id 自己项目的ID
         */
        QuickInstall.INSTANCE.init(this,"app1000");

        /**
         * QQ广告
         */
        GDTADManager.getInstance().initWith(this,DataMode.qqAdAppID);
    }
}
