/*
 * Declares an empty class with no fields or methods.
 */
package com.ew.rich.game.ui;

public class EmptyStub {}
