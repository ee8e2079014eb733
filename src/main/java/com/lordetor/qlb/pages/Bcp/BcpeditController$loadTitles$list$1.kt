/*
 * Keeps the full List<String> type for Gson, which type erasure would otherwise lose.
 */
package com.lordetor.qlb.pages.Bcp

import com.google.gson.reflect.TypeToken

class BcpeditControllerLoadTitlesList1 : TypeToken<List<String>>()
