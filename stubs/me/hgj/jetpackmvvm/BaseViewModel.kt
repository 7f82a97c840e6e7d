// Stand-in for JetpackMvvm.
package me.hgj.jetpackmvvm.base.viewmodel

import androidx.fragment.app.Fragment
import androidx.lifecycle.*

open class BaseViewModel : ViewModel()

class EventLiveData<T> : MutableLiveData<T>() {
    fun observeInFragment(fragment: Fragment, observer: Observer<T>) = observe(fragment.viewLifecycleOwner, observer)
}
