// Stand-in for the 3-D Secure SDK's directory server configuration: it only holds the list.
package com.nds.threeds.widget

import com.nds.threeds.core.EMVDirectoryServer

/**
 * The directory servers whose ids the stand-in widget sends to the 3-D Secure endpoint.
 */
class DsConfig(val servers: List<EMVDirectoryServer>)
