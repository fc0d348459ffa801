/*
 * Carries an HTTP status code, filled in as the metadata of an ErrorItem.
 */
package com.melsator.data.miner.domain.common

class MetadataItem( val httpStatusCode: Int)
