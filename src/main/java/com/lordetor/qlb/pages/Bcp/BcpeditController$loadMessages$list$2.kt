/*
 * Keeps the full List<BcpMessage> type for Gson, which type erasure would otherwise lose.
 */
package com.lordetor.qlb.pages.Bcp

import com.google.gson.reflect.TypeToken

class BcpeditControllerLoadMessagesList2 : TypeToken<List<BcpMessage>>()
