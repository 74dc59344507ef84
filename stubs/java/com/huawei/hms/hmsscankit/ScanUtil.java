// Stand-in for Huawei HMS Scan Kit's ScanUtil: starts the stand-in scan screen (ScanKitActivity),
// whose result reaches the activity's onActivityResult(requestCode, ...). Returns 0 (success).
package com.huawei.hms.hmsscankit;

import android.app.Activity;
import android.content.Intent;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {

    public static int startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
        activity.startActivityForResult(new Intent(activity, ScanKitActivity.class), requestCode);
        return 0;
    }
}
