/*
 * Callback that Observer.dispatchEvent calls with the event name and its arguments.
 */
package com.selnenex.spiderlive.observer.base;

public interface IRunnableWithParams {
    void run(String event,Object...params);
}
