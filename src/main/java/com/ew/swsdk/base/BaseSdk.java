/*
 * Empty base type with no fields or methods.
 */
package com.ew.swsdk.base;

public class BaseSdk {
}
