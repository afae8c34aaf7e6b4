/* Backend stand-in: search, categories and their goods lists. */
package backend;

import java.util.Map;

class Catalog {

    static void routes(Map<String, Backend.Api> r) {
    }
}
