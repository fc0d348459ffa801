/*
 * Defines a member-less class with only the implicit no-argument constructor.
 */
package com.melsator.data.miner.data.remote.common

class RetrofitController {
}
