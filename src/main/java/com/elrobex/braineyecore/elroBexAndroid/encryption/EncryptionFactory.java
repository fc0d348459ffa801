package com.elrobex.braineyecore.elroBexAndroid.encryption;

import android.content.Context;
import android.os.Build;

import com.elrobex.braineyecore.elroBexAndroid.encryption.cipher.AESCipherWrapper;
import com.elrobex.braineyecore.elroBexAndroid.encryption.cipher.RSACipherWrapper;
import com.elrobex.braineyecore.elroBexAndroid.encryption.keystore.KeyStoreWrapper;

/**
 * Builds the encryption service for a key-store alias, creating the key the first time the alias
 * is used. From Marshmallow on the key store holds secret keys, so the value is encrypted with an
 * AES key that never leaves the key store; before it, only key pairs can be kept there, so values
 * are encrypted with the pair's public key and decrypted with its private key.
 */
public class EncryptionFactory {

	public EncryptionService newAsymmetricEncryption(Context context, String alias) {
		KeyStoreWrapper keyStoreWrapper = new KeyStoreWrapper(context);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (keyStoreWrapper.getAndroidKeyStoreKey(alias) == null)
				keyStoreWrapper.createAndroidKeyStoreSymmetricKey(alias);
			return new MEncryptionService(keyStoreWrapper, new AESCipherWrapper(), alias);
		} else {
			if (keyStoreWrapper.getAndroidKeyStoreKeyPair(alias) == null)
				keyStoreWrapper.createAndroidKeyStoreAsymmetricKey(alias);
			return new PreMEncryptionService(keyStoreWrapper, new RSACipherWrapper(), alias);
		}
	}
}
