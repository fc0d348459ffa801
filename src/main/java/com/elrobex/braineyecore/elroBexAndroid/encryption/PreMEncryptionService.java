/*
 * Encrypts strings with the public half and decrypts them with the private half of the key pair
 * stored under the inherited alias. Data encrypted here can therefore be read back only with the
 * matching private key. When no pair exists under the alias, both methods return null.
 */
package com.elrobex.braineyecore.elroBexAndroid.encryption;

import com.elrobex.braineyecore.elroBexAndroid.encryption.cipher.CipherWrapper;
import com.elrobex.braineyecore.elroBexAndroid.encryption.keystore.KeyStoreWrapper;

import java.security.KeyPair;

// PreM - OS Android preceding marshmallow
public class PreMEncryptionService extends EncryptionService {

	/**
	 * This constructor is package-private, so only code in this package can create the service.
	 */
	PreMEncryptionService(KeyStoreWrapper keyStoreWrapper, CipherWrapper cipherWrapper, String alias) {
		super(keyStoreWrapper, cipherWrapper, alias);
	}

    @Override
    public String encrypt(String data) {

		KeyPair keyPair = mKeyStoreWrapper.getAndroidKeyStoreKeyPair(mAlias);
        String encrypted;

		if(keyPair != null)
            encrypted = mCipherWrapper.encrypt(data, keyPair.getPublic());
        else
			encrypted = null;

		return encrypted;
	}

    @Override
    public String decrypt(String data) {

		KeyPair keyPair = mKeyStoreWrapper.getAndroidKeyStoreKeyPair(mAlias);
        String decrypted;

		if(keyPair != null)
            decrypted = mCipherWrapper.decrypt(data, keyPair.getPrivate());
        else
			decrypted = null;

		return decrypted;
	}

}
