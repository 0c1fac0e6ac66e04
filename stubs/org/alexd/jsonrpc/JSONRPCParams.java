// Stand-in for org.alexd.jsonrpc.JSONRPCParams (not served): the protocol version of a client.
package org.alexd.jsonrpc;

public class JSONRPCParams {

    public enum Versions {
        /**
         * This stub has only VERSION_2, unlike the library, whose enum also has VERSION_1.
         */
        VERSION_2
    }
}
