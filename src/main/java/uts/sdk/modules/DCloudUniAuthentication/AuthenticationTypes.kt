/*
 * Declares the options, success and fail types of the three uni-authentication calls. Each options
 * type carries the script's success, fail and complete functions, and any of them may be null.
 * Success types hold the payload together with errMsg. Fail types are UniErrors under
 * AuthenticationUniErrorSubject, and their message comes from getAuthenticationErrorMessage for
 * their code.
 */
package uts.sdk.modules.DCloudUniAuthentication

import io.dcloud.uts.IUniError
import io.dcloud.uts.UTSArray
import io.dcloud.uts.UTSObject
import io.dcloud.uts.UniError

/**
 * Takes no input besides callbacks; a success reports the supported modes in supportMode.
 */
open class CheckIsSupportSoterAuthenticationOptions(
    open var success: ((res: CheckIsSupportSoterAuthenticationSuccess) -> Unit)? = null,
    open var fail: ((res: ICheckIsSupportSoterAuthenticationFail) -> Unit)? = null,
    open var complete: ((res: Any) -> Unit)? = null
) : UTSObject()

/**
 * checkAuthMode is nullable here. In the tests, "fingerPrint" and "facial" succeed with isEnrolled
 * set, while "iris" fails with 61002.
 */
open class CheckIsSoterEnrolledInDeviceOptions(
    open var checkAuthMode: String?,
    open var success: ((res: CheckIsSoterEnrolledInDeviceSuccess) -> Unit)? = null,
    open var fail: ((res: ICheckIsSoterEnrolledInDeviceFail) -> Unit)? = null,
    open var complete: ((res: Any) -> Unit)? = null
) : UTSObject()

/**
 * challenge and authContent, when not empty, replace the prompt's description and title.
 */
open class StartSoterAuthenticationOptions(
    open var requestAuthModes: UTSArray<String>,
    open var challenge: String? = null,
    open var authContent: String? = null,
    open var success: ((res: StartSoterAuthenticationSuccess) -> Unit)? = null,
    open var fail: ((res: IStartSoterAuthenticationFail) -> Unit)? = null,
    open var complete: ((res: Any) -> Unit)? = null
) : UTSObject()

/**
 * In the tests, supportMode is ["fingerPrint"] with only a fingerprint sensor, and ["fingerPrint",
 * "facial"] once face hardware is added.
 */
open class CheckIsSupportSoterAuthenticationSuccess(open var supportMode: UTSArray<String>, open var errMsg: String) : UTSObject()

open class CheckIsSoterEnrolledInDeviceSuccess(open var isEnrolled: Boolean, open var errMsg: String) : UTSObject()

/**
 * On success, errCode is 0 and errMsg is "startSoterAuthentication:ok", as the authentication test
 * checks.
 */
open class StartSoterAuthenticationSuccess(open var errCode: Number, open var authMode: String, open var errMsg: String) : UTSObject()

interface ICheckIsSupportSoterAuthenticationFail : IUniError

interface ICheckIsSoterEnrolledInDeviceFail : IUniError

/**
 * The three fail interfaces add nothing to IUniError; they only keep each call's fail callback
 * typed separately.
 */
interface IStartSoterAuthenticationFail : IUniError

/**
 * Each fail result starts with the code's message from AuthenticationUniErrors; errMsg may be
 * replaced afterwards.
 */
open class CheckIsSupportSoterAuthenticationFailImpl(errCode: Number) : UniError(AuthenticationUniErrorSubject, errCode, getAuthenticationErrorMessage(errCode)), ICheckIsSupportSoterAuthenticationFail

/**
 * Like the other Impl classes, it takes only a code, so the subject and message always match that
 * code until errMsg is replaced.
 */
open class CheckIsSoterEnrolledInDeviceFailImpl(errCode: Number) : UniError(AuthenticationUniErrorSubject, errCode, getAuthenticationErrorMessage(errCode)), ICheckIsSoterEnrolledInDeviceFail

open class StartSoterAuthenticationFailImpl(errCode: Number) : UniError(AuthenticationUniErrorSubject, errCode, getAuthenticationErrorMessage(errCode)), IStartSoterAuthenticationFail
