// Stand-in for the Cognito user pool service behind the AWS mobile client, which cannot run here.
// Not part of any AWS library: the host (the start launcher, tests) registers the accounts the
// pool holds, e.g. the study app's account from its ELROBEX_DATA_MINER_EMAIL/_PASSWORD strings.
package com.amazonaws.standin;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The accounts of the stand-in user pool: user name, password and the user's attributes (claims
 * such as "name" or "custom:subject_id" that go into the id token). The stand-in
 * {@code AWSMobileClient} signs a user in only when the name and password match an account here.
 */
public final class CognitoUserPoolStandIn {

    private static final Map<String, Account> sAccounts = new HashMap<>();

    private CognitoUserPoolStandIn() {
    }

    /**
     * Adds the account, or replaces the one with the same user name.
     */
    public static synchronized void addUser(String userName, String password) {
        addUser(userName, password, Collections.<String, String>emptyMap());
    }

    public static synchronized void addUser(String userName, String password,
                                            Map<String, String> attributes) {
        sAccounts.put(userName, new Account(password, new HashMap<>(attributes)));
    }

    /**
     * Removes every account.
     */
    public static synchronized void clear() {
        sAccounts.clear();
    }

    /**
     * Returns the account's attributes when the user name and password match an account, else
     * null.
     */
    public static synchronized Map<String, String> verify(String userName, String password) {
        Account account = sAccounts.get(userName);
        if (account == null || !account.password.equals(password)) {
            return null;
        }
        return Collections.unmodifiableMap(account.attributes);
    }

    private static final class Account {
        final String password;
        final Map<String, String> attributes;

        Account(String password, Map<String, String> attributes) {
            this.password = password;
            this.attributes = attributes;
        }
    }
}
