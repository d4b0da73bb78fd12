package stubs;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;

/**
 * Stand-in for the network's part (the host's): https requests to the module source's host, which
 * can't be reached here, go to the catalogue server stand-in on this machine; every other request
 * is left alone. Start installs it once.
 */
public class ModuleSourceRoute extends URLStreamHandler implements URLStreamHandlerFactory {
    private static final String HOST = "api.modarchive.org";
    private static boolean installed;

    // made before the route is installed, so it holds the JVM's own https handler
    private final URL https;
    private final String target;

    private ModuleSourceRoute(String target) throws MalformedURLException {
        this.https = new URL("https://localhost/");
        this.target = target;
    }

    /** Routes the module source's host to target, the stand-in's base url (ending in '/'). */
    public static synchronized void install(String target) {
        if (!installed) {
            try {
                URL.setURLStreamHandlerFactory(new ModuleSourceRoute(target));
            } catch (MalformedURLException e) {
                throw new IllegalStateException(e);
            }
            installed = true;
        }
    }

    @Override
    public URLStreamHandler createURLStreamHandler(String protocol) {
        return "https".equals(protocol) ? this : null;
    }

    @Override
    protected URLConnection openConnection(URL url) throws IOException {
        if (HOST.equalsIgnoreCase(url.getHost())) {
            // Path and query follow target, but the port given is dropped, unlike a real request.
            return new URL(target + url.getFile().substring(1)).openConnection();
        }
        return new URL(https, url.toExternalForm()).openConnection();
    }
}
