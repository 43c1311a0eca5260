/*
 * Supplies what Robolectric leaves out of a phone: touch gestures on a pattern view, answers to
 * the androidx.biometric prompt, and an "AndroidKeyStore" security provider. draw turns a comma
 * list of dot numbers into one DOWN, MOVE and UP sequence dispatched to a view. finger and
 * promptShowing read the activity's BiometricViewModel by reflection, then answer through
 * Robolectric's prompt shadow or through the view model's framework callback. install must run
 * before app code asks for the key store, and each install starts with empty key maps that the
 * provider's generators and store share.
 */
package com.peltenor.yungangtong;

import android.app.Activity;
import android.hardware.biometrics.BiometricPrompt.AuthenticationResult;
import android.hardware.biometrics.BiometricPrompt.CryptoObject;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.view.MotionEvent;
import android.view.View;

import androidx.biometric.BiometricViewModel;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyPairGeneratorSpi;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.KeyGenerator;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * Plays the phone's parts that Robolectric lacks, for the start command and the tests: the user's finger on the
 * screen (draw) and on the fingerprint sensor (finger), and the "AndroidKeyStore" key store. Robolectric's
 * ShadowBiometricManager says the sensor is there with a finger enrolled (its default).
 */
public final class FakeDevice {

    /**
     * No instances: every entry point is static.
     */
    private FakeDevice() {
    }

    /** Puts a new, empty key store on the phone (call once per run or test, in the Robolectric sandbox). */
    public static void install() {
        // Removing first matters because addProvider refuses a provider whose name is already
        // installed, so without it a second install would keep the previous test's keys.
        Security.removeProvider("AndroidKeyStore");
        // addProvider appends at the lowest preference, so lookups naming "AndroidKeyStore" reach
        // this provider while plain lookups still go to the providers ahead of it.
        Security.addProvider(new KeyStoreProvider());
    }

    /** Drags a finger over the dots of a 3x3 pattern view, numbered 1..9 row by row as the user sees them. */
    public static void draw(View view, String dots) {
        // Each comma-separated entry is a dot number; spaces around it are trimmed, and a
        // non-number throws NumberFormatException.
        String[] numbers = dots.split(",");
        long down = SystemClock.uptimeMillis();
        // The loop runs one step past the last dot: steps 0..n-1 press and move, step n releases,
        // and Math.min keeps that release on the last dot. For "1,5,9" this sends DOWN on 1, MOVE
        // on 5, MOVE on 9 and UP on 9, stamped 0, 20, 40 and 60 ms after the down time.
        for (int i = 0; i <= numbers.length; i++) {
            int dot = Integer.parseInt(numbers[Math.min(i, numbers.length - 1)].trim()) - 1;
            // Cells are square and sized from the shorter side: a 300x450 view gives 100 px cells,
            // and dot 5 (index 4) lands at x = 100*(4%3+0.5) = 150, y = 100*(4/3+0.5) = 150.
            float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == numbers.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent event = MotionEvent.obtain(down, down + 20L * i, action,
                    cell * (dot % 3 + 0.5f), cell * (dot / 3 + 0.5f), 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /**
     * Answers the fingerprint prompt that is showing: "success" (a matching finger), "fail" (a finger that does
     * not match) or "error" with a BiometricPrompt error code. Robolectric's prompt shadow gives fail and error
     * (its session outlives a success, so the activity's own prompt is checked first); its success carries no
     * CryptoObject, so a match goes to androidx.biometric's own framework callback with the prompt's CryptoObject,
     * as the system hands it back.
     */
    public static void finger(Activity activity, String outcome, int code) {
        // Gets the activity-scoped view model, creating it if none exists; an activity that is not
        // a FragmentActivity throws ClassCastException.
        BiometricViewModel model = new ViewModelProvider((FragmentActivity) activity).get(BiometricViewModel.class);
        // A missing prompt is reported before the outcome is looked at, so an unknown outcome with
        // no prompt still fails as "no fingerprint prompt is showing".
        if (!promptShowing(activity)) {
            throw new IllegalStateException("no fingerprint prompt is showing");
        } else if (outcome.equals("fail")) {
            ShadowBiometricPrompt.failCurrentSessionOnce();
        } else if (outcome.equals("error")) {
            ShadowBiometricPrompt.authenticateCurrentSessionWithError(code, "Fingerprint error " + code);
        } else if (outcome.equals("success")) {
            // The view model's private getters give the CryptoObject the app passed to
            // authenticate and the framework callback that androidx.biometric registered.
            androidx.biometric.BiometricPrompt.CryptoObject crypto = ReflectionHelpers.callInstanceMethod(model, "getCryptoObject");
            Object callbacks = ReflectionHelpers.callInstanceMethod(model, "getAuthenticationCallbackProvider");
            android.hardware.biometrics.BiometricPrompt.AuthenticationCallback callback =
                    ReflectionHelpers.callInstanceMethod(callbacks, "getBiometricCallback");
            // Only the Signature of that CryptoObject is wrapped into the framework CryptoObject,
            // and AuthenticationResult's constructor is hidden, so it is called by reflection with
            // the biometric result type.
            callback.onAuthenticationSucceeded(ReflectionHelpers.callConstructor(AuthenticationResult.class,
                    ClassParameter.from(CryptoObject.class, new CryptoObject(crypto.getSignature())),
                    ClassParameter.from(int.class, android.hardware.biometrics.BiometricPrompt.AUTHENTICATION_RESULT_TYPE_BIOMETRIC)));
        } else {
            throw new IllegalArgumentException("finger success|fail|error N, not " + outcome);
        }
    }

    /** Whether the activity shows a fingerprint prompt (androidx.biometric's view model of the activity says so). */
    public static boolean promptShowing(Activity activity) {
        BiometricViewModel model = new ViewModelProvider((FragmentActivity) activity).get(BiometricViewModel.class);
        return ReflectionHelpers.<Boolean>callInstanceMethod(model, "isPromptShowing");
    }

    /** The key store: EC key pairs and AES keys made by their generators from a KeyGenParameterSpec, kept by alias. */
    private static final class KeyStoreProvider extends Provider {
        /**
         * Key pairs by alias, written by Generator and read by Store; generating again under an
         * alias replaces the earlier pair.
         */
        private final Map<String, KeyPair> pairs = new HashMap<>();
        /**
         * AES keys by alias, written by SecretGenerator; Store reads them only in engineGetKey and
         * engineContainsAlias.
         */
        private final Map<String, SecretKey> secrets = new HashMap<>();

        KeyStoreProvider() {
            super("AndroidKeyStore", "1.0", "Stand-in for the phone's key store");
            // Each Service overrides newInstance to build its inner class directly, because these
            // private inner classes need this provider as their outer instance and have no
            // no-argument constructor for the default reflective creation.
            putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Store();
                }
            });
            putService(new Service(this, "KeyPairGenerator", "EC", Generator.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new Generator();
                }
            });
            putService(new Service(this, "KeyGenerator", "AES", SecretGenerator.class.getName(), null, null) {
                @Override
                public Object newInstance(Object parameter) {
                    return new SecretGenerator();
                }
            });
        }

        private final class SecretGenerator extends KeyGeneratorSpi {
            /**
             * Set only by the spec-taking init; the other two inits throw, so a key is only made
             * once an alias is known.
             */
            private KeyGenParameterSpec spec;

            @Override
            protected void engineInit(SecureRandom random) {
                throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
            }

            @Override
            protected void engineInit(int keySize, SecureRandom random) {
                throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
            }

            @Override
            protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) {
                spec = (KeyGenParameterSpec) params;
            }

            @Override
            protected SecretKey engineGenerateKey() {
                try {
                    // This lookup names no provider, so the first provider in preference order
                    // that offers AES answers it. The key is always 256 bits, whatever size the
                    // spec asks for.
                    KeyGenerator generator = KeyGenerator.getInstance("AES");
                    generator.init(256);
                    SecretKey key = generator.generateKey();
                    // Storing under the spec's alias is what lets the key store find the key
                    // later, and the same key object also goes back to the caller.
                    secrets.put(spec.getKeystoreAlias(), key);
                    return key;
                } catch (Exception e) {
                    // The Spi method declares no checked exceptions, so failures from the inner
                    // generator are wrapped.
                    throw new IllegalStateException(e);
                }
            }
        }

        private final class Generator extends KeyPairGeneratorSpi {
            private KeyGenParameterSpec spec;

            @Override
            public void initialize(int keySize, SecureRandom random) {
                throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
            }

            @Override
            public void initialize(AlgorithmParameterSpec params, SecureRandom random) {
                spec = (KeyGenParameterSpec) params;
            }

            @Override
            public KeyPair generateKeyPair() {
                try {
                    KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
                    // The curve comes from the algorithm parameters set on the
                    // KeyGenParameterSpec, for example an ECGenParameterSpec.
                    generator.initialize(spec.getAlgorithmParameterSpec());
                    KeyPair pair = generator.generateKeyPair();
                    // Both halves are kept: Store hands out the private key and wraps the public
                    // key in a certificate.
                    pairs.put(spec.getKeystoreAlias(), pair);
                    return pair;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        private final class Store extends KeyStoreSpi {
            @Override
            public Key engineGetKey(String alias, char[] password) {
                // A pair wins over a secret key with the same alias, and an unknown alias gives
                // null; the password is ignored.
                return pairs.containsKey(alias) ? pairs.get(alias).getPrivate() : secrets.get(alias);
            }

            @Override
            public Certificate engineGetCertificate(String alias) {
                // Only pair aliases get a certificate, since secret keys have no public half.
                PublicKey key = pairs.containsKey(alias) ? pairs.get(alias).getPublic() : null;
                return key == null ? null : new Certificate("X.509") { // only its public key is read
                    @Override public PublicKey getPublicKey() { return key; }
                    @Override public byte[] getEncoded() { throw new UnsupportedOperationException(); }
                    @Override public void verify(PublicKey signer) { throw new UnsupportedOperationException(); }
                    @Override public void verify(PublicKey signer, String p) { throw new UnsupportedOperationException(); }
                    @Override public String toString() { return "certificate of " + alias; }
                };
            }

            @Override
            public Certificate[] engineGetCertificateChain(String alias) {
                Certificate certificate = engineGetCertificate(alias);
                return certificate == null ? null : new Certificate[] {certificate};
            }

            @Override
            public boolean engineContainsAlias(String alias) {
                return pairs.containsKey(alias) || secrets.containsKey(alias);
            }

            @Override
            public boolean engineIsKeyEntry(String alias) {
                return pairs.containsKey(alias);
            }

            @Override
            public Enumeration<String> engineAliases() {
                return Collections.enumeration(pairs.keySet());
            }

            @Override
            public int engineSize() {
                return pairs.size();
            }

            @Override
            public void engineDeleteEntry(String alias) {
                pairs.remove(alias);
            }

            /**
             * Loading reads nothing and clears nothing, so KeyStore.load(null) before use keeps
             * every generated key.
             */
            @Override
            public void engineLoad(InputStream stream, char[] password) {
                // the phone's store is always there
            }

            // Not used by the app: no dates, no certificate-only entries, keys come only from the generator.
            @Override public Date engineGetCreationDate(String alias) { return null; }
            @Override public boolean engineIsCertificateEntry(String alias) { return false; }
            @Override public String engineGetCertificateAlias(Certificate cert) { return null; }
            @Override public void engineSetKeyEntry(String alias, Key key, char[] pw, Certificate[] chain) { unsupported(); }
            @Override public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { unsupported(); }
            @Override public void engineSetCertificateEntry(String alias, Certificate cert) { unsupported(); }
            @Override public void engineStore(OutputStream stream, char[] password) { unsupported(); }

            /**
             * The four write and export methods all end here with the same exception.
             */
            private void unsupported() {
                throw new UnsupportedOperationException("the phone's key store makes its keys itself");
            }
        }
    }
}
