/*
 * Declares an empty public class with no fields or methods.
 */
package com.jalnerix.base.model;

public class txt {
}
