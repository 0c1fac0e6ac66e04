// Stand-in for org.alexd.jsonrpc.JSONRPCException (the alexd JSON-RPC client is not served): a failed
// call, a transport error or an error member in the reply.
package org.alexd.jsonrpc;

public class JSONRPCException extends Exception {

    public JSONRPCException(String message) {
        super(message);
    }

    public JSONRPCException(String message, Throwable cause) {
        super(message, cause);
    }
}
