/*
 * Base for the app's lifecycle: subclasses supply start, pause and destroy, while the shared
 * methods act on App.activity to finish it or to open the rating page.
 */
package com.galsatix.mahjong2.free;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public abstract class MIDlet
{
    public static final String RATE_LINK_GOOGLE = "market://details?id=com.galsatix.mahjong";
    public static Canvas canvas;

    public void notifyDestroyed()
    {
        if (App.activity != null)
        {
            App.activity.finish();
        }
    }
    
    public static boolean isLocked()
    {
        // True unless App.BUY_STATE equals 8.
        return App.BUY_STATE != 8;
    }
    
    public abstract void destroyApp(boolean unconditional);
    public void notifyPaused() {}
    public abstract void pauseApp();
    public void resumeRequest() {}
    public abstract void startApp();
    public String getAppProperty(String name) {return null;}
    public boolean platformRequest(String url) {return false;}
    
    
    public void openPage()
    {
        try
        {
            // Any exception, such as no app handling the link, is swallowed.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(MIDlet.RATE_LINK_GOOGLE));
            App.activity.startActivity(i);
        }
        catch (Exception ex)
        {}
        
    }
    
    int checkPermission(String permission)
    {
        return PackageManager.PERMISSION_GRANTED;
    }
}
