package com.velverex;

/**
 * One of CacheSettings' stats blocks: a count within a time window against a limit.
 */
public class StatsBlock extends QuotaWindow {
}
