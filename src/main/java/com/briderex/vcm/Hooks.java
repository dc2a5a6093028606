/*
 * Declares an empty public class that has no fields or methods.
 */
package com.briderex.vcm;

public class Hooks {

}
