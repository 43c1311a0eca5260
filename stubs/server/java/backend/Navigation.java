// Stand-in for the app's backend (a server that can't be had here): a port's named points, avoid areas, box areas and voice texts.
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

/**
 * The map pages' data, read from navigation.json beside the data file: per port its points
 * (name, address, typecode, location "lng,lat"), avoid areas and box areas (rings of [lng, lat]),
 * and the voice texts. Answers are {code 200, ...} in the shapes the callers read.
 */
class Navigation {

    private final JSONObject data;
    /** Violations the app reported (navigation/illegal), oldest first. */
    final List<JSONObject> illegalReports = new ArrayList<>();

    Navigation(Path file) throws IOException {
        data = JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8), Feature.OrderedField);
    }

    /** navigation/location/text: the port's points whose name or address holds the keyword. */
    Reply tips(Request request) {
        JSONArray found = new JSONArray();
        for (JSONObject point : matching(request.param("portId"), "points", request.param("keywords"))) {
            JSONObject tip = new JSONObject(true);
            tip.put("name", point.getString("name"));
            tip.put("address", point.getString("address"));
            tip.put("location", point.getString("location"));
            found.add(tip);
        }
        return ok("data", found);
    }

    /** navigation/location/list: a page of the port's points by locName (up to pageSize rows). */
    Reply locations(Request request) {
        List<JSONObject> all = matching(request.param("portId"), "points", request.param("locName"));
        JSONArray rows = new JSONArray();
        for (JSONObject point : page(all, request)) {
            rows.add(location(point).fluentPut("typecode", point.getString("typecode")));
        }
        return ok("total", all.size(), "rows", rows);
    }

    /** navigation/geo/getAllPoiAndLocation: every point of the port given as mapid. */
    Reply allPoints(Request request) {
        JSONArray list = new JSONArray();
        for (JSONObject point : matching(request.param("mapid"), "points", null)) {
            list.add(location(point));
        }
        return ok("locationList", list);
    }

    /** navigation/lsdf/list: a page of the port's avoid areas, coordinates as a JSON string. */
    Reply avoidAreas(Request request) {
        List<JSONObject> all = matching(request.param("portId"), "avoidAreas", null);
        JSONArray rows = new JSONArray();
        for (JSONObject area : page(all, request)) {
            rows.add(new JSONObject(true).fluentPut("name", area.getString("name"))
                    .fluentPut("coordinates", JSON.toJSONString(area.get("coordinates"))));
        }
        return ok("total", all.size(), "rows", rows);
    }

    /** navigation/feature/list: the port's box areas as "objects" [{name, coordinates}]. */
    Reply features(Request request) {
        BackendServer.log("box areas of dataset " + request.param("datasetId"));
        return ok("objects", matching(request.param("portId"), "boxAreas", null));
    }

    /** navigation/voice/list: all voice texts. */
    Reply voices(Request request) {
        JSONArray rows = data.getJSONArray("voices");
        return ok("total", rows.size(), "rows", rows);
    }

    /** navigation/illegal: keeps and logs the reported violation. */
    Reply illegal(Request request) {
        JSONObject report = request.json != null ? request.json : new JSONObject();
        illegalReports.add(report);
        BackendServer.log("violation reported: " + report.toJSONString());
        return ok("msg", "操作成功");
    }

    /** The port's entries of a kind whose name or address holds the keyword (all when it is empty). */
    private List<JSONObject> matching(String portId, String kind, String keyword) {
        List<JSONObject> found = new ArrayList<>();
        JSONObject port = portId == null ? null : data.getJSONObject("ports").getJSONObject(portId);
        JSONArray entries = port == null ? null : port.getJSONArray(kind);
        for (int i = 0; entries != null && i < entries.size(); i++) {
            JSONObject entry = entries.getJSONObject(i);
            if (keyword == null || keyword.isEmpty() || entry.getString("name").contains(keyword)
                    || String.valueOf(entry.getString("address")).contains(keyword)) {
                found.add(entry);
            }
        }
        return found;
    }

    private static List<JSONObject> page(List<JSONObject> all, Request request) {
        int size = number(request.param("pageSize"), 10);
        int from = Math.min(all.size(), (number(request.param("pageNum"), 1) - 1) * size);
        return all.subList(Math.max(0, from), Math.min(all.size(), Math.max(0, from) + size));
    }

    private static int number(String text, int otherwise) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static JSONObject location(JSONObject point) {
        return new JSONObject(true).fluentPut("locName", point.getString("name"))
                .fluentPut("coordinates", point.getString("location"));
    }

    /** A {code 200} answer with the given keys and values. */
    private static Reply ok(Object... pairs) {
        JSONObject answer = new JSONObject(true).fluentPut("code", 200);
        for (int i = 0; i < pairs.length; i += 2) {
            answer.put((String) pairs[i], pairs[i + 1]);
        }
        return Reply.json(answer);
    }
}
