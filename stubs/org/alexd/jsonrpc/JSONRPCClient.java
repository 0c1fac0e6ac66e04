// Stand-in for org.alexd.jsonrpc.JSONRPCClient (not served): a JSON-RPC 2.0 client over HTTP POST, as
// RpcClientBase/IviApiClient call it; the work is done by JSONRPCHttpClient.
package org.alexd.jsonrpc;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JSONRPCClient {
    protected int connectionTimeout = 15000;
    protected int soTimeout = 15000;

    public static JSONRPCClient create(String uri, JSONRPCParams.Versions version,
                                       JSONRPCHttpClient.RequestHandler requestHandler,
                                       JSONRPCHttpClient.ResponseHandler responseHandler) {
        // The version argument is ignored; the library uses it to choose the JSON-RPC version.
        return new JSONRPCHttpClient(uri, requestHandler, responseHandler);
    }

    public void setConnectionTimeout(int connectionTimeout) {
        this.connectionTimeout = connectionTimeout;
    }

    public void setSoTimeout(int soTimeout) {
        this.soTimeout = soTimeout;
    }

    /** Calls the method and returns its result as a string. */
    public String callString(String method, Object... params) throws JSONRPCException {
        try {
            return doRequest(method, params).getString("result");
        } catch (JSONException e) {
            throw new JSONRPCException("Cannot convert result to String", e);
        }
    }

    /** Sends one request and returns the whole reply object (which carries a result). */
    protected abstract JSONObject doRequest(String method, Object[] params) throws JSONRPCException;
}
