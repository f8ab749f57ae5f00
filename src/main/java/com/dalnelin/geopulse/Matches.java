/*
 * Redeclares add so implementations can give its boolean result their own meaning.
 */
package com.dalnelin.geopulse;

import java.util.List;

public interface Matches extends List<Match> {
  boolean add(Match e);
}
