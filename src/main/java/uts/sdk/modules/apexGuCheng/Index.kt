/*
 * Reads the device's Android ID from secure settings and returns it either as a plain string or
 * inside result objects. Every entry point goes through getDeviceUniqueId, which turns any thrown
 * error into an empty string. The empty string is therefore the only failure signal, and
 * getDeviceUniqueIdInfo turns it into an unsuccessful result.
 */
package uts.sdk.modules.apexGuCheng

import android.app.Activity
import android.provider.Settings

import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.console

// Returns "" when there is no activity or no Android ID
fun readAndroidId(): String {
	val uniActivity: Activity? = UTSAndroid.getUniActivity()
	if (uniActivity == null) {
		return "";
	}
	return Settings.Secure.getString(uniActivity.contentResolver, Settings.Secure.ANDROID_ID) ?: "";
}

val getDeviceUniqueId: () -> String = fun(): String {
	try {
		return readAndroidId();
	} catch (e: Throwable) {
		console.error("getDeviceUniqueId android error:", e);
		return "";
	}
}

val getDeviceUniqueIdInfo: () -> DeviceUniqueIdResult = fun(): DeviceUniqueIdResult {
	val deviceId = getDeviceUniqueId();
	// An empty ID can mean no activity, no Android ID or a caught error, and the same message is
	// returned for all three.
	if (deviceId == "") {
		return DeviceUniqueIdResult("", "android", "ANDROID_ID", false, "Android ID is empty");
	}
	return DeviceUniqueIdResult(deviceId, "android", "ANDROID_ID", true);
}

val getAndroidIdSync: () -> String = fun(): String {
	return getDeviceUniqueId();
}

/**
 * Runs synchronously and copies only id, success and errorMsg from the info result, leaving out
 * platform and idType.
 */
val getAndroidIdAsync: () -> GetAndroidIdResult = fun(): GetAndroidIdResult {
	val result = getDeviceUniqueIdInfo();
	return GetAndroidIdResult(result.id, result.success, result.errorMsg);
}
