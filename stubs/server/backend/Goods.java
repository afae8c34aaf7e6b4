/* Backend stand-in: goods detail, formats, comments, favourites and the cart. */
package backend;

import java.util.Map;

class Goods {

    static void routes(Map<String, Backend.Api> r) {
    }
}
