/*
 * Declares an interface with no members, so implementing it requires nothing.
 */
package com.melsator.data.miner.data.remote

interface NetworkAPIInterface{

}
