/*
 * Package-private class whose constructor takes an HttpContract and keeps no state.
 */
package com.melrefen.wallet.network;

import java.util.HashMap;

class ContractInitializer {
  ContractInitializer(HttpContract contract) {
    new HashMap<>();


  }
}
