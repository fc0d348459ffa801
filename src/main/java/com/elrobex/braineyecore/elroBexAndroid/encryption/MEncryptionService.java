/*
 * Encrypts and decrypts strings with a single key that the key store wrapper returns for the
 * inherited alias, and passes the cipher work to the inherited cipher wrapper. Both methods return
 * null without calling the cipher when no key exists under the alias.
 */
package com.elrobex.braineyecore.elroBexAndroid.encryption;

import com.elrobex.braineyecore.elroBexAndroid.encryption.cipher.CipherWrapper;
import com.elrobex.braineyecore.elroBexAndroid.encryption.keystore.KeyStoreWrapper;

import java.security.Key;

public class MEncryptionService extends EncryptionService {

	MEncryptionService(KeyStoreWrapper keyStoreWrapper, CipherWrapper cipherWrapper, String alias) {
		super(keyStoreWrapper, cipherWrapper, alias);
	}

    @Override
    public String encrypt(String data) {

		// The key is fetched on every call, so a key added or removed under the alias takes effect
		// on the next call.
		Key key = mKeyStoreWrapper.getAndroidKeyStoreKey(mAlias);

        String encrypted;

		if(key != null) {
            encrypted = mCipherWrapper.encrypt(data, key);
        }
		else
			encrypted = null;

		return encrypted;
	}

    @Override
    public String decrypt(String data) {

		Key key = mKeyStoreWrapper.getAndroidKeyStoreKey(mAlias);

        String decrypted;

		if(key != null)
            decrypted = mCipherWrapper.decrypt(data, key);
        else
			decrypted = null;

		return decrypted;
	}

}
