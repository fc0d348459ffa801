/*
 * Classifies how far apart a trend's dates lie, to choose x-axis label formats.
 */
package com.elrobex.braineyecore.elroBexAndroid.presentation.screens.trends.graph

enum class YearDifference {
    SAME_YEAR_AND_MONTH,
    SAME_YEAR_DIFFERENT_MONTH,
    ONE_YEAR_DIFFERENCE,
    MORE_THAN_ONE_YEAR_DIFFERENCE,
}
