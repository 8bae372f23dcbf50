package com.lorneren.open;

/**
 * Passed to openCommunity. The channels read nothing from it yet.
 */
public class CommunityInfo {
}
