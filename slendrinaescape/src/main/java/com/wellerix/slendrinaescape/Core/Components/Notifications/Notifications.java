/*
 * Holds four preset strings, grouped in two pairs by prefix, all publicly mutable.
 */
package com.wellerix.slendrinaescape.Core.Components.Notifications;

public class Notifications {
    public String packageBuilderCN = "CloudBuild";
    public String packageBuilderCI = "package_builder";

    public String marketPlaceCN = "MarketPlace";
    public String marketPlaceCI = "market_place";

}
