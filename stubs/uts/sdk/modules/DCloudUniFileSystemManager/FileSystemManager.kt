// Replacement for the host's file-system module (uts.sdk.modules.DCloudUniFileSystemManager),
// which no registry serves: removeSavedFile really deletes the file.
package uts.sdk.modules.DCloudUniFileSystemManager

import io.dcloud.uts.IUniError
import io.dcloud.uts.UniError
import java.io.File

open class FileManagerSuccessResult(open var errMsg: String)

interface IFileSystemManagerFail : IUniError

open class FileSystemManagerFailImpl(errCode: Number, errMsg: String) : UniError("uni-fileSystemManager", errCode, errMsg), IFileSystemManagerFail

/**
 * These options take no complete callback, unlike the uni-app API's options, which also call
 * complete after success or fail.
 */
open class RemoveSavedFileOptions(
    open var filePath: String,
    open var success: ((res: FileManagerSuccessResult) -> Unit)? = null,
    open var fail: ((res: IFileSystemManagerFail) -> Unit)? = null
)

open class FileSystemManager {
    fun removeSavedFile(options: RemoveSavedFileOptions) {
        val file = File(options.filePath)
        if (!file.exists()) {
            options.fail?.invoke(FileSystemManagerFailImpl(1300002, "removeSavedFile:fail no such file or directory"))
        } else if (file.delete()) {
            options.success?.invoke(FileManagerSuccessResult("removeSavedFile:ok"))
        } else {
            options.fail?.invoke(FileSystemManagerFailImpl(1300201, "removeSavedFile:fail system error"))
        }
    }
}
