/*
 * Maps lowercase hyphenated status names to constants; any other name gives UNKNOWN, while null
 * throws NullPointerException from the string switch.
 */
package com.dalnelin.geopulse;

public enum SyncState {
  INITIALIZING,
  OK,
  CANNOT_CONNECT,
  NOT_CONFIGURED,
  INSUFFICIENT_MEMORY,
  UNKNOWN;

  public static SyncState fromName(String s) {
    switch(s){
      case "ok":                  return OK;
      case "insufficient-memory": return INSUFFICIENT_MEMORY;
      case "cannot-connect":      return CANNOT_CONNECT;
      case "initializing":        return INITIALIZING;
      case "not-configured":      return NOT_CONFIGURED;
      default:                    return UNKNOWN;
    }
  }
}
