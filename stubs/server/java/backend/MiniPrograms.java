// Stand-in for the app's backend (a server that can't be had here): mini-program packages, icons and the face check.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The services' mini-program packages (.wgt, a zip made here for each appId), their icons (one solid colour
 * per appId), the face mini-program of registration and its face sessions.
 */
class MiniPrograms {

    private final JSONObject data;
    /** face session id -> ID number it was issued for. */
    private final Map<String, String> faceSessions = new HashMap<>();

    MiniPrograms(JSONObject data) {
        this.data = data;
    }

    /** GET /wgt/{appId}.wgt: a package holding the mini-program's manifest and page. */
    Reply wgt(Request request) throws Exception {
        String appId = request.path.replaceAll(".*/|\\.wgt$", "");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("manifest.json"));
            zip.write(new JSONObject().fluentPut("id", appId).toJSONString().getBytes(StandardCharsets.UTF_8));
            zip.putNextEntry(new ZipEntry("www/index.html"));
            zip.write(("<html><body>" + appId + "</body></html>").getBytes(StandardCharsets.UTF_8));
        }
        return new Reply(200, "application/octet-stream", bytes.toByteArray());
    }

    /** GET /icon/{appId}.png: a square in a colour of the appId's own. */
    Reply icon(Request request) throws Exception {
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        Color colour = Color.getHSBColor((request.path.hashCode() & 0xff) / 255f, 0.6f, 0.8f);
        for (int x = 0; x < 48; x++) {
            for (int y = 0; y < 48; y++) {
                image.setRGB(x, y, colour.getRGB());
            }
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        return new Reply(200, "image/png", bytes.toByteArray());
    }

    /** sso/getGrxxList: {type "success", content [the face mini-program {appId, packageUrl}]}. */
    Reply faceMiniProgram(Request request) {
        JSONObject answer = new JSONObject(true);
        answer.put("type", "success");
        answer.put("content", new JSONArray().fluentAdd(data.getJSONObject("faceMiniProgram")));
        return Reply.json(answer);
    }

    /** getAppRegisterFaceSession {idCard}: a session for the face check of that person. */
    Reply faceSession(Request request) {
        String session = UUID.randomUUID().toString().replace("-", "");
        faceSessions.put(session, request.param("idCard"));
        BackendServer.log("face session " + session + " for " + request.param("idCard"));
        return Reply.json(new JSONObject(true).fluentPut("errorCode", 0).fluentPut("errMsg", "").fluentPut("value", session));
    }

    /** Whether the face session was issued for this ID number (the face mini-program has then checked it). */
    boolean faceChecked(String session, String idNumber) {
        return session != null && idNumber != null && idNumber.equals(faceSessions.get(session));
    }
}
