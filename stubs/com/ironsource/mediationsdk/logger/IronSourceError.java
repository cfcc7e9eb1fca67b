// Stand-in for the IronSource SDK (not served by the registry): an error reported to a listener.
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
