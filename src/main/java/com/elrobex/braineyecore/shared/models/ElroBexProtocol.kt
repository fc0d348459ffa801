/*
 * Holds the settings for one test session: the tests to run, the display flags, the session
 * category, the optional subject data and the demo and raw-data flags. Callers fill a Builder,
 * which starts with a single SMPTest, the brain health category, and both the pre-test and the
 * score shown. Then build() copies the builder's fields into the primary constructor. The result
 * converts to a JSON string and back through the default kotlinx Json instance.
 */
package com.elrobex.braineyecore.shared.models

import com.elrobex.braineyecore.shared.models.enums.Gender
import com.elrobex.braineyecore.shared.models.enums.SessionCategory
import com.elrobex.braineyecore.shared.models.tests.ElroBexTest
import com.elrobex.braineyecore.shared.models.tests.SMPTest
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
class ElroBexProtocol(
    var tests: List<ElroBexTest>,
    val appVersion: String,
    var showPreTest: Boolean,
    var displayScore: Boolean,
    var sessionCategory: SessionCategory,
    var subjectGender: Gender?,
    var subjectYearOfBirth: Int?,
    val demoMode: Boolean,
    var clinicalRawDataEnable: Boolean
) {

    /**
     * Passes the builder's values by position, so this order must match the primary constructor's
     * parameter order; swapping two Boolean arguments here would still compile.
     */
    private constructor(builder: Builder) : this(
        builder.tests,
        builder.appVersion,
        builder.showPreTest,
        builder.displayScore,
        builder.sessionCategory,
        builder.subjectGender,
        builder.subjectYearOfBirth,
        builder.demoMode,
        builder.clinicalRawDataEnable
    )

    /**
     * Every property has a private setter, so values change only through the set methods, and each
     * of those returns this same builder for chaining.
     */
    class Builder {
        var tests = arrayListOf<ElroBexTest>(SMPTest())
            private set
        var showWarnings: Boolean = true
            private set
        var appVersion: String = "1.0.0"
            private set
        var showPreTest: Boolean = true
            private set
        var sessionCategory = SessionCategory.BRAIN_HEALTH
            private set
        var displayScore: Boolean = true
            private set
        var subjectGender:Gender? = null
            private set
        var subjectYearOfBirth: Int? = null
            private set
        var demoMode: Boolean = false
            private set
        var clinicalRawDataEnable: Boolean = false
            private set

        fun setShowWarnings(showWarnings: Boolean): Builder {
            this.showWarnings = showWarnings
            return this
        }

        // Replaces the default list instead of adding to it; setTestTypes(a, b) gives [a, b] in
        // call order, and a call with no arguments leaves an empty list.
        fun setTestTypes(vararg tests: ElroBexTest): Builder {
            val mList: ArrayList<ElroBexTest> = arrayListOf()
            tests.forEach {
                mList.add(it)
            }
            this.tests = mList
            return this
        }

        fun setSessionCategory(sessionCategory: SessionCategory): Builder {
            this.sessionCategory = sessionCategory
            return this
        }

        fun setAppVersion(version: String): Builder {
            appVersion = version
            return this
        }

        fun setDisplayScore(displayScore: Boolean): Builder {
            this.displayScore = displayScore
            return this
        }

        fun setDemoMode(isDemoMode: Boolean): Builder {
            this.demoMode = isDemoMode
            return this
        }

        // Sets gender and birth year together, so a protocol made by this builder has either both
        // of them or neither.
        fun setSubjectYearOfBirthAndGender(yearOfBirth: Int, gender: Gender): Builder{
            subjectGender = gender
            subjectYearOfBirth = yearOfBirth
            return this
        }

        fun setClinicalRawDataEnable(isClinicalRawDataEnable: Boolean): Builder {
            this.clinicalRawDataEnable = isClinicalRawDataEnable
            return this
        }

        fun setShowPreTest(showPreTest: Boolean): Builder {
            this.showPreTest = showPreTest
            return this
        }

        fun build(): ElroBexProtocol {
            return ElroBexProtocol(this)
        }
    }

    fun encodeToString() : String{
        return Json.encodeToString(serializer(), this)
    }

    /**
     * Has only a getter and no backing field, so kotlinx serialization leaves it out of the JSON
     * and recomputes it from sessionCategory on each read.
     */
    val sessionType: String
        get() = sessionCategory.mapToServerString()

    companion object{
        fun decodeFromString(toDecode: String): ElroBexProtocol{
            return Json.decodeFromString(serializer(), toDecode)
        }
    }
}
