/*
 * Reports whether the device is charging by reading the battery status from the last
 * battery-changed broadcast; a full battery also counts as charging.
 */
package ai.galrania.aiCloudService.GalraNia.voice_assistant.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

public class BatteryUtil {

    public static boolean isCharging(Context context){
        boolean isCharging = false;
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        // A null receiver registers nothing and only returns the last sticky
        // ACTION_BATTERY_CHANGED intent, so no unregister is needed.
        Intent batteryStatus = context.registerReceiver(null, ifilter);

        // A missing status extra gives -1, which matches neither case and so reads as not
        // charging.
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        if (status == BatteryManager.BATTERY_STATUS_CHARGING  ||
                status == BatteryManager.BATTERY_STATUS_FULL) {

           isCharging = true;
        }
        return isCharging;
    }
}
