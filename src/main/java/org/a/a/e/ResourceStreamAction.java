package org.a.a.e;

import java.security.PrivilegedAction;

/**
 * Action that opens a named resource as a stream, so it can run under AccessController with the
 * provider's loader or the system one.
 */
final class ResourceStreamAction implements PrivilegedAction {
    private ClassLoader loader;
    private String resourceName;

    ResourceStreamAction(ClassLoader provider, String resourceName) {
        this.loader = provider;
        this.resourceName = resourceName;
    }

    @Override
    public final Object run() {
        // Use the provider's class loader when present, otherwise the system class loader.
        return this.loader != null ? loader.getResourceAsStream(this.resourceName) : ClassLoader.getSystemResourceAsStream(this.resourceName);
    }
}
