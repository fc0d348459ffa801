/*
 * A string cipher whose key is passed in on each call, so one instance serves secret keys and
 * key-pair halves alike.
 */
package com.elrobex.braineyecore.elroBexAndroid.encryption.cipher;

import java.security.Key;

public abstract class CipherWrapper {

	public abstract String encrypt(String data, Key key);
	public abstract String decrypt(String data, Key key);
	
}
