// Stand-in for the app's backend (a server that can't be had here): gesture and fingerprint login.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * Gesture and fingerprint login, kept per phone and device (deviceId). A gesture arrives as its dot numbers
 * joined by "," (e.g. "1,2,5,8"), RSA-encrypted (PKCS#1) with a public key from sso/getRandom. Fingerprint
 * requests carry a SHA256withECDSA signature (Base64) made with the key pair in the phone's key store.
 * Answers are {code, message, data}: "200" done, "5001" that way of login is off for the phone and device,
 * "401" a missing or unknown qdport-token, "1" any other refusal.
 */
class Gestures {

    private static final String FAILED = "1";

    private final Accounts accounts;
    /** Private keys of the public keys handed out; each one decrypts one gesture. */
    private final List<PrivateKey> rsaKeys = new ArrayList<>();
    /** "phone,deviceId" -> gesture. */
    private final Map<String, String> gestures = new HashMap<>();
    /** gesture token -> "phone,deviceId" whose gesture it may replace once. */
    private final Map<String, String> gestureTokens = new HashMap<>();
    /** "phone,deviceId" -> fingerprint public key (X.509, Base64). */
    private final Map<String, String> fingerKeys = new HashMap<>();
    /** deviceId -> one-time fingerprint auth code. */
    private final Map<String, String> authCodes = new HashMap<>();

    Gestures(Accounts accounts) {
        this.accounts = accounts;
    }

    /** sso/getRandom: a new RSA key pair; data.key is its public key (X.509, Base64). */
    Reply random(Request request) throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair pair = generator.generateKeyPair();
        rsaKeys.add(pair.getPrivate());
        JSONObject data = new JSONObject(true);
        data.put("key", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
        return Accounts.coded("200", "", data);
    }

    /** setGestureData {deviceId, gestureData, status}: "1" keeps the gesture, "0" turns it off if it is right. */
    Reply setGesture(Request request) {
        String phone = accounts.phoneOfToken(request.header("qdport-token"));
        String key = phone + "," + request.param("deviceId");
        String gesture = decrypt(request.param("gestureData"));
        if (phone == null) {
            return loginExpired();
        } else if (gesture == null) {
            return Accounts.coded(FAILED, "手势密码解析失败，请重试", null);
        } else if (!"0".equals(request.param("status"))) {
            gestures.put(key, gesture);
            BackendServer.log("gesture for " + key + ": " + gesture);
            return Accounts.coded("200", "手势密码设置成功", null);
        } else if (!gestures.containsKey(key)) {
            return Accounts.coded("5001", "该设备未开启手势登录", null);
        } else if (!gesture.equals(gestures.get(key))) {
            return Accounts.coded(FAILED, "手势密码错误", null);
        }
        gestures.remove(key);
        BackendServer.log("gesture login off for " + key);
        return Accounts.coded("200", "手势登录已关闭", null);
    }

    /** updateGestureData and forgetGestureData {deviceId, gestureData, token}: a new gesture with a gesture token. */
    Reply replaceGesture(Request request) {
        String phone = accounts.phoneOfToken(request.header("qdport-token"));
        String key = phone + "," + request.param("deviceId");
        String gesture = decrypt(request.param("gestureData"));
        if (phone == null) {
            return loginExpired();
        } else if (!key.equals(gestureTokens.remove(String.valueOf(request.param("token"))))) {
            return Accounts.coded(FAILED, "验证已失效，请重新验证", null);
        } else if (gesture == null) {
            return Accounts.coded(FAILED, "手势密码解析失败，请重试", null);
        }
        gestures.put(key, gesture);
        BackendServer.log("gesture for " + key + ": " + gesture);
        return Accounts.coded("200", "手势密码修改成功", null);
    }

    /** gestureDataLogin {deviceId, phone, gestureData}: a session as login.do gives, when the gesture is right. */
    Reply gestureLogin(Request request) {
        String key = request.param("phone") + "," + request.param("deviceId");
        String gesture = decrypt(request.param("gestureData"));
        if (!gestures.containsKey(key)) {
            return Accounts.coded("5001", "该设备未开启手势登录，请使用其他方式登录", null);
        } else if (!gestures.get(key).equals(gesture)) {
            return Accounts.coded(FAILED, "手势密码错误", null);
        }
        return Accounts.coded("200", "登录成功", accounts.sessionFor(request.param("phone")));
    }

    /** checkGestureGetGestureToken {deviceId, oldGestureData}: a gesture token when the old gesture is right. */
    Reply checkGesture(Request request) {
        String phone = accounts.phoneOfToken(request.header("qdport-token"));
        String key = phone + "," + request.param("deviceId");
        if (phone == null) {
            return loginExpired();
        } else if (!gestures.containsKey(key)) {
            return Accounts.coded("5001", "该设备未开启手势登录", null);
        } else if (!gestures.get(key).equals(decrypt(request.param("oldGestureData")))) {
            return Accounts.coded(FAILED, "原手势密码错误", null);
        }
        return Accounts.coded("200", "验证成功", gestureToken(key));
    }

    /** checkSmsGetGestureToken {phone, smsCode, deviceId}: a gesture token when the SMS code is right. */
    Reply checkSms(Request request) {
        String phone = accounts.phoneOfToken(request.header("qdport-token"));
        if (phone == null) {
            return loginExpired();
        } else if (!phone.equals(request.param("phone"))) {
            return Accounts.coded(FAILED, "手机号与当前登录账号不一致", null);
        } else if (!accounts.useSmsCode(phone, null, request.param("smsCode"))) {
            return Accounts.coded(FAILED, "短信验证码错误", null);
        }
        return Accounts.coded("200", "验证成功", gestureToken(phone + "," + request.param("deviceId")));
    }

    /** getFingerprintLoginAuthCode {deviceId}: a one-time code for the device to sign. */
    Reply fingerAuthCode(Request request) {
        String code = UUID.randomUUID().toString().replace("-", "");
        authCodes.put(request.param("deviceId"), code);
        return Accounts.coded("200", "", code);
    }

    /** enableFingerprintLogin {phone, deviceId, encryptData, publicKey}: keeps the key that signed "phone,deviceId". */
    Reply enableFinger(Request request) {
        String phone = accounts.phoneOfToken(request.header("qdport-token"));
        String publicKey = request.param("publicKey");
        if (phone == null || !phone.equals(request.param("phone"))) {
            return loginExpired();
        } else if (!verify(publicKey, phone + "," + request.param("deviceId"), request.param("encryptData"))) {
            return Accounts.coded(FAILED, "指纹签名校验失败", null);
        }
        fingerKeys.put(phone + "," + request.param("deviceId"), publicKey);
        BackendServer.log("fingerprint login on for " + phone + "," + request.param("deviceId"));
        return Accounts.coded("200", "指纹登录已开启", null);
    }

    /** fingerprintLogin {phone, authCode, deviceId, encryptData}: a session when "phone,authCode" is signed right. */
    Reply fingerLogin(Request request) {
        String phone = request.param("phone");
        String publicKey = fingerKeys.get(phone + "," + request.param("deviceId"));
        String authCode = authCodes.remove(request.param("deviceId"));
        if (publicKey == null) {
            return Accounts.coded("5001", "该设备未开启指纹登录，请使用其他方式登录", null);
        } else if (authCode == null || !authCode.equals(request.param("authCode"))) {
            return Accounts.coded(FAILED, "授权码已失效，请重试", null);
        } else if (!verify(publicKey, phone + "," + authCode, request.param("encryptData"))) {
            return Accounts.coded(FAILED, "指纹签名校验失败", null);
        }
        return Accounts.coded("200", "登录成功", accounts.sessionFor(phone));
    }

    /** disableFingerprintLogin {phone, deviceId}: forgets the key. */
    Reply disableFinger(Request request) {
        String phone = accounts.phoneOfToken(request.header("qdport-token"));
        if (phone == null || !phone.equals(request.param("phone"))) {
            return loginExpired();
        }
        fingerKeys.remove(phone + "," + request.param("deviceId"));
        BackendServer.log("fingerprint login off for " + phone + "," + request.param("deviceId"));
        return Accounts.coded("200", "指纹登录已关闭", null);
    }

    private String gestureToken(String key) {
        String token = UUID.randomUUID().toString().replace("-", "");
        gestureTokens.put(token, key);
        return token;
    }

    /** The gesture ("1,2,5,8") under one of the handed-out keys, which is used up; null if none fits. */
    private String decrypt(String base64) {
        for (int i = rsaKeys.size() - 1; i >= 0 && base64 != null; i--) {
            try {
                Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
                cipher.init(Cipher.DECRYPT_MODE, rsaKeys.get(i));
                String gesture = new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
                if (gesture.matches("\\d(,\\d)*")) {
                    rsaKeys.remove(i);
                    return gesture;
                }
            } catch (Exception wrongKey) {
                // another key's cipher text
            }
        }
        return null;
    }

    private static boolean verify(String publicKey, String text, String signature) {
        try {
            Signature verifier = Signature.getInstance("SHA256withECDSA");
            verifier.initVerify(KeyFactory.getInstance("EC").generatePublic(
                    new X509EncodedKeySpec(Base64.getDecoder().decode(publicKey))));
            verifier.update(text.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(signature));
        } catch (Exception badKeyOrSignature) {
            return false;
        }
    }

    private static Reply loginExpired() {
        return Accounts.coded("401", "登录已失效，请重新登录", null);
    }
}
