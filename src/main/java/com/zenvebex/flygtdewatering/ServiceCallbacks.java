/*
 * Interface declaring one method, doSomething, that takes no arguments and returns nothing.
 */
package com.zenvebex.flygtdewatering;

public interface ServiceCallbacks {
    void doSomething();
}
