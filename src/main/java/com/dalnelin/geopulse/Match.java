/*
 * Exposes one match's identifiers, targeting code, data source and requester. It also exposes
 * prices, selectable by PriceType and targeting code, a data pixel URL that can be built from
 * network, placement and campaign ids, metadata, and its payload as text or bytes.
 */
package com.dalnelin.geopulse;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.Map;

public interface Match {
  enum PriceType {
    DEFAULT_CPM_CENTS,
    TEXT_CPM_CENTS,
    DISPLAY_CPM_CENTS,
    RICH_MEDIA_CPM_CENTS,
    VIDEO_CPM_CENTS
  }
  String getDesignName();
  String getDesignId();
  String getBuildId();
  String getDeploymentId();
  List<String> getDeploymentTags();
  String getSetId();
  String getTargetingCode();
  String getDataSource();
  int getPrice();
  int getPrice(PriceType type);
  int getPrice(PriceType type, String targetingCode);
  String getDataPixelUrl();
  String getDataPixelUrl(String networkId, String placementId, String campaignId);
  Map<String, String> getMetadata();
  ByteBuffer getBinaryPayload();
  String getPayload();
  String getRequester();
  String getRequesterSlug();
}
