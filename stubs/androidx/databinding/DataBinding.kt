// Stand-in for the data-binding runtime (not served): a layout root tagged layout/<name>_0 gets <package>.databinding.<Name>Binding.
package androidx.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

abstract class ViewDataBinding(val root: View)

object DataBindingUtil {
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> bind(root: View): T? {
        val name = (root.tag as String).removeSurrounding("layout/", "_0").split('_')
            .joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
        return Class.forName("${root.context.packageName}.databinding.${name}Binding").getConstructor(View::class.java).newInstance(root) as T
    }

    fun <T : ViewDataBinding> inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): T =
        bind(inflater.inflate(layoutId, parent, attachToParent))!!
}
