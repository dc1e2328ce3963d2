package com.caltavia.rallyNewsResults.utils;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests a backend script and reads its body as one JSON object. The params go into the query
 * string.
 */
public class JsonFetcher {

    private final OkHttpClient client = new OkHttpClient();

    /**
     * Returns null when the request fails or the body is not a JSON object.
     */
    public JSONObject requestJson(String url, String method, Map<String, String> params) {
        HttpUrl.Builder urlBuilder = HttpUrl.parse(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request request = new Request.Builder().url(urlBuilder.build()).method(method, null).build();
        try {
            Response response = client.newCall(request).execute();
            try {
                return new JSONObject(response.body().string());
            } finally {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
