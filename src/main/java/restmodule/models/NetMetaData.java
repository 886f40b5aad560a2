/*
 * Tag the caller chooses for a request: a number and a string. Net carries it unchanged into the
 * NetEvent or the error handler.
 */
package restmodule.models;

public class NetMetaData {
    private final int requestId;
    private final String hashCode;

    public NetMetaData(int requestId, String hashCode) {
        this.requestId = requestId;
        this.hashCode = hashCode;
    }

    public int getRequestId() {
        return requestId;
    }

    public String getHashCode() {
        return hashCode;
    }
}
