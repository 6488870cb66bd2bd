/*
 * Adapts a LivePusherImpl, read from the Android view tag of the element it is given, to the
 * LivePusherContext callback API. Each method turns the pusher's result into a call to
 * options.success or options.fail and then options.complete; each call is skipped when options or
 * that callback is null. start, pause, resume, snapshot and startPreview report when the pusher's
 * callback or promise delivers a result, while the other methods report before returning. Only
 * start and stop check and set controlPending, so an unfinished start blocks both.
 */
package uts.sdk.modules.DCloudUniLivePusher

import io.dcloud.uniappxv.runtime.UniElement
import io.dcloud.uts._uO
import kotlin.properties.Delegates

//LivePusherContext实现类
open class LivePusherContextImpl(element: UniElement) : LivePusherContext {

    /**
     * Held through Delegates.notNull, so reading it before init assigns it would throw
     * IllegalStateException.
     */
    private var element by Delegates.notNull<UniElement>()
    private var livePusher: LivePusherImpl
    /**
     * True while a start or stop is in progress; start and stop do nothing at all while it is set,
     * not even complete.
     */
    private var controlPending = false

    init {
        this.element = element
        // Requires the element to have an Android view whose tag is a LivePusherImpl: a null view
        // fails the !! check and any other tag fails the cast, so construction throws.
        this.livePusher = this.element.androidView!!.getTag() as LivePusherImpl
    }

    /**
     * 开始推流
     * @param options 开始推流回调
     */
    override fun start(options: LivePusherOptions?) {
        // When the guard rejects the call, none of success, fail or complete is invoked.
        if(!controlPending){
            controlPending = true
            // controlPending stays set until livePusher calls back, so start and stop stay blocked
            // until then.
            livePusher.start(callback = { callBackState ->
                if (callBackState) {
                    // callBackState true leads to success and false to fail; both receive an empty
                    // object.
                    if (options != null) {
                        if (options.success != null) {
                            options.success!!.invoke(
                                _uO()
                            )
                        }
                    }
                } else {
                    if (options != null) {
                        if (options.fail != null) {
                            options.fail!!.invoke(_uO())
                        }
                    }
                }
                if (options != null) {
                    // complete runs after whichever of success or fail ran, on every outcome.
                    if (options.complete != null) {
                       options.complete!!.invoke(_uO())
                    }
                }
                controlPending = false
            })
        }
    }

    /**
     * 停止推流
     * @param options 停止推流回调
     */
    override fun stop(options: LivePusherOptions?) {
        // If a start is still awaiting its callback, this returns at once without stopping and
        // without any callback.
        if(!controlPending) {
            controlPending = true
            // A true return from livePusher.stop means success; false means fail.
            if (livePusher.stop()) {
                if (options != null) {
                    if (options.success != null) {
                        options.success!!.invoke(
                            _uO()
                        )
                    }
                }
            } else {
                if (options != null) {
                    if (options.fail != null) {
                        options.fail!!.invoke(_uO())
                    }
                }
            }
            if (options != null) {
                if (options.complete != null) {
                    options.complete!!.invoke(_uO())
                }
            }
            // Reset after complete, so a start or stop called from within this stop's callbacks is
            // ignored.
            controlPending = false
        }
    }

    /**
     * 切换摄像头
     * @param options 切换摄像头回调
     */
    override fun switchCamera(options: LivePusherOptions?) {
        // switchCamera has no controlPending check, so it runs even while a start or stop is
        // pending.
        if (livePusher.switchCamera()) {
            // Unlike start, the camera switch reports synchronously from switchCamera's boolean.
            if (options != null) {
                if (options.success != null) {
                    options.success!!.invoke(_uO())
                }
            }
        } else {
            if (options != null) {
                if (options.fail != null) {
                    options.fail!!.invoke(_uO())
                }
            }
        }
        if (options != null) {
            if (options.complete != null) {
                options.complete!!.invoke(_uO())
            }
        }
    }

    /**
     * 开关闪光灯
     * @param options 开关闪光灯回调
     */
    override fun toggleTorch(options: LivePusherOptions?) {
        // Success or fail follows toggleTorch's boolean; the flash state itself is not passed to
        // the callbacks.
        if (livePusher.toggleTorch()) {
            if (options != null) {
                if (options.success != null) {
                    options.success!!.invoke(
                        _uO()
                    )
                }
            }
        } else {
            if (options != null) {
                if (options.fail != null) {
                    options.fail!!.invoke(_uO())
                }
            }
        }
        if (options != null) {
            if (options.complete != null) {
                options.complete!!.invoke(_uO())
            }
        }
    }

    /**
     * 暂停推流
     * @param options 暂停推流回调
     */
    override fun pause(options: LivePusherOptions?) {
        // Callbacks run inside then, so they fire only when pause's promise delivers a boolean,
        // which may be after this method returns.
        livePusher.pause().then({ callBackState ->
            if (callBackState) {
                if (options != null) {
                    if (options.success != null) {
                        options.success!!.invoke(
                            _uO()
                        )
                    }
                }
            } else {
                if (options != null) {
                    if (options.fail != null) {
                        options.fail!!.invoke(_uO())
                    }
                }
            }
            if (options != null) {
                if (options.complete != null) {
                   options.complete!!.invoke(_uO())
                }
            }
        })
    }

    /**
     * 恢复推流
     * @param options 恢复推流回调
     */
    override fun resume(options: LivePusherOptions?) {
        // Mirrors pause: resume's promised boolean picks success or fail, followed by complete.
        livePusher.resume().then({ callBackState ->
            if (callBackState) {
                if (options != null) {
                    if (options.success != null) {
                        options.success!!.invoke(
                            _uO()
                        )
                    }
                }
            } else {
                if (options != null) {
                    if (options.fail != null) {
                        options.fail!!.invoke(_uO())
                    }
                }
            }
            if (options != null) {
                if (options.complete != null) {
                options.complete!!.invoke(_uO())
                }
            }
        })
    }

    /**
     * 获取 camera 最大缩放
     * @param options 监听回调
     */
    override fun getMaxZoom(options: LivePusherOptions?) {
        // success is called inside the try, so an exception thrown by the success callback itself
        // also leads to fail being called; complete runs after the try in either case.
        try {
            val zoom = livePusher.getMaxZoom()
            if (options != null) {
                if (options.success != null) {
                    // Success carries the maximum zoom under the key zoom, for example { zoom: 5 }
                    // when getMaxZoom returns 5.
                    options.success!!.invoke(
                        _uO(
                            "zoom" to zoom
                        )
                    )
                }
            }
        } catch (e: Throwable) {
            if (options != null) {
                if (options.fail != null) {
                    options.fail!!.invoke(_uO())
                }
            }
        }
        if (options != null) {
            if (options.complete != null) {
               options.complete!!.invoke(_uO())
            }
        }
    }

    /**
     * 设置缩放
     * @param zoom 缩放参数
     * @param options 监听回调
     */
    override fun setZoom(zoom: Number, options: LivePusherOptions?) {
        // Any Throwable from setZoom, or from the success callback, leads to fail; the zoom value
        // is passed through without a range check here.
        try {
            livePusher.setZoom(zoom)
            if (options != null) {
                if (options.success != null) {
                    options.success!!.invoke(_uO())
                }
            }
        } catch (e: Throwable) {
            if (options != null) {
                if (options.fail != null) {
                    options.fail!!.invoke(_uO())
                }
            }
        }
        if (options != null) {
            if (options.complete != null) {
               options.complete!!.invoke(_uO())
            }
        }
    }

    /**
     * 快照
     * @param options 快照回调
     */
    override fun snapshot(options: LivePusherOptions?) {
        // snapshot resolves with an object holding width, height and tempImagePath; the path alone
        // decides the outcome.
        livePusher.snapshot().then({ message ->
            if (message.tempImagePath == "") {
                if (options != null) {
                    if (options.fail != null) {
                        options.fail!!.invoke(_uO())
                       
                    }
                }
            } else {
                if (options != null) {
                    if (options.success != null) {
                        // Success passes width, height and tempImagePath through unchanged from
                        // the snapshot result.
                        options.success!!.invoke(_uO(
                            "width" to message.width,
                            "height" to message.height,
                            "tempImagePath" to message.tempImagePath
                            
                        ))
                    }
                }
            }
            if (options != null) {
                if (options.complete != null) {
                   options.complete!!.invoke(_uO())
                }
            }
        })
    }
    
    /**
     * 开启摄像头预览
     * @param options 开启摄像头预览回调
     */
 override fun startPreview(options: LivePusherOptions?) {
  // Like pause, the callbacks wait for startPreview's promise, so they fire asynchronously, unlike
  // stopPreview.
  livePusher.startPreview().then({ callBackState ->
    if (callBackState) {
      if (options != null) {
        if (options.success != null) {
          options.success!!.invoke(
            _uO()
          )
        }
      }
    } else {
      if (options != null) {
        if (options.fail != null) {
          options.fail!!.invoke(_uO())
        }
      }
    }
    if (options != null) {
      if (options.complete != null) {
       options.complete!!.invoke(_uO())
      }
    }
  })
}
    
    /**
     * 关闭摄像头预览
     * @param options 关闭摄像头预览回调
     */
    override fun stopPreview(options: LivePusherOptions?) {
        // Reported before this method returns, and not guarded by controlPending.
        if (livePusher.stopPreview()) {
            if (options != null) {
                if (options.success != null) {
                    options.success!!.invoke(_uO())
                }
            }
        } else {
            if (options != null) {
                if (options.fail != null) {
                    options.fail!!.invoke(_uO())
                }
            }
        }
        if (options != null) {
            if (options.complete != null) {
               options.complete!!.invoke(_uO())
            }
        }
    }

    /**
     * 推流过程中发送消息
     * 
     * @param msg 消息
     * @param options 监听回调
     */
    override fun sendMessage(msg: String, options: LivePusherOptions?) {
        // Only the boolean result of livePusher.sendMessage decides between success and fail.
        if (livePusher.sendMessage(msg)) {
            if (options != null) {
                if (options.success != null) {
                    options.success!!.invoke(_uO())
                }
            }
        } else {
            if (options != null) {
                if (options.fail != null) {
                   options.fail!!.invoke(_uO())
                }
            }
        }
        if (options != null) {
            if (options.complete != null) {
               options.complete!!.invoke(_uO())
            }
        }
    }

}
