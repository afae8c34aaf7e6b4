/* Stand-in for com.yanzhenjie.nohttp (NoHttp): not served by the registry. */
package com.yanzhenjie.nohttp;

import java.util.LinkedHashMap;
import java.util.List;

/** The response headers of a request. */
public class Headers extends LinkedHashMap<String, List<String>> {
}
