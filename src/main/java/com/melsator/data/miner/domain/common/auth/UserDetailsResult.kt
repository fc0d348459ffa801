package com.melsator.data.miner.domain.common.auth

import com.elrobex.braineyecore.shared.models.ElroBexUser

/**
 * Callback for a user-details lookup, reporting either a user or an error text.
 */
interface UserDetailsResult {

    /**
     * @param user might by null if something is wrong
     * @param error string error
     */
    fun onUserDetails(user: ElroBexUser?, error: String?)
}
