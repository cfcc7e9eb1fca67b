package app.util2;

/** The device's advertising id as read by {@code AppUtils.getAdvertisingInfo}. */
public final class AdvertisingInfo {
    public final String advertisingId;

    public AdvertisingInfo(String advertisingId) {
        this.advertisingId = advertisingId;
    }

    public String getId() {
        return advertisingId;
    }
}
