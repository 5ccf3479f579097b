package com.base.transmute.testing;

import java.io.IOException;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import stubs.server.StubServer;

/**
 * Robolectric runner that starts the stub backend once per JVM, before any app class is loaded,
 * and points the app at it (system property transmute.server). The server's package and this one
 * are shared with the sandbox, so tests reach the same server.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public static StubServer server;

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        synchronized (AppTestRunner.class) {
            if (server == null) {
                try {
                    server = StubServer.start(0);
                } catch (IOException e) {
                    throw new InitializationError(e);
                }
                System.setProperty("transmute.server", server.url());
            }
        }
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubs.server")
                .doNotAcquirePackage("com.base.transmute.testing")
                .build();
    }
}
