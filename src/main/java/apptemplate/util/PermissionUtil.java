/*
 * Checks whether runtime permissions or the write-settings permission are already held and, when
 * not, starts the matching system request, returning false so the caller can check again once the
 * user answers.
 */
package apptemplate.util;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtil
{
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * True from Android 6.0 (API 23) on, the level where permissions are granted at run time.
     */
    public static boolean canRequestPermissions()
    {
        return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M);
    }

    public static boolean isGrantedWriteSettingsAndAskIfNot(Activity activity)
    {
        // Below API 23 this returns true without checking, because write-settings access was
        // granted at install there.
        if(canRequestPermissions() && !Settings.System.canWrite(activity))
        {
            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
            intent.setData(Uri.parse("package:" + activity.getPackageName()));

            activity.startActivity(intent);
            return false;
        }

        return true;
    }

    /**
     * Requests only the permissions not yet granted, with request code 0; with no permissions
     * passed it returns true. Below API 23 nothing is requested, but false is still returned if
     * any permission is missing.
     */
    public static boolean isGrantedAndAskIfNot(Activity activity, String... permissions)
    {
        List<String> permissionsToRequest = new ArrayList<>();
        for(String permission : permissions)
        {
            int result = ContextCompat.checkSelfPermission(activity, permission);
            if(result!= PackageManager.PERMISSION_GRANTED)
                permissionsToRequest.add(permission);
        }

        if(!permissionsToRequest.isEmpty())
        {
            if(canRequestPermissions())
                ActivityCompat.requestPermissions(activity, permissionsToRequest.toArray(new String[permissionsToRequest.size()]), 0);

            return false;
        }

        return true;
    }

}
