/*
 * Runs startup initializers that are named in a metadata Bundle, building each one after its
 * declared dependencies and keeping one result per class. getInstance lazily creates a single
 * shared AppInitializer under a lock, and that instance holds the application context.
 * discoverInitializers collects the Initializer classes named in the bundle, then calls
 * initializeComponent on each with one shared set of classes under construction.
 * initializeComponent recurses depth-first through getDependencies, so dependencies are created
 * before the classes that need them, and results are cached in instances.
 */
package app.startup;

import androidx.startup.StartupException;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class AppInitializer {
    public static final Object lock;
    /**
     * Volatile so that the unsynchronized first null check in getInstance sees a fully constructed
     * instance.
     */
    public static volatile AppInitializer sInstance;
    public final Context appContext;
    /**
     * Maps each initializer class to the object its create returned; a class found here is never
     * built again.
     */
    public final HashMap instances;
    /**
     * Filled by discoverInitializers with each matching Initializer class found in the metadata.
     */
    public final HashSet inProgress;

    static {
        lock = new Object();
    }

    public AppInitializer(Context context) {
        super();
        // Only the application context is kept, so a shorter-lived context passed in is not
        // retained.
        this.appContext = context.getApplicationContext();
        this.inProgress = new HashSet();
        this.instances = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        // The second check inside the lock stops two threads that both saw null from each creating
        // an instance; the context of the first caller is the one used.
        if(AppInitializer.sInstance == null) {
            Object monitor = AppInitializer.lock;
            synchronized(monitor) {
                if(AppInitializer.sInstance == null) {
                    AppInitializer.sInstance = new AppInitializer(context);
                }
            }
        }

        return AppInitializer.sInstance;
    }

    public final void discoverInitializers(Bundle metadata) {
        // Metadata entries whose value equals this string name initializer classes
        String initializerTag = this.appContext.getString(0x7F0D0002);
        // With a null bundle, nothing is discovered and no initializer runs.
        if(metadata != null) {
            try {
                HashSet initializing = new HashSet();
                for(String key: metadata.keySet()) {
                    String value = metadata.getString(key, null);
                    if(initializerTag.equals(value)) {
                        // Matching keys are loaded as class names; a key that fails to load raises
                        // ClassNotFoundException, which is rethrown as StartupException.
                        Class component = Class.forName(key);
                        // A class that does not implement Initializer is skipped without an error.
                        if(Initializer.class.isAssignableFrom(component)) {
                            this.inProgress.add(component);
                        }
                    }
                }
                for(Object discovered: this.inProgress) {
                    initializeComponent(((Class)discovered), initializing);
                }
            }
            catch(ClassNotFoundException classNotFoundException) {
                throw new StartupException(classNotFoundException);
            }
        }
    }

    public final Object initializeComponent(Class component, HashSet initializing) {
        boolean tracing = androidx.tracing.Trace.isEnabled();
        try {
            if(tracing) {
                androidx.tracing.Trace.beginSection(component.getSimpleName());
            }
            // initializing holds the chain of classes currently being built; meeting one again
            // means a cycle, for example A needs B and B needs A.
            if(initializing.contains(component)) {
                throw new IllegalStateException("Cannot initialize " + component.getName() + ". Cycle detected.");
            }
            HashMap instances = this.instances;
            Object result;
            if(!instances.containsKey(component)) {
                initializing.add(component);
                try {
                    // Needs a no-argument constructor; any failure here, in getDependencies or in
                    // create, including a cycle error from a nested call, is wrapped in
                    // StartupException by the catch below.
                    Initializer initializer = (Initializer)component.getDeclaredConstructor().newInstance();
                    List dependencies = initializer.getDependencies();
                    if(!dependencies.isEmpty()) {
                        Iterator iterator = dependencies.iterator();
                        while(iterator.hasNext()) {
                            Object next = iterator.next();
                            Class dependency = (Class)next;
                            if(!instances.containsKey(dependency)) {
                                this.initializeComponent(dependency, initializing);
                            }
                        }
                    }
                    Object created = initializer.create(this.appContext);
                    // The class is removed from the chain only after create succeeds, so a sibling
                    // that shares this dependency later finds it in instances, not in
                    // initializing.
                    initializing.remove(component);
                    instances.put(component, created);
                    result = created;
                }
                catch(Throwable throwable) {
                    throw new StartupException(throwable);
                }
            }
            else {
                result = instances.get(component);
            }
            return result;
        }
        finally {
            // This runs in finally, on every exit including throws.
            Trace.endSection();
        }
    }
}
