/*
 * Empty base proxy class with no fields or methods, which ClientProxy extends.
 */
package com.briderex.vcm.proxy;

public class CommonProxy {

}
