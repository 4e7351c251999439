/*
 * Checks for wired headphones in two ways. detectHeadphone asks AudioManager.isWiredHeadsetOn and
 * toasts the answer; it uses the fields c and audioManager, which must be set before the call.
 * isHeadphonesPlugged instead scans the device list.
 */
package com.lorrotra.demotapetest;

import android.app.Activity;
import android.content.Context;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;
import android.widget.Toast;

public class DetectHeaphones extends Activity
{
    Context c;
    AudioManager audioManager;


    public void detectHeadphone()
    {
        Boolean isHeadphoneAvailable = audioManager.isWiredHeadsetOn();
        if (!isHeadphoneAvailable)
            Toast.makeText(c, R.string.headset_not_plugged_in, Toast.LENGTH_SHORT).show();
        else
            Toast.makeText(c, R.string.headset_plugged_in, Toast.LENGTH_SHORT).show();
    }

    private boolean isHeadphonesPlugged()
    {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        AudioDeviceInfo[] mDeviceInfoList = am.getDevices(AudioManager
                .GET_DEVICES_ALL);
        // Only the wired headphones and wired headset types count, so Bluetooth or USB audio
        // returns false, as does an empty list.
        for (AudioDeviceInfo device : mDeviceInfoList)
        {
            if ((device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADPHONES
                    || device.getType() == AudioDeviceInfo.TYPE_WIRED_HEADSET))
            {
                return true;
            }
        }
        return false;
    }
}
