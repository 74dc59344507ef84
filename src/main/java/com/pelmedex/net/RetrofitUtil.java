/*
 * Serializes a map with a new Gson into a JSON request body typed application/json with UTF-8, the
 * form the services' @Body parameters take.
 */
package com.pelmedex.net;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RetrofitUtil {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json;charset=UTF-8");


    public static RequestBody createJsonRequest(Map<String, ?> data) {

        Gson gson = new Gson();
        String json = gson.toJson(data);
        return RequestBody.create(MEDIA_TYPE_JSON, json);
    }
}
