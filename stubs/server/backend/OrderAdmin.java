/* Backend stand-in: the order list and what follows an order. */
package backend;

import java.util.Map;

class OrderAdmin {

    static void routes(Map<String, Backend.Api> r) {
    }
}
