// Stand-in for the host runtime's page DOM (io.dcloud.uniappxv.runtime): elements as the pages
// hold them, the custom events modules dispatch, and the register of native element tags.
package io.dcloud.uniappxv.runtime

import android.view.View
import android.view.ViewGroup
import io.dcloud.uts.UTSAndroid
import io.dcloud.uts.UTSArray
import kotlin.reflect.KClass

open class UniElement {
    open var nodeName: String = ""
    var id: String = ""
    val children = UTSArray<UniElement>()
    var androidView: View? = null

    fun appendChild(child: UniElement) {
        children.push(child)
    }
}

open class UniViewElementImpl : UniElement() {
    init {
        nodeName = "VIEW"
    }
}

open class UniNativeViewElement : UniElement() {
    init {
        nodeName = "NATIVE-VIEW"
    }

    // Puts the view on the page's activity, so that work posted to it runs.
    fun bindAndroidView(view: View) {
        androidView = view
        UTSAndroid.getUniActivity()?.addContentView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
    }
}

open class UniCustomEvent<T>(var type: String, open var detail: T) {
    var bubbles: Boolean = false
    var cancelable: Boolean = false
    var currentTarget: UniElement? = null
    var target: UniElement? = null
    val timeStamp: Long = System.currentTimeMillis()

    fun preventDefault() {}

    fun stopPropagation() {}
}

object ExtElementRegister {
    private val elements = HashMap<String, KClass<out UniElement>>()

    fun registerElement(tagName: String, elementClass: KClass<out UniElement>) {
        elements[tagName] = elementClass
    }

    // The host builds a page's element for a registered tag.
    fun createElement(tagName: String): UniElement? {
        val element = elements[tagName]?.java?.getDeclaredConstructor()?.newInstance() ?: return null
        element.nodeName = tagName.uppercase()
        return element
    }
}
