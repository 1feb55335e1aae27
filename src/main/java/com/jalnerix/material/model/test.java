/*
 * Declares a public class in the model package that has no members.
 */
package com.jalnerix.material.model;

public class test {
}
