// Stand-in for the 3-D Secure SDK's directory server entry: it only holds the values; the
// stand-in widget sends the ids to the 3-D Secure endpoint.
package com.nds.threeds.core

/**
 * One directory server: its id, public key (JWK) and CA certificate.
 */
class EMVDirectoryServer(
  val dsId: String,
  val publicKey: String,
  val caCert: String?
)
