/*
 * Builds a form-urlencoded string from name=value pairs, joined with '&' in call order.
 */
package http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * A url-encoded form.
 */
public final class FormBody {
    public final StringBuilder encoded = new StringBuilder();

    public void put(Object value, String name) {
        if (encoded.length() > 0) {
            encoded.append('&');
        }
        // Both parts are UTF-8 encoded, and a null value becomes the text "null" through
        // String.valueOf.
        encoded.append(URLEncoder.encode(name, StandardCharsets.UTF_8)).append('=')
                .append(URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8));
    }

    @Override
    public String toString() {
        return encoded.toString();
    }
}
