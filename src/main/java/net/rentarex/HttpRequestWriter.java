/*
 * Writes an HTTP request description as JSON. writeJson emits a "params" object holding a nested
 * "firstline" object with the uri and verb, then whatever JsonHelper.writeMap writes for the
 * params map, then an optional Base64 "body". The default constructor gives empty strings, an
 * empty HashMap and no body.
 */
package net.rentarex;

import android.util.Base64;
import android.util.JsonWriter;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import json.JsonHelper;
import json.JsonWritable;

public final class HttpRequestWriter implements JsonWritable {
    public Object uri;
    public Object verb;
    public Object params;
    public Object body;
    @Override
    public void writeJson(final JsonWriter writer) throws IOException {
        // The fields must hold String, String, Map and byte[], as both constructors give.
        String uri = (String) this.uri;
        String verb = (String) this.verb;
        Map params = (Map) this.params;
        byte[] body = (byte[]) this.body;
        // writeJson starts with a name, so the caller must already have an open JSON object.
        writer.name("params").beginObject();
        writer.name("firstline").beginObject();
        writer.name("uri").value(uri);
        writer.name("verb").value(verb);
        writer.endObject();
        JsonHelper.writeMap(writer, params);
        // A null body leaves the "body" key out entirely instead of writing null.
        if (body != null) {
            writer.name("body")
                    .value(Base64.encodeToString(body, 0));
        }
        writer.endObject();
    }

    public HttpRequestWriter() {
        uri = "";
        verb = "";
        params = new HashMap();
        body = null;
    }

    public HttpRequestWriter(String uri, String verb, Map params,
                      byte[] body) {
        this.uri = uri;
        this.verb = verb;
        this.params = params;
        this.body = body;
    }
}
