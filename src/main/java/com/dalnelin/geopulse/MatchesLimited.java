/*
 * ArrayList of matches whose add always appends, then returns true once size reaches the limit.
 */
package com.dalnelin.geopulse;

import java.util.ArrayList;

public class MatchesLimited extends ArrayList<Match> implements Matches {
  private long limit;
  public MatchesLimited(long limit) {
    this.limit = limit;
  }
  public boolean add(Match e) {
    super.add(e);
    return (this.size() >= limit);
  }
}
