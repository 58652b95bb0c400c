// Stand-in for the Snowplow Android tracker's HttpMethod (analytics SDK, not run here): how events
// would be sent.
package com.snowplowanalytics.snowplow.network;

public enum HttpMethod {
    GET,
    POST
}
