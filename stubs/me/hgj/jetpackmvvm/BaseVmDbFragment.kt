// Stand-in for JetpackMvvm.
package me.hgj.jetpackmvvm.base.fragment

import android.os.Bundle
import android.view.*
import androidx.databinding.*
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

abstract class BaseVmDbFragment<VM : BaseViewModel, DB : ViewDataBinding> : Fragment() {
    lateinit var mViewModel: VM
    lateinit var mDatabind: DB

    abstract fun layoutId(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun createObserver()
    abstract fun initData()
    abstract fun showLoading(message: String)
    abstract fun dismissLoading()
    open fun initEvent() {}
    /**
     * Nothing calls this in the stub, unlike JetpackMvvm, which runs lazyLoadData once the
     * fragment is first resumed.
     */
    open fun lazyLoadData() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mDatabind = DataBindingUtil.bind(inflater.inflate(layoutId(), container, false))!!
        return mDatabind.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mViewModel = ViewModelProvider(this).get((javaClass.genericSuperclass as java.lang.reflect.ParameterizedType).actualTypeArguments[0] as Class<VM>)
        initView(savedInstanceState)
        createObserver()
        initEvent()
        initData()
    }
}
