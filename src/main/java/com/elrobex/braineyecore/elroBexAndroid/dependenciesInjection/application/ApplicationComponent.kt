/*
 * Declares the root Dagger graph built from ApplicationModule. It lets non-UI classes receive
 * field injection and opens per-activity child graphs. Because it is @Singleton-scoped, the
 * singleton bindings in ApplicationModule are created once per instance of this component.
 */
package com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.application

import com.elrobex.braineyecore.elroBexAndroid.data.AbstractRawDataUploader
import com.elrobex.braineyecore.elroBexAndroid.data.TestS3Uploader
import com.elrobex.braineyecore.elroBexAndroid.data.VideoUploaderWorker
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation.PresentationComponent
import com.elrobex.braineyecore.elroBexAndroid.dependenciesInjection.presentation.PresentationModule
import com.elrobex.braineyecore.elroBexAndroid.presentation.common.utils.PDFS3Downloader

import dagger.Component

import javax.inject.Singleton

@Component(
    modules = [
        ApplicationModule::class
    ]
)
@Singleton
interface ApplicationComponent {
    /**
     * Injects only fields declared on AbstractRawDataUploader and its supertypes; fields added in
     * a subclass stay unset.
     */
    fun inject(abstractRawDataUploader: AbstractRawDataUploader)
    fun inject(textsS3Uploader: TestS3Uploader)
    fun inject(videoUploaderWorker: VideoUploaderWorker)
    fun inject(pDFS3Downloader: PDFS3Downloader)
    fun newPresentationComponent(module: PresentationModule): PresentationComponent
}
