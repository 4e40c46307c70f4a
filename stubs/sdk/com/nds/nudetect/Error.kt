// Stand-in for the 3-D Secure SDK's error: the stand-in widget fills it when its request to the
// 3-D Secure endpoint fails (NO_ANSWER, HTTP_<code>, BAD_REPLY or UNKNOWN_STATUS).
package com.nds.nudetect

class Error(val errorCode: String, val errorDescription: String?)
