// Stand-in for the Qupai recorder SDK service interface (opens the record page). A stand-in.
package com.duanqu.qupai.sdk.android;

import android.app.Activity;

public interface QupaiService {
    /** Starts the record page for a result; it answers the activity with requestCode. The flag is not used by the stand-in. */
    void showRecordPage(Activity activity, int requestCode, boolean flag);
}
