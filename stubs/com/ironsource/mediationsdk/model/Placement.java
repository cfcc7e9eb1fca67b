// Stand-in for the IronSource SDK (not served by the registry): an ad placement.
package com.ironsource.mediationsdk.model;

public class Placement {
}
