/*
 * Keeps an observable view's listeners in a list; the same listener can be added twice, and remove
 * drops only its first occurrence.
 */
package com.melsator.data.miner.presentation.common.views

open class BaseObservableViewMvc<ListenerType> : BaseViewMvc(), ObservableViewMVC<ListenerType> {
    val mListeners = ArrayList<ListenerType>(1)

    override fun registerListener(listener: ListenerType) {
        mListeners.add(listener)
    }

    override fun unRegisterListeners(listener: ListenerType) {
        mListeners.remove(listener)
    }
}
