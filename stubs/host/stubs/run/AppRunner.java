// Runs the app under Robolectric, its host here, as a phone would hold it: the API server
// stand-in is up on this machine before the app starts (the native stand-in's settings point the
// app at it), and the media stand-ins of stubs.host are installed once the app has started.
package stubs.run;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;
import org.robolectric.internal.bytecode.Sandbox;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Method;

import stubs.server.ApiServer;

public class AppRunner extends RobolectricTestRunner {
    /** One server for the whole run, shared with the tests (this package is not reloaded per sandbox). */
    public static final ApiServer SERVER;

    static {
        try {
            SERVER = new ApiServer().start(0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.setProperty("advance.baseUrl", SERVER.baseUrl());
    }

    public AppRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubs.run.").doNotAcquirePackage("stubs.server.").build();
    }

    @Override
    protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        Class<?> environment = sandbox.bootstrappedClass(org.robolectric.RuntimeEnvironment.class);
        Object app = environment.getMethod("getApplication").invoke(null);
        sandbox.bootstrappedClass(stubs.host.HostStandIns.class)
                .getMethod("install", sandbox.bootstrappedClass(android.app.Application.class)).invoke(null, app);
    }
}
