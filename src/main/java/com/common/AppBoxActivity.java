/*
 * Base activity that wires the app-box SDK into the window. init() registers the box once, with
 * callbacks for storage permission, unknown-source install permission and close. showBox() and
 * showIcon() both call init() first, so either can be called first. showIcon() builds a clickable
 * image view sized from the screen width, loads its bitmap asynchronously from the box, and places
 * it in the content root by screen-fraction margins. onRequestPermissionsResult resumes the
 * download when REQUEST_CODE is granted, and onActivityResult resumes the install when request
 * code 1 returns.
 */
package com.common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmetia.panda.MainActivity;
import com.zooling.appbox.AppBox;
import com.zooling.appbox.AppDiceListener;
import com.zooling.appbox.IDownPermissionCheckCallback;
import com.zooling.appbox.utils.ICloseCallback;
import com.zooling.appbox.utils.IRequestInstallCallback;

public class AppBoxActivity extends Activity {
    private ImageView appIcon;//查看更多icon
    /**
     * When true, showIcon inserts the icon just below the last child of the content root instead
     * of on top of everything.
     */
    public boolean showSplash;//启动画面是否在显示
    /**
     * Guards init so the box is set up and its callbacks registered at most once per activity
     * instance.
     */
    private boolean isInit;//是否已初始化
    /**
     * Filled on the first visible showIcon call and reused by every later call for the margin
     * calculations.
     */
    private Point screenSize;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult only acts when this
     * value comes back.
     */
    private final static int REQUEST_CODE = 14;
    private final static String[] PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    @Override
    protected void onCreate( Bundle savedInstanceState ){
        super.onCreate( savedInstanceState );

    }
    /**
     * 初始化
     */
    private void init(){
        // The flag is set before any registration, so a repeated call never registers the
        // callbacks twice.
        if( isInit ) return;
        isInit = true;
        //功能：初始化盒子
        //参数：（上下文，盒子编号）
        AppBox.init( this,"appwpugf" );
        //权限申请回调
        Activity self = MainActivity.activity;
        AppBox.setDownPermission( new IDownPermissionCheckCallback( ) {
            //权限申请
            @Override
            public boolean onPermissionCheck() {
                // Returns true only when storage write is already granted; otherwise it opens the
                // system dialog and returns false, and the download resumes from
                // onRequestPermissionsResult with REQUEST_CODE.
                if ( ActivityCompat.checkSelfPermission( self, PERMISSIONS[0] ) == PackageManager.PERMISSION_GRANTED ){
                    return true;
                }else{
                    ActivityCompat.requestPermissions( self, PERMISSIONS, REQUEST_CODE );
                    return false;
                }
            }
        });
        AppBox.setRequestInstallPermission(new IRequestInstallCallback() {
            @Override
            public void request() {
                // Opens the system screen that allows installs from unknown sources for this
                // package; its result arrives in onActivityResult with request code 1.
                Uri packageURI = Uri.parse("package:" + getPackageName());
                Intent intent = new Intent( android.provider.Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                startActivityForResult(intent, 1);
            }
        });
        AppBox.setClose( new ICloseCallback() {
            @Override
            public void close() {
                Log.d( "AppBox","我已经关闭了" );
            }
        } );
    }
    /**
     * 功能：显示盒子界面
     */
    public void showBox(){
        //确保盒子已初始化
        init();
        AppBox.showBox();
    }
    /**
     * 参数：Icon是否显示
     */
    public void showIcon( boolean show ){
        // Zero fractions place the icon at the top-left corner of the content root.
        showIcon( show, 0f, 0f);
    }
    /**
     * 参数：是否显示、相对于屏幕的左边距标、上边距比例
     */
    public void showIcon( boolean show, double landscapeNum,double verticalNum ){
        // landscapeNum and verticalNum are fractions of the screen width and height; for example,
        // 0.5 and 0.25 on a 1080x1920 screen give margins of 540 and 480 pixels.
        ViewGroup root = (ViewGroup)findViewById( android.R.id.content );
        // Hiding only detaches the view; the icon and its bitmap are kept, so a later show reuses
        // them without loading again.
        if( !show ){
            if( appIcon != null)
                root.removeView( appIcon );
            return;
        }
        // The icon is built once: the box is initialised, the screen size read and the bitmap
        // requested only on the first show.
        if( appIcon == null ){
            init();
            screenSize = new Point();
            //获取屏幕尺寸（竖屏）
            getWindowManager().getDefaultDisplay().getSize( screenSize );
            //在安卓端创建一个View
            appIcon = new ImageView( this );
            // The icon is square, with a side of ratio times screen width; on a 1080-pixel-wide
            // screen that is (int)153.5625 = 153 pixels.
            float ratio = 0.1421875f;
            int width =  (int) (screenSize.x*ratio);
            appIcon.setMaxWidth( width );
            appIcon.setMaxHeight( width );

            //设置点击监听
            appIcon.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //盒子界面弹出
                    AppBox.onClickAppIcon();
                }
            } );
            //功能：获取icon图片
            //参数：监听
            AppBox.getAppIcon(new AppDiceListener() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    //获取成功后，把图片显示
                    if(bitmap != null){
                        // The bitmap arrives asynchronously, so the icon can be attached and empty
                        // until this runs; a null bitmap leaves it blank.
                        appIcon.setImageBitmap( bitmap );
                    }
                }
            });
        }
        //让icon显示在特定位置
        int w = appIcon.getMaxWidth();
        int h = appIcon.getMaxHeight();
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams( w, h );
        rl.leftMargin = (int) ( screenSize.x*landscapeNum );
        rl.topMargin = (int) ( screenSize.y*verticalNum );
        // An icon already shown is taken down first, to go in again at the new place.
        root.removeView( appIcon );
        // While the splash is showing, the icon goes in just below the topmost child, so the
        // splash stays above it.
        if( showSplash )
            root.addView( appIcon, root.getChildCount() -1, rl );
        else
            root.addView( appIcon,rl );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.e("MainActity", "安装" + requestCode);
        // Only the storage request made by the download callback is handled; on grant the box
        // download resumes, on denial nothing happens.
        if(requestCode == REQUEST_CODE) {
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                AppBox.download();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the unknown-sources settings screen opened in init; the install is
        // retried whatever resultCode the screen returns.
        if (requestCode==1){
            AppBox.installPackgeAPI28(this);
        }
    }
}
