/* Stand-in for the Huawei AppGallery Connect SDK's route policy (the region whose servers are used); the SDK is not
   served by any package registry. */
package routing;

public enum RoutePolicy {
    UNKNOWN,
    CHINA,
    GERMANY,
    RUSSIA,
    SINGAPORE
}
