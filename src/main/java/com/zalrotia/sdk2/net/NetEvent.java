/*
 * Pairs a request's NetMetaData with its decoded reply. The payload is an untyped Object, so a
 * subscriber casts it to the type its request returns.
 */
package com.zalrotia.sdk2.net;

import restmodule.models.NetMetaData;

public class NetEvent {
    private final NetMetaData metaData;
    private final Object payload;

    public NetEvent(NetMetaData metaData, Object payload) {
        this.metaData = metaData;
        this.payload = payload;
    }

    public NetMetaData getMetaData() {
        return metaData;
    }

    public Object getPayload() {
        return payload;
    }
}
