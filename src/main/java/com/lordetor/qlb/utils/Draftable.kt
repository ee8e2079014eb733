/*
 * Common shape for drafts: an id and a timestamp that expiry checks read.
 */
package com.lordetor.qlb.utils

import java.util.Date

interface Draftable {
    var id: String
    var timestamp: Date
}
