/*
 * Holds one shared ApiClient, also exposed as a one-element array.
 */
package app.binder;

import T2.ApiClient;

public abstract class SharedInstances {
    public static final ApiClient defaultInstance = new ApiClient();
    public static final ApiClient[] defaultInstances = {defaultInstance};
}
