/*
 * Exposes one SetData as a Match for one device: the getters cast the SetData fields, price
 * lookups count each request and read a nested price map, and pixel URLs count the request and
 * encode the set, deployment and device ids. Both payload getters return null.
 */
package com.dalnelin.geopulse.audience.set.manager;

import clojure.java.api.Clojure;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Tuple;

import com.dalnelin.geopulse.Match;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

import outpost_commons.conf.SetData;

public class AudienceMatch implements Match {
    private static final IFn getIn = (IFn)RT.var("clojure.core", "get-in").getRawRoot();
    static {
        // Loads the pixel namespace before its vars are looked up; static initializers run in text
        // order, so this block must stay above the two fields below.
        Clojure.var("clojure.core", "require").invoke(Clojure.read("outpost-commons.pixel"));
    }
    private final static IFn encodePixelString = (IFn)RT.var("outpost-commons.pixel", "encode-pixel-string").getRawRoot();
    private final static IFn encodePixelData = (IFn)RT.var("outpost-commons.pixel", "encode-pixel-data").getRawRoot();
    private final String buildId;
    private final SetData setData;
    private final AudienceTestableDevice testableDevice;

    public AudienceMatch(String buildId, SetData setData, AudienceTestableDevice testableDevice) { this.buildId = buildId; this.setData = setData; this.testableDevice = testableDevice; }
    @Override public String getDesignName() { return (String)setData.design_name; }
    @Override public String getDesignId() { return (String)setData.design_id; }
    @Override public String getBuildId() { return buildId; }
    @Override public String getDeploymentId() { return (String)setData.deployment_id; }
    @Override public List<String> getDeploymentTags() { return (List<String>)setData.deployment_tags; }
    @Override public String getSetId() { return (String)setData.set_id; }
    @Override public String getTargetingCode() { return (String)setData.targeting_code; }
    @Override public String getDataSource() { return (String)setData.data_source; }
    @Override public Map<String, String> getMetadata() { return (Map<String, String>)setData.metadata; }
    @Override public String getRequester() { return (String)setData.requester; }
    @Override public String getRequesterSlug() { return (String)setData.requester_slug; }
    @Override public ByteBuffer getBinaryPayload() { return null; }
    @Override public String getPayload() { return null; }

    @Override public int getPrice() { return getPrice(Match.PriceType.DEFAULT_CPM_CENTS, "__DEFAULT"); }
    @Override public int getPrice(Match.PriceType priceType) { return getPrice(priceType, "__DEFAULT"); }
    /**
     * Counts the request under "type,targetingCode", where type is String.valueOf(priceType), then
     * reads setData.price at the path [targetingCode, type], giving -1 when absent. Example:
     * getPrice() passes DEFAULT_CPM_CENTS and "__DEFAULT", so it reads price["__DEFAULT"][type];
     * intValue truncates a wider number.
     */
    @Override public int getPrice(Match.PriceType priceType, String targetingCode) {
        String type = String.valueOf(priceType);
        ((AtomicLong)testableDevice.getPriceCounter().invoke(type+","+targetingCode)).incrementAndGet();
        return ((Number)getIn.invoke(setData.price, Tuple.create(targetingCode, type), -1L)).intValue();
    }

    @Override public String getDataPixelUrl() { return getDataPixelUrl(null, null, null); }
    /**
     * Each call bumps the pixel request count and records the device id in the pixel id metric.
     * The encoder receives placementId before networkId, unlike this method's parameters; the
     * no-argument form passes null for all three.
     */
    @Override public String getDataPixelUrl(String networkId, String placementId, String campaignId) {
        testableDevice.getPixelRequests().incrementAndGet();
        testableDevice.getPixelIds().update_BANG_(testableDevice.getDeviceId());
        return "https://api.pixel-service.example/geopulse/pixel/" + encodePixelString.invoke(
            encodePixelData.invoke(
                setData.set_id,
                setData.deployment_id,
                placementId,
                networkId,
                campaignId,
                testableDevice.getDeviceId(),
                null,
                null
            )
        );
    }
}
