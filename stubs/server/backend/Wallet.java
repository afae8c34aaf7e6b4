/* Backend stand-in: wallet, bank cards, withdraw and the finance tab. */
package backend;

import java.util.Map;

class Wallet {

    static void routes(Map<String, Backend.Api> r) {
    }
}
