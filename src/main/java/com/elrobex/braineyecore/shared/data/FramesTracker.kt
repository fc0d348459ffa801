/*
 * Matches frames sent for processing with the results that come back for them. startCapture must
 * come first, because notifyFrameSent records placeholders only while a capture is running.
 * notifyFrameReceived replaces a placeholder with the real result, carrying over the sent
 * timestamps. It also keeps the largest set of profiling scope names seen, and finishedProcessing
 * passes that set to the listener.
 */
package com.elrobex.braineyecore.shared.data

import com.elrobex.braineyecore.shared.models.ProcessedFrameData

class FramesTracker {
    interface FramesTrackerListener {
        fun onAllDataArrived( profilingScopes : Set<String>)
    }

    /**
     * Maps a frame ID to its placeholder or its received result; only this class can reassign the
     * map.
     */
    var  frameMap: MutableMap<Int, ProcessedFrameData> = mutableMapOf()
        private set
    private var mCaptureInProgress: Boolean = false
    private var mListener : FramesTrackerListener? = null
    private var mProfilingScopes: LinkedHashSet<String> = linkedSetOf()

    fun registerListener(listener:  FramesTrackerListener) {
        mListener = listener
    }

    fun unregisterListener() {
        mListener = null
    }

    /**
     * Frames that are not test frames, or that arrive outside a capture, are ignored. A
     * placeholder has -1 or null in every result field.
     */
    fun notifyFrameSent(frameID : Int,  timestamp: String, oldTimestamp : String, isTest: Boolean) {
        if (mCaptureInProgress && isTest) {
            frameMap[frameID] = ProcessedFrameData(frameID, timestamp, oldTimestamp, -1,-1, -1f, null, null, null, null)
        }
    }


    fun notifyFrameReceived(processedFrameData : ProcessedFrameData){
        // A result whose frame ID was never registered as sent is dropped.
        processedFrameData.frameId.takeIf { frameMap.containsKey(it) }?.let { frameId ->
             val entry = frameMap[frameId]
            entry?.let {
                processedFrameData.timestamp = it.timestamp
                processedFrameData.oldTimestamp = it.oldTimestamp
                frameMap[frameId] = processedFrameData
                processedFrameData.profilingData?.let{
                    if(it.isNotEmpty()){
                        val numOfScopes =  it.size
                        // The scope names are replaced only when a frame reports more of them.
                        // With 3 known names, a frame with 5 keys replaces them, but one with 3
                        // keys does not.
                        if(numOfScopes>mProfilingScopes.size){
                            mProfilingScopes = LinkedHashSet( it.keys)
                        }
                    }
                }
            } ?: run {
                frameMap.remove(frameId)
            }
        }
    }

    fun finishedProcessing(){
        mListener?.onAllDataArrived(mProfilingScopes)
    }

    /**
     * Ending a capture does not clear the frame map; clearFrameMap must be called separately.
     */
    fun finishedCapture() {
        mCaptureInProgress = false
    }

    fun startCapture() {
        mCaptureInProgress = true
    }

    fun clearFrameMap() {
        frameMap.clear()
    }


}
