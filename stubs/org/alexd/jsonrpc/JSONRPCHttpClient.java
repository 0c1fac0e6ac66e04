// Stand-in for org.alexd.jsonrpc.JSONRPCHttpClient (not served): posts JSON-RPC 2.0 requests with
// HttpURLConnection (Android's old org.apache.http classes break HttpClients there); the hooks that
// RpcClientBase implements, RequestHandler/ResponseHandler, still get an HttpPost and an HttpResponse.
package org.alexd.jsonrpc;

import org.apache.http.Header;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class JSONRPCHttpClient extends JSONRPCClient {

    /** Sees each request before it is sent. */
    public interface RequestHandler {
        void preprocess(HttpRequest request);
    }

    /** Sees each reply with its timing (request and response times in millis). */
    public interface ResponseHandler {
        void handle(String method, HttpPost request, JSONObject params, HttpResponse response, String json,
                    long requestTime, long responseTime);
    }

    private final String uri;
    private final RequestHandler requestHandler;
    private final ResponseHandler responseHandler;

    JSONRPCHttpClient(String uri, RequestHandler requestHandler, ResponseHandler responseHandler) {
        this.uri = uri;
        this.requestHandler = requestHandler;
        this.responseHandler = responseHandler;
    }

    @Override
    protected JSONObject doRequest(String method, Object[] params) throws JSONRPCException {
        JSONObject request = new JSONObject();
        try {
            JSONArray jsonParams = new JSONArray();
            for (Object param : params) {
                jsonParams.put(param);
            }
            request.put("jsonrpc", "2.0");
            request.put("id", UUID.randomUUID().hashCode());
            request.put("method", method);
            request.put("params", jsonParams);
        } catch (JSONException e) {
            throw new JSONRPCException("Invalid JSON request", e);
        }
        // This HttpPost never gets the request body as an entity and is never sent; the library
        // sets the JSON entity on it and executes it.
        HttpPost post = new HttpPost(uri);
        post.setHeader("Content-Type", "application/json; charset=UTF-8");
        if (requestHandler != null) {
            requestHandler.preprocess(post);
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(uri).openConnection();
            connection.setConnectTimeout(connectionTimeout);
            connection.setReadTimeout(soTimeout);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            // Only the headers a RequestHandler set on the HttpPost reach the wire, so a changed
            // URI or entity on it has no effect here.
            for (Header header : post.getAllHeaders()) {
                connection.setRequestProperty(header.getName(), header.getValue());
            }
            long requestTime = System.currentTimeMillis();
            try (OutputStream out = connection.getOutputStream()) {
                out.write(request.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = connection.getResponseCode();
            String json;
            try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
                json = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
            }
            long responseTime = System.currentTimeMillis();
            HttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, status, connection.getResponseMessage());
            response.setEntity(new StringEntity(json, "UTF-8"));
            if (responseHandler != null) {
                responseHandler.handle(method, post, request, response, json, requestTime, responseTime);
            }
            JSONObject reply = new JSONObject(json);
            if (reply.has("error") && !reply.isNull("error")) {
                throw new JSONRPCException(reply.get("error").toString());
            }
            return reply;
        } catch (IOException e) {
            throw new JSONRPCException("IO error", e);
        } catch (JSONException e) {
            throw new JSONRPCException("Invalid JSON response", e);
        }
    }
}
