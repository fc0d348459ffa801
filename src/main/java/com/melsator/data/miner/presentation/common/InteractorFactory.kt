/*
 * Declares an empty factory; the base controllers create a fresh instance on every property read.
 */
package com.melsator.data.miner.presentation.common

class InteractorFactory
