/*
 * STAND-IN for the device's Android key store ("AndroidKeyStore" JCA provider), which Robolectric
 * doesn't have. A plain in-memory provider serving what the SDK's encryption/keystore/
 * KeyStoreWrapper asks of the device store: KeyStore "AndroidKeyStore" (load(null), getKey,
 * getCertificate, containsAlias, deleteEntry), KeyGenerator "AES" initialised with a
 * KeyGenParameterSpec, and KeyPairGenerator "RSA" initialised with a KeyPairGeneratorSpec or
 * KeyGenParameterSpec. Generated keys are kept under the spec's alias for the life of the process;
 * the key material is ordinary (SecretKeySpec / JDK RSA keys), so any Cipher provider can use it.
 * Not called by the project's code: the start and the tests install it with [install] before the
 * app runs.
 */
package standin

import android.security.KeyPairGeneratorSpec
import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyPair
import java.security.KeyStoreSpi
import java.security.PublicKey
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

class AndroidKeyStoreStandIn : Provider("AndroidKeyStore", "1.0", "Stand-in for the Android key store") {

    init {
        putService(Service(this, "KeyStore", "AndroidKeyStore", Store::class.java.name, null, null))
        putService(Service(this, "KeyGenerator", "AES", AesGenerator::class.java.name, null, null))
        putService(Service(this, "KeyPairGenerator", "RSA", RsaGenerator::class.java.name, null, null))
    }

    /** An entry of the store: a secret key, or a private key with the certificate of its public key. */
    private class Entry(val key: Key, val certificate: Certificate?)

    /** The public key of a pair, held the way the device store hands it out (as a certificate). */
    private class PublicKeyCertificate(private val publicKey: PublicKey) : Certificate("X.509") {
        override fun getEncoded(): ByteArray = publicKey.encoded
        override fun verify(key: PublicKey?) {}
        override fun verify(key: PublicKey?, sigProvider: String?) {}
        override fun toString(): String = "Stand-in certificate for ${publicKey.algorithm} key"
        override fun getPublicKey(): PublicKey = publicKey
    }

    class Store : KeyStoreSpi() {
        override fun engineGetKey(alias: String, password: CharArray?): Key? = entries[alias]?.key
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? =
            entries[alias]?.certificate?.let { arrayOf(it) }
        override fun engineGetCertificate(alias: String): Certificate? = entries[alias]?.certificate
        override fun engineGetCreationDate(alias: String): Date? = if (entries.containsKey(alias)) Date() else null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            entries[alias] = Entry(key, chain?.firstOrNull())
        }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException("Stand-in key store: encoded key entries")
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) =
            throw UnsupportedOperationException("Stand-in key store: certificate entries")
        override fun engineDeleteEntry(alias: String) { entries.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(entries.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = entries.containsKey(alias)
        override fun engineSize(): Int = entries.size
        override fun engineIsKeyEntry(alias: String): Boolean = entries.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? =
            entries.entries.firstOrNull { it.value.certificate == cert }?.key
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var alias: String? = null
        private var keySize = 256
        private var random: SecureRandom = SecureRandom()

        override fun engineInit(random: SecureRandom?) {
            throw IllegalStateException("Stand-in key store: initialise with a KeyGenParameterSpec")
        }

        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            val spec = params as? KeyGenParameterSpec
                ?: throw java.security.InvalidAlgorithmParameterException("KeyGenParameterSpec required")
            alias = spec.keystoreAlias
            if (spec.keySize > 0) keySize = spec.keySize
            random?.let { this.random = it }
        }

        override fun engineInit(keysize: Int, random: SecureRandom?) = engineInit(random)

        override fun engineGenerateKey(): SecretKey {
            val bytes = ByteArray(keySize / 8).also { random.nextBytes(it) }
            val key = SecretKeySpec(bytes, "AES")
            entries[alias ?: throw IllegalStateException("Not initialised")] = Entry(key, null)
            return key
        }
    }

    class RsaGenerator : KeyPairGeneratorSpi() {
        private var alias: String? = null
        private var keySize = 2048

        override fun initialize(keysize: Int, random: SecureRandom?) {
            throw IllegalStateException("Stand-in key store: initialise with a key spec")
        }

        @Suppress("DEPRECATION")
        override fun initialize(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            when (params) {
                is KeyPairGeneratorSpec -> {
                    alias = params.keystoreAlias
                    if (params.keySize > 0) keySize = params.keySize
                }
                is KeyGenParameterSpec -> {
                    alias = params.keystoreAlias
                    if (params.keySize > 0) keySize = params.keySize
                }
                else -> throw java.security.InvalidAlgorithmParameterException("Key spec required")
            }
        }

        override fun generateKeyPair(): KeyPair {
            val pair = KeyPairGenerator.getInstance("RSA", "SunRsaSign")
                .apply { initialize(keySize) }.generateKeyPair()
            entries[alias ?: throw IllegalStateException("Not initialised")] =
                Entry(pair.private, PublicKeyCertificate(pair.public))
            return pair
        }
    }

    companion object {
        private val entries = ConcurrentHashMap<String, Entry>()

        /** Registers the stand-in once, so `KeyStore.getInstance("AndroidKeyStore")` finds it. */
        @JvmStatic
        fun install() {
            if (Security.getProvider("AndroidKeyStore") == null) Security.addProvider(AndroidKeyStoreStandIn())
        }
    }
}
