// Stand-in for the data-binding runtime.
package androidx.databinding

import android.view.View

abstract class ViewDataBinding(val root: View)

object DataBindingUtil {
    fun <T : ViewDataBinding> bind(root: View): T? {
        val name = (root.tag as String).removeSurrounding("layout/", "_0").split('_').joinToString("") { it.replaceFirstChar(Char::uppercaseChar) }
        // Reflection replaces the library's generated mapper here.
        return Class.forName("${root.context.packageName}.databinding.${name}Binding").getConstructor(View::class.java).newInstance(root) as T
    }
}
