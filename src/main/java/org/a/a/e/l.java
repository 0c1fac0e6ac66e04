package org.a.a.e;

import java.security.PrivilegedAction;

/**
 * Action that opens a named resource as a stream, so it can run under AccessController with the
 * provider's loader or the system one.
 */
final class l implements PrivilegedAction {
    private ClassLoader b;
    private String a;

    l(ClassLoader provider, String resourceName) {
        this.b = provider;
        this.a = resourceName;
    }

    @Override
    public final Object run() {
        // Use the provider's class loader when present, otherwise the system class loader.
        return this.b != null ? b.getResourceAsStream(this.a) : ClassLoader.getSystemResourceAsStream(this.a);
    }
}
