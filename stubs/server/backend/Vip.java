/* Backend stand-in: VIP cards, privileges, points and sign-in. */
package backend;

import java.util.Map;

class Vip {

    static void routes(Map<String, Backend.Api> r) {
    }
}
