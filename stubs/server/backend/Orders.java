/* Backend stand-in: checkout, addresses, pay passwords and payment. */
package backend;

import java.util.Map;

class Orders {

    static void routes(Map<String, Backend.Api> r) {
    }
}
