/* Backend stand-in: the OSS token and the object store. */
package backend;

import java.util.Map;

class Oss {

    static void routes(Map<String, Backend.Api> r) {
    }
}
