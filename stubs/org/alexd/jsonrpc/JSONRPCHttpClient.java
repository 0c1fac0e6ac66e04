// Stand-in for org.alexd.jsonrpc.JSONRPCHttpClient (not served): posts JSON-RPC 2.0 requests with the
// served Apache HttpClient; RequestHandler/ResponseHandler are the hooks RpcClientBase implements.
package org.alexd.jsonrpc;

import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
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
        HttpPost post = new HttpPost(uri);
        post.setConfig(RequestConfig.custom().setConnectTimeout(connectionTimeout).setSocketTimeout(soTimeout).build());
        post.setEntity(new StringEntity(request.toString(), ContentType.APPLICATION_JSON));
        if (requestHandler != null) {
            requestHandler.preprocess(post);
        }
        try (CloseableHttpClient client = HttpClients.createSystem()) {
            long requestTime = System.currentTimeMillis();
            HttpResponse response = client.execute(post);
            String json = EntityUtils.toString(response.getEntity(), "UTF-8").trim();
            long responseTime = System.currentTimeMillis();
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
