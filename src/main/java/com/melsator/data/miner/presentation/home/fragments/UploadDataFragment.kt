/*
 * Shows the progress of the background work tagged VideoUploaderWorkerTag and, once that work
 * succeeds, shows a finish button that opens a completion page in the browser. onCreateView gets
 * the view from the inherited factory. init then hides the finish button and observes
 * WorkManager's work infos for that tag, scoped to the view's lifecycle. The isSuccess flag is set
 * when the work succeeds or reports 100 percent, and it keeps later progress updates from
 * overwriting the success text. Finish clicks are handled only between onStart and onStop, when
 * the fragment is registered as a listener.
 */
package com.melsator.data.miner.presentation.home.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.melsator.data.miner.R
import com.melsator.data.miner.presentation.common.controllers.BaseFragment
import com.melsator.data.miner.presentation.home.HomeActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class UploadDataFragment : BaseFragment(), UploadDataViewMvc.Listener {

    private lateinit var mViewMvc: UploadDataViewMvc

    private var isSuccess = false

    companion object {

        const val TAG = "UploadDataFragment"

        fun newInstance(): UploadDataFragment {
            return UploadDataFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mViewMvc = mVCFactory.getUploadDataViewMvc(null)
        init()
        return mViewMvc.rootView
    }

    private fun init() {
        // Reset here so a recreated view starts in the uploading state instead of keeping an
        // earlier success.
        isSuccess = false
        mViewMvc.showFinishBtnVisibility(false)
        val workInfosByTagLiveData =
            WorkManager.getInstance(requireActivity())
                .getWorkInfosByTagLiveData("VideoUploaderWorkerTag")

        // Reflect the upload worker's state and progress in the view
        workInfosByTagLiveData.observe(viewLifecycleOwner) { listOfWorkInfo ->
            if (listOfWorkInfo == null || listOfWorkInfo.isEmpty()) {
                // A null or empty list means no work with this tag is known yet, so the screen is
                // left unchanged.
                return@observe
            }
            for (workInfo in listOfWorkInfo) {
                CoroutineScope(Dispatchers.Main).launch {

                    // Finished states other than SUCCEEDED, such as FAILED or CANCELLED, change
                    // nothing on screen.
                    if (workInfo.state.isFinished) {
                        if (workInfo.state == WorkInfo.State.SUCCEEDED) {
                            isSuccess = true
                            mViewMvc.updateVideoUploadProgress(getString(R.string.upload_successfully))
                            mViewMvc.showFinishBtnVisibility(true)
                        }
                    } else if (workInfo.state == WorkInfo.State.RUNNING) {
                        // The percentage defaults to 0 when the worker has not set it; for
                        // example, 42 shows the uploading text followed by "42%".
                        val progress = workInfo.progress.getInt("KEY_PROGRESS_PERCENTAGE", 0)
                        // Reaching 100 while the work is still RUNNING counts as success, so the
                        // finish button can appear before WorkManager marks the work SUCCEEDED.
                        if (progress >= 100) {
                            isSuccess = true
                            mViewMvc.updateVideoUploadProgress(getString(R.string.upload_successfully))
                            mViewMvc.showFinishBtnVisibility(true)
                        } else {
                            if(!isSuccess) mViewMvc.updateVideoUploadProgress(getString(R.string.uploading_data_txt) + " " + progress + "%")
                        }
                    }
                }
            }
        }
    }

    override fun onStart() {
        mViewMvc.registerListener(this)
        super.onStart()
    }

    override fun onStop() {
        mViewMvc.unRegisterListeners(this)
        super.onStop()
    }

    /**
     * Opens the completion page with ACTION_VIEW, so any app on the device that handles the link
     * can show it.
     */
    override fun onClickFinish() {
        // open the Prolific completion page
        val url = "https://app.prolific.com/submissions/complete?cc=COMPLETION_CODE"
        val browserIntent = Intent(Intent.ACTION_VIEW)
        browserIntent.data = Uri.parse(url)
        startActivity(browserIntent)
    }

    private fun getSubjectId(): String {
        return (activity as? HomeActivity)?.params_2?.get("PROLIFIC_PID") as String? ?: "tester123456789012345678"
    }

}
