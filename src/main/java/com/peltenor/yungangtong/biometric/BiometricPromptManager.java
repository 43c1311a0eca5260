package com.peltenor.yungangtong.biometric;

import android.app.Activity;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;

import javax.crypto.Cipher;

/**
 * Fingerprint login: an EC key pair in the AndroidKeyStore whose private key signs only after a
 * strong biometric match. The server keeps the public key (getPublicKey) and checks the signatures.
 */
public class BiometricPromptManager {

    private static final String KEYSTORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "yungangtong_finger_login";
    private static final String SIGNATURE_ALGORITHM = "SHA256withECDSA";
    private static final int AUTHENTICATORS = BiometricManager.Authenticators.BIOMETRIC_STRONG;

    private final Activity activity;

    private BiometricPromptManager(Activity activity) {
        this.activity = activity;
    }

    public static BiometricPromptManager from(Activity activity) {
        return new BiometricPromptManager(activity);
    }

    /**
     * @return true if the device has strong biometric hardware (enrolled or not)
     */
    public boolean isHardwareDetected() {
        int result = BiometricManager.from(activity).canAuthenticate(AUTHENTICATORS);
        return result == BiometricManager.BIOMETRIC_SUCCESS
                || result == BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED;
    }

    /**
     * @return true if at least one strong biometric (fingerprint) is enrolled and usable
     */
    public boolean hasEnrolledFingerprints() {
        return BiometricManager.from(activity).canAuthenticate(AUTHENTICATORS)
                == BiometricManager.BIOMETRIC_SUCCESS;
    }

    /**
     * @return the public key (X.509 encoding, Base64 without line breaks), creating the pair if
     * needed; "" if the keystore fails
     */
    public String getPublicKey() {
        try {
            KeyStore keyStore = loadKeyStore();
            ensureKeyPair(keyStore);
            PublicKey publicKey = keyStore.getCertificate(KEY_ALIAS).getPublicKey();
            return Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Shows the system biometric prompt with a Signature bound to the private key. On a match the
     * unlocked Signature goes to onSucceeded (the Cipher is always null). Error codes are those of
     * BiometricPrompt; user cancel and the "use password" button have their own callbacks.
     */
    public void authenticate(final OnBiometricIdentifyCallback callback) {
        Signature signature;
        try {
            KeyStore keyStore = loadKeyStore();
            ensureKeyPair(keyStore);
            signature = Signature.getInstance(SIGNATURE_ALGORITHM);
            signature.initSign((PrivateKey) keyStore.getKey(KEY_ALIAS, null));
        } catch (Exception e) {
            callback.onError(BiometricPrompt.ERROR_VENDOR, String.valueOf(e.getMessage()));
            return;
        }
        BiometricPrompt prompt = new BiometricPrompt((FragmentActivity) activity,
                ContextCompat.getMainExecutor(activity), new BiometricPrompt.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                BiometricPrompt.CryptoObject cryptoObject = result.getCryptoObject();
                callback.onSucceeded(null, cryptoObject != null ? cryptoObject.getSignature() : null);
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onFailed();
            }

            @Override
            public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                if (errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                    callback.onUsePassword();
                } else if (errorCode == BiometricPrompt.ERROR_USER_CANCELED) {
                    callback.onCancel();
                } else {
                    callback.onError(errorCode, errString.toString());
                }
            }
        });
        BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                .setTitle("指纹验证")
                .setDescription("请验证已有指纹")
                .setNegativeButtonText("使用密码")
                .setAllowedAuthenticators(AUTHENTICATORS)
                .build();
        prompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(signature));
    }

    private static KeyStore loadKeyStore() throws Exception {
        KeyStore keyStore = KeyStore.getInstance(KEYSTORE);
        keyStore.load(null);
        return keyStore;
    }

    private static void ensureKeyPair(KeyStore keyStore) throws Exception {
        if (keyStore.containsAlias(KEY_ALIAS)) {
            return;
        }
        KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, KEYSTORE);
        generator.initialize(new KeyGenParameterSpec.Builder(KEY_ALIAS, KeyProperties.PURPOSE_SIGN)
                .setAlgorithmParameterSpec(new ECGenParameterSpec("secp256r1"))
                .setDigests(KeyProperties.DIGEST_SHA256)
                .setUserAuthenticationRequired(true)
                .build());
        generator.generateKeyPair();
    }

    public interface OnBiometricIdentifyCallback {
        void onSucceeded(Cipher cipher, Signature signature);

        void onFailed();

        void onError(int code, String reason);

        void onCancel();

        void onUsePassword();
    }
}
