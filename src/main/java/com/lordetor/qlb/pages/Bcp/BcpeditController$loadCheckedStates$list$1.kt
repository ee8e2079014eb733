/*
 * Keeps the full List<Boolean> type for Gson, which type erasure would otherwise lose.
 */
package com.lordetor.qlb.pages.Bcp

import com.google.gson.reflect.TypeToken

class BcpeditControllerLoadCheckedStatesList1 : TypeToken<List<Boolean>>()
