// Stand-in for the host app's own activity: the host runtime starts here, hands this activity out
// through UTSAndroid and registers every module.
package io.dcloud.uniappxv.runtime

import android.app.Activity
import android.os.Bundle
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.generated.StaticUTSAutoRegister

open class HostActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UTSAndroid.uniActivity = this
        StaticUTSAutoRegister.registerAll()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        UTSAndroid.onRequestPermissionsResult()
    }
}
