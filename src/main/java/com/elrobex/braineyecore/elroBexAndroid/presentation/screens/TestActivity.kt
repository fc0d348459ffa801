/*
 * Runs an ElroBex session from a test screen and shows its outcome as text, and can open a trends
 * screen for the same subject. Two constant flags pick how the session starts (at once or on a
 * button tap) and how its result comes back (a registered callback, or startActivityForResult with
 * onActivityResult). Both result paths end in applyOnActivityResult, which writes to resultText.
 * The SDK is initialized in onCreate before any registration or session start.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.elrobex.braineyecore.elroBexAndroid.R
import com.elrobex.braineyecore.elroBexAndroid.api.ElroBex
import com.elrobex.braineyecore.elroBexAndroid.api.ElroBexConfig
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexError
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexSessionResult
import com.elrobex.braineyecore.elroBexAndroid.api.results.ElroBexSessionResultCallback
import com.elrobex.braineyecore.elroBexAndroid.databinding.ActivityTestBinding
import com.elrobex.braineyecore.shared.models.enums.Gender
import com.elrobex.braineyecore.shared.models.enums.SessionCategory

class TestActivity : AppCompatActivity() {
    lateinit var binding: ActivityTestBinding
    /**
     * When false, onCreate hides the start button and calls startTest straight away.
     */
    private val startUsingButton = false
    /**
     * Picks the result path: true registers a callback and starts without a request code, false
     * starts with requestCode and reads the Intent in onActivityResult.
     */
    private val registerUsingNewActivityResult = true

    // Request code for the startActivityForResult-based flow; the result is read in onActivityResult.
    private val requestCode = 100

    // EU account
    private val subjectIdEU = "1f0b1612-1fb7-11ee-be56-0242ac120002"

    // AU account
    private val subjectIdAU = "9ae14537-bbd2-48b5-ae49-0e4315398334"

    // QA AU account
    private val subjectIdQA_AU = "3ac33ad9-7138-4ba4-bdbc-5c8fcf4c9b60"

    /**
     * Used for both the session config and the trends fragment, so both refer to the same subject.
     */
    private val subjectId = subjectIdEU

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTestBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // ONE-TIME Initialization before use
        ElroBex.getInstance().initialize("YOUR_API_KEY", "platform-v2-eu")

        // The callback is registered before the start step below, so it is already in place when
        // startTest runs immediately with the default flags.
        if (registerUsingNewActivityResult) {
            ElroBex.getInstance().registerForSessionResult(this, object : ElroBexSessionResultCallback {
                override fun onResult(result: ElroBexSessionResult?) {
                    applyOnActivityResult(result)
                }
            })
        }

        if (startUsingButton.not()) {
            binding.startSessionButton.visibility = View.GONE
            startTest()
        } else {
            binding.startSessionButton.setOnClickListener {
                startTest()
            }
        }

        binding.showTrendsScreenButton.setOnClickListener {
            showTrendsFragment()
        }

    }

    /**
     * The UI write goes through runOnUiThread, so it works on whichever thread delivers the
     * result. A null result shows "No result". An error other than None shows only the error.
     * Otherwise the whole result is shown.
     */
    private fun applyOnActivityResult(result: ElroBexSessionResult?) {
        runOnUiThread {
            if (result != null) {
                // Compares against a fresh ElroBexError.None() instance, so this relies on value
                // equality of the error type.
                if (result.error != ElroBexError.None()) {
                    binding.resultText.text = result.error.toString()
                } else {
                    binding.resultText.text = result.toString()
                }
            } else {
                binding.resultText.text = "No result"
            }
        }
    }

    private fun startTest() {
        // Initialize configuration object
        val config = ElroBexConfig(
            subjectId = subjectId,
            sessionCategory = SessionCategory.USER_CHOICE,
            yearOfBirth = 1970,
            gender = Gender.MALE,
            name = "KMM INTERNAL TESTER",
        )

        if (registerUsingNewActivityResult) {
            ElroBex.getInstance().startSession(this, config)
        } else {
            ElroBex.getInstance().startSession(this, config, requestCode)
        }
    }

    /**
     * The trends fragment is added over the current content rather than replacing it. The back
     * stack entry lets Back remove it using the reverse animations. The cast throws if the
     * returned instance is not a Fragment.
     */
    private fun showTrendsFragment() {
        supportFragmentManager.beginTransaction()
            .setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
            .add(binding.fragmentsContainer.id, ElroBex.getInstance().getTrendsFragmentInstance(subjectId) as Fragment, "TrendsFragment")
            .addToBackStack(null)
            .commitAllowingStateLoss()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results carrying any other request code are ignored here.
        if (requestCode == this.requestCode) {
            // From API 33 the typed getParcelableExtra overload is used, and older versions fall
            // back to the untyped one. A missing Intent or extra gives null, which is shown as "No
            // result".
            val elroBexSdkApiResult: ElroBexSessionResult? = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                data?.getParcelableExtra<ElroBexSessionResult>("ELROBEX_SESSION_RESULT")
            } else {
                data?.getParcelableExtra("ELROBEX_SESSION_RESULT", ElroBexSessionResult::class.java)
            }
            applyOnActivityResult(elroBexSdkApiResult)
        }
    }
}
