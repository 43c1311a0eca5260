// Stand-in for the app's backend (a server that can't be had here): accounts, codes and the app's start-up lists.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * Picture codes, SMS codes (delivered to the log), users, login tokens and the lists the app reads
 * before and after login. Two answer shapes are used, as the callers read them:
 * {errorCode, errMsg, value} with "0" for success, and {code, message, data}.
 */
class Accounts {

    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final String FAILED = "1";

    private final SecureRandom random = new SecureRandom();
    private final JSONObject data;
    /** captchaId -> picture code. */
    private final Map<String, String> captchas = new HashMap<>();
    /** phone -> (type, "" when none was sent) -> SMS code. */
    private final Map<String, Map<String, String>> smsCodes = new HashMap<>();
    /** phone -> user. */
    private final Map<String, User> users = new HashMap<>();
    /** login token -> phone. */
    private final Map<String, String> tokens = new HashMap<>();
    /** phone -> push device token. */
    private final Map<String, String> deviceTokens = new HashMap<>();
    private int nextCompanyId = 1001;
    MiniPrograms miniPrograms;

    private static class User {
        String name;
        String idNumber;
        String phone;
        String password;
        String companyId;
        String lastLoginPage = "";
        /** A check the next password login answers instead of a session, e.g. {code "508", message}. */
        JSONObject loginCheck;
    }

    Accounts(JSONObject data) {
        this.data = data;
        JSONArray seeds = data.getJSONArray("users");
        for (int i = 0; seeds != null && i < seeds.size(); i++) {
            JSONObject seed = seeds.getJSONObject(i);
            User user = new User();
            user.name = seed.getString("name");
            user.idNumber = seed.getString("idNumber");
            user.phone = seed.getString("phone");
            user.password = seed.getString("password");
            user.loginCheck = seed.getJSONObject("loginCheck");
            user.lastLoginPage = seed.getString("lastLoginPage") != null ? seed.getString("lastLoginPage") : "";
            user.companyId = String.valueOf(nextCompanyId++);
            users.put(user.phone, user);
        }
    }

    /** GET captchaApp.do: a new 4-digit picture code as PNG, its id in header X-Captcha-Id. */
    Reply captcha(Request request) throws Exception {
        String id = UUID.randomUUID().toString().replace("-", "");
        String code = digits(4);
        captchas.put(id, code);
        BackendServer.log("captcha " + id + " = " + code);
        return new Reply(200, "image/png", Captcha.png(code, random)).header("X-Captcha-Id", id);
    }

    /** verificationCodeApp.do {phone, picCode, captchaId, type?}: checks the picture code, "sends" an SMS code. */
    Reply sendSmsCode(Request request) {
        String phone = request.param("phone");
        String picCode = captchas.remove(String.valueOf(request.param("captchaId")));
        if (!isPhone(phone)) {
            return failed("请输入正确的手机号");
        }
        if (picCode == null || !picCode.equals(request.param("picCode"))) {
            return failed("图形验证码错误");
        }
        String code = digits(6);
        String type = request.param("type");
        smsCodes.computeIfAbsent(phone, p -> new HashMap<>()).put(type == null ? "" : type, code);
        BackendServer.log("SMS to " + phone + ": " + code);
        return ok(null);
    }

    /** login.do {phone, password, hardwareCode}. */
    Reply login(Request request) {
        User user = users.get(request.param("phone"));
        if (user == null) {
            return failed("该手机号未注册");
        }
        if (!user.password.equals(request.param("password"))) {
            return failed("密码错误");
        }
        if (user.loginCheck != null) {
            JSONObject answer = new JSONObject(true);
            answer.put("errorCode", user.loginCheck.getString("code"));
            answer.put("errMsg", user.loginCheck.getString("message"));
            return Reply.json(answer);
        }
        return ok(session(user));
    }

    /** loginCode.do {phone, code, hardwareCode}. */
    Reply loginCode(Request request) {
        User user = users.get(request.param("phone"));
        if (user == null) {
            return failed("该手机号未注册");
        }
        if (!useSmsCode(user.phone, "login", request.param("code"))) {
            return failed("短信验证码错误");
        }
        clearCheck(user, "22222", "33333");
        return ok(session(user));
    }

    /** appSafe/appLogin {phone, smsCode}: answers {code "200", message, data}. */
    Reply appLogin(Request request) {
        User user = users.get(request.param("phone"));
        if (user == null) {
            return coded(FAILED, "该手机号未注册", null);
        }
        if (!useSmsCode(user.phone, "login", request.param("smsCode"))) {
            return coded(FAILED, "短信验证码错误", null);
        }
        clearCheck(user, "22222", "33333");
        return coded("200", "登录成功", session(user));
    }

    /** AndroidAppRegisterByFacePreCheck: the register checks, without using the code or creating the user. */
    Reply registerPreCheck(Request request) {
        String problem = registerProblem(request);
        if (problem == null && !smsCodeMatches(request.param("phone"), "registry", request.param("code"))) {
            problem = "短信验证码错误";
        }
        return problem == null ? ok(null) : failed(problem);
    }

    /** register.do {name, idNumber, phone, code, password}. */
    Reply register(Request request) {
        String problem = registerProblem(request);
        if (problem == null && !useSmsCode(request.param("phone"), "registry", request.param("code"))) {
            problem = "短信验证码错误";
        }
        if (problem != null) {
            return failed(problem);
        }
        User user = new User();
        user.name = request.param("name");
        user.idNumber = request.param("idNumber");
        user.phone = request.param("phone");
        user.password = request.param("password");
        user.companyId = String.valueOf(nextCompanyId++);
        users.put(user.phone, user);
        BackendServer.log("registered " + user.phone + " (" + user.name + "), companyId " + user.companyId);
        return ok(null);
    }

    /** AndroidAppRegisterByFace: register.do once the face mini-program has checked the faceSession. */
    Reply registerByFace(Request request) {
        if (!miniPrograms.faceChecked(request.param("faceSession"), request.param("idNumber"))) {
            return failed("人脸验证未通过");
        }
        return register(request);
    }

    /** sso/updatePassword.do {phone, code, password}: answers code "00000" on success. */
    Reply updatePassword(Request request) {
        User user = users.get(request.param("phone"));
        String password = request.param("password");
        if (user == null) {
            return coded(FAILED, "该手机号未注册", null);
        }
        if (isBlank(password)) {
            return coded(FAILED, "请输入新密码", null);
        }
        if (!useSmsCode(user.phone, "update", request.param("code"))) {
            return coded(FAILED, "短信验证码错误", null);
        }
        user.password = password;
        clearCheck(user, "508");
        BackendServer.log("password changed for " + user.phone);
        return coded("00000", "密码修改成功", null);
    }

    /** retrieveAccount.do {name, idCard}: the phone registered with that name and ID number. */
    Reply retrieveAccount(Request request) {
        for (User user : users.values()) {
            if (user.name.equals(request.param("name")) && user.idNumber.equalsIgnoreCase(request.param("idCard"))) {
                JSONObject value = new JSONObject(true);
                value.put("phone", user.phone);
                return ok(value);
            }
        }
        return failed("未找到该姓名和身份证号注册的账号");
    }

    /** getAndroidSafeFunctionStatus: the four switches (1/0) from the data file. */
    Reply safeFunctionStatus(Request request) {
        return ok(data.getJSONObject("safeFunctionStatus"));
    }

    /** appProtocolInfo/list.do: the two agreement texts (id "1" privacy policy, "2" service agreement). */
    Reply protocols(Request request) {
        return listed(data.getJSONArray("protocols"));
    }

    /** appVersionInfo/list.do: the version list {versionCode, versionName, downloadUrl}. */
    Reply versions(Request request) {
        return listed(data.getJSONArray("versions"));
    }

    /** appServiceList/list.do {phone}: that phone's services, else the default list. */
    Reply services(Request request) {
        JSONObject byPhone = data.getJSONObject("servicesByPhone");
        String phone = request.param("phone");
        if (byPhone != null && phone != null && byPhone.containsKey(phone)) {
            return listed(byPhone.getJSONArray(phone));
        }
        return listed(data.getJSONArray("services"));
    }

    /** getIp.do: the caller's address as this server sees it. */
    Reply ip(Request request) {
        return ok(request.remoteAddress);
    }

    /** saveDeviceToken.do {deviceToken, phone}. */
    Reply saveDeviceToken(Request request) {
        String phone = request.param("phone");
        String deviceToken = request.param("deviceToken");
        deviceTokens.put(phone, deviceToken);
        BackendServer.log("device token " + phone + " = " + deviceToken);
        return ok(null);
    }

    /** The first reason the register fields are refused, or null. */
    private String registerProblem(Request request) {
        if (isBlank(request.param("name")) || isBlank(request.param("idNumber")) || isBlank(request.param("password"))) {
            return "请填写完整的注册信息";
        }
        if (!isPhone(request.param("phone"))) {
            return "请输入正确的手机号";
        }
        if (users.containsKey(request.param("phone"))) {
            return "该手机号已注册";
        }
        return null;
    }

    /** An SMS login settles the device checks, a new password the expired-password check. */
    private static void clearCheck(User user, String... codes) {
        if (user.loginCheck != null && Arrays.asList(codes).contains(user.loginCheck.getString("code"))) {
            user.loginCheck = null;
        }
    }

    /** For the other ways of login (Gestures): the phone a login token was given to (null if none), a new session. */
    String phoneOfToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    JSONObject sessionFor(String phone) {
        return users.containsKey(phone) ? session(users.get(phone)) : null;
    }

    /** A new login token for the user: value {token, companyId, lastLoginPage}. */
    private JSONObject session(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.phone);
        BackendServer.log("token for " + user.phone + ": " + token);
        JSONObject value = new JSONObject(true);
        value.put("token", token);
        value.put("companyId", user.companyId);
        value.put("lastLoginPage", user.lastLoginPage);
        return value;
    }

    /** Whether code is the SMS code sent to phone for type (for any type when type is null). */
    private boolean smsCodeMatches(String phone, String type, String code) {
        Map<String, String> codes = smsCodes.get(phone);
        if (codes == null || isBlank(code)) {
            return false;
        }
        return type == null ? codes.containsValue(code) : code.equals(codes.get(type));
    }

    /** As smsCodeMatches, and a matching code is used up. */
    boolean useSmsCode(String phone, String type, String code) {
        if (!smsCodeMatches(phone, type, code)) {
            return false;
        }
        smsCodes.get(phone).values().removeIf(code::equals);
        return true;
    }

    private String digits(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    private static boolean isPhone(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** {errorCode "0", errMsg "", value}. */
    private static Reply ok(Object value) {
        JSONObject answer = new JSONObject(true);
        answer.put("errorCode", "0");
        answer.put("errMsg", "");
        answer.put("value", value);
        return Reply.json(answer);
    }

    /** {errorCode "1", errMsg}. */
    private static Reply failed(String errMsg) {
        JSONObject answer = new JSONObject(true);
        answer.put("errorCode", FAILED);
        answer.put("errMsg", errMsg);
        return Reply.json(answer);
    }

    /** {code, message, data}. */
    static Reply coded(String code, String message, Object data) {
        JSONObject answer = new JSONObject(true);
        answer.put("code", code);
        answer.put("message", message);
        answer.put("data", data);
        return Reply.json(answer);
    }

    /** {type "success", content}. */
    private static Reply listed(JSONArray content) {
        JSONObject answer = new JSONObject(true);
        answer.put("type", "success");
        answer.put("content", content);
        return Reply.json(answer);
    }
}
