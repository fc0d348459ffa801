/*
 * Defines an empty class, constructible only through its default constructor.
 */
package com.melsator.data.miner.data.remote

class NetworkService {
}
