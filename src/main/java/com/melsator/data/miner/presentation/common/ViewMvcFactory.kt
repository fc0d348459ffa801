/*
 * Builds view implementations for the home screen and its welcome and upload-data fragments, all
 * sharing one LayoutInflater. Each call returns a new instance and passes the optional parent
 * ViewGroup through to the implementation.
 */
package com.melsator.data.miner.presentation.common

import android.view.LayoutInflater
import android.view.ViewGroup
import com.melsator.data.miner.presentation.home.HomeViewMvc
import com.melsator.data.miner.presentation.home.HomeViewMvcImpl
import com.melsator.data.miner.presentation.home.fragments.UploadDataViewMvc
import com.melsator.data.miner.presentation.home.fragments.UploadDataViewMvcImpl
import com.melsator.data.miner.presentation.home.fragments.WelcomeViewMvc
import com.melsator.data.miner.presentation.home.fragments.WelcomeViewMvcImpl

class ViewMvcFactory(layoutInflater: LayoutInflater) {
    private val mInflater: LayoutInflater = layoutInflater

    /**
     * Callers get interfaces only, so swapping an implementation means changing just this factory.
     */
    fun getHomeViewMvc(root: ViewGroup?): HomeViewMvc = HomeViewMvcImpl(mInflater, root)

    fun getWelcomeViewMvc(root: ViewGroup?): WelcomeViewMvc =
        WelcomeViewMvcImpl(mInflater, root)

    fun getUploadDataViewMvc(root: ViewGroup?): UploadDataViewMvc =
        UploadDataViewMvcImpl(mInflater, root)

}
