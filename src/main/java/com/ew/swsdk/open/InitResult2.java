package com.ew.swsdk.open;

/**
 * Result of a successful init. It carries no data; CoreManager passes null.
 */
public class InitResult2 {
}
