/*
 * Empty subclass of CommonProxy that adds no fields or methods of its own.
 */
package com.briderex.vcm.proxy;

public class ClientProxy extends CommonProxy {

}
