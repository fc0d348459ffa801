/*
 * Supplies the application-wide bindings; every provider except the memory cache is unscoped, so
 * each injection site gets a newly constructed instance.
 */
package com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.application

import com.elrobex.braineyecore.elroBexAndroid.data.S3TransferHelper
import com.elrobex.braineyecore.elroBexAndroid.data.S3TransferHelperImpl
import com.elrobex.braineyecore.elroBexAndroid.data.TestS3Uploader
import com.elrobex.braineyecore.elroBexAndroid.data.cache.MemoryCache
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.MatToEyesRect

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class ApplicationModule {
    @Provides
    fun getMatToEyeRect(): MatToEyesRect = MatToEyesRect()
    @Provides
    fun getS3TransferHelper(): S3TransferHelper = S3TransferHelperImpl()
    @Provides
    fun getTestS3Uploader(): TestS3Uploader = TestS3Uploader()
    @Singleton
    @Provides
    fun provideMemoryCache(): MemoryCache = MemoryCache()
}
